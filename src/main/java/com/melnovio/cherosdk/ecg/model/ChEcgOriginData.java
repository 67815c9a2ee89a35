package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Original electrocardiogram data
 */
@SuppressWarnings("all")
public class ChEcgOriginData implements ChNoProguard {

    /**
     * Serial number, or {@link com.melnovio.cherosdk.ecg.processor.ChEcgProcessor#DEFAULT_SN} when it is not known
     */
    public int sn;

    /**
     * timestamp
     */
    public long time;

    /**
     * ecg original data values
     * if {@link #isInit} is true , the item is always 1 and value is 0
     */
    public int[] values;

    /**
     * true is the reset device first data
     * if it is true , the serial number is 0
     */
    public boolean isInit;

    /**
     * Electrode shedding status, 1 is good, and the rest is shedding, shedding type is uncertain
     */
    public int signal;
}
