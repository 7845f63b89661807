/*
 * Callback pair that reports whether a like request succeeded or failed.
 */
package com.galvarel.app.news.information.ui.home.listener;

/**
 * 点赞结果回调
 */
public interface PraiseResultListener {
    void onSuccess();
    
    void onFail();
}
