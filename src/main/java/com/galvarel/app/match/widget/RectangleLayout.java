/*
 * A LinearLayout whose drawing is clipped to an outline with its corners cut by a distance read
 * from the corner_angle attribute. onLayout caches the current size. onDraw builds the outline
 * from that size, clips the canvas, and then lets the superclass draw inside the clip.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.match.R;

/**
 * 四角斜切的布局
 */
public class RectangleLayout extends LinearLayout {

    private Path path;
    private float width;
    private float height;
    private float dp_6;

    public RectangleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RectangleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        path = new Path();
        dp_6 = AppUtils.getDimension(R.dimen.dp_6);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleLayout);
        // corner_angle is read as a pixel size and falls back to the dp_6 dimension when the
        // attribute is not set.
        dp_6 = typedArray.getDimensionPixelSize(R.styleable.RectangleLayout_corner_angle, (int) AppUtils.getDimension(R.dimen.dp_6));
        typedArray.recycle();

        // A ViewGroup normally skips onDraw. Giving it a background, even a transparent one, makes
        // the framework call onDraw, and the clipping depends on that.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        path.reset();
        // The outline starts dp_6 along the top edge and runs clockwise. The top-right and
        // bottom-right corners are cut by diagonal segments of dp_6 on each axis.
        path.moveTo(dp_6, 0);
        path.lineTo(width - dp_6, 0);

        path.lineTo(width, dp_6);
        path.lineTo(width, height - dp_6);

        path.lineTo(width - dp_6, height);
        path.lineTo(dp_6, height);

        path.lineTo(0, height - dp_6);
        path.lineTo(0, height);

        path.lineTo(0, dp_6);
        // A clip fills the path as closed, so the closing edge back to the start forms the
        // top-left cut.
        canvas.clipPath(path);

        //调用父类的绘制方法
        super.onDraw(canvas);
    }

}
