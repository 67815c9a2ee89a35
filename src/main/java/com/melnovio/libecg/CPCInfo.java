/*
 * Plain int state and counter fields with a buffer-sizing helper.
 */
package com.melnovio.libecg;

public class CPCInfo {
    public int apneaState;
    public int sleepState;
    public int index;
    public int cpcRate;
    public int totalLowTimes;
    public int totalStopTimes;

    /**
     * The result is zero-filled, and ten plus six fields gives 16.
     */
    public int[] getElementsArray() {
        return new int[10 + CPCInfo.class.getDeclaredFields().length];
    }
}
