/*
 * Hosts a web page in a RegisterInfoWebFragment and provides helper methods that open a live room,
 * copy text to the clipboard and save a Base64 image. toRegisterInfoWebActivity packs the anchor
 * id, the page URL and the current user id into the Intent. getIntentData turns them into one URL
 * and a title in a Bundle, and initView hands that Bundle to the fragment, so getIntentData must
 * run before initView. The anchor id stays in hotAnchorId for the live-room methods. A back press
 * first lets the page decide, and each close from onBackPressed posts true on the
 * KEY_H5_ACTIVITIES_RESULT event.
 */
package com.galvarel.app.live.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bfw.util.ToastUtils;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.fragment.RegisterInfoWebFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

public class RegisterInfoWebActivity extends SystemBarActivity {
    private ImageView ivBack;
    private RegisterInfoWebFragment webFragment;
    private String hotAnchorId;
    private Bundle bundle;

    /**
     * Returns without starting anything when no user is logged in. The uid is turned into a String
     * extra, so the receiver can read all three extras with getStringExtra.
     */
    public static void toRegisterInfoWebActivity(Activity activity, String hotsAnchorId, String activitiesUrl, boolean isFinish) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, RegisterInfoWebActivity.class);
        intent.putExtra("hotAnchorId", hotsAnchorId);
        intent.putExtra("activitiesUrl", activitiesUrl);
        intent.putExtra("userId", userInfo.getUid() + "");
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_info_layout;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        hotAnchorId = intent.getStringExtra("hotAnchorId");
        String userId = intent.getStringExtra("userId");
        String activitiesUrl = intent.getStringExtra("activitiesUrl");
        // The extras are appended with &, so they extend an existing query only when activitiesUrl
        // already has one: p?a=1 with user 42 and anchor 7 gives
        // p?a=1&chanel=1&userId=42&anchorId=7. A missing extra is concatenated as the text null.
        String url = activitiesUrl + "&chanel=1&userId=" + userId + "&anchorId=" + hotAnchorId;
        bundle = new Bundle();
        bundle.putString("KEY_WEB_URL", url);
        bundle.putString("KEY_WEB_TITLE", "看球领现金,提现秒到账");
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findView(R.id.ivBack);
        try {
            webFragment = new RegisterInfoWebFragment();
            // bundle is filled by getIntentData; if that method returned early on a null Intent,
            // bundle is still null here and the fragment gets no arguments.
            webFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.flContainer, webFragment);
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        if (ivBack != null) {
            ivBack.setOnClickListener(view -> onBackPressed());
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.white).init();
    }

    @Override
    public void onBackPressed() {
        // With no fragment attached, the back press is ignored entirely.
        if (webFragment != null) {
            WebView webView = webFragment.getWebView();
            // Closes at once when there is no WebView, the fragment will not load, a page is still
            // loading or the last load failed, because the page cannot answer the back request in
            // those states.
            if (webView == null || !webFragment.checkEnableLoad() || webFragment.isLoading() || !webFragment.isSuccess()) {
                LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                finish();
            } else {
                // Otherwise the page's toWebGoBack1 function decides. evaluateJavascript reports
                // the return value JSON-encoded, so a JavaScript string isProxy arrives with its
                // quotes.
                webView.evaluateJavascript("javascript:toWebGoBack1()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (RegisterInfoWebActivity.this == null || RegisterInfoWebActivity.this.isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only the quoted isProxy reply keeps the screen open and
                                    // leaves navigation to the page. Any other reply, including
                                    // null for no return value, posts the result event and closes
                                    // the screen.
                                    if (!"\"isProxy\"".equals(s)) {
                                        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                                        finish();
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Opens the live room for hotAnchorId, or shows a short toast when the Intent carried no
     * anchor id.
     */
    public void toLiveDetailsActivityOnLive(String result) {
        if (!TextUtils.isEmpty(hotAnchorId)) {
            LiveLauncher.toLiveActivity(this, new LiveParams(hotAnchorId));
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    /**
     * Behaves the same as toLiveDetailsActivityOnLive.
     */
    public void toLiveDetailsActivityOnChat(String result) {
        if (!TextUtils.isEmpty(hotAnchorId)) {
            LiveLauncher.toLiveActivity(this, new LiveParams(hotAnchorId));
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    public void toShareString(String word) {
        // The text is trimmed before it goes on the clipboard, and a long toast confirms the copy.
        final String text = DefaultV.stringV(word);
        ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text.trim());//将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
        showToastMsgLong("链接已复制成功\n去微信分享给好友吧～");
    }


    /**
     * Decodes and writes the image on a worker thread through RxScheduler, then reports on the
     * main thread. An empty path is the failure signal shared by both halves.
     */
    public void saveImageBase64(final String imageBase64) {
        RxScheduler.execute(new OnRxSubListener<String>() {
            @Override
            public String onSubThread() {
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, and
                    // decodeByteArray returns null for bytes that are not an image. Both cases end
                    // in an empty path.
                    byte[] decode = Base64.decode(imageBase64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    if (bitmap == null)
                        return "";
                    return FileUtil.saveBitmapInPNG("douqiu", bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, new OnRxMainListener<String>() {
            @Override
            public void onMainThread(@NonNull String path) {
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast("保存失败，请稍后重试");
                } else {
                    ToastUtils.showToast("图片已保存至本地");
                    // Asks the media scanner to index the saved file so that it appears in media
                    // listings.
                    Uri fileUri = Uri.fromFile(new File(path));
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                }
            }
        });
    }
}
