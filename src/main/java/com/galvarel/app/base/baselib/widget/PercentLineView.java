/*
 * Draws a horizontal bar with rounded ends: a background track in bgColor and a filled part in
 * startColor whose length is percent of the width minus the height. Style 1 anchors the fill at
 * the right end and grows it leftward; style 2 anchors it at the left end and grows it rightward.
 * The color and percent setters invalidate the view, so it redraws at once.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.baselib.R;

/**
 * 百分比条形图
 */
public class PercentLineView extends View {

    private Paint paintBg = new Paint();
    private Paint paint = new Paint();
    /**
     * Only styles 1 and 2 are drawn; any other value leaves the view blank.
     */
    private int style = 1;
    /**
     * A fraction: 0.5 fills half of the width-minus-height span.
     */
    private float percent = 0;
    private int bgColor = Color.parseColor("#f2f4f9");
    private int startColor = Color.parseColor("#ff5d5d");

    public PercentLineView(Context context) {
        // This constructor neither reads attributes nor calls init, so style stays 1 and the fill
        // paint is not anti-aliased.
        super(context, null);
    }

    public PercentLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLineView);
        if (a != null) {
            style = a.getInt(R.styleable.PercentLineView_style, 1);
            a.recycle();
        }

        init();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setStartColor(int start) {
        this.startColor = start;
        invalidate();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color is set again on every draw, so setBgColor takes effect on the next frame.
        paintBg.setColor(bgColor);

        if (style == 1) {
            drawRoundRectBgLeft(canvas);
        } else if (style == 2) {
            drawRoundRectBgRight(canvas);
        }

        paint.setColor(startColor);

        if (style == 1) {
            drawRoundRectLeft(canvas);
        } else if (style == 2) {
            drawRoundRightRect(canvas);
        }
    }

    private void drawRoundRectBgLeft(Canvas canvas) {
        // The track's rounded left cap is centered at half the height; its flat body ends at width
        // minus height.
        canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 2, paintBg);

        RectF mRect = new RectF(getHeight() / 2, 0, getWidth() - getHeight()
                , getHeight());
        canvas.drawRect(mRect, paintBg);
    }

    private void drawRoundRectLeft(Canvas canvas) {
        // Example: width 200, height 20, percent 0.5 give left = 180 × 0.5 = 90, so the fill
        // covers 90 to 180.
        float left = (getWidth() - getHeight()) * (1 - percent);
        RectF mRect = new RectF(getHeight() / 2 + left, 0,
                left + (getWidth() - getHeight()) * percent, getHeight());
        canvas.drawRect(mRect, paint);

        RectF halfF = new RectF(left, 0, getHeight() + left, getHeight());
        // Starting at 90° and sweeping 180° with useCenter draws the filled left half-disc that
        // rounds the fill's left end.
        canvas.drawArc(halfF, 90, 180, true, paint);
    }


    private void drawRoundRectBgRight(Canvas canvas) {
        RectF mRect = new RectF(0, 0, getWidth() - getHeight()
                , getHeight());
        canvas.drawRect(mRect, paintBg);
        // The right cap is centered at width minus height, so it reaches width minus half the
        // height.
        canvas.drawCircle(getWidth() - getHeight(), getHeight() / 2, getHeight() / 2, paintBg);
    }


    private void drawRoundRightRect(Canvas canvas) {
        // The fill runs from 0 to span × percent: with width 200, height 20 and percent 0.5, that
        // is 0 to 90.
        RectF mRect = new RectF(0, 0, (getWidth() - getHeight()) * percent
                , getHeight());
        canvas.drawRect(mRect, paint);

        RectF halfF = new RectF((getWidth() - getHeight()) * percent - (getHeight() / 2), 0,
                (getWidth() - getHeight()) * percent + (getHeight() / 2), getHeight());
        // Starting at −90° and sweeping 180° draws the right half-disc centered on the fill's
        // right edge.
        canvas.drawArc(halfF, -90, 180, true, paint);
    }


}
