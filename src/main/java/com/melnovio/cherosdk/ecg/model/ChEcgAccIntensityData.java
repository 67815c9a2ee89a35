package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Movement intensity from the algorithm
 */
public class ChEcgAccIntensityData implements ChNoProguard {
    public long time;
    public short value;
}
