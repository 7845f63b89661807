// Stand-in for CalendarView (com.haibin.calendarview): a month grid with a week bar, paged by month
// within a range. A tap on a day goes to the intercept listener first, then selects it; days
// outside the range report out-of-range. No paging animation.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout weekBar;
    private final LinearLayout monthGrid;
    private int minDate = 19000101;
    private int maxDate = 20991231;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private int selectedColor = 0x5033B5E5;
    private int selectedTextColor = Color.WHITE;
    private int textColor = 0xFF111111;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Custom calendar attributes in the layout XML are ignored; colours and range come only from
     * the setters, whereas CalendarView reads them from its styleable attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = new LinearLayout(context);
        monthGrid = new LinearLayout(context);
        monthGrid.setOrientation(VERTICAL);
        for (String name : WEEK_NAMES) {
            weekBar.addView(cell(name), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar);
        addView(monthGrid);
        java.util.Calendar today = java.util.Calendar.getInstance();
        shownYear = today.get(java.util.Calendar.YEAR);
        shownMonth = today.get(java.util.Calendar.MONTH) + 1;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, padding, 0, padding);
        return tv;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxDate = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        showMonth(shownYear, shownMonth);
    }

    /**
     * The lunar text colour is ignored: this stub draws no lunar text under the days, unlike
     * CalendarView, which shows it by default.
     */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        selectedColor = selectedThemeColor;
        this.selectedTextColor = selectedTextColor;
        showMonth(shownYear, shownMonth);
    }

    public void setWeeColor(int weekBackground, int weekTextColor) {
        weekBar.setBackgroundColor(weekBackground);
        for (int i = 0; i < weekBar.getChildCount(); i++) {
            ((TextView) weekBar.getChildAt(i)).setTextColor(weekTextColor);
        }
    }

    /**
     * Shows this month and selects today, unless today is outside the range or intercepted.
     */
    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        showMonth(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        Calendar today = new Calendar(now, shownMonth);
        if (isInRange(today) && !isIntercepted(today)) {
            select(today, false);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (year * 100 + month >= minDate / 100) {
            showMonth(year, month);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (year * 100 + month <= maxDate / 100) {
            showMonth(year, month);
        }
    }

    private boolean isInRange(Calendar calendar) {
        return calendar.toInt() >= minDate && calendar.toInt() <= maxDate;
    }

    private boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    private void onDayClick(Calendar calendar) {
        if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
        } else if (!isInRange(calendar)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
        } else {
            select(calendar, true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        showMonth(shownYear, shownMonth);
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        monthGrid.removeAllViews();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        // Rows always start on Sunday, whereas the library lets the week start on Monday or
        // Saturday; for example, a month beginning on a Wednesday shows the three days before it
        // first.
        day.add(java.util.Calendar.DAY_OF_MONTH, -(day.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                final Calendar calendar = new Calendar(day, month);
                TextView tv = cell(String.valueOf(calendar.getDay()));
                boolean isSelected = selected != null && selected.toInt() == calendar.toInt();
                tv.setTextColor(isSelected ? selectedTextColor : textColor);
                tv.setAlpha(calendar.isCurrentMonth() && isInRange(calendar) ? 1f : 0.4f);
                if (isSelected) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(selectedColor);
                    tv.setBackground(bg);
                }
                tv.setOnClickListener(v -> onDayClick(calendar));
                week.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            monthGrid.addView(week);
        }
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}
