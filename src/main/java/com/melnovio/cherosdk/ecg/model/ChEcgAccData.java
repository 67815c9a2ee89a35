/*
 * A plain holder of one x, y, z reading with its time and sn.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Accelerometer sample from the patch
 */
public class ChEcgAccData implements ChNoProguard {
    public long time;
    public int sn;
    public int x;
    public int y;
    public int z;
}
