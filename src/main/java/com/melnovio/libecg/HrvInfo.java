/*
 * Holds beat types and short RR intervals in caller-sized arrays alongside rate, cutoff and
 * histogram settings.
 */
package com.melnovio.libecg;

public class HrvInfo {
    public int[] beatType;
    public short[] rrInterVal;
    public int sampleRate;
    public int rrIntervalLen;
    public float cutoffFrequency;
    public float histogramStart;
    public float histogramEnd;
    public float histogramInterval;
    public int powerDataLen;

    /**
     * The two lengths size the arrays independently, and negative values throw.
     */
    public HrvInfo(int _btLen, int _rrLen){
        beatType = new int[_btLen];
        rrInterVal = new short[_rrLen];
    }
}
