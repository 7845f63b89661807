/*
 * Builds five wheels on the first show() and converts between their indices and a Date.
 * setDateArea fills the year wheel from the start year to the end year and gives the others full
 * spans: months 1-12, days 1-31, hours 0-23, minutes 0-59. getSelectedDate rebuilds a Date from
 * the visible wheels and clamps it into the range; updateSelectedDate goes the other way. Methods
 * that touch views throw until onCreate has run, so show() must come before setTitle, the button
 * setters, setDateArea and updateSelectedDate. OK waits for scrolling wheels to stop, and a
 * callback returning false closes the dialog.
 */
package com.galvarel.app.base.baselib.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.baselib.R;

import java.util.Calendar;
import java.util.Date;

import jsc.kit.wheel.base.WheelItemView;

/**
 * Bottom dialog picking a date between setDateArea's bounds with year / month / day / hour / minute wheels.
 * configShowUI(n) shows the first n + 1 wheels (0: year ... 4: up to the minute). Views exist only after show().
 */
public class DateTimeWheelDialog extends Dialog {
    /**
     * Calendar fields in wheel order; index i in FIELDS, wheels and items always refers to the
     * same wheel.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final WheelItemView[] wheels = new WheelItemView[5];
    /**
     * Per-wheel values built by setDateArea; null until it runs.
     */
    private final DateItem[][] items = new DateItem[5][];
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOK;
    private OnClickCallBack cancelCallBack;
    private OnClickCallBack okCallBack;
    private int itemVerticalSpace;
    /**
     * Index of the last visible wheel; the default of 4 shows all five.
     */
    private int showConfig = 4;
    private boolean isViewInitialized;
    private Date startDate;
    private Date endDate;

    public DateTimeWheelDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
        }
        setContentView(R.layout.dialog_wheel_custom_layout);
        // Views are ready from here on, so setters guarded by ensureIsViewInitialized stop
        // throwing.
        isViewInitialized = true;
        LinearLayout container = findViewById(R.id.wheel_id_picker_container);
        container.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelItemView(container.getContext());
            // The spacing is read only here, so setItemVerticalSpace has an effect only before the
            // first show().
            if (itemVerticalSpace > 0) {
                wheels[i].setItemVerticalSpace(itemVerticalSpace);
            }
            wheels[i].setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF));
            wheels[i].setMaskLineColor(SkinCompatResources.getColor(getContext(), R.color.skin_E9EDF4_181920));
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        tvTitle = findViewById(R.id.wheel_id_title_bar_title);
        tvCancel = findViewById(R.id.wheel_id_title_bar_cancel);
        tvOK = findViewById(R.id.wheel_id_title_bar_ok);
        tvCancel.setOnClickListener(v -> onButton(v, cancelCallBack, false));
        tvOK.setOnClickListener(v -> onButton(v, okCallBack, true));
        // Applies any configShowUI call made before the views existed.
        configShowUI(showConfig);
    }

    private void onButton(View v, OnClickCallBack callBack, boolean waitScroll) {
        // With no callback, the button just closes the dialog.
        if (callBack == null) {
            dismiss();
            return;
        }
        if (waitScroll) {
            for (WheelItemView wheel : wheels) {
                // A tap on OK while any visible wheel is still moving is ignored, so the result
                // never comes from a mid-scroll index; Cancel does not wait.
                if (wheel.isShown() && wheel.isScrolling()) {
                    return;
                }
            }
        }
        // Cancel's callback also receives the current clamped selection.
        if (!callBack.callBack(v, getSelectedDate())) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            // The window is resized after it is shown so it spans the full width and wraps its
            // height.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        ensureIsViewInitialized();
        tvTitle.setText(text);
    }

    public void setItemVerticalSpace(int itemVerticalSpace) {
        this.itemVerticalSpace = itemVerticalSpace;
    }

    /** 0: year, 1: year-month, 2: + day, 3: + hour, 4: + minute. */
    public void configShowUI(int config) {
        showConfig = config;
        if (!isViewInitialized) {
            return;
        }
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(i <= config ? View.VISIBLE : View.GONE);
        }
    }

    public void setOKButton(CharSequence ok, OnClickCallBack callBack) {
        ensureIsViewInitialized();
        tvOK.setText(ok);
        okCallBack = callBack;
    }

    public void setCancelButton(CharSequence cancel, OnClickCallBack callBack) {
        ensureIsViewInitialized();
        tvCancel.setText(cancel);
        cancelCallBack = callBack;
    }

    /** The selectable range; keepLastSelected keeps the wheels' current choice when it is still in range. */
    public void setDateArea(@NonNull Date startDate, @NonNull Date endDate, boolean keepLastSelected) {
        ensureIsViewInitialized();
        // The old selection has to be read before the item arrays are replaced, because
        // getSelectedDate indexes them. On the first call, or without keepLastSelected, the wheels
        // move to the new start date.
        Date last = keepLastSelected && this.startDate != null ? getSelectedDate() : startDate;
        this.startDate = startDate;
        this.endDate = endDate;
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        // Only the years follow the range; out-of-range combinations of the other fields are
        // handled by clamping in getSelectedDate and updateSelectedDate.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            items[i] = new DateItem[ranges[i][1] - ranges[i][0] + 1];
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                items[i][v - ranges[i][0]] = new DateItem(i, v);
            }
            wheels[i].setItems(items[i]);
        }
        updateSelectedDate(last);
    }

    /** Turns the wheels to the date (clamped into the range). */
    public void updateSelectedDate(@NonNull Date date) {
        ensureIsViewInitialized();
        // Before setDateArea there are no items to select, so the call does nothing.
        if (startDate == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(clamp(date));
        for (int i = 0; i < wheels.length; i++) {
            // Calendar months run 0-11 and the month wheel 1-12, hence the +1, so March gives 3.
            // The index is the value minus the wheel's first value: 2023 on a 2020-2025 year wheel
            // gives index 3.
            int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setSelectedIndex(value - items[i][0].getValue(), false);
        }
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (startDate == null) {
            return new Date();
        }
        calendar.setTime(startDate);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Day 1 is set before the month changes, so a start date on the 31st cannot roll into the
        // next month when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            // Hidden wheels fall back to month 1, day 1, hour 0 and minute 0. With showConfig 1, a
            // choice of May 2024 gives 1 May 2024 00:00 before clamping.
            int value = i <= showConfig ? items[i][wheels[i].getSelectedIndex()].getValue() : (i == 1 || i == 2 ? 1 : 0);
            if (i == 1) {
                value -= 1;
            } else if (i == 2) {
                // Days past the chosen month's length are cut to its last day, so 31 in February
                // 2024 becomes 29. This relies on year and month having been set earlier in the
                // loop.
                value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            calendar.set(FIELDS[i], value);
        }
        return clamp(calendar.getTime());
    }

    private Date clamp(Date date) {
        // Both bounds are inclusive; a date outside the range comes back as the nearer bound.
        if (date.before(startDate)) {
            return startDate;
        }
        return date.after(endDate) ? endDate : date;
    }

    private void ensureIsViewInitialized() {
        // Only onCreate, run by the first show(), sets this flag.
        if (!isViewInitialized) {
            throw new IllegalStateException("View wasn't initialized, call show() first.");
        }
    }

    public interface OnClickCallBack {
        /** @return true keeps the dialog open, false closes it. */
        boolean callBack(View v, @NonNull Date date);
    }
}
