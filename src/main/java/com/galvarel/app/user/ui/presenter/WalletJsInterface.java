/*
 * Bridges a wallet H5 page to WalletWebActivity. Page JavaScript calls showTitle under the name
 * returned by getName(), and the title is forwarded to the activity captured in init.
 */
package com.galvarel.app.user.ui.presenter;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.web.provider.WalletJsProvider;
import com.galvarel.app.user.ui.account.activity.WalletWebActivity;

@Route(path = "/USER/WalletJsInterface")
public class WalletJsInterface implements WalletJsProvider {

    private WalletWebActivity activity;

    @Override
    @JavascriptInterface
    public void showTitle(final String title) {
        if (activity != null && !activity.isFinishing()) {
            activity.showTitle(title);
        }
    }

    @Override
    public String getName() {
        //与H5点名，注意与h5名称统一
        return "KJPaymentJs";
    }


    @Override
    public void init(Context context, WebView webView) {
        init(context);
    }

    @Override
    public void init(Context context) {
        // If context is not a WalletWebActivity, the cast fails, the stack trace is printed and
        // activity keeps its previous value. When that value was null, showTitle does nothing.
        try {
            activity = (WalletWebActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
