/*
 * Turns a past timestamp in milliseconds into a short Chinese relative label. It falls back to a
 * yyyy-MM-dd date in the default locale and time zone.
 */
package com.galvarel.app.base.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** How long ago a time was: 刚刚, N分钟前, N小时前, 昨天, or the date. */
    public static String getRecentTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        // A time in the future gives a negative span and so also reads 刚刚.
        if (span < 60_000L) {
            return "刚刚";
        } else if (span < 3_600_000L) {
            // Integer division floors, so 150,000 ms ago gives 2分钟前.
            return span / 60_000L + "分钟前";
        } else if (span < 86_400_000L) {
            return span / 3_600_000L + "小时前";
        } else if (span < 2 * 86_400_000L && millis >= startOfYesterday()) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Local midnight at the start of the previous day, in the default time zone.
     */
    private static long startOfYesterday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTimeInMillis();
    }
}
