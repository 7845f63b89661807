package com.galvarel.app.base.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting. Strings without an explicit pattern are read as "yyyy-MM-dd HH:mm:ss".
 * Unparseable input gives 0 (timestamps) or "" / null (text, dates).
 */
public class TimeUtil {
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String timestampToStr(long timestamp, String pattern) {
        return format(pattern).format(new Date(timestamp));
    }

    /** A timestamp in milliseconds given as text (or, failing that, a "yyyy-MM-dd HH:mm:ss" time). */
    public static String timestampToStr(String timestamp, String pattern) {
        long time;
        try {
            time = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            Date date = getDateByFormat(timestamp, dateFormatYMDHMS);
            if (date == null) {
                return "";
            }
            time = date.getTime();
        }
        return timestampToStr(time, pattern);
    }

    public static String getStringByFormat(long milliseconds, String pattern) {
        return timestampToStr(milliseconds, pattern);
    }

    public static String getStringByFormat(Date date, String pattern) {
        return dateToStr(date, pattern);
    }

    /** Re-formats a "yyyy-MM-dd HH:mm:ss" string; "" when it cannot be read. */
    public static String getStringByFormat(String dateStr, String pattern) {
        return strToStr(dateStr, pattern);
    }

    public static String dateToStr(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String getCurrentTime(String pattern) {
        return timestampToStr(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentDate(String pattern) {
        return getCurrentTime(pattern);
    }

    public static Date getDateByFormat(String dateStr, String pattern) {
        try {
            return format(pattern).parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getDatelongMills(String pattern, String dateStr) {
        Date date = getDateByFormat(dateStr, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static long strToTimestamp(String dateStr) {
        return getDatelongMills(dateFormatYMDHMS, dateStr);
    }

    /** Re-formats a "yyyy-MM-dd HH:mm:ss" string with another pattern. */
    public static String strToStr(String dateStr, String pattern) {
        Date date = getDateByFormat(dateStr, dateFormatYMDHMS);
        return date == null ? "" : dateToStr(date, pattern);
    }

    public static String getYMDHMSToYMDHM(String dateStr) {
        return strToStr(dateStr, "yyyy-MM-dd HH:mm");
    }

    /** Midnight of today plus the given number of days. */
    public static long getNearbyDayStamp(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static String getChatTimeForShowEg(long timestamp) {
        return timestampToStr(timestamp, "HH:mm");
    }

    /** week is Calendar.DAY_OF_WEEK (1 = Sunday). */
    public static String getWeekStrByNum(int week) {
        return WEEKS[(week - 1 + 7) % 7];
    }

    public static String getDayOfWeek(String dateStr, String pattern) {
        Date date = getDateByFormat(dateStr, pattern);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeekStrByNum(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /** Seconds as "HH:mm:ss". */
    public static String mathHour(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time relative to now: 刚刚 under a minute, N分钟前 under an hour,
     * N小时前 under a day, then MM-dd within this year and yyyy-MM-dd before it.
     */
    public static String getNewsfriendlyTime(String dateStr) {
        Date date = getDateByFormat(dateStr, dateFormatYMDHMS);
        if (date == null) {
            return dateStr == null ? "" : dateStr;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return dateToStr(date, now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : dateFormatYMD);
    }
}
