package com.melnovio.libecg;

/**
 * Sleep counters handed to the sleep report.
 */
public class SleepInfo {
    public int cpcHypopnea;
    public int cpcApnea;
    public int bodyTntCount;
}
