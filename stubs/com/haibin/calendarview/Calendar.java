// Stand-in for CalendarView's Calendar: one day (month 1-12, week 0 = Sunday) and whether it is
// today and in the month shown.
package com.haibin.calendarview;

/**
 * Built only inside this package and immutable, unlike the library's Calendar, which has a public
 * constructor and a setter per field.
 */
public class Calendar {

    private final int year;
    private final int month;
    private final int day;
    private final int week;
    private final boolean currentDay;
    private final boolean currentMonth;

    Calendar(java.util.Calendar date, int shownMonth) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = date.get(java.util.Calendar.YEAR);
        month = date.get(java.util.Calendar.MONTH) + 1;
        day = date.get(java.util.Calendar.DAY_OF_MONTH);
        week = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        currentDay = year == today.get(java.util.Calendar.YEAR)
                && date.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR);
        currentMonth = month == shownMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    int toInt() {
        return year * 10000 + month * 100 + day;
    }
}
