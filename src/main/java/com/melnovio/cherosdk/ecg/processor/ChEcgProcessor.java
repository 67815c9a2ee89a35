/*
 * Turns parsed sensor packets into SDK callbacks. The parser built by buildProcessor passes ECG,
 * acceleration, signal and battery records here; samples are fed to CrCheroEcgAlg, whose results
 * come back through the ChEcgALgCallback overrides and are forwarded to ChSdkManager's callback.
 * onDataCome does nothing until buildProcessor has run, and reset and release call the parser
 * directly, so they need it too. Gaps in ECG serial numbers are filled with zero samples. From
 * version 2 an interpolated midpoint is inserted before every sample.
 */
package com.melnovio.cherosdk.ecg.processor;

import android.os.Handler;

import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.ecg.model.ChDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChEcgAccData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccIntensityData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccResultData;
import com.melnovio.cherosdk.ecg.model.ChEcgOriginData;
import com.melnovio.cherosdk.ecg.model.ChEcgRespData;
import com.melnovio.cherosdk.ecg.model.ChEcgSleepState;
import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData;
import com.melnovio.cherosdk.ecg.model.ChFatigueStateData;
import com.melnovio.cherosdk.ecg.model.ChHeartRate;
import com.melnovio.cherosdk.ecg.processor.alg.ChEcgALgCallback;
import com.melnovio.cherosdk.ecg.processor.alg.CrCheroEcgAlg;
import com.melnovio.cherosdk.tool.CrLog;

@SuppressWarnings("all")
public class ChEcgProcessor extends ChEcgALgCallback implements CrRawParser.CrRawParserResult {

    /**
     * Created in the constructor with this processor as its listener, so its results arrive in the
     * on... overrides below.
     */
    public CrCheroEcgAlg mCheroAlg;

    /**
     * Null until buildProcessor and again after release, which is what lets buildProcessor create
     * a fresh one.
     */
    public CrRawParser mParser;

    public Handler mWorkHandler;

    /**
     * Reported as sn whenever the parser passes -1 for "no serial"; it lies outside the 0..255
     * range that packet serials wrap within.
     */
    public static final int DEFAULT_SN = 65537;

    /**
     * Last acceleration serial number
     */
    public int lastGsNum;

    /**
     * Last ECG serial number
     */
    public int lastRawNum;

    public boolean isLost;

    /**
     * Latest electrode status from onOriginSignal; it is passed with every sample to the algorithm
     * and copied into every origin record.
     */
    public int signal = 0;
    /**
     * Last battery byte as a signed value; -1 until the first battery record arrives.
     */
    public int Battery = -1;

    public ChEcgProcessor(Handler workHandler) {
        lastGsNum = -1;
        lastRawNum = -1;
        this.mWorkHandler = workHandler;
        mCheroAlg = new CrCheroEcgAlg();
        mCheroAlg.setListener(this);
    }

    /**
     * Previous real sample, the left end of the half-sampling midpoint; the gap filler sets it to
     * 0.
     */
    public int preRaw;

    @Override
    public void onOriginGs(int num, int gsX, int gsY, int gsZ) {
        if (lastGsNum == -1 || num == -1) {
            lastGsNum = num;
        }

        if (mCheroAlg != null) {
            mCheroAlg.addAcc(gsX, gsY, gsZ);
        }

        ChEcgAccData data = new ChEcgAccData();
        data.time = System.currentTimeMillis();
        data.sn = (num == -1 ? DEFAULT_SN : num);
        data.x = gsX;
        data.y = gsY;
        data.z = gsZ;

        ChSdkManager.getInstance().getCallback().onAccData(data);
    }

    @Override
    public void onOriginGsSerialState(boolean isValid, int last, int now) {

    }

    @Override
    public void onOriginHeartRate(int rate) {

    }

    @Override
    public void onOriginRawSerialState(boolean isValid, int last, int now) {

    }

    /**
     * Serial -1 (no serial number) or a first packet skips gap detection. Otherwise a jump past
     * the next serial (255 wraps to 0) is filled with zeros first, and then the packet's samples
     * are sent.
     */
    @Override
    public void onOriginRawV3(int num, int[] raws) {
        int lastNum = this.lastRawNum;

        if (lastNum == -1 || num == -1) {
            this.lastRawNum = num;
        } else if (num - lastNum == 1 || (num == 0 && lastNum == 0xFF)) {
            this.lastRawNum = num;
        } else {
            //Packets were missed: count how many are missing
            int delta = 0;
            // Example: last 250, now 3 gives 256-250+3-1 = 8 missing packets (251..255, 0, 1, 2).
            // A serial equal to the last one counts as a full wrap, 255 missing.
            if (num > lastNum) {
                delta = (num - lastNum) - 1;
            } else if (num <= lastNum) {
                delta = (0x100 - lastNum + num) - 1;
            }
            this.lastRawNum = num;
            //The missing samples are filled with zeros
            int missCount = delta * 9;
            //With half sampling every sample is doubled
            int[] temp = null;
            if (isHalfSampling()) {
                temp = new int[missCount * 2];
            } else {
                temp = new int[missCount];
            }
            int t = 0;
            for (int i = 0; i < missCount; i++) {
                if (mCheroAlg != null) {
                    if (isHalfSampling()) {
                        // Filler samples are passed with flag 1 and real ones with 0, so the
                        // algorithm receives the two kinds marked differently.
                        mCheroAlg.addEcgRaw(0, signal, 1);
                        temp[t] = 0;
                        t++;
                    }
                    mCheroAlg.addEcgRaw(0, signal, 1);
                    preRaw = 0;
                    temp[t] = 0;
                    t++;
                }
            }
            // Reported before the real packet so callback order matches time order; the sn becomes
            // DEFAULT_SN.
            originRawCallBack(-1, temp, false);
        }
        int[] data = new int[raws.length];
        // Half sampling emits two values per input sample, so the output is twice as long.
        if (isHalfSampling()) {
            data = new int[raws.length * 2];
        }
        int count = 0;
        for (int i = 0; i < raws.length; i++) {
            int raw = raws[i];
            if (mCheroAlg != null) {
                if (isHalfSampling()) {
                    // Integer midpoint of the previous and current sample: with preRaw 100 and raw
                    // 200, 150 is emitted before 200.
                    int half = (preRaw + raw) / 2;
                    mCheroAlg.addEcgRaw(half, signal, 0);
                    data[count] = half;
                    count++;
                }
                mCheroAlg.addEcgRaw(raw, signal, 0);
                preRaw = raw;
                data[count] = raw;
                count++;
            }

        }
        originRawCallBack(num, data, false);

    }

    /**
     * mVersion is 0 until buildProcessor sets it, so half sampling starts off.
     */
    private boolean isHalfSampling() {
        return mVersion >= 2;
    }

    private void originRawCallBack(int num, int[] raws, boolean init) {
        ChEcgOriginData data = new ChEcgOriginData();
        data.sn = (num == -1 ? DEFAULT_SN : num);
        data.time = System.currentTimeMillis();
        data.values = raws;
        data.signal = signal;
        data.isInit = init;
        ChSdkManager.getInstance().getCallback().onOriginRawData(data);
    }


    /**
     * Stored before forwarding so the samples that follow carry the new status.
     */
    @Override
    public void onOriginSignal(int signal) {
        this.signal = signal;
        ChSdkManager.getInstance().getCallback().onEcgSignal(signal);
    }

    @Override
    public void onOriginTemp(float ht1, float ht2, boolean isHt) {
    }

    @Override
    public void onParseError() {
    }

    /**
     * Smoothed samples are batched and flushed when ARR_LENGTH are held or the lost flag changes.
     * The sample that triggers a change is included in the flushed batch, which is labelled with
     * the previous state.
     */
    @Override
    public void onRaw(boolean isLost, int raw, long time) {
        smoothedRaws[smoothedRawPos++] = raw;
        if (smoothedRawPos >= ARR_LENGTH || isLost != smoothedState) {

            ChEcgSmoothedData data = new ChEcgSmoothedData();
            data.time = time;
            data.isLost = smoothedState;
            // A state-change flush can be partly filled, so only the filled prefix is copied. A
            // full batch hands over the array itself, which is then replaced rather than reused.
            if (isLost != smoothedState) {
                data.values = new int[smoothedRawPos];
                System.arraycopy(smoothedRaws, 0, data.values, 0, smoothedRawPos);
            } else {
                data.values = smoothedRaws;
            }
            ChSdkManager.getInstance().getCallback().onRawData(data);
            smoothedState = isLost;
            smoothedRaws = new int[ARR_LENGTH];
            smoothedRawPos = 0;
        }
    }

    public static final int ARR_LENGTH = 10;

    public int smoothedRawPos = 0;
    public int[] smoothedRaws = new int[ARR_LENGTH];
    public boolean smoothedState = false;

    @Override
    public void onBattery(byte[] data) {
        // Only the first byte is used; the V2 parser always delivers exactly one.
        Battery = data[0];
        ChSdkManager.getInstance().getCallback().onBatteryData(data[0]);
    }

    @Override
    public void onCmd(int cmd) {
    }

    @Override
    public void onHeartRate(ChHeartRate data) {
        ChSdkManager.getInstance().getCallback().onHeartRate(data);
    }

    @Override
    public void onAccResult(ChEcgAccResultData data) {
        ChSdkManager.getInstance().getCallback().onAccReportResult(data);
    }

    @Override
    public void onResult(ChDetectionResult result) {
        ChSdkManager.getInstance().getCallback().onDetectionResult(result);
    }

    @Override
    public void onSleep(ChEcgSleepState data) {
        ChSdkManager.getInstance().getCallback().onSleepResult(data);
    }

    @Override
    public void onAccIntensity(ChEcgAccIntensityData data) {
        ChSdkManager.getInstance().getCallback().onAccIntensityResult(data);
    }

    @Override
    public void onFatigueState(ChFatigueStateData data) {
        ChSdkManager.getInstance().getCallback().onFatigueStateResult(data);
    }

    @Override
    public void onAccCalibration(int tmpX, int tmpY, int tmpZ) {
        ChSdkManager.getInstance().getCallback().onAccCalibration(tmpX, tmpY, tmpZ);
    }

    @Override
    public void onResp(ChEcgRespData data) {
        ChSdkManager.getInstance().getCallback().onRespResult(data);
    }

    /**
     * Parser type is chosen once: below 6 uses CrRawParserV2, otherwise CrRawParserV3. Later calls
     * only change mVersion and with it half sampling, until release clears the parser.
     */
    public void buildProcessor(int version) {
        this.mVersion = version;
        CrLog.e("协议版本 version " + version);
        if (mParser == null) {
            if (version < 6) {
                mParser = new CrRawParserV2();
            } else {
                mParser = new CrRawParserV3();
                CrLog.e("now use parser version 3");
            }
            mParser.setResultListener(this);
        }
    }

    public int mVersion = 0;

    /**
     * Bytes arriving before buildProcessor or after release are dropped.
     */
    public void onDataCome(ChBleData data) {
        if (mParser != null) {
            mParser.addData(data);
        }
    }

    /**
     * Accepts consecutive serials, the 255-to-0 wrap, or any serial when none was seen yet.
     */
    private boolean checkIsValidSerialNum(int last, int now) {
        return now - last == 1 || (now == 0 && last == 0xFF) || last == -1;
    }


    /**
     * Clears serial tracking and signal, then emits a one-sample init record with sn 0 and value
     * 0, so listeners can mark the restart.
     */
    public void reset() {
        mParser.reset();
        mCheroAlg.reset();
        lastGsNum = -1;
        lastRawNum = -1;
        signal = 0;
        originRawCallBack(0, new int[]{0}, true);
    }

    /**
     * The parser is dropped so a later buildProcessor can pick a parser for a new version; the
     * algorithm object stays referenced.
     */
    public void release() {
        mParser.release();
        mCheroAlg.release();
        mParser = null;
    }


    public void resetAccCalibration(int tmpX, int tmpY, int tmpZ) {
        mCheroAlg.resetAccCalibration(tmpX, tmpY, tmpZ);
    }

    public void clearAccCalibration() {
        mCheroAlg.clearAccCalibration();
    }

    /**
     * Returns -1 until a battery record has been received.
     */
    public int getBatteryData(){
        return Battery;
    }
}
