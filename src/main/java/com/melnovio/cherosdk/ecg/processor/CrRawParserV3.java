/*
 * Splits the V3 byte stream into framed packets (type byte, length byte, payload, then a checksum
 * byte that must equal the 8-bit sum of the payload). Each good packet goes by type to a handler
 * that checks the payload length and reports decoded values to mResult. addData takes one incoming
 * ChBleData per call. When a chunk ends mid-packet, the leftover bytes are kept in cacheArray and
 * put in front of the next chunk, so chunks must arrive in order. Raw ECG and GS packets carry a
 * one-byte serial whose continuity is tracked in lastNum and lastGsNum; reset and release clear
 * that state and the cache.
 */
package com.melnovio.cherosdk.ecg.processor;

import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.tool.CrMathUtils;

/**
 * Parses framed packets (type, length, payload, checksum) from the V3 raw data stream.
 */
public class CrRawParserV3 extends CrRawParser {

    public static final byte TYPE_NEW_ECG_SIGNAL = 0x31;
    public static final byte TYPE_NEW_ECG_RAW = 0x12;
    public static final byte TYPE_NEW_ECG_RATE = 0x21;
    public static final byte TYPE_NEW_ECG_TEMP = 0x54;
    public static final byte TYPE_NEW_ECG_TEMP_AD = 0x64;
    public static final byte TYPE_NEW_ECG_CMD = 0x41;
    public static final byte TYPE_NEW_BATT_LVL = 0x71;
    public static final byte TYPE_NEW_GS_VAL = -0x7a;
    /**
     * Last serial seen in a raw ECG packet, or -1 when none has been seen since construction,
     * reset or release; -1 makes the next serial count as in sequence.
     */
    public int lastNum = -1;
    /**
     * Same role as lastNum, for GS packets.
     */
    public int lastGsNum = -1;

    /**
     * Unparsed tail of the previous chunk, or null when the last chunk ended on a packet boundary.
     */
    public byte[] cacheArray;
    public byte[] nowArray;

    /**
     * Read cursor into nowArray: getNextByte advances it, and addData steps it back when caching a
     * partial packet or resyncing after a bad checksum.
     */
    public int nowPos = 0;

    @Override
    public void addData(ChBleData data) {
        if (cacheArray != null && cacheArray.length > 0) {
            nowArray = new byte[cacheArray.length + data.values.length];
            System.arraycopy(cacheArray, 0, nowArray, 0, cacheArray.length);
            System.arraycopy(data.values, 0, nowArray, cacheArray.length, data.values.length);
            // the cached tail is now part of nowArray
            cacheArray = null;
        } else {
            // With no cached tail, the incoming array is parsed in place rather than copied.
            nowArray = data.values;
        }
        nowPos = 0;
        while (true) {
            if (nowPos >= nowArray.length) {
                break;
            }
            // Fewer than four bytes wait for the next chunk, so a complete three-byte packet with
            // an empty payload at the very end of a chunk is also held back until more data
            // arrives.
            if ((nowArray.length - nowPos) < 4) {
                cacheArray = new byte[nowArray.length - nowPos];
                System.arraycopy(nowArray, nowPos, cacheArray, 0, nowArray.length - nowPos);
                break;
            }
            byte key = getNextByte();
            byte lenByte = getNextByte();
            // Masked so that lengths 128 to 255 stay positive.
            int len = lenByte & 0xFF;
            // After the two header bytes, len payload bytes plus one checksum byte must remain;
            // for example, len 6 with only 5 bytes left fails this test.
            if ((nowArray.length - nowPos) < len + 1) {
                // incomplete packet: keep it, header included, for the next call
                nowPos -= 2;
                cacheArray = new byte[nowArray.length - nowPos];
                System.arraycopy(nowArray, nowPos, cacheArray, 0, nowArray.length - nowPos);
                break;
            }
            byte[] array = new byte[len];
            byte checkSum = 0;
            for (int j = 0; j < len; j++) {
                array[j] = getNextByte();
                // Byte addition wraps modulo 256, so the checksum is the low 8 bits of the payload
                // sum; for example, payload 0x80, 0x90 gives 0x10.
                checkSum += array[j];
            }
            byte checkByte = getNextByte();
            if (checkSum != checkByte) {
                // resync one byte after the start of the rejected packet
                nowPos = nowPos - len - 2;
                // Trace: for a packet starting at 10 with len 4, nowPos is 17 after the checksum,
                // and 17 - 4 - 2 = 11, so scanning restarts at 11 and one error is reported per
                // rejected start.
                notifyParseError();
                continue;
            }
            // Example: bytes 0x21 0x01 0x48 0x48 pass the checksum and reach handlerHeartRate,
            // which reports 72. A packet whose type has no case here is consumed without any
            // callback.
            switch (key) {
                case TYPE_NEW_BATT_LVL:
                    handlerBattery(array);
                    break;
                case TYPE_NEW_ECG_CMD:
                    handlerCmd(array);
                    break;
                case TYPE_NEW_ECG_RAW:
                    handlerEcgRaw(array);
                    break;
                case TYPE_NEW_ECG_RATE:
                    handlerHeartRate(array);
                    break;
                case TYPE_NEW_ECG_TEMP:
                    handlerEcgTemp(array);
                    break;
                case TYPE_NEW_ECG_SIGNAL:
                    handlerSignal(array);
                    break;
                case TYPE_NEW_ECG_TEMP_AD:
                    handlerTempAd(array);
                    break;
                case TYPE_NEW_GS_VAL:
                    handlerGs(array);
                    break;
            }
        }
    }

    /**
     * The GS payload must be exactly 7 bytes: a serial byte, then three two-byte values decoded by
     * getValue; any other length reports a parse error.
     */
    private void handlerGs(byte[] array){
        if(array != null && array.length==7){
            int serial = array[0] & 0xFF;
            // The flag passed on is false when the serial follows lastGsNum and true when it does
            // not (last 5 and serial 7 gives true); lastGsNum takes the new serial either way.
            if (checkIsValidSerialNum(lastGsNum, serial)) {
                if (mResult != null) {
                    mResult.onOriginGsSerialState(false, lastGsNum, serial);
                }
            } else {
                if (mResult != null) {
                    mResult.onOriginGsSerialState(true, lastGsNum, serial);
                }
            }
            lastGsNum = serial;
            int val1 = getValue(array[1], array[2]);
            int val2 = getValue(array[3], array[4]);
            int val3 = getValue(array[5], array[6]);
            if (mResult != null) {
                mResult.onOriginGs(serial, val1, val2, val3);
            }
        }else{
            notifyParseError();
        }
    }

    private void handlerCmd(byte[] array) {
        if (array != null && array.length == 1) {
            byte cmd = array[0];
            if (mResult != null) {
                mResult.onCmd(cmd);
            }
        } else {
            notifyParseError();
        }
    }

    /**
     * Passes the one-byte payload array itself to onBattery instead of a decoded value.
     */
    private void handlerBattery(byte[] array) {
        if (array != null && array.length == 1) {
            if (mResult != null) {
                mResult.onBattery(array);
            }
        } else {
            notifyParseError();
        }
    }

    /**
     * Both temperature handlers decode the same two two-byte values and differ only in the last
     * argument to onOriginTemp: false here, true for TYPE_NEW_ECG_TEMP_AD packets.
     */
    private void handlerEcgTemp(byte[] array) {
        if (array != null && array.length == 4) {
            int val1 = getValue(array[0], array[1]);
            int val2 = getValue(array[2], array[3]);
            if (mResult != null) {
                mResult.onOriginTemp(val1, val2, false);
            }
        } else {
            notifyParseError();
        }
    }

    private void handlerTempAd(byte[] array) {
        if (array != null && array.length == 4) {
            int val1 = getValue(array[0], array[1]);
            int val2 = getValue(array[2], array[3]);
            if (mResult != null) {
                mResult.onOriginTemp(val1, val2, true);
            }
        } else {
            notifyParseError();
        }
    }

    private void handlerHeartRate(byte[] array) {
        if (array == null || array.length != 1) {
            notifyParseError();
        } else {
            // Masked so the byte reads as 0 to 255.
            int hr = (array[0] & 0xFF);
            if (mResult != null) {
                mResult.onOriginHeartRate(hr);
            }
        }
    }

    private void handlerSignal(byte[] array) {
        if (array == null || array.length != 1) {
            notifyParseError();
        } else {
            int signalVal = (array[0] & 0xFF);
            if (mResult != null) {
                mResult.onOriginSignal(signalVal);
            }
        }
    }

    /**
     * Payload layout: serial byte, flag byte, a two-byte first sample, then one entry for each of
     * eight more samples; the nine samples go to onOriginRawV3.
     */
    private void handlerEcgRaw(byte[] array) {
        if(array == null){
            return;
        }
        // Returns before serial tracking, so lastNum does not advance while mResult is null.
        if (mResult == null) {
            return;
        }
        if (array.length < 4) {
            notifyParseError();
            return;
        }
        int len = array.length;
        int num = (array[0] & 0xFF);
        // As in handlerGs, false means the serial follows lastNum and true means a gap or a
        // repeat.
        if (checkIsValidSerialNum(lastNum, num)) {
            if (mResult != null) {
                mResult.onOriginRawSerialState(false, lastNum, num);
            }
        } else {
            if (mResult != null) {
                mResult.onOriginRawSerialState(true, lastNum, num);
            }
        }
        lastNum = num;
        byte flagByte = array[1];
        // Example: flag 0xFF needs a 12-byte payload (4 leading bytes plus eight deltas), while
        // flag 0x00 needs 20 bytes.
        int dataStartPos = 4;
        int[] rawData = new int[9];
        int initValue = getValue(array[dataStartPos - 2], array[dataStartPos - 1]);
        rawData[0] = initValue;
        // a set flag bit means a one-byte delta, a clear bit a full two-byte value
        for (int i = 0; i < 8; i++) {
            // For i = 7 the cast gives -128, and flagByte is sign-extended the same way, so the
            // test still checks only bit 7.
            if (((byte) (1 << i) & flagByte) != 0) {
                if (len > dataStartPos) {
                    // The delta byte is signed: a previous sample of 100 and byte 0xFD give 97.
                    rawData[i + 1] = (rawData[i] + array[dataStartPos++]);
                } else {
                    // A missing delta byte repeats the previous sample instead of failing.
                    rawData[i + 1] = rawData[i];
                }
            } else {
                if (len > dataStartPos + 1) {
                    rawData[i + 1] = getValue(array[dataStartPos], array[dataStartPos + 1]);
                    dataStartPos += 2;
                } else {
                    // A missing two-byte value drops the whole packet after lastNum has already
                    // been updated.
                    notifyParseError();
                    return;
                }
            }
        }
        if (mResult != null) {
            mResult.onOriginRawV3(num, rawData);
        }
    }

    /**
     * Has no bounds check; the length tests in addData ensure each byte exists before it is read.
     */
    private byte getNextByte() {
        byte ret = nowArray[nowPos];
        nowPos += 1;
        return ret;
    }

    private int getValue(byte byte1, byte byte2) {
        return CrMathUtils.getComplementValue(byte1, byte2);
    }

    private void notifyParseError() {
        if (mResult != null) {
            mResult.onParseError();
        }
    }

    /**
     * True when orignNum is lastNum + 1, when it wraps from 0xFF to 0, or when lastNum is -1; for
     * example, last 0xFF and next 0 gives true, and a repeated serial gives false.
     */
    private boolean checkIsValidSerialNum(int lastNum, int orignNum) {
        return (orignNum - lastNum == 1) || (orignNum == 0 && lastNum == 0xFF) || (lastNum == -1);
    }

    @Override
    public void reset() {
        super.reset();
        lastGsNum = -1;
        lastNum = -1;
        this.cacheArray = null;
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void release() {
        // Clears the same state as reset before calling the superclass release.
        lastGsNum = -1;
        lastNum = -1;
        this.cacheArray = null;
        super.release();
    }

}
