/*
 * Each call builds a new DecimalFormat with the default locale's symbols, so the decimal separator
 * follows the device locale, e.g. a comma.
 */
package com.selmenix.wakkaaedu.utils;

import java.text.DecimalFormat;

/**
 * Number texts for amounts.
 */
public class DoubleUtils {

    /**
     * 12.5 -> "12.5", 12.0 -> "12", 12.345 -> "12.35".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * A price with two decimals: 9.9 -> "9.90".
     */
    public static String formatNum(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
