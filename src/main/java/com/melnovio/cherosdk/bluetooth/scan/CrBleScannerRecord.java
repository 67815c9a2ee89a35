package com.melnovio.cherosdk.bluetooth.scan;

import android.bluetooth.le.ScanRecord;

/**
 * The advertising record of a scanned device.
 */
public class CrBleScannerRecord {
    public ScanRecord mRecord;

    public CrBleScannerRecord(ScanRecord record) {
        mRecord = record;
    }

    /**
     * The manufacturer data of the given company id, without the id, or null.
     */
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return mRecord == null ? null : mRecord.getManufacturerSpecificData(manufacturerId);
    }
}
