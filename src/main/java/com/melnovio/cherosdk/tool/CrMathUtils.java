package com.melnovio.cherosdk.tool;

public class CrMathUtils {

    /**
     * Two bytes, high first, read as one signed 16-bit value: 0xFF 0x9C gives -100.
     */
    public static int getComplementValue(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }
}
