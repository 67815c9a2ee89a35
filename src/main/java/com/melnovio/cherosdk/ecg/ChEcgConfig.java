/*
 * Holds ECG settings as public, non-final static fields, so any change applies to the whole
 * process and to every controller. shouldHalf() chooses between start command bytes 3 and 5 in
 * ChEcgDeviceController. REQUEST_SMOOTHING becomes the second byte of the three-byte start
 * command.
 */
package com.melnovio.cherosdk.ecg;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChEcgConfig implements ChNoProguard {

    public static int phaseCorrect = 1;
    public static int heartRateCycle = 12;
    public static int heartRateLow = 50;
    public static int heartRateHigh = 120;
    public static int edrFreq = 4;

    /**
     * Cast to byte when sent, so only values from -128 to 127 go out unchanged.
     */
    public static int REQUEST_SMOOTHING = 0;
    public static int REQUEST_SDK_SMOOTHING = 1;

    public static int sArrest = 5;
    public static int sRate = 512;
    /**
     * When true, the start command's first byte is 3; when false, it is 5.
     */
    public static boolean sShouldHalf = true;
    public static int minRrInterval = 200;
    public static int minPeakAmp = 8;
    public static int filterID = 3;
    public static int productID = 4;
    public static int pulseMode = 0;
    public static int hrvReportForMotion = 0;
    public static int fix10mvMode = 0;
    public static int strictHeartRate = 1;
    public static int cheroFreqs = 400;

    public static int getArrest() {
        return sArrest;
    }

    public static int getEdrFreq() {
        return edrFreq;
    }

    public static int getRate() {
        return sRate;
    }

    public static boolean shouldHalf() {
        return sShouldHalf;
    }
}
