// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header): the classic pull-down header with a
// state text, the last update time and an arrow turning into a progress icon.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    protected String mTextPulling = "下拉可以刷新";
    protected String mTextRefreshing = "正在刷新...";
    protected String mTextLoading = "正在加载...";
    protected String mTextRelease = "释放立即刷新";
    protected String mTextFinish = "刷新完成";
    protected String mTextFailed = "刷新失败";
    protected String mTextUpdate = "上次更新 M-d HH:mm";
    /**
     * No state in this stub's RefreshState asks for this text, so it is never shown, unlike
     * SmartRefreshLayout, whose header shows it when the layout reaches its ReleaseToTwoLevel
     * state.
     */
    protected String mTextSecondary = "释放进入二楼";

    protected TextView mLastUpdateText;
    protected Date mLastTime = new Date();
    protected DateFormat mLastUpdateFormat;
    protected boolean mEnableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(0xff7c7c7c);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mCenterLayout.addView(mLastUpdateText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleText.setText(mTextPulling);
        updateLastTime();
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        mLastUpdateText.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        mLastUpdateFormat = format;
        updateLastTime();
        return this;
    }

    /**
     * The time is kept only in this view in this stub, unlike SmartRefreshLayout, which also saves
     * it to shared preferences so a new header shows the last update time from before.
     */
    public ClassicsHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        updateLastTime();
        return this;
    }

    private void updateLastTime() {
        DateFormat format = mLastUpdateFormat != null ? mLastUpdateFormat : new SimpleDateFormat(mTextUpdate, Locale.getDefault());
        mLastUpdateText.setText(format.format(mLastTime));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                mLastUpdateText.setVisibility(mEnableLastTime ? View.VISIBLE : View.GONE);
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                mArrowView.animate().rotation(0);
                showProgress(false);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                mArrowView.animate().rotation(180);
                break;
            case Refreshing:
                mTitleText.setText(mTextRefreshing);
                showProgress(true);
                break;
            case Loading:
                mTitleText.setText(mTextLoading);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        showProgress(false);
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        if (success) {
            setLastUpdateTime(new Date());
        }
        return mFinishDuration;
    }
}
