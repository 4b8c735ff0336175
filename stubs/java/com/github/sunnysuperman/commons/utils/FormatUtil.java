/* Stand-in for sunnysuperman commons' FormatUtil (the members the app calls). */
package com.github.sunnysuperman.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtil {

    /** ISO 8601 with milliseconds and offset in the default time zone, e.g. 2024-05-01T08:30:00.000+08:00. */
    public static String formatISO8601Date(Date date) {
        return formatISO8601Date(date, TimeZone.getDefault());
    }

    public static String formatISO8601Date(Date date, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        f.setTimeZone(zone);
        return f.format(date);
    }
}
