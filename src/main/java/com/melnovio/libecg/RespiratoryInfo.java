/*
 * Holds one respiratory result that LibECG copies from a native int array. getElementsArray sizes
 * that array at ten plus the declared field count, 17 slots for these seven fields.
 */
package com.melnovio.libecg;

public class RespiratoryInfo {
    public int index;
    public int nornalTimes;
    public int lowTimes;
    public int stopTimes;
    public int sasType;
    public int totalLowTimes;
    public int totalStopTimes;

    public int[] getElementsArray() {
        return new int[10+RespiratoryInfo.class.getDeclaredFields().length];
    }
}
