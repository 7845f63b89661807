// Stand-in for CalendarView's WeekView: a row of seven days, drawn through the hooks a subclass
// gives (selected background, scheme background, text) with the paints and sizes here.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class WeekView extends View {

    protected final Paint mCurMonthTextPaint = textPaint(0xFF111111);
    protected final Paint mCurDayTextPaint = textPaint(Color.RED);
    protected final Paint mSchemeTextPaint = textPaint(0xFF111111);
    protected final Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private final List<Calendar> mItems = new ArrayList<>();
    private Calendar mSelected;

    public WeekView(Context context) {
        super(context);
        mSelectedPaint.setColor(0x5033B5E5);
        mSchemePaint.setColor(0xFFEEEEEE);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /**
     * The seven days to draw and the selected one (or null).
     */
    public void setup(List<Calendar> week, Calendar selected) {
        mItems.clear();
        mItems.addAll(week);
        mSelected = selected;
        invalidate();
    }

    protected abstract void onPreviewHook();

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            // Unlike the library's WeekView, which calls onDrawScheme for days that have a scheme
            // and passes hasScheme on, this stub never draws a scheme: hasScheme is always false,
            // onDrawScheme is never called and onDrawSelected's return value is ignored.
            boolean isSelected = mSelected != null && mSelected.toInt() == calendar.toInt();
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, false, isSelected);
        }
    }
}
