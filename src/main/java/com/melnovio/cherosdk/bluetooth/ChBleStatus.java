package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A GATT status report handed from GattListener to the controller.
 */
public class ChBleStatus {
    public BluetoothGatt gatt;
    public int state;
    public int status;
    public int rssi;
    public BluetoothGattCharacteristic characteristic;
}
