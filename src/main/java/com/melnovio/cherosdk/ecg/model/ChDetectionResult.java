/*
 * A plain holder with no checks on its fields; ChNoProguard keeps the names of the class and its
 * fields unchanged.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * One beat analysed by the algorithm
 */
public class ChDetectionResult implements ChNoProguard {
    public long time;
    public int beatType;
    public int heartRate;
    public int morphType;
    public int qrsDelay;
    public int qrsIndex;
    public int rrInterval;
    public int[] abnormalbeat;
}
