/*
 * Collects configuration values as public ints and flattens them, in declaration order, into an
 * int array whose slot order any reader must match.
 */
package com.melnovio.libecg;

public class ConfigParam {
    public int heartRateLow;
    public int heartRateHigh;
    public int arrest;
    public int hdSampleRate;
    public int algSampleRate;
    public int minPeakAmp;
    public int edrFreq;
    public int filterID;
    public int phaseCorrect;
    public int heartRateCycle;
    public int productID;
    public int fix10mvMode;
    public int pulseMode;
    public int minRrInterval;
    public int strictHeartRate;
    public int hrvReportForMotion;

    public int[] getElementsArray() {
        // The array is sized by reflection, 16 here; removing a field without removing its write
        // makes a later index throw ArrayIndexOutOfBoundsException, while adding one leaves a
        // trailing zero unless a write is added.
        int[] data = new int[ConfigParam.class.getDeclaredFields().length];
        data[0] = heartRateLow;
        data[1] = heartRateHigh;
        data[2] = arrest;
        data[3] = hdSampleRate;
        data[4] = algSampleRate;
        data[5] = minPeakAmp;
        data[6] = edrFreq;
        data[7] = filterID;
        data[8] = phaseCorrect;
        data[9] = heartRateCycle;
        data[10] = productID;
        data[11] = fix10mvMode;
        data[12] = pulseMode;
        data[13] = minRrInterval;
        data[14] = strictHeartRate;
        data[15] = hrvReportForMotion;
        return data;
    }
}
