/*
 * Bridges the LibECG analysis library to listeners registered per channel index, as a single
 * lazily built shared instance. The LibECGCallback built here and exposed through getCallback
 * gives each smoothed sample a millisecond timestamp and keeps a rolling list of those times.
 * Positions of R waves, built up from rrInterval values, are looked up in that list to timestamp
 * ECG results, and heart rates take the newest cached time. The handlers and refreshCache share
 * the per-index arrays under mLock. refreshConfig pushes settings from ChEcgConfig into the
 * library and clears a channel's cache only when the library accepts them.
 */
package com.melnovio.cherosdk.ecg.processor.alg;

import com.melnovio.cherosdk.ecg.ChEcgConfig;
import com.melnovio.cherosdk.tool.CrLog;
import com.melnovio.libecg.ACCStatusInfo;
import com.melnovio.libecg.AnalysisECGResult;
import com.melnovio.libecg.CPCInfo;
import com.melnovio.libecg.ConfigParam;
import com.melnovio.libecg.HeartRate;
import com.melnovio.libecg.LibECG;
import com.melnovio.libecg.LibECGCallback;
import com.melnovio.libecg.LostPktInfo;
import com.melnovio.libecg.RespiratoryInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LibEcgImplManager {
    /**
     * Sizes every per-index array, so index 0 is the only valid channel.
     */
    public static final int MAX_PARSE_NUM = 1;
    /**
     * Once a channel holds this many timestamps, each new one evicts the oldest.
     */
    public static final int SMOOTH_TIME_CACHE_NUM = 12000;//缓存数目
    /**
     * Guards the per-index arrays and lists across the smoothed, ECG-result and heart-rate
     * handlers and refreshCache.
     */
    public Lock mLock = new ReentrantLock();//锁
    public int mPatchId;
    public LibECGCallback mCallback;//数据回调
    public static LibEcgImplManager sInstance = null;
    /**
     * Raised only for the duration of either refreshConfig call.
     */
    public static boolean sIsConfigProcess = false;//算法库设置配置中

    public AlgCompCallBack[] mListeners = new AlgCompCallBack[MAX_PARSE_NUM];
    /**
     * Keeps a timestamp taken from the clock strictly after the previous sample's time.
     */
    public double[] mLastSmoothTime = new double[MAX_PARSE_NUM];// 前一个Smooth数据的时间
    public double[] mSmoothTime = new double[MAX_PARSE_NUM]; // smooth数据的时间
    /**
     * True when the previous sample's flag was positive, which makes the next sample with a
     * non-positive flag take its time from the clock.
     */
    public boolean[] mPreSmoothLost = new boolean[MAX_PARSE_NUM];
    public ArrayList<ArrayList<Double>> mSmoothDataTime = new ArrayList<>(); // smooth数据缓存的时间戳
    /**
     * Adding this count to a list position gives the absolute sample number, so an absolute R-wave
     * position minus it is a list position.
     */
    public long[] mSmoothTimeIndex = new long[MAX_PARSE_NUM]; // smooth数据缓存的时间戳移出队列的数据个数
    /**
     * Counts heart-rate callbacks only so that every tenth one is logged.
     */
    public long[] mHeartRateIndex = new long[MAX_PARSE_NUM];
    /**
     * Running sum of rrInterval values, which the code treats as the absolute smoothed-sample
     * position of the latest R wave since the last reset.
     */
    public long[] mDetectRWaveIndex = new long[MAX_PARSE_NUM]; // 默认index 为0

    /**
     * One empty timestamp list per channel, so mSmoothDataTime.get(index) works for every index
     * below MAX_PARSE_NUM.
     */
    public LibEcgImplManager(){
        mPatchId = 0;
        for (int i = 0; i < MAX_PARSE_NUM; i++){
            mSmoothDataTime.add(new ArrayList<Double>());
        }
        initCallback();
    }

    public LibECGCallback getCallback(){
        return mCallback;
    }

    /**
     * Builds the instance on the first call, checking again under the class lock so that two first
     * calls arriving together build only one.
     */
    public static LibEcgImplManager getInstance(){
        if (sInstance == null){
            synchronized (LibEcgImplManager.class){
                if (sInstance == null){
                    sInstance = new LibEcgImplManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Reads the static ChEcgConfig values at call time, so config changes reach the library only
     * through a refreshConfig call.
     */
    private ConfigParam makeConfig(){
        ConfigParam conf = new ConfigParam();

        conf.hdSampleRate = ChEcgConfig.getRate();
        conf.edrFreq = ChEcgConfig.edrFreq;
        conf.arrest = ChEcgConfig.sArrest;
        conf.algSampleRate = ChEcgConfig.cheroFreqs;
        conf.minPeakAmp = ChEcgConfig.minPeakAmp;
        conf.heartRateLow = ChEcgConfig.heartRateLow;
        conf.heartRateHigh = ChEcgConfig.heartRateHigh;
        conf.filterID = ChEcgConfig.filterID;
        conf.phaseCorrect = ChEcgConfig.phaseCorrect;
        conf.heartRateCycle = ChEcgConfig.heartRateCycle;
        conf.productID = ChEcgConfig.productID;
        conf.fix10mvMode = ChEcgConfig.fix10mvMode;
        conf.pulseMode = ChEcgConfig.pulseMode;
        conf.minRrInterval =  ChEcgConfig.minRrInterval;
        conf.strictHeartRate = ChEcgConfig.strictHeartRate;
        conf.hrvReportForMotion = ChEcgConfig.hrvReportForMotion;

        CrLog.e("");

        return conf;
    }

    private void initCallback(){
        mCallback = new LibECGCallback() {
            // Last logged qrsIndex, shared by all channels of this callback and used only to limit
            // logging.
            public int preQrsIndex = 0;
            @Override
            public void smoothedDataReceived(int index, int smoothedData, int flag) {
                mLock.lock();
                try{
                    // Takes the time from the clock for the first sample after a reset (time 0),
                    // or when a sample with a non-positive flag follows a lost one. Otherwise it
                    // advances by one sample period.
                    if((flag <= 0 && mPreSmoothLost[index]) || mSmoothTime[index] == 0){
                        //断连 或者 第一次
                        double timeStamp = System.currentTimeMillis();
                        //防止算法库偶现同一时刻产生smoothData回调数据
                        if(timeStamp <= mLastSmoothTime[index]){
                            // With cheroFreqs 250 the period is 4 ms: if the clock reads 1000 and
                            // the last time was 1000, this sample gets 1004.
                            mSmoothTime[index] = mLastSmoothTime[index] + 1000.00 / ChEcgConfig.cheroFreqs;
                        }else{
                            mSmoothTime[index] = timeStamp;
                        }
                    }else{
                        // At 250 Hz, samples after one stamped 1000 get 1004, 1008 and so on.
                        mSmoothTime[index] = mSmoothTime[index] + 1000.00 / ChEcgConfig.cheroFreqs;
                    }
                    ArrayList<Double> smoothDataTimes = mSmoothDataTime.get(index);
                    smoothDataTimes.add(mSmoothTime[index]);
                    // The eviction keeps the list at SMOOTH_TIME_CACHE_NUM entries and counts the
                    // removals, so absolute positions still map onto list positions.
                    if(smoothDataTimes.size() > SMOOTH_TIME_CACHE_NUM){
                        smoothDataTimes.remove(0);
                        mSmoothTimeIndex[index]++;
                    }

                    if(mListeners[index] != null){
                        mListeners[index].smoothedDataReceived(index, smoothedData, flag, (long) mSmoothTime[index]);
                    }

                    mLastSmoothTime[index] = mSmoothTime[index];
                    // A positive flag marks this sample as lost for the next call's re-anchor
                    // check.
                    mPreSmoothLost[index] = flag > 0;
                }finally {
                    mLock.unlock();
                }
            }

            @Override
            public void ecgResultsReceived(int index, int stage, AnalysisECGResult ecgResult) {
                mLock.lock();
                try{
                    // Logs only when qrsIndex moves more than 10 past the last logged value or
                    // goes backward.
                    if(ecgResult.qrsIndex - preQrsIndex > 10  || preQrsIndex > ecgResult.qrsIndex){
                        CrLog.i("[SDK Manager] ecg result qrsIndex:" + ecgResult.qrsIndex + " qrsDelay:" + ecgResult.qrsDelay
                                + " rrInterval:" + ecgResult.rrInterval + " beatType:" + ecgResult.beatType + " abnormalNum:" + ecgResult.abnormalEcgNum + " abnormal:" + ecgResult.abnormalEcg[0]);
                        preQrsIndex = ecgResult.qrsIndex;
                    }
                    mDetectRWaveIndex[index] += ecgResult.rrInterval;
                    // Example: rrInterval sums of 12500 with 1000 times evicted give list position
                    // 11500.
                    long offsetIndex = mDetectRWaveIndex[index] - mSmoothTimeIndex[index];
                    ArrayList<Double> timeList = mSmoothDataTime.get(index);
                    double current;
                    // A negative position means that sample's time was already evicted, so the
                    // result is logged and dropped without reaching the listener.
                    if(offsetIndex < 0){
                        CrLog.e("[SDK Manager] index:" + index);
                        CrLog.e("[SDK Manager]threadId:" + Thread.currentThread().getId() + "out of array mSmoothTimeIndex:" + mSmoothTimeIndex[index]
                                + " mDetectRWaveIndex:" + mDetectRWaveIndex[index] + " timeList count:" + timeList.size());
                        return;
                    }else if(offsetIndex >= timeList.size()){
                        // A position past the cached samples falls back to the newest timestamp.
                        // longValue truncates it to whole milliseconds. With none cached, it is
                        // stamped with now.
                        current = timeList.isEmpty() ? System.currentTimeMillis() : timeList.get(timeList.size() - 1).longValue();
                    }else{
                        // The cast is in range because offsetIndex is below the list size here.
                        current = timeList.get((int) offsetIndex).longValue();
                    }

                    if (mListeners[index] != null){
                        mListeners[index].ecgResultsReceived(index, stage, ecgResult,  (long) current);
                    }
                }finally {
                    mLock.unlock();
                }
            }

            @Override
            public void heartRateReceived(int index, HeartRate heartRate) {
                mLock.lock();
                try{
                    mHeartRateIndex[index]++;
                    // Throttles the log to every tenth heart rate on this channel.
                    if(mHeartRateIndex[index] % 10 == 0){
                        CrLog.i("[SDK Manager] heartRateReceived index:" + mHeartRateIndex[index] + " qrsIndex:" + heartRate.qrsIndex + " heartRate:" + heartRate.heartRate);
                    }
                    ArrayList<Double> timeList = mSmoothDataTime.get(index);
                    // The heart rate is stamped with the newest smooth timestamp, or with now
                    // when none is cached.
                    double current = timeList.isEmpty() ? System.currentTimeMillis() : timeList.get(timeList.size() - 1);


                    if (mListeners[index] != null) {
                        mListeners[index].heartRateReceived(index,heartRate,  (long) current);
                    }
                }finally {
                    mLock.unlock();
                }
            }

            // The CPC, EDR, intensity, calibration, respiration and fatigue handlers ignore their
            // data, and only the ACC report is forwarded, without taking mLock.
            @Override
            public void cpcInfoReceived(int index, CPCInfo cpcInfo) {

            }

            @Override
            public void edrReceived(int index, int edrType, int length, int[] edrData) {

            }

            @Override
            public void accIntensityReceived(int index, short intensity) {

            }

            @Override
            public void accCalibrationInfoReceived(int index, int calibrationTypeMode, int safeAccMag, int safeInitHeartRate, int safeHealthState) {
            }

            @Override
            public void accReportReceived(int index, ACCStatusInfo accStatusInfo) {

                if (mListeners[index] != null){
                    mListeners[index].accReportReceived(index, accStatusInfo);
                }
            }

            @Override
            public void respInfoReceived(int index, int respRateType, RespiratoryInfo respInfo) {

            }

            @Override
            public void fatigueStateReceived(int index, int fatigueState) {

            }
        };
    }

    /**
     * Indices at or above the array length are ignored, and passing null clears the slot.
     */
    public void registerCallback(int index, AlgCompCallBack callBack){
        if (index < mListeners.length){
            mListeners[index] = callBack;
        }
    }

    /**
     * After the reset the next smoothed sample takes its time from the clock and R-wave positions
     * restart at zero. mLastSmoothTime is kept, so the new time still lands after the old one.
     */
    private void refreshCache(int index){
        mLock.lock();
        try{
            CrLog.i("[SDK Manager] threadId:" + Thread.currentThread().getId() + " refreshCache index:" + index);
            mSmoothTime[index] = 0;
            mPreSmoothLost[index] = false;
            mSmoothDataTime.get(index).clear();
            mSmoothTimeIndex[index] = 0;
            mHeartRateIndex[index] = 0;
            mDetectRWaveIndex[index] = 0;
        }finally {
            mLock.unlock();
        }
    }

    /**
     * Reinitialises the library with mPatchId and the current rate, then configures each channel.
     * A channel's cache is cleared only when setConfigParam returns 0.
     */
    public void refreshConfig(){
        sIsConfigProcess = true;
        LibECG.LibECGInit(mPatchId, ChEcgConfig.getRate());
        ConfigParam conf = LibEcgImplManager.getInstance().makeConfig();
        for(int i = 0; i < MAX_PARSE_NUM; i++){
            int ret = LibECG.setConfigParam(i, conf);
            CrLog.i("[SDK Manager] libecg set config param result:" + ret + " id:" + i);
            if(ret == 0){
                refreshCache(i);
            }
        }
        sIsConfigProcess = false;
    }

    /**
     * Unlike the no-argument version, this one skips LibECGInit. An out-of-range index resets the
     * flag and returns without touching the library.
     */
    public void refreshConfig(int index){
        sIsConfigProcess = true;
        ConfigParam conf = LibEcgImplManager.getInstance().makeConfig();
        if(index >= MAX_PARSE_NUM || index < 0){
            sIsConfigProcess = false;
            return;
        }

        int ret = LibECG.setConfigParam(index, conf);
        CrLog.i("[SDK Manager] libecg set config param result:" + ret + " id:" + index);
        if(ret == 0){
            refreshCache(index);
        }
        sIsConfigProcess = false;
    }

    public void setLostPacketInfo(int index,boolean lostPacket,int startSequence,int endSequence){
        LostPktInfo lostPktInfo = new LostPktInfo();

        lostPktInfo. bPacketLost = (lostPacket ? 1 : 0);
        lostPktInfo. lostNum = startSequence;
    }
}
