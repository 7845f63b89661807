/*
 * Declares an ARouter service whose implementation is bound to a WebView through init. The
 * @JavascriptInterface methods are the entry points page script can call, and toGetAppToken is the
 * only one that hands a value back to the script.
 */
package com.galvarel.app.base.baselib.web.provider;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RegisterActivitiesJsProvider extends IProvider {

    void init(Context context, WebView mWebView);

    String getName();

    @JavascriptInterface
    void toLiveDetailsActivityOnLive(String jsonString);

    @JavascriptInterface
    void toLiveDetailsActivityOnChat(String jsonString);

    @JavascriptInterface
    void toCanWebGoBack(int isCan);

    @JavascriptInterface
    void saveImageBase64(String imageBase64);

    @JavascriptInterface
    void toShareString(String type);

    @JavascriptInterface
    String toGetAppToken();

}
