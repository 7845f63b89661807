/*
 * Callback contract for a paging view: it reports when setup is complete, and when a page is
 * released or selected, along with the page number and item view.
 */
package com.galvarel.app.news.micro_video.widget;

import android.view.View;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     * @param view
     */
    public void onInitComplete(View view);
    /**
     * 释放监听
     */
    public void onPageRelease(boolean isNext, int pageNo,View itemView);

    /**
     * 选中监听
     */
    public void onPageSelected(int pageNo, boolean bottom,View itemView);
}
