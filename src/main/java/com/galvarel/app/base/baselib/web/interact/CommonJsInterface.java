/*
 * Bridges a WebView page to the native app: methods marked with JavascriptInterface let page
 * scripts open app screens (through ARouter routes, intents or WebActivity), read the login state
 * as JSON, follow or unfollow users, buy AI coupons, share a link and save a base64 image. Results
 * go back to the page through requestCallback, which runs "javascript:name(arg)" on mWebView. The
 * three-argument init should be used, since it stores the lifecycle before init(Context) checks it
 * to register the login-success observer. loginCallback is the state shared between login() and
 * that observer. UI work is posted to mHandler, because bridge calls arrive on a WebView
 * background thread rather than the main thread.
 */
package com.galvarel.app.base.baselib.web.interact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.galvarel.app.base.anchor.AnchorRecordBean;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.JsonUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.cast.util.NetUtil;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.glide.utils.ImageUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.system.SystemShareUtil;
import com.galvarel.app.base.common.utils.BannerClickManager;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.vm.CommonHttpApi;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.routerApi.IUserProvider;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class CommonJsInterface implements IProvider {
    private Gson gson = new Gson();
    private Context mContext;
    private WebView mWebView;
    private IUserProvider userProvider;
    private LifecycleOwner lifecycle;
    /**
     * Posts toasts, dialogs and WebView calls to the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WebTiltleListener listener;
    /**
     * JS function name stored by login(); it is called with "1" on each KEY_UserLoginSuccess event
     * while the lifecycle observer is active, and it is never cleared here.
     */
    private String loginCallback;

    public String getName() {
        return "publicInterfaceJs";
    }

    /**
     * mWebView is set before init(Context) runs, so callbacks have a target.
     */
    public void init(Context context, WebView webView) {
        mWebView = webView;
        init(context);
    }

    /**
     * The lifecycle must be assigned before delegating, because init(Context) registers the login
     * observer only when lifecycle is non-null.
     */
    public void init(Context context, WebView webView, LifecycleOwner lifecycle) {
        this.lifecycle = lifecycle;
        init(context, webView);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        getUserInfo();
        // With no lifecycle, no login observer exists, so a callback stored by login() is never
        // called.
        if (lifecycle != null) {
            LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(lifecycle, new Observer<UserInfo>() {
                @Override
                public void onChanged(UserInfo userInfo) {
                    if (!TextUtils.isEmpty(loginCallback)) {
                        requestCallback(loginCallback, "1");
                    }
                }
            });
        }
    }

    /**
     * 打开新的web页面
     *
     * @param url
     */
    @JavascriptInterface
    public void goNextWebActivity(String url) {
        try {
            // Any exception, such as a bad context, is only logged, so the page's call never fails
            // visibly.
            WebActivity.start(mContext, url, "", true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往有料页面
     */
    @JavascriptInterface
    public void goYouLiaoPage() {
        // Index 3 maps to the MATERIAL tab in toMainPage, which also finishes the current
        // activity.
        toMainPage(3);
    }

    /**
     * 跳转到资讯详情页面
     *
     * @param mediaType 1 文字详情，其他为资讯详情
     * @param newsId
     */
    @JavascriptInterface
    public void goToNewsDetailById(int mediaType, String newsId) {
        try {
            // mediaType 1 opens the text-detail route; any other value, for example 2, opens the
            // information-detail route.
            String path = mediaType == 1 ? "/INFORMATION/NewsTextDetailActivity" : "/INFORMATION/InformationDetailActivity";
            ARouter.getInstance().build(path)
                    .withString("NEWS_ID", newsId)
                    .withBoolean("NEWS_TYPE", true)
                    .withString("IS_REVIEW", "2")
                    .navigation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToModuleByBanner(String relateType, String redirectType, String link, String sportType,String mediaType) {
        try {
            // The cast requires mContext to be an Activity; a ClassCastException is caught and
            // only logged.
            BannerClickManager.bannerJump((Activity) mContext, relateType, redirectType, link, sportType,mediaType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往赛事资料库详情
     *
     * @param sportType 运动种类id
     * @param leagueId  赛事id
     * @param seasonId  赛季id
     */
    @JavascriptInterface
    public void goMatchDataBaseDetail(int sportType, String leagueId, String seasonId) {
        try {
            // No context is passed to navigation() here, unlike most other routes in this class.
            ARouter.getInstance()
                    .build("/SCORE/MatchLibDetailActivity")
                    .withSerializable("params", new MatchLibDetailParams(sportType, leagueId, seasonId))
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往某一场比赛的详情页面
     *
     * @param matchId   比赛的id
     * @param sportType 运动种类id
     */
    @JavascriptInterface
    public void goMatchDetail(String matchId, String sportType) {
        try {
            // Both ids are required; if either is empty, the method returns without navigating.
            if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(sportType)) return;
            RouterIntent.startMatchDetailActivity(mContext, StringParser.toInt(matchId), StringParser.toInt(sportType), "直播");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往赛事资料库
     *
     * @param sportType
     */
    @JavascriptInterface
    public void goMatchDataBase(String sportType) {
        try {
            if (TextUtils.isEmpty(sportType)) return;
            ARouter.getInstance()
                    .build("/SCORE/MatchLibActivity")
                    .withInt("sportType", StringParser.toInt(sportType))
                    .navigation((Activity) mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Stays "" if building the JSON throws.
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject();
            String token = LoginManager.getToken();
            UserInfo userInfo = LoginManager.getUserInfo();
            // When logged out, only "token" is written; org.json put with a null value removes the
            // key, so a null token gives "{}".
            if (userInfo != null) {
                json.put("areaNo", userInfo.getAreaNo());
                json.put("phone", LoginManager.getPhoneNum());
                json.put("userId", userInfo.getUid());
                json.put("client_type", "android");
                // Falls back to the token held in UserInfo when LoginManager has none.
                if (TextUtils.isEmpty(token)) {
                    token = userInfo.getToken();
                }
            }
            json.put("token", token);
            jsonStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @JavascriptInterface
    public void finishPage() {
        try {
            if (mContext != null) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toMainPage(int index) {
        try {
            if (mContext != null) {
                // The activity is finished before navigation; an index outside 0–4 leaves tab as
                // "" when it is passed to toMain.
                Activity activity = (Activity) mContext;
                activity.finish();
                String tab = "";
                switch (index) {
                    case 3:
                        tab = NavigationUtils.MainTab.MATERIAL;
                        break;
                    case 2:
                        tab = NavigationUtils.MainTab.LIVE;
                        break;
                    case 1:
                        tab = NavigationUtils.MainTab.INFO;
                        break;
                    case 4:
                        tab = NavigationUtils.MainTab.USER;
                        break;
                    case 0:
                        tab = NavigationUtils.MainTab.MATCH;
                        break;
                }
                NavigationUtils.toMain(tab);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void login(String callback) {
        try {
            // The callback is stored even when the user is already logged in; then no screen
            // opens, and the callback waits for the next login-success event.
            loginCallback = callback;
            if (!LoginManager.isLogin()) {
                // Request code 3000 makes ARouter start the login screen for a result on this
                // activity.
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation((Activity) mContext, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注用户，结果通过callback回传给页面
     *
     * @param targetUserID
     * @param callback
     */
    @JavascriptInterface
    public void follow(String targetUserID, String callback) {
        // The provider is resolved lazily once and cached in userProvider, which unFollow shares.
        if (userProvider == null) {
            userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        }

        // Without a provider or lifecycle nothing is sent, and the page callback is never invoked.
        if (userProvider != null && lifecycle != null) {
            userProvider.follow(targetUserID, new LifecycleCallback<String>(lifecycle) {
                @Override
                public void onSuccess(String data) {
                    try {
                        // Gives e.g. {"code":200,"msg":"操作成功","data":...}; requestCallback passes
                        // it as a quoted string, so the page must parse it.
                        String response = responseJson(200, "操作成功", data);
                        requestCallback(callback, response);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    try {
                        // On failure, errMsg fills both msg and data.
                        String response = responseJson(errCode, errMsg, errMsg);
                        requestCallback(callback, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void unFollow(String targetUserID, String callback) {
        if (userProvider == null) {
            // Same lazy lookup as in follow.
            userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        }

        if (userProvider != null && lifecycle != null) {
            userProvider.unFollow(targetUserID, new LifecycleCallback<String>(lifecycle) {
                @Override
                public void onSuccess(String data) {
                    try {
                        String response = responseJson(200, "操作成功", data);
                        requestCallback(callback, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    try {
                        String response = responseJson(errCode, errMsg, errMsg);
                        requestCallback(callback, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void goLiveDetailPage(String anchorId) {

        try {
            Intent intent = new Intent();
            // The activity class name comes at runtime from the loader factory; only
            // ClassNotFoundException is caught here.
            intent.setClass(mContext, Class.forName(AppContext.getBaseApplication().getLoaderClassFactory().loadPCLiveActivity()));
            LiveParams liveParams = new LiveParams();
            liveParams.setAnchorId(anchorId);
            intent.putExtra("params", liveParams);
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goPlaybackPage(String anchorId, String userId, String recordId, String recordAddrStr) {
        try {
            String playUrl = "";
            // With no record JSON, playUrl stays "" and the playback screen still opens.
            if (!TextUtils.isEmpty(recordAddrStr)) {
                AnchorRecordBean.RecordAddrBean recordAddrBean = JsonUtils.fromJson(recordAddrStr, AnchorRecordBean.RecordAddrBean.class);
                playUrl = recordAddrBean.getCanPlayUrl();
            }

            LiveVideoParams videoParams = new LiveVideoParams();
            videoParams.setAnchorId(anchorId);
            videoParams.setUserId(userId);
            videoParams.setPlayUrl(playUrl);
            videoParams.setRecordId(recordId);
            ARouter.getInstance()
                    .build("/LIVE/LiveVideoActivity")
                    .withSerializable("params", videoParams)
                    .navigation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToShare(String shareUrl) {
        try {
            SystemShareUtil.shareForResultText(mContext, BaseCommonConstant.Share_To, "活动", shareUrl);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so shareSuccessFun is called 500 ms later even when the share call
            // threw.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCallback("shareSuccessFun");
                }
            }, 500);
        }
    }

    @JavascriptInterface
    public String getAPPUserId() {
        // String concatenation turns the uid into a string whatever its numeric type.
        return "" + LoginManager.getUid();
    }

    /**
     * AI活动标题
     *
     * @param title
     */
    @JavascriptInterface
    public void getAITitle(String title) {
        // The title is dropped when no listener has been set through setWebTiltleListener.
        if (listener != null) {
            listener.getWebTitle(title);
        }
    }

    public void setWebTiltleListener(WebTiltleListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host screen to receive the title that the page reports through
     * getAITitle.
     */
    public interface WebTiltleListener {
        void getWebTitle(String title);
    }

    /**
     * 购买AI券
     *
     * @param amount  数量
     * @param payType 支付类型
     */
    @JavascriptInterface
    public void payAI(String amount, String payType) {
        // The same toast and early return apply to no network, an empty amount or an empty
        // payType; no request is sent.
        if (!NetUtil.isNetAvailable(mContext) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(payType)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("网络不可用");
                }
            });
            return;
        }
        ((BaseActivity) mContext).showDialogLoading();
        CommonHttpApi httpApi = new CommonHttpApi();
        // Integer.valueOf throws NumberFormatException for non-integer text such as "1.5", and
        // this method does not catch it.
        httpApi.postPayFkRed(Integer.valueOf(payType), Integer.valueOf(amount), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Callbacks are posted to the main thread because they touch the WebView and the
                // dialog.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("购买成功");
                        // Reloading lets the page show its state after the purchase.
                        mWebView.reload();
                        ((BaseActivity) mContext).hideDialogLoading();
                    }
                });
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(errMsg);
                        ((BaseActivity) mContext).hideDialogLoading();
                        // Error code 31008 also opens the wallet screen after the toast.
                        if (errCode == 31008) {
                            ARouter.getInstance().build("/USER/WalletActivity").navigation(mContext);
                        }
                    }
                });
            }
        });

    }

    /**
     * 保存到系统相册权限
     *
     * @param context
     * @return
     */
    private boolean hasPermissions(Context context) {
        // Both write and read external storage must be granted.
        return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 保存图片
     *
     * @param imgBase64
     */
    private void saveImage(String imgBase64) {
        // Without permission it only requests them (request code 1204) and saves nothing; the page
        // must call again after the grant.
        if (hasPermissions(mContext)) {
            try {
                if (mContext != null && !TextUtils.isEmpty(imgBase64)) {
                    // Strips everything up to the first comma, e.g. "data:image/png;base64,AAA"
                    // becomes "AAA"; with no comma, indexOf gives -1, so the whole string is kept.
                    Bitmap bitmap = base64ToPicture(imgBase64.substring(imgBase64.indexOf(",") + 1));
                    // Undecodable data gives a null bitmap; compress then throws
                    // NullPointerException, which the catch below turns into the failure toast.
                    boolean result = saveImageToGallery(mContext, bitmap);
                    if (result) {
                        ToastUtils.showToast("保存成功");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on a null context, empty input, a false save result or any exception.
            ToastUtils.showToast("保存失败");
        } else {
            EasyPermissions.requestPermissions(
                    (Activity) mContext, "这个应用程序需要申请以下权限",
                    1204, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * 将base64图片保存到相册
     *
     * @param imgBase64
     */
    @JavascriptInterface
    public void goPreviewImage(String imgBase64) {
        saveImage(imgBase64);
    }

    //	base64转为bitmap
    public Bitmap base64ToPicture(String imgBase64) {
        // Base64.decode throws IllegalArgumentException on malformed input.
        byte[] data = Base64.decode(imgBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap;
    }

    /**
     * 请求回调
     *
     * @param name javascript
     * @param code status
     */
    private void requestCallback(String name, String code) {
        try {
            // name is inserted unescaped as a JS expression, e.g. name "cb" with code "1" runs
            // javascript:cb("1"); it does nothing with no WebView or an empty name.
            if (mWebView != null && !TextUtils.isEmpty(name)) {
                // quote escapes the payload into a valid JS string literal
                mWebView.loadUrl("javascript:" + name + "(" + JSONObject.quote(code) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求回调
     *
     * @param name javascript
     */
    private void requestCallback(String name) {
        try {
            if (mWebView != null && !TextUtils.isEmpty(name)) {
                // Calls the function with no arguments, e.g. javascript:shareSuccessFun().
                mWebView.loadUrl("javascript:" + name + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求json
     *
     * @param code int 状态码
     * @param msg  String 状态码的描述
     * @param data String 数据过json的后返回的字符串
     * @return json string
     */
    private String responseJson(int code, String msg, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // code is always present; msg and data pass through DefaultV.stringV before being
            // added.
            jsonObject.putOpt("code", code);
            jsonObject.putOpt("msg", DefaultV.stringV(msg));
            jsonObject.putOpt("data", DefaultV.stringV(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 图片转换为bitmap 并保存到图库里面
     *
     * @param context 方法提供者
     * @param bmp     需要保存的bitmap文件
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        String storePath = ImageUtils.getImageSavePath(context);

        // A millisecond timestamp name keeps earlier saves from being overwritten, unless two
        // saves fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(storePath, fileName);
        boolean isSuccess;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 80; compress returns false when encoding fails.
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast lets the gallery list the new file; it is sent even when
            // compression returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught here; other exceptions go up to the caller.
            return false;
        }
        return false;
    }

}
