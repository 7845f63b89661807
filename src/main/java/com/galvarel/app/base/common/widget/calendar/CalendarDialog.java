/*
 * Shows a centered popup with a month calendar, a header for the shown month, a line for the
 * picked date, and cancel and confirm buttons. Selecting a day stores its year, month, day and
 * week in fields, and confirm passes those four to the listener and closes. setRange stores the
 * first and last allowed dates, and the intercept listener uses them to block days outside that
 * span within the two boundary months. Call setRange only after onViewCreated, because it uses
 * calendarView, which is bound there.
 */
package com.galvarel.app.base.common.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.xpopup.core.CenterPopupView;
import com.galvarel.app.base.common.widget.xpopup.util.XPopupUtils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;

import java.util.Date;

public class CalendarDialog extends CenterPopupView implements View.OnClickListener {
    private CalendarView calendarView;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_year_month;
    private TextView tv_current;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private OnDateSelectListener onDateSelectListener;

    /**
     * The last selected date, read by setArrowIcon and by confirm; all four are zero until a day
     * is selected.
     */
    private int day, month, year, week;
    /**
     * Bounds from setRange, with 1-based months. Until setRange runs they are zero, so the first
     * setArrowIcon call from setSkin finds the year and month equal to both bounds and shows plain
     * arrows on both sides.
     */
    private int minYear, minYearMonth, minYearDay;
    private int maxYear, maxYearMonth, maxYearDay;


    public CalendarDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_calendar, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        calendarView = view.findViewById(R.id.calendarView);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        tv_year_month = (TextView) view.findViewById(R.id.tv_year_month);
        tv_current = view.findViewById(R.id.tv_current);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        setSkin();

        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        VibratorManager.INSTANCE.addVibratorView(tv_cancel, tv_confirm);

        // The header takes the year and month passed in, but setArrowIcon reads the stored
        // selection fields rather than these arguments.
        calendarView.setOnMonthChangeListener((year1, month1) -> {
            tv_year_month.setText(year1 + "年" + month1 + "月");
            setArrowIcon();
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                setArrowIcon();
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // These are read back on confirm. The week number is turned into a weekday name by
                // TimeUtil.getWeekStrByNum for the date line.
                day = calendar.getDay();
                month = calendar.getMonth();
                year = calendar.getYear();
                week = calendar.getWeek();
                tv_current.setText(year + "年" + month + "月" + day + "日  " + TimeUtil.getWeekStrByNum(week));
            }
        });
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                int day1 = calendar.getDay();
                int month1 = calendar.getMonth();
                int year1 = calendar.getYear();

                // Returning true blocks the day, and only the two boundary months are checked
                // here. For example, with both bounds in month 3 on day 10, day 5 of month 3 in
                // minYear is blocked but day 5 of month 4 is not.
                if (year1 == minYear && month1 == minYearMonth && day1 < minYearDay) {
                    return true;
                }
                if (year1 == maxYear && month1 == maxYearMonth && day1 > maxYearDay) {
                    return true;
                }
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });


        // This runs after every listener is set, so any month-change or select callback it raises
        // reaches them.
        calendarView.scrollToCurrent();
    }

    private void setSkin() {
        tv_current.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.bg_date_dialog_top));

        setArrowIcon();

        //选择的日期
        calendarView.setSelectedColor(SkinCompatResources.getColor(getContext(), R.color.skin_E1EFFE_14ffffff),
                SkinCompatResources.getColor(getContext(), R.color.color_theme_text_color),
                AppUtils.getColor(R.color.skin_647598_66ffffff));


        // Dark and light skins get different pairs of week bar colors.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            calendarView.setWeeColor(Color.parseColor("#0affffff"), Color.parseColor("#66ffffff"));
        } else {
            calendarView.setWeeColor(Color.parseColor("#EFF8FF"), Color.parseColor("#74829B"));
        }
    }

    /**
     * A boundary month gets the plain arrow, and any other month gets the skinned highlighted
     * arrow; both the year and the month number are compared.
     */
    private void setArrowIcon() {
        if (year == minYear && month == minYearMonth) {
            iv_left.setImageResource(R.drawable.icon_date_left_arrow);
        } else {
            iv_left.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.icon_date_left_arrow_h));
        }
        if (year == maxYear && month == maxYearMonth) {
            iv_right.setImageResource(R.drawable.icon_date_right_arrow);
        } else {
            iv_right.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.icon_date_right_arrow_h));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // With no listener the dialog just closes. The values passed are whatever the last
            // onCalendarSelect stored.
            if (onDateSelectListener != null) {
                onDateSelectListener.onSelect(year, month, day, week);
            }
            dismiss();
        } else if (v.getId() == R.id.iv_left) {
            calendarView.scrollToPre(true);
        } else if (v.getId() == R.id.iv_right) {
            calendarView.scrollToNext(true);
        }
    }

    public void setRange(long startTime, long endTime) {
        // Both instants are read with the device's default time zone and locale.
        java.util.Calendar cd = java.util.Calendar.getInstance();
        cd.setTime(new Date(startTime));
        minYear = cd.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March gives 2 and is stored as 3 to match the 1-based
        // months used by the calendar library's Calendar and by the intercept check.
        minYearMonth = cd.get(java.util.Calendar.MONTH) + 1;
        minYearDay = cd.get(java.util.Calendar.DAY_OF_MONTH);

        cd.setTime(new Date(endTime));
        maxYear = cd.get(java.util.Calendar.YEAR);
        maxYearMonth = cd.get(java.util.Calendar.MONTH) + 1;
        maxYearDay = cd.get(java.util.Calendar.DAY_OF_MONTH);

        calendarView.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public interface OnDateSelectListener {
        void onSelect(int year, int month, int day, int week);
    }

    @Override
    protected int getMaxWidth() {
        // The popup is at most the window width less the dp_64 dimension.
        return XPopupUtils.getWindowWidth(getContext()) - AppUtils.getDimensionPixelOffset(R.dimen.dp_64);
    }
}
