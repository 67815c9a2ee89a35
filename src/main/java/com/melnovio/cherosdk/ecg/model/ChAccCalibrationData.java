/*
 * Holds one acceleration calibration sample as three integer axis values: X, Y and Z.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * Acceleration calibration data
 */
@SuppressWarnings("all")
public class ChAccCalibrationData implements ChNoProguard {
    public int accX;
    public int accY;
    public int accZ;
}
