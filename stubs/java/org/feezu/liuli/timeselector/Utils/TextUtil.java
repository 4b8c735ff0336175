/* Stand-in for TimeSelector's Utils.TextUtil: tells whether a text is missing or only blanks. */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
