package com.melnovio.cherosdk.ecg.processor;

public class ChTempTransfrom {

    /**
     * Converts an AD reading to a temperature in degrees Celsius.
     */
    public static float ad2Temp(float ad) {
        //B-parameter thermistor equation: 1/T = 1/298.15 - ln(ratio)/4250
        float ratio = 16383 * 1.0F / 16384 / (1.0F * ad / (32767.0F - ad));
        // For example, ad 16383 gives a ratio of exactly 1, so the result is 25 °C.
        return (float) (1.0 / (0.0033540165F - Math.log(ratio) * 0.00023529412F)) - 273.15F;
    }

    /**
     * Input is in hundredths of a degree: 3650 becomes 36.5.
     */
    public static final float parseTemp(float temp) {
        return temp / 100;
    }
}
