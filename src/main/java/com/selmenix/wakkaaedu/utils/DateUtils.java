package com.selmenix.wakkaaedu.utils;

/**
 * Time texts for the recorder.
 */
public class DateUtils {

    /**
     * 75.3 seconds -> "01:15" (DateUtil's minute text).
     */
    public static String convertSecondToMinute(Double seconds) {
        return DateUtil.convertSecondToMinute(seconds == null ? 0 : seconds.intValue());
    }
}
