package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Struggle result data
 */
@SuppressWarnings("all")
public class ChFatigueStateData implements ChNoProguard {
    /**
     * timestamp
     */
    public long time;
    /**
     * state 0 is calm 1 is struggling
     */
    public int state;
}
