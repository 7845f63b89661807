/*
 * Draws one week row of the calendar. The selected day and any day with a scheme get a rounded
 * square filled with the selected or scheme paint, and each day's number is centered in its cell
 * on the shared text baseline. onPreviewHook sets the square's half side from the cell size before
 * drawing and turns off fake bold on the scheme text paint. applySkin does nothing.
 */
package com.galvarel.app.base.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.galvarel.app.base.common.utils.DisplayUtil;

public class SimpleWeekView extends WeekView implements SkinCompatSupportable {

    private int mRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so a 100 by 83 cell gives 83 / 5 = 16, times 2 is 32, which
        // draws a 64 pixel square.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        //强制关闭加粗
        mSchemeTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The row's top is at y 0, so only x shifts from cell to cell; both corner radii are 2 dp.
        int cy = mItemHeight / 2;
        RectF rf = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        canvas.drawRoundRect(rf, DisplayUtil.dip2px(2), DisplayUtil.dip2px(2), mSelectedPaint);
        return false;

    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        RectF rf = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        canvas.drawRoundRect(rf, DisplayUtil.dip2px(2), DisplayUtil.dip2px(2), mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Today uses the current-day paint, and every other scheme day uses the scheme paint
            // whether or not it lies in the current month.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            // The same rule applies here, with the current-month paint for every day that is not
            // today.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    @Override
    public void applySkin() {

    }
}
