/*
 * Builds a comparison row from two integer scores: a name, the two values as text, and one colored
 * bar whose width is the leading side's share of a given total width. Each initViews call removes
 * the old children and inflates a fresh row.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.score.R;

public class LeftRightProgressView extends LinearLayout {

    /**
     * This constructor skips initViews, so the view stays empty until initViews is called.
     */
    public LeftRightProgressView(Context context) {
        super(context);
    }

    public LeftRightProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The tag is applied from android:tag by the superclass constructor. A totalWidth of 0
        // skips sizing the bar.
        String name = getTag().toString();
        initViews(0, name, 0, 0);
    }

    public void initViews(int totalWidth, String name, int leftScore, int rightScore) {
        initViews(totalWidth, name, leftScore, rightScore, null, null);
    }

    public void initViews(int totalWidth, String name, int leftScore, int rightScore, String leftValue, String rightValue) {
        this.removeAllViews();
        View viewBar = LayoutInflater.from(getContext()).inflate(R.layout.view_left_right_progress, this, false);
        TextView colorName = (TextView) viewBar.findViewById(R.id.tv_name);
        colorName.setText(name);
        // When both scores are zero, the rate texts keep their inflated content and no bar is
        // sized. The string values are used only when both are non-null; otherwise the scores are
        // shown.
        if (leftScore != 0.0 || rightScore != 0.0) {
            if (null != leftValue && null != rightValue) {
                ((TextView) viewBar.findViewById(R.id.tv_left_rate)).setText(leftValue + "");
                ((TextView) viewBar.findViewById(R.id.tv_right_rate)).setText(rightValue + "");
            } else {
                ((TextView) viewBar.findViewById(R.id.tv_left_rate)).setText(leftScore + "");
                ((TextView) viewBar.findViewById(R.id.tv_right_rate)).setText(rightScore + "");
            }
            RelativeLayout proBar = (RelativeLayout) viewBar.findViewById(R.id.tv_aceBarBgTop);
            if (totalWidth != 0) {
                // Integer division truncates: a total of 300 with scores 3 and 1 gives 225 and 75.
                // A tie counts as a left lead. Only the leading side's width is used, as a 4dp bar
                // aligned left, or aligned to the parent's right edge for the right side.
                int leftWidth = leftScore * totalWidth / (leftScore + rightScore);
                int rightWidth = rightScore * totalWidth / (leftScore + rightScore);
                if (leftScore >= rightScore) {
                    proBar.setLayoutParams(new RelativeLayout.LayoutParams(leftWidth, DisplayUtil.dp2px(4)));
                    proBar.setBackgroundColor(Color.parseColor("#ff4343"));
                } else {
                    RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(rightWidth, DisplayUtil.dp2px(4));
                    rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    proBar.setLayoutParams(rightLayoutParams);
                    proBar.setBackgroundColor(Color.parseColor("#647aef"));
                }
            }
        }
        this.addView(viewBar);
    }
}
