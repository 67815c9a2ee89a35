/*
 * Routes LibECG's static calls either to a per-channel EcgAlgorithmStandIn or to fixed return
 * values. The channel array has MAX_CHANNEL slots, so only id 0 is accepted and any other id
 * throws ArrayIndexOutOfBoundsException. On first use a channel is built with 512 in the place
 * where nativeLibECGInit passes hdSampleRate. nativeLibECGInit replaces the channel with a fresh
 * one, so earlier state is dropped. getProductID always reads channel 0. The remaining calls
 * ignore their arguments and return fixed codes.
 */
package host;

import com.melnovio.libecg.LibECG;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for liblib-ecg.so, the native half of LibECG (not served): a Robolectric shadow of
 * LibECG's 29 native methods, registered for every test in src/test/resources/
 * robolectric.properties. LibECG's Java code runs as written (Robolectric makes its
 * System.loadLibrary a no-op). The work is done by EcgAlgorithmStandIn, one per channel; results
 * it has no model for (EDR, respiration, CPC, templates, HRV and sleep reports, ACC calibration)
 * return the library's "no result" codes.
 */
@Implements(value = LibECG.class, isInAndroidSdk = false)
public class ShadowLibECG {
    public static final int MAX_CHANNEL = 1;
    private static final EcgAlgorithmStandIn[] channels = new EcgAlgorithmStandIn[MAX_CHANNEL];

    private static synchronized EcgAlgorithmStandIn channel(int id) {
        if (channels[id] == null) {
            channels[id] = new EcgAlgorithmStandIn(512);
        }
        return channels[id];
    }

    @Implementation
    protected static String getVersion() {
        return "host stand-in";
    }

    @Implementation
    protected static int nativeSetFilePath(String path) {
        return 0;
    }

    @Implementation
    protected static synchronized int nativeLibECGInit(int algorithmId, int hdSampleRate) {
        channels[algorithmId] = new EcgAlgorithmStandIn(hdSampleRate);
        return 0;
    }

    @Implementation
    protected static int nativeLibECGExit() {
        return 0;
    }

    @Implementation
    protected static int nativeAnalyseEcgData(int algorithmId, byte[] buff, int len) {
        return -1;
    }

    @Implementation
    protected static int analysisECG(int algorithmId, int buffer, int buffer1, int wareOffState, int wareOn, int[] resultInfo) {
        return channel(algorithmId).analysis(buffer, buffer1, wareOffState, wareOn, resultInfo);
    }

    @Implementation
    protected static void setResampleParams(int algorithmId, int targetRate) {
        channel(algorithmId).resampleTarget = targetRate;
    }

    @Implementation
    protected static int reSample(int algorithmId, float currentData, float[] outputData) {
        return channel(algorithmId).reSample(currentData, outputData);
    }

    @Implementation
    protected static int setGlobalParam(int algorithmId, int[] param) {
        channel(algorithmId).setParams(param);
        return 0;
    }

    @Implementation
    protected static int getProductID() {
        return channel(0).productId;
    }

    @Implementation
    protected static int getMaxTemplates() {
        return 0;
    }

    @Implementation
    protected static int getMaxEcgChannel() {
        return MAX_CHANNEL;
    }

    @Implementation
    protected static int getBeatTemplateRate() {
        return 0;
    }

    @Implementation
    protected static int getTemplateInfo(int algorithmId, int templateId, int[] info, int[] data) {
        return -1;
    }

    @Implementation
    protected static int appGetHeartRate(int algorithmId, int[] result) {
        return channel(algorithmId).heartRate(result);
    }

    @Implementation
    protected static int appGetFatigueState(int algorithmId) {
        return 0;
    }

    @Implementation
    protected static int appGetSmoothedData(int algorithmId, int[] result) {
        return channel(algorithmId).smoothed(result);
    }

    @Implementation
    protected static int getRRIEdrData(int algorithmId, int[] result) {
        return -206;
    }

    @Implementation
    protected static int getQRSaEdrData(int algorithmId, int[] result) {
        return -206;
    }

    @Implementation
    protected static int getRRIRespiratoryInfo(int algorithmId, int[] result) {
        return -209;
    }

    @Implementation
    protected static int getQRSaRespiratoryInfo(int algorithmId, int[] result) {
        return -209;
    }

    @Implementation
    protected static int getCPCInfo(int algorithmId, int[] result) {
        return -212;
    }

    @Implementation
    protected static int accGetUserState(int algorithmId) {
        return 0;
    }

    @Implementation
    protected static short analysisACC(int algorithmId, int accX, int accY, int accZ) {
        return channel(algorithmId).acc(accX, accY, accZ);
    }

    @Implementation
    protected static int getReportACC(int algorithmId, int[] accReportResult) {
        return 0;
    }

    @Implementation
    protected static boolean CalibrationACC(int algorithmId, int type, int calibrationTypeMode, int typeMode, int safeAccmag, int safeInitheartrate, int[] result) {
        return false;
    }

    @Implementation
    protected static int calibrationSetAcc(int algorithmId, int calibrationTypeMode, int typeMode, int safeAccmag, int safeInitheartrate) {
        return 0;
    }

    @Implementation
    protected static int calcHrvReport(int algorithmId, int[] hrvParams, float[] floatParamsArray, int[] beatType, short[] rrIntervalArray, int[] results, float[] hrvResult, float[] powerSpectrum, int[] histogram) {
        return -1;
    }

    @Implementation
    protected static int calcSleepReport(int algorithmId, short[] beatType, short[] rrInterval, short[] userStates, int[] result, short[] sleepStates) {
        return -1;
    }
}
