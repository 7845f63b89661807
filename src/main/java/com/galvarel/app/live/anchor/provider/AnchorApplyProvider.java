/*
 * Anchor-application provider, registered with ARouter. init(Context) stores the context used for
 * every navigation, and init(LifecycleOwner) sets up the shared AnchorApplyInfoHelper, so both
 * should run before a start call. start(OnCallback) only reports whether the user is an anchor.
 * start(LifecycleOwner) acts on that answer: an anchor is sent to a download page in the browser;
 * otherwise the apply result is fetched, and an empty result opens the H5 apply page while any
 * other result opens the result page.
 */
package com.galvarel.app.live.anchor.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.event.IChatAdminManager;
import com.galvarel.app.base.base.event.LiveChatAdminEventListener;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.utils.AnchorConstant;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.information.helper.AnchorApplyInfoHelper;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.routerApi.IAnchorApplyProvider;
import com.galvarel.app.base.skin.ServiceSettingManager;
import com.galvarel.app.live.manager.MatchChatAdminManager;

/**
 * 主播认证相关信息
 */
@Route(path = "/LIVE/AnchorApplyProvider")
public class AnchorApplyProvider implements IAnchorApplyProvider {
    /**
     * Set only by init(Context) and used as the navigation context for both forward methods.
     */
    private Context mContext;
    private LiveHttpApi api = new LiveHttpApi();

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void init(LifecycleOwner lifecycleOwner) {
        AnchorApplyInfoHelper.getInstance().init(lifecycleOwner);
    }

    @Override
    public void start(OnCallback callBack) {
        AnchorApplyInfoHelper.getInstance().getAnchorApplyInfo(new AnchorApplyInfoHelper.OnCallback() {
            @Override
            public void success(boolean isAnchor) {
                callBack.success(isAnchor);
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showToast(msg);
                // A failure is still reported as "not an anchor" after the toast, so the caller
                // always gets a single answer.
                callBack.success(false);
            }
        });
    }

    @Override
    public void start(LifecycleOwner lifecycleOwner) {
        AnchorApplyInfoHelper.getInstance().getAnchorApplyInfo(new AnchorApplyInfoHelper.OnCallback() {
            @Override
            public void success(boolean isAnchor) {
                if (isAnchor) {
                    //已经是主播，跳转主播下载链接
                    AppUtils.startBrowser(getEnvironmentUrl());
                } else {
                    //未申请主播
                    api.getAnchorApplyResult(new LifecycleCallback<String>(lifecycleOwner) {
                        @Override
                        public void onSuccess(String data) {
                            // An empty response means no application exists; any content means one
                            // was submitted, so the result page opens with isAnchor false.
                            if (TextUtils.isEmpty(data)) {
                                //跳转主播申请
                                forwardH5Apply();
                            } else {
                                //跳转申请结果页
                                forwardApplyResult(false);
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            // Uses a fixed network-error text when the server gives no message.
                            ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
                        }
                    });
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public IChatAdminManager initChatAdminMaObjectManager(FragmentActivity context, LifecycleOwner lifecycleOwner, LiveRoomParams params, LiveChatAdminEventListener listener) {
        // Builds a new manager on each call, and the caller holds and uses the returned instance.
        return new MatchChatAdminManager(context,lifecycleOwner, params,listener);
    }

    /**
     * 跳转认证结果页
     */
    private void forwardApplyResult(boolean isAnchor) {
        // The result page reads the "isAnchor" extra to choose its state.
        ARouter.getInstance()
                .build("/LIVE/AnchorApplyResultActivity")
                .withBoolean("isAnchor", isAnchor)
                .navigation(mContext);
    }

    /**
     * 跳转认证页
     */
    private void forwardH5Apply() {
        // The page URL joins the H5 base address with the anchor auth path, and the JS type 204
        // tells the web page which bridge handling to use.
        ARouter.getInstance()
                .build("/LIVE/AnchorApplyWebActivity")
                .withString("KEY_WEB_URL", BaseHttpApi.getH5url()+AnchorConstant.getAnchorApplyH5Auth())
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE", 204)//申请认证
                .navigation(mContext);
    }

    /**
     * 获取环境下载主播app地址
     */
    private String getEnvironmentUrl(){
        // Whatever the build mode, the URL is the configured anchor-apply base address followed by
        // "livedownload.html".
        if (DebugUtils.isDevModel()) {
            return ServiceSettingManager.getInstance().getAnchorApplyAnchorUrl() + "livedownload.html";
        } else if (DebugUtils.isTestModel()) {
            return ServiceSettingManager.getInstance().getAnchorApplyAnchorUrl() + "livedownload.html";
        } else if (DebugUtils.isBetaModel()) {
            return ServiceSettingManager.getInstance().getAnchorApplyAnchorUrl() + "livedownload.html";
        } else {
            return ServiceSettingManager.getInstance().getAnchorApplyAnchorUrl() + "livedownload.html";
        }
    }
}
