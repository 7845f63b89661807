// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal): a downward arrow in one colour.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a grey downward arrow as round-capped strokes scaled to its bounds, with the stroke a
 * tenth of the width but at least 1 px.
 */
public class ArrowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArrowDrawable() {
        mPaint.setColor(0xffaaaaaa);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), cx = b.left + w / 2;
        mPaint.setStrokeWidth(Math.max(1f, w / 10));
        mPath.reset();
        mPath.moveTo(cx, b.top + h * 0.1f);
        mPath.lineTo(cx, b.bottom - h * 0.1f);
        mPath.moveTo(b.left + w * 0.2f, b.top + h * 0.55f);
        mPath.lineTo(cx, b.bottom - h * 0.1f);
        mPath.lineTo(b.right - w * 0.2f, b.top + h * 0.55f);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
