/*
 * Integer what codes for messages posted to the application's handler, grouped in blocks of 256 by
 * area: scan, connection, ECG and temperature data, RSSI, battery, command results, device
 * information and ovulation. Receivers switch on these values, so each must stay distinct.
 */
package com.melnovio.cherosdk;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChMsg implements ChNoProguard {
    /**
     * A scan failure carries its error code in arg1, not obj.
     */
    public static final int MSG_SCAN_FAIL = 256;
    public static final int MSG_SCAN_RESULT = 257;
    public static final int MSG_SCAN_START = 258;
    public static final int MSG_SCAN_STOP = 259;

    public static final int MSG_CONNECTED = 513;
    public static final int MSG_DISCONNECTED = 514;
    public static final int MSG_CONNECTING = 515;

    public static final int MSG_TEMP_DATA = 769;

    public static final int MSG_ECG_RAW = 770;
    public static final int MSG_ECG_HR = 771;
    public static final int MSG_ECG_RESULT = 772;
    public static final int MSG_ECG_ORIGIN_RAW = 773;

    public static final int MSG_ECG_ACC = 774;
    public static final int MSG_ECG_ACCINFO = 775;
    public static final int MSG_ECG_SIGNAL = 776;
    public static final int MSG_ECG_SLEEP = 777;
    public static final int MSG_ECG_ACCINTENSITY = 785;
    public static final int MSG_ECG_ACCREPORT = 786;
    public static final int MSG_ECG_FATIGUE = 787;
    public static final int MSG_ECG_ACCCALIBRATION = 788;
    public static final int MSG_TEMP_RESTORE = 789;
    /**
     * MSG_ECG_RESP is 784, below MSG_ECG_ACCINTENSITY, although it is listed last in this group.
     */
    public static final int MSG_ECG_RESP = 784;

    /**
     * ChMsgCallback does not send these ovulation and menses codes.
     */
    public static final int MSG_OVULATIONDAY_STATUS = 2049;
    public static final int MSG_OVULATION_STATUS = 2050;
    public static final int MSG_ANALYSIS_TEMP = 2051;
    public static final int MSG_OVULATION_PEROID_STATUS = 2052;
    public static final int MSG_MEASURE_OVULATION_STATUS = 2053;
    public static final int MSG_MENSES_SHOW_SWITCH = 2055;
    public static final int MSG_MENSES_TAB = 2056;

    public static final int MSG_START_CMD_RESULT = 1537;
    public static final int MSG_STOP_CMD_RESULT = 1538;


    public static final int MSG_BATTERY = 1281;

    public static final int MSG_RSSI = 1025;

    /**
     * The only code outside the block scheme.
     */
    public static final int MSG_INIT_RESULT = 1;
    public static final int MSG_SOFTWARE_VERSION = 1793;
    public static final int MSG_FIRMWARE_VERSION = 1794;
    public static final int MSG_MODEL_NUM = 1795;

}
