/*
 * Holds float HRV statistics plus power and histogram arrays whose capacities the constructor
 * sets; the Len fields are separate counts.
 */
package com.melnovio.libecg;

public class HrvReport {
    public float mean;
    public float sdnn;
    public float sdann;
    public float sdnni;
    public float rmsssd;
    public float pnn50;
    public float triangularIndex;
    public float tp;
    public float vlf;
    public float lf;
    public float hf;
    public float lfNorm;
    public float hfNorm;
    public float ratioLHF;

    public float[] power;
    public int OutPowerDataLen;
    public int[] histogram;
    public int histogramLen;

    public HrvReport(int _powLen, int _hisLen) {
        power = new float[_powLen];
        histogram = new int[_hisLen];
    }

    /**
     * Both helpers return zero-filled arrays sized by all 18 declared fields, arrays and counts
     * included, not by the statistics alone.
     */
    public float[] getFloatElementsArray() {
        return new float[HrvReport.class.getDeclaredFields().length];
    }

    public int[] getIntElementsArray() {
        return new int[HrvReport.class.getDeclaredFields().length];
    }
}
