/*
 * Turns a CrBleScanner into one shared scanner for the whole process and receives its events
 * itself, as that scanner's listener. Each event is posted to the Handler given to start() and
 * then passed to the callback that ChSdkManager returns. Until start() has run, mWorkerHandler is
 * null and every event is dropped. Raw results are converted with CrPatchUtils, and only those
 * with sub type 0xfe reach the callback.
 */
package com.melnovio.cherosdk.bluetooth.scan;

import android.content.Context;
import android.os.Handler;

import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.tool.CrPatchUtils;

import java.util.List;

public class CrScanManager implements IScanResultListener {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully built instance.
     */
    public static volatile CrScanManager sInstance;
    public CrBleScanner mScanner;
    public List<IScanResultListener> mListeners;
    public Context mContext;
    /**
     * Set only by start() and never cleared, so stop() does not stop event delivery.
     */
    public Handler mWorkerHandler;

    public CrScanManager(Context ctx) {
        mContext = ctx;
        mScanner = CrBleScanner.createScanner(mContext);
        mScanner.setLisener(this);
        // This scan time of 0 is only a placeholder; start() replaces it with the caller's value
        // before each scan.
        mScanner.setScanTime(0);
    }

    /**
     * Only the context from the first call is kept; later calls ignore ctx. The second null check
     * inside the lock stops two racing threads from each building a scanner.
     */
    public static CrScanManager getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (CrScanManager.class) {
                if (sInstance == null) {
                    sInstance = new CrScanManager(ctx);
                }
            }
        }
        return sInstance;
    }

    public void change2BlanceScanMode() {
        if(mScanner != null) {
            mScanner.change2BlanceScanMode();
        }
    }

    public void change2HighPowerScanMode() {

        if(mScanner != null) {
            mScanner.change2HighPowerScanMode();
        }
    }

    public void change2LowPowerScanMode() {

        if(mScanner != null) {
            mScanner.change2LowPowerScanMode();
        }
    }

    public void forceStop() {

    }

    @Override
    public void onFailed(final int code) {

        // With no handler yet, the failure code is silently lost.
        if(mWorkerHandler != null) {
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChSdkManager.getInstance().getCallback().onScanFail(code);
                }
            });
        }
    }

    @Override
    public void onResult(final ScanResult result) {

        if(mWorkerHandler != null) {
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {

                    // A null result, or one that CrPatchUtils cannot convert, produces no
                    // callback.
                    ChScanResult scanResult = null;
                    if (result != null) {
                        scanResult = CrPatchUtils.createPatchData(mContext, result);

                        // only patches with sub type 0xfe are reported
                        if(scanResult != null && scanResult.subType == 0xfe) {
                            // Every reported result gets this fixed name, whatever name the
                            // scanner saw.
                            scanResult.name = "dralafen";
                            ChSdkManager.getInstance().getCallback().onScanResult(scanResult);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStartScan() {
        if(mWorkerHandler != null) {
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChSdkManager.getInstance().getCallback().onScanStart();
                }
            });
        }
    }

    @Override
    public void onStopScan() {
        if(mWorkerHandler != null) {
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChSdkManager.getInstance().getCallback().onScanStop();
                }
            });
        }
    }

    /**
     * The handler is stored before scanning begins, so the onStartScan and onResult events raised
     * by startLeScan already have a thread to post to.
     */
    public void start(long scanTime, Handler handler) {
        mWorkerHandler = handler;
        if(mScanner != null) {
            mScanner.setScanTime(scanTime);
            mScanner.startLeScan();
        }
    }

    /**
     * The stored handler stays in place, so the onStopScan that follows is still delivered.
     */
    public void stop() {
        if(mScanner != null) {
            mScanner.stopLeScan();
        }
    }

    public void release() {
    }
}
