package com.galvarel.app.base.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date conversions between millis and formatted strings, and day-level comparisons. */
public class DateUtil {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String millisToDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 0 when the text does not match the pattern. */
    public static long dateToMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whole days in a duration. */
    public static int millisToDay(long millis) {
        return (int) (millis / DAY);
    }

    /** A duration in seconds as "X天Y小时". */
    public static String mathDay(long seconds) {
        return seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时";
    }

    /** Monday 00:00 of the week after the given date. */
    public static Date getNextWeekMonday(Date date) {
        Calendar c = startOfDay(date.getTime());
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int toMonday = dayOfWeek == Calendar.SUNDAY ? 1 : Calendar.MONDAY + 7 - dayOfWeek;
        c.add(Calendar.DAY_OF_MONTH, toMonday);
        return c.getTime();
    }

    /** The 1st of the month after the given date, 00:00. */
    public static Date nextMonthFirstDate(Date date) {
        Calendar c = startOfDay(date.getTime());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }

    public static boolean isToday(long millis) {
        long today = startOfDay(System.currentTimeMillis()).getTimeInMillis();
        return millis >= today && millis < today + DAY;
    }

    /** On a later day than today. */
    public static boolean isFuture(long millis) {
        return millis >= startOfDay(System.currentTimeMillis()).getTimeInMillis() + DAY;
    }

    /** On an earlier day than today. */
    public static boolean isHistory(long millis) {
        return millis < startOfDay(System.currentTimeMillis()).getTimeInMillis();
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
