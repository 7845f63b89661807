/*
 * Exposes two JavaScript-callable methods to a WebView page: one opens another web page with a
 * given title, and one returns the app version code as a string.
 */
package com.galvarel.app.base.baselib.web.interact;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.web.WebActivity;

/**
 * 首页与webView交互
 */

public class MainInteract implements IProvider {
    private Context mContext;

    /**
     * 打开某个web页面
     *
     * @param url   地址
     * @param title 标题
     */
    @JavascriptInterface
    public void startWebPage(String url, String title) {
        try {
            // The title is passed through to WebActivity, and startWebPage needs mContext from
            // init.
            WebActivity.start(mContext, url, title, true, 3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取版本号
     * @return
     */
    @JavascriptInterface
    public String getVersionCode(){
        return String.valueOf(AppUtils.getVersionCode());
    }


    public String getName() {
        return "MatchInteract";
    }

    /**
     * The WebView is ignored; only the context is kept.
     */
    public void init(Context context, WebView webView) {
        init(context);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
