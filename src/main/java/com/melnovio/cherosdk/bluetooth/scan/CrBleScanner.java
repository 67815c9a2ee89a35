/*
 * Runs one scan at a time: startLeScan stops a running scan first, looks up the LE scanner afresh,
 * builds settings from the current mode and may post a timed stop. stopLeScan and a scan failure
 * both clear isScanning and the pending stop, and listener calls are skipped while no listener is
 * set.
 */
package com.melnovio.cherosdk.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnovio.cherosdk.tool.CrLog;

/**
 * LE scanner over the platform's BluetoothLeScanner. Each platform result is handed on as a
 * ScanResult; a scan time above 0 stops the scan after that many ms.
 */
public class CrBleScanner {
    /** Reported through onFailed when the adapter or its LE scanner is not available. */
    public static final int SCAN_FAILED_NO_ADAPTER = -1;

    public Context mContext;
    public IScanResultListener mListener;
    public long mScanTime;
    /**
     * Read only when startLeScan builds its settings, so a mode change reaches a running scan only
     * after the next start.
     */
    public int mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    public boolean isScanning;
    public BluetoothLeScanner mLeScanner;
    /**
     * A main-looper handler, so the timed stop runs on the main thread whichever thread started
     * the scan.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Runnable mStopTask = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
        }
    };

    public ScanCallback mCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            if (mListener != null) {
                mListener.onResult(toScanResult(result));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan clears its state and timer here, so a later stopLeScan returns early
            // and sends no onStopScan.
            isScanning = false;
            mHandler.removeCallbacks(mStopTask);
            if (mListener != null) {
                mListener.onFailed(errorCode);
            }
        }
    };

    public CrBleScanner(Context context) {
        mContext = context;
    }

    public static CrBleScanner createScanner(Context context) {
        return new CrBleScanner(context);
    }

    public void setLisener(IScanResultListener listener) {
        mListener = listener;
    }

    public void setScanTime(long scanTime) {
        mScanTime = scanTime;
    }

    public void change2BlanceScanMode() {
        mScanMode = ScanSettings.SCAN_MODE_BALANCED;
    }

    public void change2HighPowerScanMode() {
        mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    }

    public void change2LowPowerScanMode() {
        mScanMode = ScanSettings.SCAN_MODE_LOW_POWER;
    }

    public void startLeScan() {
        // The running scan is stopped quietly, without onStopScan. mLeScanner is set here because
        // isScanning only becomes true after it was found.
        if (isScanning) {
            mHandler.removeCallbacks(mStopTask);
            mLeScanner.stopScan(mCallback);
            isScanning = false;
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Looked up on every start; when the adapter or its LE scanner is missing, the start ends
        // with onFailed(SCAN_FAILED_NO_ADAPTER).
        mLeScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (mLeScanner == null) {
            CrLog.e("[SDK Manager] no LE scanner");
            if (mListener != null) {
                mListener.onFailed(SCAN_FAILED_NO_ADAPTER);
            }
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(mScanMode).build();
        isScanning = true;
        if (mListener != null) {
            mListener.onStartScan();
        }
        // There are no filters, so every advertiser is reported.
        mLeScanner.startScan(null, settings, mCallback);
        // With setScanTime(10000) the scan stops itself after 10 s; 0 or less keeps it running
        // until stopLeScan.
        if (mScanTime > 0) {
            mHandler.postDelayed(mStopTask, mScanTime);
        }
    }

    public void stopLeScan() {
        // Removed even when idle; isScanning keeps repeated calls from sending onStopScan twice.
        mHandler.removeCallbacks(mStopTask);
        if (!isScanning) {
            return;
        }
        isScanning = false;
        if (mLeScanner != null) {
            mLeScanner.stopScan(mCallback);
        }
        if (mListener != null) {
            mListener.onStopScan();
        }
    }

    public static ScanResult toScanResult(android.bluetooth.le.ScanResult result) {
        ScanResult scanResult = new ScanResult();
        scanResult.setDevice(result.getDevice());
        scanResult.setAddress(result.getDevice().getAddress());
        scanResult.setRssi(result.getRssi());
        scanResult.setRecord(new CrBleScannerRecord(result.getScanRecord()));
        // The advertised name wins over the device's own name; a missing record is still wrapped
        // and gives no name.
        String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
        scanResult.setName(name != null ? name : result.getDevice().getName());
        return scanResult;
    }
}
