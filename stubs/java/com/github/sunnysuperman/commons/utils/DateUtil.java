/* Stand-in for sunnysuperman commons' DateUtil (the members the app calls). */
package com.github.sunnysuperman.commons.utils;

import java.util.TimeZone;

public class DateUtil {

    /** The fixed time zone at the given whole-hour offset from UTC, e.g. 8 gives GMT+08:00. */
    public static TimeZone getTimezone(int offsetHours) {
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offsetHours));
    }
}
