package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * One patch found by a scan, built from its advertising by CrPatchUtils.
 */
public class ChScanResult implements ChNoProguard {
    public String pid;
    public String name;
    public String mac;
    public BluetoothDevice device;
    public int rssi;
    /** Protocol version advertised by the patch. */
    public int version;
    public int type;
    public int subType;
}
