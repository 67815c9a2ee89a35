/*
 * Per-beat ECG analysis values with a fixed 64-slot abnormal list.
 */
package com.melnovio.libecg;

public class AnalysisECGResult {
    public int beatType;
    public int heartRate;
    public int qrsIndex;
    public int qrsDelay;
    public int morphType;
    public int rrInterval;
    public int abnormalEcgNum;
    public int[] abnormalEcg = new int[64];

    /**
     * The result is zero-filled, and 10 + 64 + 8 declared fields gives 82 slots.
     */
    public int[] getElementsArray() {
        return new int[10 + abnormalEcg.length + AnalysisECGResult.class.getDeclaredFields().length];
    }
}
