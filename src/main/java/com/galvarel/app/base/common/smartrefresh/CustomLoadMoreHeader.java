/*
 * Classic header reworded for loading more by pulling down. Its state texts come from
 * BaseCommonConstant, while its arrow, progress icon, sizes and margins match the deprecated
 * CustomClassicsHeader. Each constructor calls initData after the superclass constructor, so these
 * settings replace the inherited defaults.
 */
package com.galvarel.app.base.common.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("all")
public class CustomLoadMoreHeader extends ClassicsHeader {
    public CustomLoadMoreHeader(Context context) {
        super(context);
        initData();
    }

    public CustomLoadMoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CustomLoadMoreHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    protected void initData() {
        //实例化状态设置文字
        mTextPulling = BaseCommonConstant.Pull_Down_Load_More;
        // The chained assignment gives the loading and refreshing states the same text.
        mTextLoading = mTextRefreshing = BaseCommonConstant.Loading;
        mTextRelease = BaseCommonConstant.Release_Load_More;
        mTextFinish = BaseCommonConstant.Load_Complete;
        mTextFailed = BaseCommonConstant.Load_Fail;
        mTextUpdate = BaseCommonConstant.Pre_Load_Time;
        mTextSecondary = BaseCommonConstant.Release_Come_In_Second;
        // The last-update line gets its own size and color, set apart from the title.
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setTextColor(Color.parseColor("#999999"));
        mArrowDrawable.setColor(Color.parseColor("#a5a5a5"));
        mArrowView.setImageDrawable(getContext().getResources().
                getDrawable(R.drawable.ic_pulltorefresh_arrow));
        // The existing layout params are edited in place rather than replaced: arrow and progress
        // both become 18 by 18 through dip2px, with right margins of 8 and 10.
        LayoutParams lpArrow = (LayoutParams) mArrowView.getLayoutParams();
        LayoutParams lpProgress = (LayoutParams) mProgressView.getLayoutParams();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        DensityUtil density = new DensityUtil();

        lp.topMargin = density.dip2px(0);
        lpProgress.rightMargin = density.dip2px(10);
        lpArrow.rightMargin = density.dip2px(8);
        lpProgress.width = density.dip2px(18);
        lpProgress.height = density.dip2px(18);
        lpArrow.width = density.dip2px(18);
        lpArrow.height = density.dip2px(18);
        // 修改下外间距

        mProgressView.setImageDrawable(getContext().getResources().
                getDrawable(R.drawable.ic_pulltorefresh_progress));
        mTitleText.setTextSize(12);
        mLastUpdateText.setTextSize(12);
    }
}
