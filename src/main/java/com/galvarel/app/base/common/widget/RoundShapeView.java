/*
 * Draws a filled circle centred in the view, with a radius of half the view width. Its colour
 * comes from the color attribute (default 0xDDFFFFFF) or from setColor.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.baselib.R;

public class RoundShapeView extends View {


    private int color = 0xDDFFFFFF;
    private Paint mPaint;


    public RoundShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        // Reads the RoundShapeView styleable; the array is recycled right after the colour is
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundShapeView);

        color = typedArray.getColor(R.styleable.RoundShapeView_color, color);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(10f);
        mPaint.setAntiAlias(true);


    }

    public RoundShapeView(Context context) {
        this(context, null);
    }

    public void setColor(int color) {
        this.color = color;
        // Updates the paint directly. The change takes effect on the next redraw, because no
        // invalidate is called here.
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        // The radius comes from the width alone, so the whole circle shows only when the height is
        // at least the width.
        canvas.drawCircle(
                getWidth() / 2,
                getHeight() / 2,
                getWidth() / 2,
                mPaint);
    }
}
