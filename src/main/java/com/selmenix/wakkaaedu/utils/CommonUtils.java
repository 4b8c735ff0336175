/*
 * Static helpers for the version name, colour lookup, a Chinese-character check, half-up rounding
 * and a settings write.
 */
package com.selmenix.wakkaaedu.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.selmenix.wakkaaedu.EduApplication;
import com.selmenix.wakkaaedu.preference_config.PreferenceUtil;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Range U+4E00 to U+9FA5; one matching character anywhere is enough for isContainChinese.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getColorById(int colorRes) {
        return ContextCompat.getColor(EduApplication.getContext(), colorRes);
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static Double getOnlyFormatData(Double value, int scale) {
        // Going through value.toString() keeps the decimal text, so 2.675 at scale 2 gives 2.68,
        // where the double's exact binary value would round to 2.67. A null value throws.
        return new BigDecimal(value.toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Keeps a value in the app's settings.
     */
    public static void addSysMap(String key, String value) {
        PreferenceUtil.putString(key, value);
    }
}
