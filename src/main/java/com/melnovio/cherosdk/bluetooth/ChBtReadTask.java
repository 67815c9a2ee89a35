/*
 * Holds the UUIDs of the standard Bluetooth Device Information service and four of its
 * characteristics, along with slots for read settings and the text values read from them. The
 * caller supplies the service and handler through initService, and the listener interface is how
 * those values are reported back.
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import java.util.UUID;

public class ChBtReadTask {
    public IDeviceListener mListener;
    //Device Information
    public final static UUID SERVICE_DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /**
     * Each UUID places a 16-bit assigned number into the Bluetooth base UUID, so the
     * characteristic number 0x2A28 becomes 00002a28-0000-1000-8000-00805f9b34fb.
     */
    public final static UUID CHARACTERISTIC_SOFTWARE_REVISION = UUID
            .fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public final static UUID CHARACTERISTIC_MANUFACTURER_NAME = UUID
            .fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public final static UUID CHARACTERISTIC_MODEL_NUMBER = UUID
            .fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public final static UUID CHARACTERISTIC_FIRMWARE_REVISION = UUID
            .fromString("00002a27-0000-1000-8000-00805f9b34fb");

    public Handler mHandler;
    public BluetoothGattService mService;
    public CrReadValueConfig mReadNameTask;
    public CrReadValueConfig mFirmwareRevisionTask;
    public CrReadValueConfig mSoftwareRevisionTask;
    public CrReadValueConfig mReadModelNumTask;

    public String mManufacturerName;
    public String mModelNum;
    public String mFirmwareRevision;
    public String mSoftwareRevision;

    /**
     * Both stored fields stay null until this runs, so call it before anything uses mService or
     * mHandler.
     */
    public void initService(BluetoothGattService service, Handler handler, BluetoothGatt bleGatt) {
        mService = service;
        mHandler = handler;
    }

    /**
     * Each callback delivers one text value from the device, with one method per value.
     */
    public interface IDeviceListener{
        void onPatchid(String value);
        void onManufacturerName(String value);
        void onModelNum(String value);
        void onSoftWareRevision(String value);
        void onFirmWraeRevision(String value);
    }
}
