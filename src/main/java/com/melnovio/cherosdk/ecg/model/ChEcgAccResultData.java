package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * The EcG result data represents whether the current movement is struggling
 */
@SuppressWarnings("all")
public class ChEcgAccResultData implements ChNoProguard {
    /**
     * Timestamp
     */
    public long time;

    /**
     * type 0: not struggling , 1: struggled
     */
    public int type;

    /**
     * Number of struggles
     */
    public int tntCount;

    /**
     * The remainder reflects the time that has passed but is not yet a minute
     */
    public int substate;
}
