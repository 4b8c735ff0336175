/* Stand-in for sunnysuperman commons' ByteUtil (the members the app calls). */
package com.github.sunnysuperman.commons.utils;

import java.nio.charset.Charset;

public class ByteUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** UTF-8 text of the bytes; null for null. */
    public static String bytes2string(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF8);
    }
}
