/*
 * Radio button that shows left, top and right images at fixed pixel sizes instead of their
 * intrinsic sizes. The images and sizes come from the TextDrawable styleable attributes when the
 * button is inflated from XML, or from the setters at runtime. A missing size falls back to 20dp
 * converted to pixels. onMeasure stamps the stored sizes onto each drawable's bounds, and onDraw
 * passes the drawables to setCompoundDrawables, which keeps those bounds as they are.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.user.R;

public class RadioButtonDrawable extends RadioButton {

    /**
     * Needed by the resource-id setters, which load drawables through its resources.
     */
    private Context mContext;

    private Drawable drawableLeft, drawableRight, drawableTop;

    /**
     * Sizes are in pixels. A slot stays 0 until XML or a setter supplies a drawable for it.
     */
    private int leftWidth, leftHeight, rightWidth, rightHeight, topWidth, topHeight;

    /**
     * Reads no attributes, so every drawable starts null and every size starts 0 until a setter
     * runs.
     */
    public RadioButtonDrawable(Context context) {
        super(context);
        mContext = context;
    }

    public RadioButtonDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RadioButtonDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // A size attribute is read only when its slot has a drawable. For example, leftDrawable
        // set with no leftDrawableWidth gives leftWidth = dip2px(20).
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        drawableLeft = array.getDrawable(R.styleable.TextDrawable_leftDrawable);
        drawableRight = array.getDrawable(R.styleable.TextDrawable_rightDrawable);
        drawableTop = array.getDrawable(R.styleable.TextDrawable_topDrawable);

        if (drawableLeft != null) {
            leftWidth = array.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableWidth, DisplayUtil.dip2px(20.0F));
            leftHeight = array.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableHeight, DisplayUtil.dip2px(20.0F));
        }
        if (drawableRight != null) {
            rightWidth = array.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableWidth, DisplayUtil.dip2px(20.0F));
            rightHeight = array.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableHeight, DisplayUtil.dip2px(20.0F));
        }
        if (drawableTop != null) {
            topWidth = array.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableWidth, DisplayUtil.dip2px(20.0F));
            topHeight = array.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableHeight, DisplayUtil.dip2px(20.0F));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds are applied after the normal measure and start at 0,0. The compound-drawable
        // layout positions each image around the text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, leftWidth, leftHeight);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, topWidth, topHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom slot is always passed as null, so only left, top and right images appear.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);
    }

    public void setDrawableLeft(Drawable drawable) {
        drawableLeft = drawable;
        // A nonzero size from XML is kept; otherwise the default is used. invalidate leads to
        // onDraw, which attaches the new drawable.
        leftWidth = sizeOrDefault(leftWidth);
        leftHeight = sizeOrDefault(leftHeight);
        invalidate();
    }

    public void setDrawableLeft(int resId) {
        setDrawableLeft(mContext.getResources().getDrawable(resId));
    }

    public void setDrawableRight(Drawable drawable) {
        drawableRight = drawable;
        rightWidth = sizeOrDefault(rightWidth);
        rightHeight = sizeOrDefault(rightHeight);
        invalidate();
    }

    public void setDrawableRight(int resId) {
        setDrawableRight(mContext.getResources().getDrawable(resId));
    }

    /**
     * Fills the top slot, the same one that setDrawableTop's resource id feeds.
     */
    public void setDrawable(Drawable drawable) {
        drawableTop = drawable;
        topWidth = sizeOrDefault(topWidth);
        topHeight = sizeOrDefault(topHeight);
        invalidate();
    }

    public void setDrawableTop(int resId) {
        setDrawable(mContext.getResources().getDrawable(resId));
    }

    /**
     * Zero means unset. For example, 0 becomes dip2px(20), while 48 stays 48.
     */
    private static int sizeOrDefault(int size) {
        return size != 0 ? size : DisplayUtil.dip2px(20.0F);
    }
}
