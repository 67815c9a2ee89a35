/*
 * Scanner events: a failure code, each result, and scan start and stop.
 */
package com.melnovio.cherosdk.bluetooth.scan;

public interface IScanResultListener {
    void onFailed(int code);

    void onResult(ScanResult result);

    void onStartScan();

    void onStopScan();
}
