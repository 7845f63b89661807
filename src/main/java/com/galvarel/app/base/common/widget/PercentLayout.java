/*
 * Splits its width evenly between two PercentView children that fill its height; both are added
 * once, at construction.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PercentLayout extends LinearLayout {
    private static int color_gray = Color.parseColor("#e0e0e0");

    private static int color_blue = Color.parseColor("#2684e5");

    private static int color_red = Color.parseColor("#f3f3f3");

    PercentView leftView;
    PercentView rightView;

    public PercentLayout(Context context) {
        super(context);
        init();
    }

    public PercentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        leftView = new PercentView(this.getContext());
        rightView = new PercentView(this.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Width 0 with weight 1 on both children makes LinearLayout divide all the horizontal
        // space equally, whatever the views' own measured widths.
        lp.weight = 1;
        lp.width = 0;
        lp2.weight = 1;
        lp2.width = 0;

        addView(leftView,lp);
        addView(rightView,lp2);
    }
}
