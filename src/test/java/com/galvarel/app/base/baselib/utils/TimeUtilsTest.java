/*
 * Checks that TimeUtils.toTimestamp reads a "yyyy-MM-dd HH:mm:ss" string in the default time zone.
 * It also checks that a system message's created date turns into a date-only recent-time text, and
 * that JsonUtils reads a bare date string as UTC.
 */
package com.galvarel.app.base.baselib.utils;

import static org.junit.Assert.assertEquals;

import com.galvarel.app.user.data.MySystemMessageInfo;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Message times (and every date-time read through Java_Long_Time_Format_H_M_S) read 1970-01-01. */
public class TimeUtilsTest {

    @Test
    public void aMessageTimeReadsItsOwnDay() throws Exception {
        // The expected value uses the same pattern and default zone, so the assertion holds in any
        // time zone.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2026-12-16 10:00:00").getTime();
        assertEquals(expected, TimeUtils.INSTANCE.toTimestamp("2026-12-16 10:00:00"));

        // the system-message row's time, as MySystemMessageAdapter writes it
        MySystemMessageInfo message = JsonUtils.fromJson("{\"createdDate\":\"2025-03-04 10:00:00\"}", MySystemMessageInfo.class);
        assertEquals("2025-03-04", com.galvarel.app.base.base.utils.TimeUtils.getRecentTimeSpanByNow(
                TimeUtils.INSTANCE.toTimestamp(message.getCreatedDate())));

        // a Date field through JsonUtils.DateFormatter (read in UTC)
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Date equality compares milliseconds, so the UTC parse and the JSON result must be the
        // same instant.
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        assertEquals(utc.parse("2026-12-16 10:00:00"), JsonUtils.fromJson("\"2026-12-16 10:00:00\"", java.util.Date.class));
    }
}
