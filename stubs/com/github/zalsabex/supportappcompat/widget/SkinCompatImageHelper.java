// Stand-in for skin-support's SkinCompatImageHelper: remembers an ImageView's image resource and sets it again from
// the current skin on applySkin().
package com.github.zalsabex.supportappcompat.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatHelper;

public class SkinCompatImageHelper extends SkinCompatHelper {

    private final ImageView mView;
    private int mSrcResId = INVALID_ID;

    public SkinCompatImageHelper(ImageView imageView) {
        mView = imageView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.src}, defStyleAttr, 0);
        try {
            mSrcResId = checkResourceId(a.getResourceId(0, INVALID_ID));
        } finally {
            a.recycle();
        }
    }

    /**
     * Only records the id; the image is not redrawn until applySkin(), whereas skin-support's
     * helper applies it at once.
     */
    public void setImageResource(int resId) {
        mSrcResId = checkResourceId(resId);
    }

    @Override
    public void applySkin() {
        if (mSrcResId != INVALID_ID) {
            mView.setImageDrawable(SkinCompatResources.getDrawable(mView.getContext(), mSrcResId));
        }
    }
}
