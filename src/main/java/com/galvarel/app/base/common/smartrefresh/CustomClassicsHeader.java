/*
 * Deprecated pull-to-refresh header that replaces the classic header's state texts with fixed
 * strings and restyles its arrow, progress icon and text. Each constructor runs initData after the
 * superclass constructor, so these values replace the inherited defaults.
 */
package com.galvarel.app.base.common.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("all")
@Deprecated
public class CustomClassicsHeader extends ClassicsHeader {

    public CustomClassicsHeader(Context context) {
        super(context);
        initData();
    }

    public CustomClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CustomClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    protected void initData() {
        //实例化状态设置文字
        mTextPulling = "下拉刷新";
        mTextRefreshing = "加载中";
        mTextLoading = "正在加载...";
        mTextRelease = "释放更新";
        mTextFinish = "刷新完成";
        mTextFailed = "刷新失败";
        mTextUpdate = "上次更新 M-d HH:mm";
        mTextSecondary = "释放进入二楼";

        // The last-update line gets its own size and color, separate from the title.
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setTextColor(Color.parseColor("#999999"));

        mArrowDrawable.setColor(Color.parseColor("#a5a5a5"));
        mArrowView.setImageDrawable(getContext().getResources().
                getDrawable(R.drawable.ic_pulltorefresh_arrow));

        // The arrow's and progress view's existing layout params are cast and edited in place:
        // both become 18 by 18 through dip2px, with a right margin of 8 for the arrow and 10 for
        // the progress view.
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
