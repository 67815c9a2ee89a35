/*
 * Listener contract for ECG algorithm results; CrCheroEcgAlg builds these model objects from
 * library output and calls the matching method, mostly on the main thread.
 */
package com.melnovio.cherosdk.ecg.processor.alg;

import com.melnovio.cherosdk.ecg.model.ChDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChEcgAccIntensityData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccResultData;
import com.melnovio.cherosdk.ecg.model.ChEcgRespData;
import com.melnovio.cherosdk.ecg.model.ChEcgSleepState;
import com.melnovio.cherosdk.ecg.model.ChFatigueStateData;
import com.melnovio.cherosdk.ecg.model.ChHeartRate;

public abstract class ChEcgALgCallback {

    public abstract void onResult(ChDetectionResult result);

    public abstract void onHeartRate(ChHeartRate heartRate);

    /**
     * In CrCheroEcgAlg, isValid is true when the library flag was above zero, and time is the
     * library timestamp.
     */
    public abstract void onRaw(boolean isValid, int rawVal, long time);

    public abstract void onAccResult(ChEcgAccResultData result);

    public abstract void onResp(ChEcgRespData ecgRespData);

    public abstract void onSleep(ChEcgSleepState sleepState);

    public abstract void onFatigueState(ChFatigueStateData fatigueState);

    public abstract void onAccCalibration(int x, int y, int z);

    public abstract void onAccIntensity(ChEcgAccIntensityData intensity);
}
