/*
 * Converts between strings, dates and epoch milliseconds; each call builds a fresh
 * SimpleDateFormat in the device's default locale.
 */
package com.galvarel.app.base.baselib.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    public static Date stringToDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
    }

    /** The day of the date as yyyy-MM-dd. */
    public static String dateToString1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static long dateToLong(Date date) {
        // A null date gives 0, the same value as the epoch itself.
        return date == null ? 0 : date.getTime();
    }
}
