/*
 * Declares a minimal ARouter service for a WebView page: init binds it to the view, and showTitle
 * is the single method exposed to page script.
 */
package com.galvarel.app.base.baselib.web.provider;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WalletJsProvider extends IProvider {
    void init(Context context, WebView mWebView);

    String getName();

    @JavascriptInterface
    void showTitle(String title);

}
