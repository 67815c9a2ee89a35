/*
 * A plain holder of the normal, apnea and hypopnea counts reported at one time.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Respiration counts from the algorithm
 */
public class ChEcgRespData implements ChNoProguard {
    public long time;
    public int normalTimes;
    public int apneaTimes;
    public int hypopneaTimes;
}
