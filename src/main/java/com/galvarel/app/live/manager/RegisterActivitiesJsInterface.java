/*
 * Bridges JavaScript in a RegisterInfoWebActivity page to native code: its @JavascriptInterface
 * methods pass navigation, sharing, page-closing and image-save calls to that activity and return
 * the login token. init must run first, since every method that uses the activity returns silently
 * while it is null or finishing. If the context is not a RegisterInfoWebActivity, the cast throws,
 * the exception is printed and activity stays null, so those calls do nothing.
 */
package com.galvarel.app.live.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.web.provider.RegisterActivitiesJsProvider;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.ui.activity.RegisterInfoWebActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * H5调用活动相关接口
 */
@Route(path = "/LIVE/RegisterActivitiesJsInterface")
public class RegisterActivitiesJsInterface implements RegisterActivitiesJsProvider {

    private WebView webView;
    private RegisterInfoWebActivity activity;


    @Override
    @JavascriptInterface
    public void toLiveDetailsActivityOnLive(String anchorId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.toLiveDetailsActivityOnLive(anchorId);
    }

    @Override
    @JavascriptInterface
    public void toLiveDetailsActivityOnChat(String anchorId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.toLiveDetailsActivityOnChat(anchorId);
    }

    @Override
    @JavascriptInterface
    public void toShareString(String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.toShareString(text);
    }

    @Override
    @JavascriptInterface
    public String toGetAppToken() {
        // Prefers LoginManager's token and falls back to the stored UserInfo's token when that one
        // is empty. If getToken throws, the empty string is returned.
        String token = "";
        try {
            token = LoginManager.getToken();
            UserInfo info = LoginManager.getUserInfo();
            if (info != null && TextUtils.isEmpty(token)) {
                token = info.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    @Override
    @JavascriptInterface
    public void toCanWebGoBack(int backCode) {
        // Only code 0 acts, and any other value is ignored. It posts true on the
        // KEY_H5_ACTIVITIES_RESULT bus before finishing the activity.
        if (backCode == 0) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            //发送活动结果事件后关闭页面
            LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
            activity.finish();
        }
    }

    @JavascriptInterface
    @Override
    public void saveImageBase64(String base64Str) {
        // Empty input is dropped before the activity is checked.
        if (TextUtils.isEmpty(base64Str)) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.saveImageBase64(base64Str);
    }

    @Override
    public String getName() {
        return "android_Js";
    }

    @Override
    public void init(Context context, WebView webView) {
        // Sets the activity through init(Context), then keeps the WebView.
        init(context);
        this.webView = webView;
    }

    @Override
    public void init(Context context) {
        try {
            activity = (RegisterInfoWebActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
