/* Stand-in for pimsdk's PimUtil (the members the app calls). */
package com.github.sunnysuperman.pimsdk.util;

import java.nio.charset.Charset;

public class PimUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] wrapBytes(String s) {
        return s == null ? null : s.getBytes(UTF8);
    }

    public static String wrapString(byte[] b) {
        return b == null ? null : new String(b, UTF8);
    }

    /** The value as an int (numbers are truncated, strings parsed); def when absent or not a number. */
    public static int parseIntValue(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? def : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
