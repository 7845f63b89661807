/*
 * A LinearLayout that measures itself square. It takes the width its parent allows and forces both
 * width and height to exactly that size before measuring its children.
 */
package com.galvarel.app.score.component.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarSquareLayout extends LinearLayout {

    public CalendarSquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CalendarSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarSquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize takes the spec size for AT_MOST and EXACTLY, or 0
        // for UNSPECIFIED, so a cell with no width limit measures 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // 高度跟随宽度，保持正方形
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The height spec is replaced outright, so any height limit from the parent is ignored.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
