/*
 * Base for parsers that turn Bluetooth byte packets into ECG, acceleration, temperature,
 * heart-rate, signal, battery and command events. A subclass implements addData and reports
 * through the CrRawParserResult listener given to setResultListener. clearData, reset and release
 * are no-op hooks that subclasses may override. The TYPE_ constants are the record type codes that
 * CrRawParserV2 reads from the high nibble of each record header.
 */
package com.melnovio.cherosdk.ecg.processor;

import com.melnovio.cherosdk.bluetooth.ChBleData;

@SuppressWarnings("all")
public abstract class CrRawParser {

    /**
     * Null until setResultListener; the V2 handlers check it before every report.
     */
    public CrRawParserResult mResult;

    public static final int CACHE_SIZE = 1000;


    public static final byte TYPE_ECG_RAW = 0x01;
    public static final byte TYPE_ECG_RATE = 0x02;
    public static final byte TYPE_ECG_SIGNAL = 0x03;
    public static final byte TYPE_ECG_CMD = 0x04;
    public static final byte TYPE_ECG_TEMP = 0x05;
    public static final byte TYPE_HT_AD_TYPE = 0x06;
    public static final byte TYPE_BATT_LVL = 0x07;
    public static final byte TYPE_GS_VAL = 0x08;

    public void setResultListener(CrRawParserResult result) {
        mResult = result;
    }

    public abstract void addData(ChBleData data);

    public void clearData() {

    }

    public void reset() {

    }

    public void release() {

    }


    public static interface CrRawParserResult {

        void onOriginRawSerialState(boolean isValid, int last, int now);

        void onOriginGsSerialState(boolean isValid, int last, int now);

        void onOriginGs(int num, int gsX, int gsY, int gsZ);

        /**
         * num is the packet serial, or -1 when the format carries none.
         */
        void onOriginRawV3(int num, int[] raws);

        void onOriginTemp(float ht1, float ht2, boolean isHt);

        void onOriginHeartRate(int rate);

        void onOriginSignal(int signal);

        void onParseError();

        void onBattery(byte[] data);

        void onCmd(int cmd);

    }
}
