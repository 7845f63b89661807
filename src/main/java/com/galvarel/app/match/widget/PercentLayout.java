/*
 * A two-sided ratio bar. Two PercentView children take equal widths on either side of a thin
 * separator view. The left child fills toward the center from its right edge, and the right child
 * fills from its left edge. Colors, the slant offset and the separator width come from XML
 * attributes, and a dark skin forces the base color. setPercent turns two raw amounts into shares
 * of their sum and passes each share to its side, which then redraws.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.R;

/**
 * 对动态盘口显示width进行处理以及线性渐变的边角处理
 */
public class PercentLayout extends LinearLayout {
    PercentView leftView;
    PercentView rightView;
    /**
     * Passed to both children as the horizontal slant of their filled edge, in pixels.
     */
    private int offset;//角度处理
    /**
     * Width in pixels of the center gap view.
     */
    private int separator;//分隔线宽度
    private int bgColor;//PercentLayout 底色
    private int leftStartColor;
    private int leftEndColor;
    private int rightStartColor;
    private int rightEndColor;
    private float leftPercent;
    private float rightPercent;


    public PercentLayout(Context context) {
        super(context);
        init(context, null);
    }

    public PercentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PercentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Without attributes, every field below keeps its zero default, so the separator gets no
        // width and all colors are zero.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout);
            offset = typedArray.getDimensionPixelSize(R.styleable.PercentLayout_offset, 3);
            separator = typedArray.getDimensionPixelSize(R.styleable.PercentLayout_separator, 1);
            bgColor = typedArray.getColor(R.styleable.PercentLayout_bgColor, 0xffe7f0fc);
            leftStartColor = typedArray.getColor(R.styleable.PercentLayout_leftStartColor, 0xff0000ff);
            leftEndColor = typedArray.getColor(R.styleable.PercentLayout_leftEndColor, 0xff0000ff);
            rightStartColor = typedArray.getColor(R.styleable.PercentLayout_rightStartColor, 0xffff0000);
            rightEndColor = typedArray.getColor(R.styleable.PercentLayout_rightEndColor, 0xffff0000);
            typedArray.recycle();
        }
        // Checked after the attributes, so a dark skin overrides any XML background color.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            bgColor = 0xff0d0e12;
        }
        // The child list is emptied so that the three views added below are the only children, in
        // the order left, center, right.
        removeAllViews();
        leftView = new PercentView(getContext());
        rightView = new PercentView(getContext());
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 with width 0 on both sides splits the space left after the separator evenly, so
        // each side gets half of the rest whatever it draws.
        paramsLeft.weight = 1;
        paramsLeft.width = 0;
        LayoutParams paramsRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsRight.weight = 1;
        paramsRight.width = 0;
        View centerView = new View(getContext());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.width = separator;
        addView(leftView, paramsLeft);
        addView(centerView, lineParams);
        addView(rightView, paramsRight);
        // Style 1 makes the left child fill from its right edge; style 2 makes the right child
        // fill from its left edge.
        leftView.initParams(1, offset, bgColor, leftStartColor, leftEndColor);
        rightView.initParams(2, offset, bgColor, rightStartColor, rightEndColor);
        setBackgroundColor(bgColor);
    }

    /**
     * 设置左右部分比例
     *
     * @param left
     * @param right
     */
    public void setPercent(float left, float right) {
        // Guards the division: when both amounts are zero, both sides get a share of zero.
        if (left + right == 0) {
            leftPercent = 0;
            rightPercent = 0;
        } else {
            // Each share is relative to the sum, so 3 and 1 give 0.75 and 0.25, and each child
            // then fills that fraction of its own half.
            leftPercent = left / (left + right);
            rightPercent = right / (left + right);
        }
        if (leftView != null) leftView.setPercent(leftPercent);
        if (rightView != null) rightView.setPercent(rightPercent);
    }

    /**
     * 设置左右部分比例
     *
     * @param leftValue
     * @param rightValue
     */
    public void setPercent(String leftValue, String rightValue) {
        // Both strings are converted with StringParser.toFloat and then follow the same rules as
        // the float version.
        setPercent(StringParser.toFloat(leftValue), StringParser.toFloat(rightValue));
    }

    public void setLeftColor(int startColor, int endColor) {
        leftStartColor = startColor;
        leftEndColor = endColor;
        // Reapplies all of the child's parameters with the new colors, keeping offset and bgColor,
        // and this also triggers a redraw.
        if (leftView != null)
            leftView.initParams(1, offset, bgColor, startColor, endColor);

    }

    public void setRightColor(int startColor, int endColor) {
        rightStartColor = startColor;
        rightEndColor = endColor;
        if (rightView != null)
            rightView.initParams(2, offset, bgColor, startColor, endColor);
    }
}
