/*
 * Draws a horizontal progress bar as two rounded rectangles that share one Paint: a full-size
 * background and a progress bar whose width is a percentage of the view width. onSizeChanged
 * creates the background rect and sets the corner radius to half the height, which gives
 * pill-shaped ends. setRatePress posts its work so that the width is read after layout, and
 * neither rect is drawn until it exists.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.utils.DpUtil;

public class RateProgress extends View {

    private int bgColor = 0xFFF6F7F9;
    private int progressColor = 0xFF38C338;

    private int width;
    private int height;
    private int progressWidth;

    private Paint rectPaint;

    private RectF progressRectF;
    private RectF bgRectF;

    /**
     * Overwritten in onSizeChanged with half the height.
     */
    private float boundCornor = DpUtil.dp2px(5.0F);

    public RateProgress(Context context) {
        super(context);
        initPain();
    }

    public RateProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPain();
    }

    public RateProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPain();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        bgRectF = new RectF(0, 0, width, height);
        // Integer division: a height of 15 gives a corner radius of 7.
        boundCornor = height / 2;
    }


    private void initPain() {
        rectPaint = new Paint();
        rectPaint.setColor(bgColor);
        rectPaint.setAntiAlias(true);
    }


    /**
     * The new colours are picked up at the next draw, because this method does not invalidate.
     */
    public void setColor(int bgColor, int progressColor) {
        this.bgColor = bgColor;
        this.progressColor = progressColor;
    }

    public void setRatePress(float ratePress) {
        // Posting defers the calculation until after any pending layout, when width holds the
        // measured size.
        post(() -> {
            // ratePress is a percentage: a width of 200 and a value of 35 give 70 px.
            progressWidth = (int) (width * ratePress / 100f);
            if (progressRectF == null) {
                // The rect gets its height when it is first created; later calls change only its
                // right edge.
                progressRectF = new RectF(0, 0, progressWidth, height);
            } else {
                progressRectF.right = progressWidth;
            }
            invalidate();
        });
    }

    private void drawBg(Canvas canvas) {
        if (bgRectF != null) {
            // The shared paint's colour is switched before each rect is drawn.
            rectPaint.setColor(bgColor);
            canvas.drawRoundRect(bgRectF, boundCornor, boundCornor, rectPaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        if (progressRectF != null) {
            rectPaint.setColor(progressColor);
            canvas.drawRoundRect(progressRectF, boundCornor, boundCornor, rectPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgress(canvas);
    }
}
