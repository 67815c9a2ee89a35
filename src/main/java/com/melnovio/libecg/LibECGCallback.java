/*
 * Receives every result LibECG produces, each tagged first with the channel id. LibECG calls these
 * methods synchronously from inside the sample-feeding or calibration call that triggered them.
 */
package com.melnovio.libecg;

public interface LibECGCallback {
    void fatigueStateReceived(int algorithmId, int  fatigueState);
    /**
     * On the not-worn path, smoothedData is the resampled square-wave value and resampleData is 0.
     */
    void smoothedDataReceived(int algorithmId, int smoothedData, int resampleData);
    void ecgResultsReceived(int algorithmId, int stage, AnalysisECGResult result);
    void heartRateReceived(int algorithmId, HeartRate hrData);
    void edrReceived(int algorithmId, int edrType, int length, int data[]);
    void respInfoReceived(int algorithmId, int respRateType, RespiratoryInfo respInfo);
    void cpcInfoReceived(int algorithmId, CPCInfo cpcInfo);
    void accReportReceived(int algorithmId, ACCStatusInfo accStatusInfo);
    void accIntensityReceived(int algorithmId, short exercisingIntensity);
    void accCalibrationInfoReceived(int algorithmId, int calibrationTypeMode, int safeAccMag, int safeInitHeartRate, int safeHealthState);
}
