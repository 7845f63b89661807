/*
 * Lets the anchor-application web page call native code in the hosting AnchorApplyWebActivity.
 * init(Context) casts the given context to that activity and keeps it, and each page call first
 * checks that the activity is present and not finishing. Calls that touch views are posted to the
 * activity's UI thread, because JavaScript-bridge methods run on a WebView background thread.
 * Every method catches and prints its own exceptions, so a native failure never surfaces in the
 * page's script.
 */
package com.galvarel.app.live.anchor.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.web.provider.AnchorApplyJsProvider;
import com.galvarel.app.base.common.manager.LoginManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONObject;

/**
 * 主播申请web页面，提供的js功能
 */
@Route(path = "/LIVE/AnchorApplyJsInterface")
public class AnchorApplyJsInterface implements AnchorApplyJsProvider {

    /**
     * Set only by init; stays null when init gets a null or non-matching context, and then every
     * bridge call below does nothing.
     */
    private AnchorApplyWebActivity webActivity;
    private WebView webView;

    @JavascriptInterface
    @Override
    public void back() {
        try {
            // Finishing twice is avoided by skipping an activity that is already finishing.
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.finish();
            }
            // Posted even when there is no activity to close; AnchorApplyResultActivity observes
            // this key and reloads its result.
            LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).post(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void forward(String url, String title) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                // Opens the generic web page for the given url and title on top of the application
                // page; the last two arguments are passed through unchanged.
                WebActivity.start(webActivity, url, title, true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void forward(String url) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                // The single-argument overload is the same as the one above, but with a fixed
                // title.
                WebActivity.start(webActivity, url, "示例赛事协议", true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void runCamera(String type) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                // The type string is stored by the activity and echoed back to the page with the
                // uploaded image URL, so the page knows which slot the image fills.
                webActivity.startOpenCamera(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void runAlbum(String type) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                // Same flow as runCamera, but the activity checks a different permission before
                // opening the picker.
                webActivity.startOpenAlbum(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String getAnchorApplySaveParams() {
        // Stays empty if building the JSON throws, so the page must accept an empty string.
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            String token = LoginManager.getToken();
            UserInfo userInfo = LoginManager.getUserInfo();
            if (null != userInfo) {
                jsonObject.put("userId", userInfo.getUid());
                // The login manager's token is preferred; the user's own token is only a fallback
                // when that one is empty.
                if (TextUtils.isEmpty(token)) {
                    token = userInfo.getToken();
                }
            }
            // JSONObject.put with a null value removes the key, so with no user and no token the
            // page receives "{}".
            jsonObject.put("token", token);
            params = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @JavascriptInterface
    @Override
    public void showDialogLoading() {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> webActivity.showDialogLoading());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void hideDialogLoading() {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> webActivity.hideDialogLoading());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showPageLoading() {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> webActivity.showPageLoading());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void hidePageLoading() {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> webActivity.hidePageLoading());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showToastMsgShort(String msg) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> webActivity.showToastMsgShort(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showToastMsgLong(String msg) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> webActivity.showToastMsgLong(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void login() {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                // Opens login with request code 3000, started from the web activity so any result
                // goes back to it.
                webActivity.runOnUiThread(() -> ARouter.getInstance()
                        .build("/USER/LoginRegisterActivity")
                        .navigation(webActivity, 3000));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void setOnBackPressed(String callback) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> {
                    // Stores a JavaScript function name; the activity's onBackPressed then calls
                    // that function instead of going back.
                    webActivity.setOnBackPressed(callback);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void setPageTitle(String title) {
        try {
            if (null != webActivity && !webActivity.isFinishing()) {
                webActivity.runOnUiThread(() -> {
                    webActivity.setPageTitle(title);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        // The name this provider reports for itself.
        return "anchorApplyJs";
    }

    @Override
    public void init(Context context, WebView webView) {
        // The activity must be bound first; the WebView is stored afterwards.
        init(context);
        this.webView = webView;
    }

    @Override
    public void init(Context context) {
        try {
            if (null != context) {
                // A context that is not an AnchorApplyWebActivity throws ClassCastException here,
                // which is caught and leaves webActivity unchanged.
                webActivity = (AnchorApplyWebActivity) context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
