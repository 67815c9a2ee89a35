/*
 * Holds one process-wide CrBleScanner with no time limit. Raw results become patches through
 * CrPatchUtils and are routed by pid, and the observer map is guarded by this object's lock.
 */
package com.melnovio.cherosdk.bluetooth.scan;

import android.content.Context;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.tool.CrPatchUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Background scan that looks for known patches again; each result goes to the observer registered
 * for its patch id.
 */
public class ChBgScanTask implements IScanResultListener {

    public interface CrScannerObserver {
        void onResult(ChScanResult result);
    }

    public static volatile ChBgScanTask sInstance;
    public Context mContext;
    public CrBleScanner mScanner;
    public final Map<String, CrScannerObserver> mObservers = new HashMap<>();

    public ChBgScanTask(Context context) {
        mContext = context;
        mScanner = CrBleScanner.createScanner(context);
        mScanner.setLisener(this);
        // A scan time of 0 posts no timed stop, so the scan runs until stop is called.
        mScanner.setScanTime(0);
    }

    /**
     * Double-checked on the volatile field; the first caller's context is kept and later contexts
     * are ignored.
     */
    public static ChBgScanTask getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChBgScanTask.class) {
                if (sInstance == null) {
                    sInstance = new ChBgScanTask(context);
                }
            }
        }
        return sInstance;
    }

    public void start() {
        mScanner.startLeScan();
    }

    public void stop() {
        mScanner.stopLeScan();
    }

    public void change2BlanceScanMode() {
        mScanner.change2BlanceScanMode();
    }

    public void change2HighPowerScanMode() {
        mScanner.change2HighPowerScanMode();
    }

    /**
     * One observer per pid; registering again replaces the earlier one.
     */
    public synchronized void registerObserver(String pid, CrScannerObserver observer) {
        mObservers.put(pid, observer);
    }

    public synchronized void unRegisterObserver(String pid, CrScannerObserver observer) {
        // Only the observer now registered is removed, so a late unregister does not drop a newer
        // one.
        if (mObservers.get(pid) == observer) {
            mObservers.remove(pid);
        }
    }

    @Override
    public void onResult(ScanResult result) {
        ChScanResult patch = CrPatchUtils.createPatchData(mContext, result);
        CrScannerObserver observer;
        // Only the lookup holds the lock. A null patch finds no observer and is dropped, and the
        // observer runs outside the lock.
        synchronized (this) {
            observer = patch == null ? null : mObservers.get(patch.pid);
        }
        if (observer != null) {
            observer.onResult(patch);
        }
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onStartScan() {
    }

    @Override
    public void onStopScan() {
    }
}
