/*
 * Wraps the LibECG analysis for one patch id. Samples go in through addEcgRaw and addAcc, and
 * results come back through the AlgCompCallBack methods, which convert them into Ch model objects
 * for the listener set by setListener. The constructor reads the sample rate and calls init, which
 * registers with LibEcgImplManager, initialises LibECG and installs the manager's callback. Most
 * results are posted to a main-thread Handler, but smoothed samples and heart rates are forwarded
 * on the calling thread. The calibration fields are shared by the calibration setters, the library
 * calibration callback, init and the acc report filter.
 */
package com.melnovio.cherosdk.ecg.processor.alg;

import android.os.Handler;
import android.os.Looper;

import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.ecg.ChEcgConfig;
import com.melnovio.cherosdk.ecg.model.ChDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChEcgAccIntensityData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccResultData;
import com.melnovio.cherosdk.ecg.model.ChEcgDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChEcgRespData;
import com.melnovio.cherosdk.ecg.model.ChEcgSleepState;
import com.melnovio.cherosdk.ecg.model.ChFatigueStateData;
import com.melnovio.cherosdk.ecg.model.ChHeartRate;
import com.melnovio.cherosdk.tool.CrLog;
import com.melnovio.libecg.ACCStatusInfo;
import com.melnovio.libecg.AnalysisECGResult;
import com.melnovio.libecg.CPCInfo;
import com.melnovio.libecg.HeartRate;
import com.melnovio.libecg.LibECG;
import com.melnovio.libecg.RespiratoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CrCheroEcgAlg implements AlgCompCallBack {

    public static final int CACHE_SIZE = 10;

    public final static int CH_SINUS_TACHYCARDIA = 0x00;

    public ChEcgALgCallback mCallback;
    /**
     * Sample rate passed to LibECGInit; the constructor replaces the 512 default with
     * ChEcgConfig.getRate().
     */
    public int mRate = 512;
    /**
     * Patch id used for registration and for every LibECG call made here.
     */
    public int mPatchId = 0;
    /**
     * Set once a calibration orientation is known; init then resends mPoseInitX/Y/Z to the
     * library, and accReportReceived forwards reports unmasked only while it is set.
     */
    public boolean mPoseInit = false;
    public int mPoseInitX = 0;
    public int mPoseInitY = 0;
    public int mPoseInitZ = 0;

    /**
     * Returned by getLatestDetectionResult; resetRecord swaps in a new object on each init.
     */
    public ChEcgDetectionResult mResult;
    /**
     * Created by initCache, so it stays null until reset is first called.
     */
    public List<CheroDetectionResult> mDetectionCache;
    /**
     * Bound to the main looper: posted results run on the main thread in posting order, and
     * initCache discards any still pending.
     */
    public Handler mAlgHandler = new Handler(Looper.getMainLooper());

    public CrCheroEcgAlg() {
        mRate = ChEcgConfig.getRate();
        init();
    }

    private void addDetectionResult(AnalysisECGResult result) {
        CheroDetectionResult detectionResult = new CheroDetectionResult();
        detectionResult.result = result;
        detectionResult.time = System.currentTimeMillis();
        mDetectionCache.add(detectionResult);
    }

    private void parseOld(AnalysisECGResult result) {

    }

    private void parse(CheroDetectionResult result) {

    }

    private void init() {
        CrLog.i("[SDK Manager] init ecg algorithm..");
        LibEcgImplManager.getInstance().registerCallback(mPatchId, this);
        LibECG.LibECGInit(mPatchId, mRate);
        LibECG.setLibECGCallBack(LibEcgImplManager.getInstance().getCallback());
        resetRecord();
        initDefalutConfig();
        // Reapplies a calibration stored earlier by resetAccCalibration or
        // accCalibrationInfoReceived, so a reset keeps the orientation unless clearAccCalibration
        // ran first.
        if (mPoseInit) {
            LibECG.setAccCalibration(mPatchId, 1, mPoseInitX, mPoseInitY, mPoseInitZ);
        }
    }

    private void initCache() {
        if (mAlgHandler != null) {
            // Passing null drops every runnable still queued on this handler, including results
            // posted but not yet delivered.
            mAlgHandler.removeCallbacksAndMessages(null);
        }
        mDetectionCache = new ArrayList<CheroDetectionResult>();
    }

    private void initDefalutConfig() {
        LibEcgImplManager.getInstance().refreshConfig(mPatchId);
    }

    private boolean isValidState(CheroAccResult result) {
        return result != null ? result.isSteady : false;
    }

    private void onValidResult(boolean isValid) {
    }

    private void onEcgRawCome(int val, int flag, long time) {
        if (mCallback != null) {
            // Any flag above zero marks the sample valid; zero or a negative flag marks it
            // invalid.
            boolean isValid = (flag > 0);
            mCallback.onRaw(isValid, val, time);
        }
    }

    private void onHeartRateCome(HeartRate rate, long time) {
        if (mCallback != null) {
            ChHeartRate heartRate = new ChHeartRate();
            heartRate.heartRate = rate.heartRate;
            heartRate.qrsIndex = rate.qrsIndex;
            heartRate.time = time;
            mCallback.onHeartRate(heartRate);
        }
    }

    ///////////////////////////////////////////算法层数据////////////////////////////////////////
    public void resetRecord() {
        mResult = new ChEcgDetectionResult();
    }

    /**
     * 释放
     */
    public void release() {

    }

    /**
     * 重置
     */
    public void reset() {
        // The library is set up again first; initCache then discards deliveries still queued and
        // replaces the cache.
        init();
        initCache();
    }

    /**
     * 清除检测记录
     */
    public void clearDetections() {
        if (mDetectionCache != null) {
            // Clearing through the handler runs on the main thread after any results already
            // queued; nothing happens while the cache is null.
            mAlgHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDetectionCache.clear();
                }
            });
        }
    }

    /**
     * 接收到ECG原始值
     */
    public void addEcgRaw(int val, int flag, int w) {
        // Samples are dropped, not queued, while LibEcgImplManager.sIsConfigProcess is set.
        if (!LibEcgImplManager.sIsConfigProcess) {
            LibECG.requestECGAnalysis(mPatchId, val, w, flag);
        }
    }

    /**
     * 接收到加速度原始值
     */
    public void addAcc(int x, int y, int z) {
        if (!LibEcgImplManager.sIsConfigProcess) {
            LibECG.requestACCAnalysis(mPatchId, x, y, z);
        }
    }

    /**
     * 接收到包丢失事件
     */
    public void onPkgLostStateChanged(boolean isLosted, int startLossSerial, int endLossSerial) {

    }

    public void clearAccCalibration() {
        // Only stops later inits from resending calibration and makes acc reports masked; it makes
        // no LibECG call.
        mPoseInit = false;
    }

    public void resetAccCalibration(int x, int y, int z) {
        // Reaches the library only at the next init, for example through reset.
        mPoseInit = true;
        mPoseInitX = x;
        mPoseInitY = y;
        mPoseInitZ = z;
    }

    /**
     * 设置监听
     */
    public void setListener(ChEcgALgCallback listener) {
        mCallback = listener;
    }

    public ChEcgDetectionResult getLatestDetectionResult() {
        return mResult;
    }

    public static final int CH_SINUS_BRADYCARDIA = 0x01;
    public static final int CH_SINUS_ARREST = 0x02;
    public static final int CH_ARRHY_THMIA = 0x03;
    public static final int CH_TRIGEMINY = 0x04;
    public static final int CH_BIGEMINAL_THYTHM = 0x05;
    public static final int CH_PREMATURE_BEAT = 0x06;
    public static final int CH_AF = 0x07;
    public static final int CH_PVC = 0x08;
    public static final int CH_CARDIAC_ARREST = 0x09;
    public static final int CH_TACHYCARDIA = 0x0A;
    public static final int CH_BRADYCARDIA = 0x0B;
    public static final int MAX_DETECTION_TYPES = 12;

    /**
     * Twelve entries, matching MAX_DETECTION_TYPES and the twelve codes 0x00 to 0x0B declared in
     * this class.
     */
    public static String CH_RESULTS_STRS[] = {
            "窦性心律过速",
            "窦性心律过缓",
            "窦性停搏",
            "窦性心律不齐",
            "室性三联律",
            "室性二联律",
            "室性早搏成对",
            "房颤",
            "室性早搏",
            "心动停止",
            "心动过速",
            "心动过缓"
    };

    public static class CheroDetectionResult {
        public long time;
        public AnalysisECGResult result;
    }

    public static class CheroAccResult {
        public long time;
        public boolean isSteady;
        public ACCStatusInfo result;
    }

    @Override
    public void smoothedDataReceived(int serialNumber, int smoothedData, int flag, long timestamp) {
        // Runs on the library's calling thread, not through mAlgHandler.
        onEcgRawCome(smoothedData, flag, timestamp);
    }

    @Override
    public void heartRateReceived(int serialNumber, HeartRate heartRate, long timestamp) {
        if (heartRate != null) {
            onHeartRateCome(heartRate, timestamp);
        }
    }

    @Override
    public void ecgResultsReceived(int serialNumber, final int counter, final AnalysisECGResult analysisECGResult, final long timestamp) {
        mAlgHandler.post(new Runnable() {
            @Override
            public void run() {
                // only results of type 108 are reported
                if(counter==108){
                    if(mCallback!=null){
                        ChDetectionResult result = new ChDetectionResult();
                        // Uses the library timestamp, unlike the other posted results, which use
                        // the time the runnable runs.
                        result.time = timestamp;
                        result.beatType = analysisECGResult.beatType;
                        result.heartRate = analysisECGResult.heartRate;
                        result.morphType = analysisECGResult.morphType;
                        result.qrsDelay = analysisECGResult.qrsDelay;
                        result.qrsIndex = analysisECGResult.qrsIndex;
                        result.rrInterval = analysisECGResult.rrInterval;
                        // Only the first abnormalEcgNum entries are copied; with a count of zero
                        // or less, abnormalbeat is left unset.
                        if(analysisECGResult.abnormalEcgNum>0){
                            result.abnormalbeat = new int[analysisECGResult.abnormalEcgNum];
                            for(int i=0;i<analysisECGResult.abnormalEcgNum;i++){
                                result.abnormalbeat[i] = analysisECGResult.abnormalEcg[i];
                            }
                        }
                        mCallback.onResult(result);
                    }
                }
            }
        });
    }

    @Override
    public void edrReceived(int serialNumber, int type, int length, int[] edrData) {

    }

    @Override
    public void respInfoReceived(int serialNumber, final int algReserved, final RespiratoryInfo respInfo) {
        mAlgHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only reports with algReserved equal to 1 are forwarded; the library's
                // nornalTimes, stopTimes and lowTimes map to the normal, apnea and hypopnea
                // counts.
                if(algReserved==1){
                    if(mCallback!=null){
                        ChEcgRespData data = new ChEcgRespData();
                        data.time = System.currentTimeMillis();
                        data.normalTimes = respInfo.nornalTimes;
                        data.apneaTimes = respInfo.stopTimes;
                        data.hypopneaTimes = respInfo.lowTimes;
                        mCallback.onResp(data);
                    }
                }
            }
        });
    }

    @Override
    public void cpcInfoReceived(int serialNumber, final CPCInfo cpcInfo) {
        mAlgHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCallback!=null){
                    ChEcgSleepState sleepState = new ChEcgSleepState();
                    sleepState.time = System.currentTimeMillis();
                    sleepState.state = cpcInfo.sleepState;
                    mCallback.onSleep(sleepState);
                }
            }
        });
    }

    @Override
    public void accCalibrationInfoReceived(final int serialNumber, int state, int orientationx, int orientationy, int orientationz) {
        // Other states are ignored; state 1 stores the orientation so that a later init resends
        // it.
        if (state == 1) {
            mPoseInit = true;
            mPoseInitX = orientationx;
            mPoseInitY = orientationy;
            mPoseInitZ = orientationz;
            mAlgHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mCallback!=null){
                        // The fields are read when the runnable runs, so a newer calibration
                        // stored before then is the one delivered.
                        mCallback.onAccCalibration(mPoseInitX, mPoseInitY, mPoseInitZ);
                    }
                }
            });
            CrLog.i("accCalibrationInfoReceived wake.");
        }
    }

    @Override
    public void fatigueStateReceived(int serialNumber, final int fatigueState) {
        mAlgHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCallback!=null){
                    ChFatigueStateData data = new ChFatigueStateData();
                    data.time = System.currentTimeMillis();
                    data.state = fatigueState;
                    mCallback.onFatigueState(data);
                }
            }
        });
    }

    @Override
    public void accReportReceived(int serialNumber, final ACCStatusInfo accStatusInfo) {
        // Without calibration the report is rewritten in place to type 0 and substate -1, so the
        // log, the posted runnable and the SDK callback below all see the masked values.
        if (!mPoseInit) {
            accStatusInfo.type = 0;
            accStatusInfo.substate = -1;
        }
        CrLog.d("acc status info :" + accStatusInfo.type);
        mAlgHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCallback!=null){
                    ChEcgAccResultData data = new ChEcgAccResultData();
                    data.time = System.currentTimeMillis();
                    if(accStatusInfo.isTntDetected==1){
                        // data is new here, so tntCount goes up by one from its initial value when
                        // isTntDetected is 1.
                        data.tntCount++;
                    }
                    mCallback.onAccResult(data);
                }
            }
        });
        // Called directly on the current thread rather than posted through mAlgHandler.
        ChSdkManager.getInstance().getCallback().onAccStatus(accStatusInfo);
    }

    @Override
    public void accIntensityReceived(int serialNumber, final short accIntensity) {
        mAlgHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCallback!=null){
                    ChEcgAccIntensityData data = new ChEcgAccIntensityData();
                    data.time = System.currentTimeMillis();
                    data.value = accIntensity;
                    mCallback.onAccIntensity(data);
                }
            }
        });
    }
}
