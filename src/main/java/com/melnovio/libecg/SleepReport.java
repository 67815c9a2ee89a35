/*
 * Holds one sleep report. getElementsArray returns ten plus the declared field count (16 here) int
 * slots, which getSleepReport uses for both input and output. The constructor sizes
 * sleepStatesResult to match userStates.
 */
package com.melnovio.libecg;

public class SleepReport {
    public int score;
    public int inSleepLen;
    public int sleepEfficiency;
    public int AHI;
    public int sleepStatesDataLen;
    public short[] sleepStatesResult;

    public SleepReport(int arrayLen) {
        sleepStatesResult = new short[arrayLen];
    }

    public int[] getElementsArray() {
        return new int[10+SleepReport.class.getDeclaredFields().length];
    }
}
