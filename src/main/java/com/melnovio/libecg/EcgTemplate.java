/*
 * Template samples with their index, type and count.
 */
package com.melnovio.libecg;

public class EcgTemplate {
    public int[] data;
    public int index;
    public int type;
    public int counts;

    /**
     * tLen fixes the length of data, and a negative value throws NegativeArraySizeException.
     */
    public EcgTemplate(int tLen) {
        data = new int[tLen];
    }

    public int[] getElementsArray() {
        return new int[10 + data.length + EcgTemplate.class.getDeclaredFields().length];
    }
}
