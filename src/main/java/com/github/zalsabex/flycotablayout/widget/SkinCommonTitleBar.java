/*
 * Gives the common title bar skin support. At construction it reads the bar's color and image
 * resource ids from its XML attributes, keeps them in fields, and paints them through the skin
 * resource lookups. The same fields are resolved again on every applySkin call, so a skin change
 * repaints the bar without inflating it again. Background resources go through a background
 * helper, which is fed at construction and whenever setBackgroundResource is called, and which
 * reapplies them on a skin change.
 */
package com.github.zalsabex.flycotablayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatHelper;
import com.github.zalsabex.supportappcompat.content.res.SkinCompatVectorResources;
import com.github.zalsabex.supportappcompat.widget.SkinCompatBackgroundHelper;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.baselib.R;

public class SkinCommonTitleBar extends CommonTitleBar {

    /**
     * Resource ids read from XML. Zero means the attribute was absent, and the matching setter is
     * then skipped when resources are applied.
     */
    private int titleBarColor = 0;
    private int statusBarColor = 0;
    private int centerTextColor = 0;
    private int rightTextColor = 0;
    private int leftImageResource = 0;
    private int rightImageResource = 0;


    /**
     * Assigned only after the superclass constructor returns, so it is still null while that
     * constructor runs.
     */
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinCommonTitleBar(Context context) {
        this(context, null);
    }

    public SkinCommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCommonTitleBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Runs before the background helper is created. The helper then loads its own background
        // attributes from the same attribute set and style.
        obtainAttributes(context, attrs);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray array = null;
        try {
            // getResourceId returns the given default of 0 when an attribute is missing. For
            // example, leaving titleBarColor out of the XML keeps titleBarColor at 0.
            array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
            titleBarColor = array.getResourceId(R.styleable.CommonTitleBar_titleBarColor, 0);
            titleBarColor = SkinCompatHelper.checkResourceId(titleBarColor);
            statusBarColor = array.getResourceId(R.styleable.CommonTitleBar_statusBarColor, 0);
            statusBarColor = SkinCompatHelper.checkResourceId(statusBarColor);
            centerTextColor = array.getResourceId(R.styleable.CommonTitleBar_centerTextColor, 0);
            centerTextColor = SkinCompatHelper.checkResourceId(centerTextColor);
            rightTextColor = array.getResourceId(R.styleable.CommonTitleBar_rightTextColor, 0);
            rightTextColor = SkinCompatHelper.checkResourceId(rightTextColor);
            leftImageResource = array.getResourceId(R.styleable.CommonTitleBar_leftImageResource, 0);
            leftImageResource = SkinCompatHelper.checkResourceId(leftImageResource);
            rightImageResource = array.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0);
            rightImageResource = SkinCompatHelper.checkResourceId(rightImageResource);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        // Paints the initial colors and images through the skin lookups, so a freshly inflated bar
        // already matches the current skin.
        applySlidingTabLayoutResources();
    }

    private void applySlidingTabLayoutResources() {
        // Each id is resolved again on every call rather than cached as a color, which lets
        // applySkin pick up values from a newly loaded skin.
        if (titleBarColor != 0) {
            setBackgroundColor(SkinCompatResources.getColor(getContext(), titleBarColor));
        }
        if (statusBarColor != 0) {
            setBackgroundColor(SkinCompatResources.getColor(getContext(), statusBarColor));
        }
        if (centerTextColor != 0) {
            setCenterTextColor(SkinCompatResources.getColor(getContext(), centerTextColor));
        }
        if (rightTextColor != 0) {
            setRightTextColor(SkinCompatResources.getColor(getContext(), rightTextColor));
        }
        if (leftImageResource != 0) {
            setLeftImageResource(SkinCompatVectorResources.getDrawableCompat(getContext(), leftImageResource));
        }
        if (rightImageResource != 0) {
            setRightImageResource(SkinCompatVectorResources.getDrawableCompat(getContext(), rightImageResource));
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // If this runs before the helper is assigned, for example from the superclass constructor,
        // the call reaches only the superclass.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * Re-applies the skinned colors, images and background of this title bar.
     */
    @Override
    public void applySkin() {
        // Colors and images are reapplied first, and then the helper reapplies the background it
        // tracked.
        applySlidingTabLayoutResources();
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }

    }
}
