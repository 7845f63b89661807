package com.galvarel.app.base.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the side pages to minScale and pulls them towards the current page, leaving
 * pageSpace pixels between a side page and the current one.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private final float minScale;
    private final int pageSpace;

    public ScaleInTransformer(float minScale, int pageSpace) {
        this.minScale = minScale;
        this.pageSpace = pageSpace;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * offset;
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(width / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        float shift = width * (1f - minScale) / 2f - pageSpace;
        page.setTranslationX(position < 0 ? shift * offset : -shift * offset);
    }
}
