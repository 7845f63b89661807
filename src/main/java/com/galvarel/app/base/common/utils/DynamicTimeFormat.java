/*
 * Formats a date by first choosing a time pattern from how far the date lies from now, then
 * inserting the result into the caller's template with String.format. Each call to format builds
 * its own SimpleDateFormat, so the pattern chosen for one date never sticks to this object.
 */
package com.galvarel.app.base.common.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The refresh header's "last updated" text: the pattern's %s becomes HH:mm today, 昨天 HH:mm
 * yesterday, MM-dd HH:mm this year and yyyy-MM-dd HH:mm before it.
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    /**
     * The String.format template; the formatted time is its only argument.
     */
    private final String pattern;

    public DynamicTimeFormat(String pattern) {
        // The HH:mm pattern given to the superclass is not used by the format override below,
        // which picks its own pattern.
        super("HH:mm", Locale.getDefault());
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String timePattern;
        // Yesterday is found by stepping a copy of now back one day. This makes the check work
        // across a new year: with now on January 1 and the date on December 31 of the previous
        // year, the result is 昨天 rather than the full-year form.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            timePattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            timePattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            timePattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            timePattern = "昨天 HH:mm";
        } else {
            // This branch also catches later days of the current year, so a date in the future
            // shows as MM-dd HH:mm.
            timePattern = "MM-dd HH:mm";
        }
        String time = new SimpleDateFormat(timePattern, Locale.getDefault()).format(date);
        // The text is appended to the caller's buffer, and anything already in the buffer is kept.
        return toAppendTo.append(String.format(pattern, time));
    }
}
