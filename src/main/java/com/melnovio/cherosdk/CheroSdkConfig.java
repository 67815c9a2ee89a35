package com.melnovio.cherosdk;

import com.melnovio.cherosdk.ecg.ChEcgConfig;

/**
 * The device settings the SDK reports; the values live in ChEcgConfig.
 */
public class CheroSdkConfig {

    public static int getProductId() {
        return ChEcgConfig.productID;
    }

    /** Rate of the samples handed to the algorithm. */
    public static int getEcgOriginRate() {
        return ChEcgConfig.getRate();
    }

    /** Rate of the smoothed samples the algorithm gives back. */
    public static int getEcgSmoothedRate() {
        return ChEcgConfig.cheroFreqs;
    }
}
