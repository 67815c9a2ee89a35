package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Heart rate from the algorithm
 */
public class ChHeartRate implements ChNoProguard {
    public long time;
    public int heartRate;
    public int qrsIndex;
}
