/*
 * QRS position and rate; the helper returns a zero-filled 12-slot array.
 */
package com.melnovio.libecg;

public class HeartRate {
    public int qrsIndex;
    public int heartRate;

    public int[] getElementsArray() {
        return new int[10 + HeartRate.class.getDeclaredFields().length];
    }
}
