package com.melnovio.libecg;

/**
 * Packet-loss report for the algorithm.
 */
public class LostPktInfo {
    public int bPacketLost;
    public int lostNum;
}
