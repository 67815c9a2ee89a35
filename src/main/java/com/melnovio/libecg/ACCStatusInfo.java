/*
 * Public int fields for activity, sleep and step counters, plus a sizing helper.
 */
package com.melnovio.libecg;

public class ACCStatusInfo {
    public int count;
    public int type;
    public int substate;
    public int timestamp;
    public int steady;
    public int duration;
    public int isTntDetected;
    public int totalSleepDuration;
    public int totalWalkCount;
    public int totalWalkDuration;
    public int totalRunCount;
    public int totalRunDuration;
    public int totalTntCount;
    public int totalSteps;

    /**
     * Returns a zero-filled array ten longer than the declared field count, which gives 24 for
     * these fourteen fields.
     */
    public int[] getElementsArray() {
        return new int[10 + ACCStatusInfo.class.getDeclaredFields().length];
    }
}
