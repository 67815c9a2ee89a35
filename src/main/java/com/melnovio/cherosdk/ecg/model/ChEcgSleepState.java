package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Sleep state from the algorithm
 */
public class ChEcgSleepState implements ChNoProguard {
    public long time;
    public int state;
}
