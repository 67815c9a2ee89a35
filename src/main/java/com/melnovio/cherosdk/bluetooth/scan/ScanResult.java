/*
 * Holds the details of one scan hit: address, name, patch id, type, RSSI, advertisement record and
 * BluetoothDevice, read and written through plain getters and setters. Only getAddress adds logic:
 * it prefers an explicitly set address and otherwise falls back to the device.
 */
package com.melnovio.cherosdk.bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class ScanResult {

    public int mPatchType;
    public String mName;
    public String mAddress;
    public String mPatchId;
    public CrBleScannerRecord mRecord;
    public int mRssi;
    public BluetoothDevice device;

    /**
     * Falls back to the device when mAddress is null or empty, so device must be set by then or
     * the call throws a NullPointerException.
     */
    public String getAddress() {
        if (TextUtils.isEmpty(mAddress)) {
            return device.getAddress();
        }
        return mAddress;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return mName;
    }

    public String getPatchId() {
        return mPatchId;
    }

    public CrBleScannerRecord getRecord() {
        return mRecord;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Type is stored in mPatchType; getType and setType are its only accessors.
     */
    public int getType() {
        return mPatchType;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPatchId(String mPatchId) {
        this.mPatchId = mPatchId;
    }

    public void setRecord(CrBleScannerRecord mRecord) {
        this.mRecord = mRecord;
    }

    public void setRssi(int mRssi) {
        this.mRssi = mRssi;
    }

    public void setType(int mPatchType) {
        this.mPatchType = mPatchType;
    }
}
