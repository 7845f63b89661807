/*
 * Keeps one shared cached PersonalInfo for the logged-in user, fetched through ZonePersonalHttApi,
 * and posts the news-admin flag on the bus key KEY_COMMUNITY_ADMIN_STATE_CHANGE when it changes.
 * init stores the lifecycle owner weakly, loads once and reloads on each login-success event. On
 * logout it replaces the cache with an empty PersonalInfo, resets the admin flag to 0 and posts
 * the flag of the empty object. getPersonalInfo returns the cache at once and, until a load has
 * succeeded, also starts a reload that only later callers see.
 */
package com.galvarel.app.base.information.helper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.api.ZonePersonalHttApi;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;

/**
 * 这是一个全局的用于登录的数据体
 * 内部装载所有的个人用户信息
 * <p>
 * 可以帮助我们解决动态的追踪， 即时的变更
 * 登录的变更， 以及账号的异动
 */
public class PersonalInfoHelper {
    private static PersonalInfoHelper personalInfoHelper = new PersonalInfoHelper();
    private PersonalInfo personalInfo = new PersonalInfo();
    private WeakReference<LifecycleOwner> mLifecycleOwner = null;
    /**
     * Set true by a successful load and false by a failure; logout leaves it unchanged, and the
     * login-success observer reloads instead.
     */
    private boolean hasData = false;
    /**
     * Last published news-admin value, used so a post is sent only on change; it starts at 0, the
     * same value logout restores.
     */
    private int isAdmin = 0;

    private PersonalInfoHelper() {
    }

    public static PersonalInfoHelper getInstance() {
        return personalInfoHelper;
    }


    public PersonalInfo getPersonalInfo() {
        // The reload is asynchronous, so this call still returns the current cached object, which
        // may be empty.
        if (!hasData) {
            if (mLifecycleOwner != null) {
                initPersonalInfo(mLifecycleOwner.get());
            }
        }
        return personalInfo;
    }


    /**
     * 在主页进行需要初始化数据的
     */
    public void init(LifecycleOwner activity) {
        this.mLifecycleOwner = new WeakReference<LifecycleOwner>(activity);
        initPersonalInfo(mLifecycleOwner.get());
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(activity, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo loginOrLogoutEvent) {
                initPersonalInfo(mLifecycleOwner.get());
            }
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(activity, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent loginOrLogoutEvent) {
                personalInfo = new PersonalInfo();
                isAdmin = 0;
                // Posts the flag of a fresh PersonalInfo rather than a fixed 0, so listeners
                // receive whatever default that class holds.
                postAdminStateChange(personalInfo.getIsNewsAdmin());
            }
        });
    }

    private void initPersonalInfo(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) return;
        if (!LoginManager.isLogin()) return;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) return;
        if (userInfo.getUid() == null) return;
        ZonePersonalHttApi zonePersonalHttApi = new ZonePersonalHttApi();
        zonePersonalHttApi.getPersonalInfo(userInfo.getUid() + "", new LifecycleCallback<PersonalInfo>(lifecycleOwner) {
            @Override
            public void onSuccess(PersonalInfo data) {
                if (personalInfo != null) {
                    personalInfo = data;
                    hasData = true;
                    // Example: with a cached flag of 0, a load returning 1 posts 1 once, and a
                    // later load that again returns 1 posts nothing.
                    if (isAdmin != data.getIsNewsAdmin()){
                        postAdminStateChange(data.getIsNewsAdmin());
                    }
                    isAdmin = data.getIsNewsAdmin();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The cached object is kept on failure, and the next getPersonalInfo call retries
                // the load.
                hasData = false;
            }
        });
    }

    /**
     * 发送管理员状态变更
     */
    private void postAdminStateChange(int adminState){
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class).post(adminState);
    }
}
