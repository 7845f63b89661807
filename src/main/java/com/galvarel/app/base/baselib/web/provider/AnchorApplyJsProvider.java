/*
 * Declares an ARouter service contract for a page hosted in a WebView. init and getName are plain
 * native calls, while each @JavascriptInterface method can be invoked by page script once an
 * implementation is registered on the WebView.
 */
package com.galvarel.app.base.baselib.web.provider;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AnchorApplyJsProvider extends IProvider {

    void init(Context context, WebView mWebView);

    String getName();

    @JavascriptInterface
    void forward(String url);

    @JavascriptInterface
    void forward(String url, String isTop);

    @JavascriptInterface
    void showPageLoading();

    @JavascriptInterface
    void hidePageLoading();

    @JavascriptInterface
    void setPageTitle(String title);

    @JavascriptInterface
    void setOnBackPressed(String script);

    @JavascriptInterface
    void showToastMsgLong(String msg);

    @JavascriptInterface
    void showToastMsgShort(String msg);

    @JavascriptInterface
    void back();

    @JavascriptInterface
    void login();

    @JavascriptInterface
    void runAlbum(String numberStr);

    @JavascriptInterface
    void runCamera(String numberStr);

    @JavascriptInterface
    void showDialogLoading();

    @JavascriptInterface
    void hideDialogLoading();

    /**
     * The only method here that returns a value; its string becomes the JavaScript return value
     * seen by the calling script.
     */
    @JavascriptInterface
    String getAnchorApplySaveParams();

}
