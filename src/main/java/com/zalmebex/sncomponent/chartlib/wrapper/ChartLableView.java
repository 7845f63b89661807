/*
 * Builds one legend entry: a 9dp coloured square followed by a grey text label in a horizontal
 * row, filled in through setData.
 */
package com.zalmebex.sncomponent.chartlib.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lecho.lib.hellocharts.util.ChartUtils;

public class ChartLableView extends LinearLayout {
    private TextView rightView;
    private View leftView;

    public ChartLableView(Context context) {
        super(context);
        init();
    }

    public ChartLableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Removes any existing children first, so the row holds exactly the swatch and then the text,
     * in that order. The 4dp left margin on the text is the gap after the swatch, and the text
     * size of 12 is in sp, the TextView default unit.
     */
    private void init() {
        removeAllViews();
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        leftView = new View(getContext());
        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(ChartUtils.dp2px(getContext(), 9), ChartUtils.dp2px(getContext(), 9));
        leftView.setLayoutParams(leftParam);
        addView(leftView);

        rightView = new TextView(getContext());
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParam.leftMargin = ChartUtils.dp2px(getContext(), 4);
        rightView.setLayoutParams(rightParam);
        rightView.setTextColor(Color.parseColor("#666666"));
        rightView.setTextSize(12);
        addView(rightView);
    }

    /**
     * The colour fills the whole swatch as its background. The string goes to the text view as
     * given.
     */
    public void setData(int color, String lable) {
        if (null != leftView) {
            leftView.setBackgroundColor(color);
        }
        if (null != rightView) {
            rightView.setText(lable);
        }
    }
}
