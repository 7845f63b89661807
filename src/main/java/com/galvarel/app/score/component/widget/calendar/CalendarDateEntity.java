/*
 * Holds one calendar cell: the epoch millis, the week name and number, the yyyy-MM-dd date, a
 * today flag and the day text, plus a disabled flag and extra text for the grid. toString leaves
 * out isDisEnable and extraText.
 */
package com.galvarel.app.score.component.widget.calendar;

public class CalendarDateEntity {


    /**
     * 1970.1.1到现在的ms值
     */
    public long million;
    /**
     * 星期名称
     */
    public String weekName;
    /**
     * 星期几
     */
    public int weekNum;
    /**
     * 时期 yyyy-MM-dd
     */
    public String date;
    /**
     * 是否是今天
     */
    public boolean isToday;
    /**
     * 日
     */
    public String day;

    /**
     * When true, the adapter draws the cell grey on white and CalendarView ignores taps on it.
     */
    public boolean isDisEnable;

    public String extraText;

    @Override
    public String toString() {
        return "CalendarDateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                '}';
    }
}
