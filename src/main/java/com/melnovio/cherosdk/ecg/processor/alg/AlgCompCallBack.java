/*
 * Callback interface through which ECG algorithm output arrives, with a serial number in each
 * call; CrCheroEcgAlg implements it to receive results from the library.
 */
package com.melnovio.cherosdk.ecg.processor.alg;

import com.melnovio.libecg.ACCStatusInfo;
import com.melnovio.libecg.AnalysisECGResult;
import com.melnovio.libecg.CPCInfo;
import com.melnovio.libecg.HeartRate;
import com.melnovio.libecg.RespiratoryInfo;

public interface AlgCompCallBack {

    /**
     * CrCheroEcgAlg reads flag as a validity marker, where any value above zero means valid.
     */
    void smoothedDataReceived(int serialNumber, int smoothedData, int flag, long timestamp);

    void heartRateReceived(int serialNumber, HeartRate heartRate, long timestamp);

    void ecgResultsReceived(int serialNumber, int counter, AnalysisECGResult analysisECGResult, long timestamp);

    void edrReceived(int serialNumber, int type, int length, int[] edrData);

    void respInfoReceived(int serialNumber, int algReserved, RespiratoryInfo respInfo);

    void cpcInfoReceived(int serialNumber, CPCInfo cpcInfo);

    void accCalibrationInfoReceived(int serialNumber, int state, int orientationX, int orientationY, int orientationZ);

    void fatigueStateReceived(int serialNumber, int fatigueState);

    void accReportReceived(int serialNumber, ACCStatusInfo accStatusInfo);

    void accIntensityReceived(int serialNumber, short accIntensity);
}
