package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Bytes read from or notified by a characteristic.
 */
public class ChBleData {
    public BluetoothGattCharacteristic characteristic;
    public byte[] values;
}
