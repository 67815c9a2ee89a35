package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Smoothed ECG samples from the algorithm
 */
public class ChEcgSmoothedData implements ChNoProguard {
    public long time;
    /** true while the samples were lost or filled in */
    public boolean isLost;
    public int[] values;
}
