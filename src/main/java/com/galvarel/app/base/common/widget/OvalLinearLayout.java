/*
 * Clips its content to a shape rebuilt from the measured size on each measure and applied at the
 * start of onDraw. Type 1 gives a rounded rectangle; any other type, including the default 0,
 * gives a centered circle. Radius and type come from the OvalLinearLayout attributes.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class OvalLinearLayout extends LinearLayout {

    private Path path;
    private RectF mRectF;
    private int mType = 0;
    private float mRadius;

    public OvalLinearLayout(Context context) {
        this(context,null);
    }

    public OvalLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OvalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyleAttr(context,attrs,defStyleAttr);
        path = new Path();
        mRectF = new RectF();
        // ViewGroups skip onDraw by default; without this call the clip would never be applied.
        setWillNotDraw(false);
    }

    /**
     * 获取自定义属性
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void obtainStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OvalLinearLayout, defStyleAttr, 0);
            // The corner radius defaults to DensityUtil.dp2px(4). If reading the attributes
            // throws, the stack trace is printed and the field defaults remain.
            mRadius = typedArray.getDimensionPixelSize(R.styleable.OvalLinearLayout_ollBorderRadius, DensityUtil.dp2px(4));
            mType = typedArray.getInteger(R.styleable.OvalLinearLayout_ollType, mType);
            typedArray.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mW = getMeasuredWidth();
        int mH = getMeasuredHeight();

        path.reset();
        if (mType == 1){
            mRectF.set(0,0,mW,mH);
            path.addRoundRect(mRectF,mRadius,mRadius, Path.Direction.CCW);
        }else {
            // The circle's diameter is the shorter side. For example, a 200 by 100 layout gets a
            // circle of radius 50 centered at (100, 50).
            path.addCircle(mW * 1f / 2,mH * 1f / 2,Math.min(mW,mH) *1f /2, Path.Direction.CCW);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The clip stays on the canvas for whatever this draw pass paints after it.
            canvas.clipPath(path);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDraw(canvas);
    }
}
