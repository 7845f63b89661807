/*
 * Keeps one shared cached PersonalInfo that tells whether the logged-in user is an anchor, loaded
 * through ZonePersonalHttApi. init must run first with a lifecycle owner: it stores the owner
 * weakly, starts a load, reloads on each login-success event and resets the cache to an empty
 * PersonalInfo on logout. getAnchorApplyInfo answers from the cache only when it already marks the
 * user as anchor; otherwise it requests again, and before init it does nothing and never calls
 * back.
 */
package com.galvarel.app.base.information.helper;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.api.ZonePersonalHttApi;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;

/**
 * 传递主播的信息， 因为在很多的首页组中，我们要知道是否主播的点击
 */

public class AnchorApplyInfoHelper {
    private static AnchorApplyInfoHelper anchorApplyInfoHelper = new AnchorApplyInfoHelper();
    private PersonalInfo anchorApplyInfo = new PersonalInfo();
    /**
     * Held weakly so the helper does not keep the owner alive; once it is collected, get() returns
     * null and every later load is skipped.
     */
    private WeakReference<LifecycleOwner> mLifecycleOwner = null;

    private AnchorApplyInfoHelper() {
    }

    public static AnchorApplyInfoHelper getInstance() {
        return anchorApplyInfoHelper;
    }

    public void getAnchorApplyInfo(OnCallback callback) {
        // Only a positive cached answer short-circuits; a cached non-anchor result still triggers
        // a fresh request, so a newly granted anchor status is picked up.
        if (anchorApplyInfo != null && anchorApplyInfo.isAnchor()) {
            if (callback != null) {
                callback.success(true);
            }
        } else {
            if (mLifecycleOwner != null) {
                // If the owner has been collected, the load returns early and the callback is
                // never invoked.
                initAnchorApplyInfo(mLifecycleOwner.get(), callback);
            }
        }
    }

    /**
     * 在主页进行需要初始化数据的
     */
    public void init(LifecycleOwner activity) {
        this.mLifecycleOwner = new WeakReference<LifecycleOwner>(activity);
        initAnchorApplyInfo(mLifecycleOwner.get(), null);
        // Each init call registers another pair of observers, bound to the given owner's
        // lifecycle.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(activity, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo loginOrLogoutEvent) {
                initAnchorApplyInfo(mLifecycleOwner.get(), null);
            }
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(activity, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent loginOrLogoutEvent) {
                anchorApplyInfo = new PersonalInfo();
            }
        });
    }

    private void initAnchorApplyInfo(LifecycleOwner lifecycleOwner, final OnCallback callback) {
        // Each guard returns without calling back, so a caller waiting in getAnchorApplyInfo gets
        // no answer when logged out or when the owner is gone.
        if (lifecycleOwner == null) return;
        if (!LoginManager.isLogin()) return;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) return;
        if (userInfo.getUid() == null) return;
        ZonePersonalHttApi zonePersonalHttApi = new ZonePersonalHttApi();
        // The uid is joined with an empty string to pass it as a String, and the owner is handed
        // to LifecycleCallback.
        zonePersonalHttApi.getAnchorApplyInfo(userInfo.getUid() + "", new LifecycleCallback<PersonalInfo>(lifecycleOwner) {
            @Override
            public void onSuccess(PersonalInfo data) {
                if (anchorApplyInfo != null) {
                    // The cache is replaced before the callback runs, so later calls already see
                    // the new result.
                    anchorApplyInfo = data;
                    if (callback != null) {
                        callback.success(data.isAnchor());
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (callback != null) {
                    // A null or empty error message is replaced by the shared connection-failure
                    // constant, so fail always receives some text.
                    callback.fail(TextUtils.isEmpty(errMsg) ? BaseCommonConstant.Net_Had_Error_Connect_Fail : errMsg);
                }
            }
        });
    }

    public interface OnCallback {
        void success(boolean isAnchor);

        void fail(String errMessage);
    }
}
