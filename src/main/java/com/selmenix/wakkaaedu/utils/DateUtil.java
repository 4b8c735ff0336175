package com.selmenix.wakkaaedu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Plain conversions use the device's zone; the "Gren" ones convert between UTC
 * (Greenwich, the server's times) and local time.
 */
public class DateUtil {

    private static final String ISO_MILLS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(zone == null ? TimeZone.getDefault() : zone);
        return sdf;
    }

    private static Date parse(String src, String pattern, TimeZone zone) {
        if (src == null) {
            return null;
        }
        try {
            return format(pattern, zone).parse(src);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String convert(String src, String srcPattern, TimeZone srcZone, String dstPattern, TimeZone dstZone) {
        Date date = parse(src, srcPattern, srcZone);
        return date == null ? "" : format(dstPattern, dstZone).format(date);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern, null).format(new Date());
    }

    /**
     * Re-formats a date string from one pattern to another, without a zone change.
     */
    public static String getConvertDateString(String src, String srcPattern, String dstPattern) {
        return convert(src, srcPattern, null, dstPattern, null);
    }

    /**
     * UTC time in srcPattern -> local time in dstPattern.
     */
    public static String formateGrenLocalData(String src, String srcPattern, String dstPattern) {
        return convert(src, srcPattern, UTC, dstPattern, null);
    }

    /**
     * Local time in srcPattern -> UTC time in dstPattern.
     */
    public static String formateCreatGrenLocalData(String src, String srcPattern, String dstPattern) {
        return convert(src, srcPattern, null, dstPattern, UTC);
    }

    public static String formateLocalData(long millis, String pattern) {
        return format(pattern, null).format(new Date(millis));
    }

    public static String getDateStr(long millis, String pattern) {
        return formateLocalData(millis, pattern);
    }

    /**
     * A UTC time as text relative to now ("刚刚", "5分钟前", "3小时前", "2天前"), or, a week back
     * and more, the local time in dstPattern.
     */
    public static String getBeforeDayGreen(String createdAt, String srcPattern, String dstPattern) {
        Date date = parse(createdAt, srcPattern, UTC);
        if (date == null) {
            return "";
        }
        String relative = relative(date.getTime(), System.currentTimeMillis());
        return relative != null ? relative : format(dstPattern, null).format(date);
    }

    /**
     * Time a relative to time b (both in pattern), as getBeforeDayGreen words it; a week and more
     * gives a's date.
     */
    public static String getCompareIntDay(String a, String b, String pattern) {
        Date first = parse(a, pattern, null);
        Date second = parse(b, pattern, null);
        if (first == null || second == null) {
            return "";
        }
        String relative = relative(first.getTime(), second.getTime());
        return relative != null ? relative : format("yyyy-MM-dd", null).format(first);
    }

    private static String relative(long then, long now) {
        long minutes = Math.max(0, now - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 7) {
            return minutes / (60 * 24) + "天前";
        }
        return null;
    }

    /**
     * Seconds from start to end (both "yyyy-MM-dd HH:mm:ss", local); 0 if either does not parse.
     */
    public static Long secondsBetween(String start, String end) {
        Date startDate = parse(start, "yyyy-MM-dd HH:mm:ss", null);
        Date endDate = parse(end, "yyyy-MM-dd HH:mm:ss", null);
        if (startDate == null || endDate == null) {
            return 0L;
        }
        return (endDate.getTime() - startDate.getTime()) / 1000;
    }

    /**
     * Seconds -> "mm:ss".
     */
    public static String convertSecondToMinute(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "yyyyMMdd" -> its weekday ("星期一".."星期日"); "" if it does not parse.
     */
    public static String getWeek(String yyyyMMdd) {
        Date date = parse(yyyyMMdd, "yyyyMMdd", null);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * UTC ISO-8601 time -> local "yyyy-MM-dd HH:mm".
     */
    public static String getFormatDate2FromString(String iso) {
        return formateGrenLocalData(iso, ISO_MILLS, "yyyy-MM-dd HH:mm");
    }

    public static String date2Str(Date date, String pattern) {
        return date == null ? "" : format(pattern, null).format(date);
    }

    /**
     * Local time in pattern -> Date; null if it does not parse.
     */
    public static Date str2Date(String src, String pattern) {
        return parse(src, pattern, null);
    }

    /**
     * Date -> UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".
     */
    public static String formatISO8601DateWithMills(Date date) {
        return date == null ? "" : format(ISO_MILLS, UTC).format(date);
    }
}
