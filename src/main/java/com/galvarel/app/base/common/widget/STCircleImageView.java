/*
 * Draws the image clipped to the largest circle centred in the view, then strokes a 1dp ring over
 * it when a non-zero border colour is set. The clipping choice is read once from the attributes in
 * the constructor and cannot be changed afterwards.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.baselib.R;

/**
 * An image view drawn as a circle, with an optional ring in the border colour (0 draws none);
 * app:clipCircle="false" draws it as the plain rectangle it is (a banner).
 */
public class STCircleImageView extends AppCompatImageView {
    /**
     * The path and paint are reused on every draw instead of being allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor = 0;
    private final boolean clipCircle;

    public STCircleImageView(Context context) {
        this(context, null);
    }

    public STCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtil.dp2px(1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.STCircleImageView);
        // Defaults to clipping when the attribute is absent.
        clipCircle = a.getBoolean(R.styleable.STCircleImageView_clipCircle, true);
        a.recycle();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!clipCircle) {
            super.onDraw(canvas);
            return;
        }
        // The circle fits the shorter side, so a 100 by 60 view gives a radius of 30 centred at
        // (50, 30), and the image's wider parts are cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The save and restore pair limits the clip to the image, so the ring drawn afterwards is
        // not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderColor != 0) {
            borderPaint.setColor(borderColor);
            // The stroke is centred on its path, so pulling the radius in by half the stroke width
            // keeps the whole ring inside the clipped circle.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
