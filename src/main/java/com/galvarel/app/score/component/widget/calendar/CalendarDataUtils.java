package com.galvarel.app.score.component.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the month calendar. Dates travel as "yyyy-MM-dd" strings.
 */
public class CalendarDataUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Reformats a "yyyy-MM-dd" date with the given pattern; an unparsable date is returned as is.
     */
    public static String formatDate(String date, String pattern) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    /**
     * The same day moved by the given number of months (the day is clamped to the month's length).
     */
    public static String getSomeMonthDay(String date, int month) {
        Calendar calendar = Calendar.getInstance();
        Date d = parse(date);
        if (d != null) {
            calendar.setTime(d);
        }
        calendar.add(Calendar.MONTH, month);
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The cells of the month that holds date, in weeks starting on Sunday: blank cells (empty
     * date) before the first day, then one cell per day.
     */
    public static ArrayList<CalendarDateEntity> getMonth(String date) {
        ArrayList<CalendarDateEntity> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date d = parse(date);
        if (d != null) {
            calendar.setTime(d);
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            CalendarDateEntity blank = new CalendarDateEntity();
            blank.date = "";
            blank.day = "";
            list.add(blank);
        }
        String today = getCurrDate(DAY_PATTERN);
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= days; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            CalendarDateEntity entity = new CalendarDateEntity();
            entity.million = calendar.getTimeInMillis();
            entity.date = format.format(calendar.getTime());
            entity.day = String.valueOf(i);
            entity.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            entity.weekName = WEEK_NAMES[entity.weekNum - 1];
            entity.isToday = today.equals(entity.date);
            list.add(entity);
        }
        return list;
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
