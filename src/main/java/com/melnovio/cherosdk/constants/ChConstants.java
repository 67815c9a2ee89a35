/*
 * Shared constants: a name prefix, two specific patch names, those two names joined into one
 * comma-separated string, and a manufacturer id.
 */
package com.melnovio.cherosdk.constants;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChConstants implements ChNoProguard {

    public static final String PATCH_NAME_PRE   = "Chero";
    public static final String PATCH_NAME_ECG   = "Chero-HE";
    public static final String PATCH_NAME_SLEEP = "Chero-HS";
    /**
     * Must stay in step with PATCH_NAME_ECG and PATCH_NAME_SLEEP, joined by a comma with no
     * spaces.
     */
    public static final String PATCH_NAME_LIST  = "Chero-HE,Chero-HS";

    public static final int MANUFACTURERID = 0x5243;
}
