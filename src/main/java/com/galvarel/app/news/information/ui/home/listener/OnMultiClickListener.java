/*
 * Base click listener that drops any click arriving within 500 ms of the last accepted one and
 * forwards the others to onMultiClick.
 */
package com.galvarel.app.news.information.ui.home.listener;

import android.view.View;

/**
 * 简单封装一个方法，防止View被连续点击
 *
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * This field is static, so every subclass instance shares one window; a click on one view also
     * blocks other views.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View view);
}
