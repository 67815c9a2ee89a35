/*
 * Wraps the native "lib-ecg" ECG and accelerometer library behind static methods keyed by a
 * channel index (algorithmId). Per-channel counter arrays, sized from getMaxEcgChannel() when the
 * class loads, count the samples fed to requestECGAnalysis and requestACCAnalysis. When a counter
 * reaches its threshold, the class pulls a result from native code, copies the int array into a
 * result object and passes it to the LibECGCallback. The analysis paths call appCallback with no
 * null check, so setLibECGCallBack must come first. getHrvReport and getSleepReport instead pack
 * their inputs into arrays, run one native calculation and unpack fixed indexes.
 */
package com.melnovio.libecg;

import java.util.ArrayList;
import java.util.List;

public class LibECG {
    /**
     * One slot per channel; counts ECG samples since the last heart-rate report and is reset once
     * it reaches g_ecgFreqs.
     */
    public static int[] g_heartRateCounter;
    /**
     * Reaches its threshold after g_ecgFreqs*60*5 samples, e.g. 512*300 = 153600 samples, five
     * minutes at 512 Hz.
     */
    public static int[] g_fatigueStateCounter;
    /**
     * Throttles abnormal-beat reports made while qrsDelay is 0: a report is made only when the
     * slot is 0, then the slot counts up to g_ecgFreqs and wraps back to 0.
     */
    public static int[] g_reportBeatStopCounter;
    /**
     * Compared against g_edrDataFreqs, so EDR data is fetched every 64 samples.
     */
    public static int[] g_edrCounter;
    /**
     * Compared against g_respInfoFreqs; drives the respiratory and CPC queries.
     */
    public static int[] g_respCounter;
    public static int[] g_accCounter;
    public static int[] g_accCalibrationCounter;
    /**
     * Advances only when getProductID() >= 4 and fires at 30*g_accInterval ACC samples.
     */
    public static int[] g_accIntensityCounter;
    /**
     * The wareOn value from the channel's previous ECG sample, handed to analysisECG as the prior
     * wear state.
     */
    public static int[] g_lastSignal;
    /**
     * Cycles through 1..205 while wareOn is 0. Counts 1..102 produce the value 218 and counts
     * 103..205 produce 0, giving a square wave fed to reSample.
     */
    public static int[] g_wareTurnCnt;
    /**
     * Shared by every channel; setConfigParam overwrites it with the configured sample rate.
     */
    public static int g_ecgFreqs = 512;
    public static int g_edrDataFreqs = 64;
    /**
     * Thirty seconds of ECG samples, 15360 at 512 Hz; setConfigParam recomputes it from the new
     * rate.
     */
    public static int g_respInfoFreqs = 512*30;
    public static int g_accFreqs = 32;
    /**
     * Number of ACC samples between status reports.
     */
    public static int g_accInterval = 32;
    /**
     * Ten ACC intervals, 320 samples, between automatic calibration attempts.
     */
    public static int g_accCalibrationInterval = 32*10;

    /**
     * Receives every analysis result; requestECGAnalysis, requestACCAnalysis and
     * requestAccCalibration call it without checking for null.
     */
    public static LibECGCallback appCallback;
    public static RawDataCallback rawDataCallback;

    /**
     * Counts analysisECG failures across all channels, excluding the codes -106, -108 and -109.
     */
    public static long g_analyseErr = 0;
    static {
        // The library must load before getMaxEcgChannel() can size the arrays below; they are
        // sized once and never grow.
        System.loadLibrary("lib-ecg");

        g_heartRateCounter = new int[getMaxEcgChannel()];
        g_fatigueStateCounter = new int[getMaxEcgChannel()];
        g_reportBeatStopCounter = new int[getMaxEcgChannel()];
        g_edrCounter = new int[getMaxEcgChannel()];
        g_respCounter = new int[getMaxEcgChannel()];
        g_accCounter = new int[getMaxEcgChannel()];
        g_accCalibrationCounter = new int[getMaxEcgChannel()];
        g_accIntensityCounter = new int[getMaxEcgChannel()];
        g_lastSignal = new int[getMaxEcgChannel()];
        g_wareTurnCnt = new int[getMaxEcgChannel()];
    }

    /**
     * Zeroes every counter and the last wear state for one channel. There is no range check, so an
     * out-of-range channel throws ArrayIndexOutOfBoundsException.
     */
    public static void clearAllCounter(int channel) {
        g_heartRateCounter[channel] = 0;
        g_fatigueStateCounter[channel] = 0;
        g_respCounter[channel] = 0;
        g_edrCounter[channel] = 0;
        g_accCounter[channel] = 0;
        g_accCalibrationCounter[channel] = 0;
        g_accIntensityCounter[channel] = 0;

        g_lastSignal[channel] = 0;
        g_wareTurnCnt[channel] = 0;
        g_reportBeatStopCounter[channel] = 0;
    }

    /**
     * Resets the Java-side counters before native init, so the report schedule starts again from
     * zero for this channel.
     */
    public static int LibECGInit(int algorithmId, int hdSampleRate) {
        clearAllCounter(algorithmId);
        return nativeLibECGInit(algorithmId, hdSampleRate);
    }

    public static int LibECGExit() {
        return nativeLibECGExit();
    }

    /**
     * A null path returns -4 without reaching native code.
     */
    public static int setFilePath(String path) {
        if (null == path) {
            return -4;
        }
        return nativeSetFilePath(path);
    }

    /**
     * Returns -4 for a channel at or above the maximum and -11 for a null buffer. bufferLen is
     * passed through unchecked.
     */
    public static int analyseEcgData(int algorithmId, byte[] buffer, int bufferLen){
        if (algorithmId >= getMaxEcgChannel()) {
            System.out.println("LibECG analyseEcgData channel id = " + algorithmId +" error!");
            return -4;
        }

        if (null == buffer) {
            System.out.println("LibECG analyseEcgData input buffer null!");
            return -11;
        }
        return nativeAnalyseEcgData (algorithmId, buffer, bufferLen);
    }

    /**
     * Returns -400 for a bad channel and -4 for a null param; otherwise it returns
     * setGlobalParam's result.
     */
    public static int setConfigParam(int algorithmId, ConfigParam param) {
        if (algorithmId >= getMaxEcgChannel()) {
            return -400;
        }
        if (null == param){
            return -4;
        }

        int ret = setGlobalParam(algorithmId, param.getElementsArray());
        // Runs even when setGlobalParam fails. Because the value is global, hdSampleRate 256 makes
        // every channel report heart rate every 256 samples and respiratory info every 7680.
        g_ecgFreqs = param.hdSampleRate;
        g_respInfoFreqs = g_ecgFreqs*30;

        return ret;
    }

    /**
     * A null callback returns -4 and keeps the previously registered one.
     */
    public static int setLibECGCallBack(LibECGCallback callback) {
        if(null == callback) {
            return -4;
        }
        appCallback = callback;
        return 0;
    }

    public static int setRawDataCallback(RawDataCallback callback) {
        if(null == callback) {
            return -4;
        }
        rawDataCallback = callback;
        return 0;
    }

    /**
     * Returns null for a bad channel; otherwise it returns getMaxTemplates() entries, each filled
     * by one getTemplateInfo call whatever that call returns.
     */
    public static EcgTemplate[] getEcgTemplates(int algorithmId) {
        if (algorithmId >= getMaxEcgChannel()) {
            System.out.println("LibECG getEcgTemplates channel id = " + algorithmId +" error!");
            return null;
        }

        int beatTemplateRate = getBeatTemplateRate();
        // This template only provides the size of the shared info array; templateInfo is reused
        // for every iteration, and its first three slots are copied out after each call.
        EcgTemplate template = new EcgTemplate(beatTemplateRate);

        int[] templateInfo = template.getElementsArray();
        int templateCount = getMaxTemplates();
        List<EcgTemplate> arrayList = new ArrayList<EcgTemplate>();
        for (int i = 0; i < templateCount; i++) {
            EcgTemplate item = new EcgTemplate(beatTemplateRate);
            getTemplateInfo(algorithmId, i, templateInfo, item.data);
            item.index = templateInfo[0];
            item.type = templateInfo[1];
            item.counts = templateInfo[2];
            arrayList.add(item);
        }

        EcgTemplate[] tList = new EcgTemplate[arrayList.size()];
        arrayList.toArray(tList);

        return tList;
    }

    /**
     * Returns -400 for a bad channel, otherwise the native calibration result.
     */
    public static int setAccCalibration(int algorithmId, int method, int health_state, int speed, int heartrate) {
        if (algorithmId >= getMaxEcgChannel()) {
            return -400;
        }
        return calibrationSetAcc(algorithmId, method, health_state, speed, heartrate);
    }

    /**
     * Handles one ECG sample pair. Returns -400 for a bad channel and 0 in every other case,
     * including analysis failures, which show only in the log and in g_analyseErr.
     */
    public static int requestECGAnalysis(int algorithmId, int ecgBuff1, int ecgBuff2, int wareOn) {

        // Layout read below: 0 qrsDelay, 1 qrsIndex, 2 rrInterval, 3 heartRate, 4 beatType, 5
        // morphType, 6 abnormalEcgNum, then the abnormal codes from index 7.
        int[] analysisResult = new AnalysisECGResult().getElementsArray();
        int[] smoothedData = new int[2];
        float[] resampleData = new float[2];

        if (algorithmId >= getMaxEcgChannel()) {
            return -400;
        }

        //get edr and respiratory information, update the counter
        g_edrCounter[algorithmId]++;
        // All four counters advance on every sample, worn or not, so report timing follows the
        // sample count rather than elapsed time.
        g_respCounter[algorithmId]++;

        /*update the counter*/
        g_heartRateCounter[algorithmId]++;
        g_fatigueStateCounter[algorithmId]++;

        // Receives both the previous and the current wear state; g_lastSignal is updated right
        // after, so the next call sees this sample's state.
        int ret = analysisECG(algorithmId, ecgBuff1, ecgBuff2,g_lastSignal[algorithmId],wareOn, analysisResult);
        g_lastSignal[algorithmId] = wareOn;
        // The not-worn path sends the square wave through reSample as smoothed data and reports
        // heart rate -1 each g_ecgFreqs samples. It still queries fatigue, then returns 0 before
        // beat, EDR and respiratory reporting; the EDR and respiratory counters keep growing
        // meanwhile.
        if (wareOn == 0){
            if(g_wareTurnCnt[algorithmId] >= 205){
                g_wareTurnCnt[algorithmId] = 0;
            }
            g_wareTurnCnt[algorithmId]++;
            int dataTmp = ((g_wareTurnCnt[algorithmId]<103)&&(g_wareTurnCnt[algorithmId]>=0))?218:0;
            if(0 == reSample(algorithmId, dataTmp,  resampleData)) {
                appCallback.smoothedDataReceived(algorithmId, (int)resampleData[0],0);
            }

            if (g_heartRateCounter[algorithmId] >= g_ecgFreqs){
                g_heartRateCounter[algorithmId] = 0;
                HeartRate heartRateInfo = new HeartRate();
                heartRateInfo.getElementsArray();
                // qrsIndex 0 and heartRate -1 are what the app receives while the sensor is not
                // worn.
                heartRateInfo.qrsIndex = 0;
                heartRateInfo.heartRate = -1;
                appCallback.heartRateReceived(algorithmId, heartRateInfo);
            }

            if (g_fatigueStateCounter[algorithmId] >= g_ecgFreqs * 60 * 5){
                g_fatigueStateCounter[algorithmId] = 0;
                int fatigueState = appGetFatigueState(algorithmId);
                appCallback.fatigueStateReceived(algorithmId, fatigueState);
            }

            ret = appGetSmoothedData(algorithmId, smoothedData);
            return 0;
        }
        // Smoothed data is delivered before any beat result for the same sample.
        int smoothedRet = appGetSmoothedData(algorithmId, smoothedData);
        if (smoothedRet == 0) {
            appCallback.smoothedDataReceived(algorithmId, smoothedData[0],smoothedData[1]);
        }

        // A nonzero qrsDelay means a full beat result and is reported on every such sample. With
        // qrsDelay 0, only beatType and the abnormal codes are read.
        if (ret == 0) {
            AnalysisECGResult analysisECGResult = new AnalysisECGResult();
            analysisECGResult.qrsDelay = analysisResult[0];
            if (analysisECGResult.qrsDelay != 0) {
                analysisECGResult.qrsIndex = analysisResult[1];
                analysisECGResult.rrInterval = analysisResult[2];
                analysisECGResult.heartRate = analysisResult[3];
                analysisECGResult.beatType = analysisResult[4];
                analysisECGResult.morphType = analysisResult[5];
                analysisECGResult.abnormalEcgNum = analysisResult[6];
                // abnormalEcgNum comes from native code and bounds this copy, so it must fit both
                // abnormalEcg and analysisResult.
                for (int i = 0; i < analysisECGResult.abnormalEcgNum; i++) {
                    analysisECGResult.abnormalEcg[i] = analysisResult[7 + i];
                }
                appCallback.ecgResultsReceived(algorithmId, 108, analysisECGResult);
            }
            else{
                analysisECGResult.beatType = analysisResult[4];
                analysisECGResult.abnormalEcgNum = analysisResult[6];
                if (analysisECGResult.abnormalEcgNum > 0) {
                    // Trace: the slot is 0, so this call reports and the slot becomes 1. Later
                    // abnormal-bearing calls step it 2..512, and at 512 it resets to 0. That gives
                    // one report per 512 such calls at 512 Hz.
                    if(0 >= g_reportBeatStopCounter[algorithmId]){
                        for (int i = 0; i < analysisECGResult.abnormalEcgNum; i++) {
                            analysisECGResult.abnormalEcg[i] = analysisResult[7 + i];
                        }
                        appCallback.ecgResultsReceived(algorithmId, 108, analysisECGResult);
                        g_reportBeatStopCounter[algorithmId]++;
                    }
                    else{
                        g_reportBeatStopCounter[algorithmId]++;
                        if(g_reportBeatStopCounter[algorithmId] >= g_ecgFreqs){
                            g_reportBeatStopCounter[algorithmId] = 0;
                        }
                    }
                }
            }
        }
        else if((-106 != ret)&&(-108 !=ret)&&
                (-109 !=ret))
        {
            // Any nonzero return other than the three codes above is counted in the global counter
            // and logged; those three pass silently.
            g_analyseErr++;
            System.out.println("LibECG analysisECG ret = " + ret +" error counter = "+g_analyseErr);
        }

        //update the counter
        if (g_heartRateCounter[algorithmId] >= g_ecgFreqs){
            // While worn, the native heart rate is read once every g_ecgFreqs samples. On failure
            // the result is logged, no callback is made, and the counter still restarts.
            g_heartRateCounter[algorithmId] = 0;
            HeartRate heartRateInfo = new HeartRate();
            int[] heartRateResult = heartRateInfo.getElementsArray();
            ret = appGetHeartRate(algorithmId, heartRateResult);
            if (ret == 0) {
                heartRateInfo.qrsIndex = heartRateResult[0];
                heartRateInfo.heartRate = heartRateResult[1];
                appCallback.heartRateReceived(algorithmId, heartRateInfo);
            } else {
                System.out.printf("**** LibECG appGetHeartRate error: %d ********", ret);
            }
        }

        // Fires every 153600 samples at 512 Hz, the same five-minute period used in the not-worn
        // path.
        if (g_fatigueStateCounter[algorithmId] >= g_ecgFreqs * 60 * 5) {
            g_fatigueStateCounter[algorithmId] = 0;
            int fatigueState = appGetFatigueState(algorithmId);
            appCallback.fatigueStateReceived(algorithmId, fatigueState);
        }

        // EDR, respiratory and CPC reporting exist only for product ID 4 and above.
        if (LibECG.getProductID() >= 4)
        {
            // Every 64 samples, RRI-based EDR (edrType 0) is fetched, then QRSa-based EDR (edrType
            // 1). A positive return is the element count passed as length, and -206 is not logged.
            // The two-slot edrData array is reused for both fetches.
            if (g_edrCounter[algorithmId] >= g_edrDataFreqs) {
                int[] edrData = new int[2];
                ret = getRRIEdrData(algorithmId, edrData);
                if (ret > 0) {
                    appCallback.edrReceived(algorithmId, 0, ret, edrData);
                }else if(-206!=ret){
                    System.out.println("LibECG getEdrData ret = " + ret);
                }
                ret = getQRSaEdrData(algorithmId, edrData);
                if (ret > 0) {
                    appCallback.edrReceived(algorithmId, 1, ret, edrData);
                }
                else if(-206 !=ret) {
                    System.out.println("LibECG getEdrData ret = " + ret);
                }
                // Reset after both fetches, whether or not either one produced data.
                g_edrCounter[algorithmId] = 0;
            }

            // Every g_respInfoFreqs samples (30 s at 512 Hz), respiratory info is queried and then
            // CPC info. The codes -209 and -212 respectively are not logged.
            if (g_respCounter[algorithmId] >= g_respInfoFreqs) {
                g_respCounter[algorithmId] = 0;
                RespiratoryInfo respInfo = new RespiratoryInfo();
                int[] rriResult = respInfo.getElementsArray();
                ret = getQRSaRespiratoryInfo(algorithmId, rriResult);
                if (ret == 0) {
                    respInfo.index = rriResult[0];
                    respInfo.nornalTimes = rriResult[1];
                    respInfo.lowTimes = rriResult[2];
                    respInfo.stopTimes = rriResult[3];
                    respInfo.sasType = rriResult[4];
                    respInfo.totalLowTimes = rriResult[5];
                    respInfo.totalStopTimes = rriResult[6];
                    // respRateType is passed as 1, matching edrType 1 for the QRSa-based EDR
                    // above.
                    appCallback.respInfoReceived(algorithmId, 1, respInfo);
                }
                else if(-209 !=ret) {
                    System.out.println("LibECG getQRSaRespiratoryInfo ret = " + ret);
                }

                CPCInfo cpcInfo = new CPCInfo();
                int[] cpcResult = cpcInfo.getElementsArray();
                ret = getCPCInfo(algorithmId, cpcResult);
                if (ret == 0) {
                    cpcInfo.index = cpcResult[0];
                    cpcInfo.apneaState = cpcResult[1];
                    cpcInfo.sleepState = cpcResult[2];
                    cpcInfo.cpcRate = cpcResult[3];
                    cpcInfo.totalLowTimes = cpcResult[4];
                    cpcInfo.totalStopTimes = cpcResult[5];
                    /* apnea and sleep state are only kept in user state 4 */
                    if (accGetUserState(algorithmId) != 4) {
                        cpcInfo.apneaState = 0;
                        cpcInfo.sleepState = 0;
                    }
                    appCallback.cpcInfoReceived(algorithmId, cpcInfo);
                }
                else if(-212 !=ret) {
                    System.out.println("LibECG getCPCInfo ret = " + ret);
                }

            }
        }

        return 0;
    }

    /**
     * Handles one accelerometer sample and returns -400 for a bad channel, otherwise 0. It drives
     * three schedules: a status report every 32 samples, an intensity report every 960 samples,
     * and calibration every 320 samples.
     */
    public static int requestACCAnalysis(int algorithmId, int accX, int accY, int accZ) {

        /* resolution transform */
        int accXTrans = accX * 1000/1024;
        // Multiplying before dividing keeps precision: 512 becomes 500, and -100 becomes -97
        // because int division truncates toward zero. Raw values beyond about ±2.1 million
        // overflow the product.
        int accYTrans = accY * 1000/1024;
        int accZTrans = accZ * 1000/1024;

        if (algorithmId >= getMaxEcgChannel()) {
            return -400;
        }
        // Computed for every sample, but only the value from the sample that hits the intensity
        // threshold is reported.
        short intensity = analysisACC(algorithmId, accXTrans, accYTrans, accZTrans);
        g_accCounter[algorithmId]++;
        g_accCalibrationCounter[algorithmId]++;

        // Every 32 samples, a 14-value status record is copied from fixed indexes 0..13. On
        // failure it is only logged.
        if (g_accCounter[algorithmId] >= g_accInterval) {
            g_accCounter[algorithmId] = 0;

            /* reporting status */
            ACCStatusInfo accStatusInfo = new ACCStatusInfo();
            int[] accStatusResult = accStatusInfo.getElementsArray();
            int ret = getReportACC(algorithmId, accStatusResult);
            if (ret == 0) {
                accStatusInfo.timestamp = accStatusResult[0];
                accStatusInfo.type = accStatusResult[1];
                accStatusInfo.duration = accStatusResult[2];
                accStatusInfo.count = accStatusResult[3];
                accStatusInfo.substate = accStatusResult[4];
                accStatusInfo.totalSteps = accStatusResult[5];
                accStatusInfo.isTntDetected = accStatusResult[6];
                accStatusInfo.totalWalkCount = accStatusResult[7];
                accStatusInfo.totalRunCount = accStatusResult[8];
                accStatusInfo.totalTntCount = accStatusResult[9];
                accStatusInfo.totalWalkDuration = accStatusResult[10];
                accStatusInfo.totalRunDuration = accStatusResult[11];
                accStatusInfo.totalSleepDuration = accStatusResult[12];
                accStatusInfo.steady = accStatusResult[13];

                appCallback.accReportReceived(algorithmId, accStatusInfo);
            } else {
                System.out.print("LibECG getReportACC error:" + ret);
            }
        }
        /* Intensity report for product id 4 and later */
        if (getProductID() >= 4) {
            g_accIntensityCounter[algorithmId]++;
            // 30 * 32 = 960 ACC samples between intensity reports.
            if (g_accIntensityCounter[algorithmId] >= 30 * g_accInterval) {
                g_accIntensityCounter[algorithmId] = 0;
                appCallback.accIntensityReceived(algorithmId, intensity);
            }
        }

        /* ACC calibration */
        if (g_accCalibrationCounter[algorithmId] >= g_accCalibrationInterval) {
            // Calibration uses the raw, unscaled axes with type 0 and mode 1. When it returns
            // true, three result values are reported under mode 1.
            int[] resultInfo = new int[] {0, 0, 0};
            g_accCalibrationCounter[algorithmId] = 0;
            if (true == CalibrationACC(algorithmId, 0, 1, accX, accY, accZ, resultInfo)) {
                appCallback.accCalibrationInfoReceived(algorithmId, 1, resultInfo[0], resultInfo[1], resultInfo[2]);
            }
        }

        return 0;
    }

    /**
     * Calibrates on demand with type 1 and the caller's mode. The outcome arrives only through
     * accCalibrationInfoReceived, and the method returns 0 whether or not calibration reported
     * anything.
     */
    public static int requestAccCalibration(int algorithmId, int type_mode, int health_state, int speed, int heartrate) {
        int[] resultInfo = new int[] {0, 0, 0};

        if (algorithmId >= getMaxEcgChannel()) {
            return -400;
        }

        if (true == CalibrationACC(algorithmId, 1, type_mode, health_state, speed, heartrate, resultInfo)) {
            appCallback.accCalibrationInfoReceived(algorithmId, type_mode, resultInfo[0], resultInfo[1], resultInfo[2]);
        }
        return 0;
    }
    /**
     * JNI entry points implemented in lib-ecg. The result arrays are allocated by the Java callers
     * and filled by native code.
     */
    public static native String getVersion();
    public static native int nativeSetFilePath(String path);
    public static native int nativeLibECGInit(int algorithmId, int hdSampleRate);
    public static native int nativeLibECGExit();
    public static native int nativeAnalyseEcgData(int algorithmId, byte[] buff, int len);
    public static native int analysisECG(int algorithmId, int buffer, int buffer1, int wareOffState, int wareOn, int resultInfo[]);
    public static native void setResampleParams(int algorithmId, int targetRate);
    public static native int reSample(int algorithmId, float currentData, float[] outputData);
    public static native int setGlobalParam(int algorithmId, int[] param);
    public static native int getProductID();
    public static native int getMaxTemplates();
    public static native int getMaxEcgChannel();
    public static native int getBeatTemplateRate();
    public static native int getTemplateInfo(int algorithmId, int templateId, int[] info, int[] data);
    public static native int appGetHeartRate(int algorithmId, int result[]);
    public static native int appGetFatigueState(int algorithmId);
    public static native int appGetSmoothedData(int algorithmId, int result[]);
    public static native int getRRIEdrData(int algorithmId, int result[]);
    public static native int getQRSaEdrData(int algorithmId, int result[]);
    public static native int getRRIRespiratoryInfo(int algorithmId, int result[]);
    public static native int getQRSaRespiratoryInfo(int algorithmId, int result[]);
    public static native int getCPCInfo(int algorithmId, int result[]);
    public static native int accGetUserState(int algorithmId);
    public static native short analysisACC(int algorithmId, int acc_x, int acc_y, int acc_z);
    public static native int getReportACC(int algorithmId, int accReportResult[]);
    public static native boolean CalibrationACC(int algorithmId, int type, int calibration_type_mode, int type_mode, int safe_accmag, int safe_initheartrate, int result[]);
    public static native int calibrationSetAcc(int algorithmId, int calibration_type_mode, int type_mode, int safe_accmag, int safe_initheartrate);
    public static native int calcHrvReport(int algorithmId, int[] hrvParams, float[] floatParamsArray, int[] beatType, short[] RRIntervalArray, int[] results, float[] hrvResult, float[] powerSpectrum, int[] histogram);
    public static native int calcSleepReport(int algorithmId, short[] beatType, short[] RRInterval, short[] userStates, int[] result, short[] sleepStates);

    /**
     * Returns null when any check or the native calculation fails; otherwise it returns a report
     * filled from fixed result indexes.
     */
    public static HrvReport getHrvReport(int algorithmId, HrvInfo hrvInfo){
        if (algorithmId >= getMaxEcgChannel()) {
            System.out.println("LibECG getSleepReport channel id = " + algorithmId +" error!");
            return null;
        }

        if( (null == hrvInfo.beatType) || (null == hrvInfo.rrInterVal)){
            System.out.println("LibECG getHrvReport input buffer null!");
            return null;
        }
        // A zero histogramInterval is rejected here because the histogram length below divides by
        // it.
        if( (hrvInfo.beatType.length != hrvInfo.rrInterVal.length)
                || (0.0f == hrvInfo.histogramInterval)){
            System.out.println("LibECG getHrvReport: The length of beatType should be same as RRInterVal!");
            return null;
        }
        // Rounds up, e.g. start 300, end 2000 and interval 8 gives 212.5, so 213 bins. An end at
        // or below start fails the check below.
        int tmpLen = (int)Math.ceil((hrvInfo.histogramEnd-hrvInfo.histogramStart)/hrvInfo.histogramInterval);
        if(tmpLen <= 0){
            System.out.println("LibECG getHrvReport: histogramLen error!");
            return null;
        }

        // reserve 10 extra elements in the result arrays
        int histogramLen = 10+tmpLen;
        // Both buffers get 10 extra slots, so 213 bins become 223. Native code reports the lengths
        // it actually used in hrvResultInt[0] and [1].
        int powerDataLen = 10+hrvInfo.powerDataLen;
        HrvReport hrvReport = new HrvReport(powerDataLen, histogramLen);

        // The order of both parameter arrays is the layout calcHrvReport reads: cutoff, interval,
        // start, end; then rrIntervalLen, sampleRate, powerDataLen.
        float[] floatParamsArray = new float[4];
        floatParamsArray[0] = hrvInfo.cutoffFrequency;
        floatParamsArray[1] = hrvInfo.histogramInterval;
        floatParamsArray[2] = hrvInfo.histogramStart;
        floatParamsArray[3] = hrvInfo.histogramEnd;
        int[] hrvParamsArray = new int[3];
        hrvParamsArray[0] = hrvInfo.rrIntervalLen;
        hrvParamsArray[1] = hrvInfo.sampleRate;
        hrvParamsArray[2] = hrvInfo.powerDataLen;

        float[] hrvResultFloat = hrvReport.getFloatElementsArray();
        int[] hrvResultInt = hrvReport.getIntElementsArray();

        System.out.println("LibECG calcHrvReport calling... hrvResultInt.length: " + hrvResultInt.length + " hrvResultFloat.length: " +hrvResultFloat.length);
        System.out.println("LibECG rrInterVal.length: " + hrvInfo.rrInterVal.length+" beatType.length: " +hrvInfo.beatType.length
                + " powerDataLen: " +hrvInfo.powerDataLen);

        // Fills the two result arrays in place, plus hrvReport.power and hrvReport.histogram.
        int ret = calcHrvReport(algorithmId, hrvParamsArray,
                floatParamsArray, hrvInfo.beatType, hrvInfo.rrInterVal,
                hrvResultInt, hrvResultFloat, hrvReport.power,
                hrvReport.histogram);
        if(0 != ret){
            System.out.println("LibECG calcHrvReport ret: " + ret );
            return null;
        }else{
            // Fourteen float metrics are read from fixed indexes 0..13.
            hrvReport.mean = hrvResultFloat[0];
            hrvReport.sdnn = hrvResultFloat[1];
            hrvReport.sdann = hrvResultFloat[2];
            hrvReport.sdnni = hrvResultFloat[3];
            hrvReport.rmsssd = hrvResultFloat[4];
            hrvReport.pnn50 = hrvResultFloat[5];
            hrvReport.tp = hrvResultFloat[6];
            hrvReport.vlf = hrvResultFloat[7];
            hrvReport.lf = hrvResultFloat[8];
            hrvReport.hf = hrvResultFloat[9];
            hrvReport.lfNorm = hrvResultFloat[10];
            hrvReport.hfNorm = hrvResultFloat[11];
            hrvReport.ratioLHF = hrvResultFloat[12];
            hrvReport.triangularIndex = hrvResultFloat[13];

            hrvReport.OutPowerDataLen = hrvResultInt[0];
            hrvReport.histogramLen = hrvResultInt[1];
        }

        return hrvReport;
    }

    /**
     * sleepReportInt serves as input and output. Slots 0..2 carry hypopnea, apnea and body counts
     * in, and the native call replaces slots 0..4 with the results. The sleep-state buffer is as
     * long as userStates.
     */
    public static SleepReport getSleepReport(int algorithmId, short[] beatType, short[] RRInterval, short[] userStates, SleepInfo sleepInfo) {
        if (algorithmId >= getMaxEcgChannel()) {
            System.out.println("LibECG getSleepReport channel id = " + algorithmId +" error!");
            return null;
        }

        if( (null == beatType) || (null == RRInterval) || (null == userStates)){
            System.out.println("LibECG getSleepReport input buffer null!");
            return null;
        }

        SleepReport sleepReport = new SleepReport(userStates.length);
        int[] sleepReportInt = sleepReport.getElementsArray();
        sleepReportInt[0] = sleepInfo.cpcHypopnea;
        sleepReportInt[1] = sleepInfo.cpcApnea;
        sleepReportInt[2] = sleepInfo.bodyTntCount;

        int ret = LibECG.calcSleepReport(algorithmId, beatType, RRInterval, userStates,
                sleepReportInt, sleepReport.sleepStatesResult);

        // A nonzero native result returns null without logging.
        if(0 != ret){
            return null;
        }else{
            sleepReport.score           = sleepReportInt[0];
            sleepReport.inSleepLen      = sleepReportInt[1];
            sleepReport.sleepEfficiency = sleepReportInt[2];
            sleepReport.AHI             = sleepReportInt[3];
            sleepReport.sleepStatesDataLen = sleepReportInt[4];
        }
        return sleepReport;
    }
}
