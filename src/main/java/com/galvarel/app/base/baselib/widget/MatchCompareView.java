/*
 * Shows a labeled comparison of two integer values as two bars whose widths split halfWidth in
 * proportion to each side, with the larger side drawn in stronger colors. setData stores the
 * model, so applySkin can run it again and pick up the current skin's colors. halfWidth is fixed
 * once, from the screen width, when the view is created.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.baselib.R;

public class MatchCompareView extends LinearLayout implements SkinCompatSupportable {

    private TextView tvTitle;
    private TextView tvLeftValue;
    private TextView tvRightValue;
    private TextView vLeft;
    private TextView vRight;
    private int halfWidth;

    private Model mData;
    private int sportType;

    public MatchCompareView(Context context) {
        this(context, null);
    }

    public MatchCompareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchCompareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 注意第3个参数
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MatchCompareView, defStyleAttr, 0);
        sportType = typedArray.getInteger(R.styleable.MatchCompareView_sport_type, 1);
        typedArray.recycle();

        init();
    }

    private void init() {
        // The two-argument inflate attaches the layout to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_basketball_compare_view, this);
        tvLeftValue = findViewById(R.id.tv_left_value);
        tvRightValue = findViewById(R.id.tv_right_value);
        tvTitle = findViewById(R.id.tv_title);
        vLeft = findViewById(R.id.v_left);
        vRight = findViewById(R.id.v_right);

        //获取可绘制的进度view长度
        halfWidth = ScreenUtils.getScreenWidth(getContext()) / 2 - (int) AppUtils.getDimension(R.dimen.dp_26);
    }


    public void setData(Model model) {
        mData = model;
        tvTitle.setText(model.title);

        tvLeftValue.setText(model.leftText);
        tvRightValue.setText(model.rightText);


        float leftProgress;
        float rightProgress;

        //计算比例
        int sumValue = model.leftValue + model.rightValue;
        leftProgress = model.leftValue * 1.0f / sumValue;
        // Example: left 3 and right 1 give 0.75 and 0.25, so with a halfWidth of 462 the bars are
        // 346 and 115 px wide.
        rightProgress = model.rightValue * 1.0f / sumValue;

        // On a tie, both bars use their full drawables.
        if (leftProgress == rightProgress) {
            vLeft.setBackgroundResource(R.drawable.bg_ff4343_left);
            vRight.setBackgroundResource(R.drawable.bg_647aef_right);
        } else if (leftProgress > rightProgress) {
            //左边的数据大
            vLeft.setBackgroundResource(R.drawable.bg_ff4343_left);
            vRight.setBackgroundResource(R.drawable.bg_4d647aef_right);

        } else {
            //右边的数据大
            vLeft.setBackgroundResource(R.drawable.bg_4dff4343_left);
            vRight.setBackgroundResource(R.drawable.bg_647aef_right);
        }

        // The larger side's text gets skin_333333_99ffffff and the smaller side's text gets
        // skin_8b8885_66ffffff; equal values give both sides the former.
        if (leftProgress > rightProgress) {
            //左边的数据大
            tvRightValue.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_8b8885_66ffffff));
            tvLeftValue.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_333333_99ffffff));
        } else if (leftProgress < rightProgress) {
            //右边的数据大
            tvLeftValue.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_8b8885_66ffffff));
            tvRightValue.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_333333_99ffffff));
        } else {
            //两边相等
            tvLeftValue.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_333333_99ffffff));
            tvRightValue.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_333333_99ffffff));
        }

        // The cast truncates, so the two widths can add up to slightly less than halfWidth.
        vLeft.setWidth((int) (halfWidth * leftProgress));
        vRight.setWidth((int) (halfWidth * rightProgress));

    }

    @Override
    public void applySkin() {
        // The view re-applies the model only after setData has run, so it resolves colors from the
        // newly applied skin.
        if (mData != null && tvTitle != null) {
            setData(mData);
        }
    }


    /**
     * The two text fields are shown as they are; only the two int values drive the bar widths and
     * the colors.
     */
    public static class Model {
        public String title;

        public String leftText;

        public int leftValue;

        public String rightText;

        public int rightValue;
    }

}
