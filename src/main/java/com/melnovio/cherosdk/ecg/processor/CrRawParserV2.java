/*
 * Decodes a byte stream of records, each a header byte (high nibble type, low nibble payload
 * length) followed by that many payload bytes. A record split across Bluetooth packets is kept in
 * cacheArray and joined to the next packet. Records with a valid type and length are dispatched by
 * type. ECG samples are gathered nine at a time, and every report passes serial -1.
 */
package com.melnovio.cherosdk.ecg.processor;

import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.tool.CrLog;
import com.melnovio.cherosdk.tool.CrMathUtils;

@SuppressWarnings("all")
public class CrRawParserV2 extends CrRawParser {

    /**
     * Count of samples held in raws; clearData resets it.
     */
    public int rawPos;
    /**
     * A new array is made after each batch because the listener receives this array itself.
     */
    public int[] raws;
    /**
     * Unparsed tail, header included, from the previous packet; null when nothing is left over.
     */
    public byte[] cacheArray;
    public byte[] nowArray;
    public int nowPos;
    public static final int ARR_LENGTH = 9;

    public CrRawParserV2() {
        raws = new int[ARR_LENGTH];
        nowPos = 0;
    }

    /**
     * No bounds check; addData checks the remaining length before reading a payload.
     */
    private byte getNextByte() {
        byte data = nowArray[nowPos];
        nowPos += 1;
        return data;
    }

    /**
     * Two payload bytes, high byte first, are combined by CrMathUtils.getComplementValue.
     */
    private int getValue(byte high, byte low) {
        return CrMathUtils.getComplementValue(high, low) ;
    }

    @Override
    public void addData(ChBleData data) {
        if (cacheArray != null && cacheArray.length > 0) {
            nowArray = new byte[cacheArray.length + data.values.length];
            System.arraycopy(cacheArray, 0, nowArray, 0, cacheArray.length);
            System.arraycopy(data.values, 0, nowArray, cacheArray.length, data.values.length);
            cacheArray = null;
        } else {
            nowArray = data.values;
        }
        nowPos = 0;
        while (nowPos < nowArray.length) {
            byte head = getNextByte();
            // Example: header 0x12 gives type 1 (ECG raw) with length 2. The & 0xf after the shift
            // removes sign-extension bits from negative header bytes.
            byte len = (byte) (head & 0xf);
            byte type = (byte) ((head >> 4) & 0xf);
            // Too few bytes remain, so the position steps back over the header and the header plus
            // partial payload are cached. A packet ending in 0x12 and one byte caches both bytes.
            if (nowArray.length - nowPos < len) {
                nowPos = nowPos - 1;
                cacheArray = new byte[nowArray.length - nowPos];
                System.arraycopy(nowArray, nowPos, cacheArray, 0, nowArray.length - nowPos);
                break;
            }
            // Only the header is consumed on rejection, so the bytes that follow are read as new
            // headers. A zero-length header is always rejected because no type has length 0.
            if (checkDataValidity(type, len)) {
                byte[] temp = new byte[len];
                for (int i = 0; i < len; i++) {
                    temp[i] = getNextByte();
                }
                handlerCacheData(temp, type, len);
            } else {
                CrLog.e("心电解析发现错误 parse error !");
            }
        }

    }


    private void handlerCacheData(byte[] cache, byte type, byte len) {
        long time = System.currentTimeMillis();
        if (type == TYPE_ECG_RAW) {
            handlerEcgRaw(cache, type, len);
        } else if (type == TYPE_ECG_TEMP) {
            handlerEcgTemp(cache, type, len);
        } else if (type == TYPE_GS_VAL) {
            handlerGs(cache, type, len);
        } else if (type == TYPE_BATT_LVL) {
            handlerBattery(cache, type, len);
        } else if (type == TYPE_ECG_RATE) {
            handlerHeartRate(cache, type, len);
        } else if (type == TYPE_ECG_SIGNAL) {
            handlerSignal(cache, type, len);
        } else if (type == TYPE_HT_AD_TYPE) {
            handlerHtTemp(cache, type, len);
        } else if (type == TYPE_ECG_CMD) {
            handlerCmd(cache, type, len);
        }
    }

    /**
     * The one-byte payload array is passed as is.
     */
    private void handlerBattery(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 1 && mResult != null) {
            mResult.onBattery(cache);
        }
    }

    private void handlerCmd(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 1) {
            byte cmd = cache[0];
        }
    }

    /**
     * Three big-endian pairs in X, Y, Z order.
     */
    private void handlerGs(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 6) {
            int high = cache[0];
            int low = cache[1];
            int value1 = getValue((byte) high, (byte) low);
            high = cache[2];
            low = cache[3];
            int value2 = getValue((byte) high, (byte) low);
            high = cache[4];
            low = cache[5];
            int value3 = getValue((byte) high, (byte) low);
            if (mResult != null) {
                mResult.onOriginGs(-1, value1, value2, value3);
            }
        }
    }

    /**
     * Values are in hundredths of a degree: 3650 becomes 36.5. They are reported with isHt false.
     */
    private void handlerEcgTemp(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 4) {
            int h1 = cache[0];
            int l1 = cache[1];
            int ht1 = getValue((byte) h1, (byte) l1);
            h1 = cache[2];
            l1 = cache[3];
            int ht2 = getValue((byte) h1, (byte) l1);

            float temp1 = ChTempTransfrom.parseTemp(ht1);
            float temp2 = ChTempTransfrom.parseTemp(ht2);
            //心电内部温度
            CrLog.d("ecg temp : " + temp1 + " " + temp2);

            if (mResult != null)
                mResult.onOriginTemp(temp1, temp2, false);
        }
    }

    /**
     * The two AD readings are reported unconverted, with isHt true.
     */
    private void handlerHtTemp(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 4) {
            int h1 = cache[0];
            int l1 = cache[1];
            int ht1 = getValue((byte) h1, (byte) l1);
            h1 = cache[2];
            l1 = cache[3];
            int ht2 = getValue((byte) h1, (byte) l1);
            getValue(cache[1], cache[0]);
            //心电外部数据
            CrLog.d("ecg ad :" + ht1 + " " + ht2);

            if (mResult != null)
                mResult.onOriginTemp(ht1, ht2, true);
        }
    }

    /**
     * Sends a batch once nine samples are held, the same per-packet count ChEcgProcessor uses when
     * filling gaps.
     */
    private void handlerEcgRaw(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 2) {
            int high = cache[0];
            int low = cache[1];
            int ecgTempData = getValue((byte) high, (byte) low);
            raws[rawPos] = ecgTempData;
            rawPos++;
            if (rawPos >= ARR_LENGTH) {
                if (mResult != null) {
                    mResult.onOriginRawV3(-1, raws);
                }
                raws = new int[ARR_LENGTH];
                rawPos = 0;
            }
        }
    }

    private void handlerHeartRate(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 1) {
            int ecgHeartRate = cache[0];
            // Masking makes the byte unsigned, 0..255: 0xB4, read as -76, becomes 180.
            int setData = ecgHeartRate & 0xff;
            if (mResult != null)
                mResult.onOriginHeartRate(setData);
        }
    }

    private void handlerSignal(byte[] cache, byte type, byte len) {
        if (cache != null && cache.length == 1) {
            int ecgSignal = cache[0];
            int setData = ecgSignal & 0xff;
            if (mResult != null)
                mResult.onOriginSignal(setData);
        }
    }

    /**
     * Each type has exactly one allowed length; an unknown type or any other length is rejected.
     */
    private boolean checkDataValidity(byte type, byte len) {
        boolean result = false;
        if (type == TYPE_ECG_RAW && len == 2) {
            result = true;
        } else if (type == TYPE_HT_AD_TYPE && len == 4) {
            result = true;
        } else if (type == TYPE_GS_VAL && len == 6) {
            result = true;
        } else if (type == TYPE_BATT_LVL && len == 1) {
            result = true;
        } else if (type == TYPE_ECG_RATE && len == 1) {
            result = true;
        } else if (type == TYPE_ECG_SIGNAL && len == 1) {
            result = true;
        } else if (type == TYPE_ECG_TEMP && len == 4) {
            result = true;
        } else if (type == TYPE_ECG_CMD && len == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Only the sample count is cleared; stale values in raws are overwritten later, and cacheArray
     * is kept.
     */
    @Override
    public void clearData() {
        rawPos = 0;
        super.clearData();
    }


    @Override
    public void release() {
        super.release();
    }


}
