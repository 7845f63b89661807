package com.galvarel.app.news.material.view.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pulls each page towards the current one by offset pixels per page, so that narrow match cards
 * sit side by side and the next card peeks in.
 */
public class ScrollOffsetTransformer implements ViewPager.PageTransformer {
    private final int offset;

    public ScrollOffsetTransformer(int offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-offset * position);
    }
}
