/*
 * Logout for the signed-in user, exposed as an ARouter provider at /USER/LoginHelper. logout sends
 * the server request through UserHttpApi and keeps the returned subscription in the
 * CompositeDisposable. appLoginOutSuccess does the local cleanup and broadcasts the logout over
 * LiveEventBus. logout never calls appLoginOutSuccess, so the caller runs it after the request
 * succeeds.
 */
package com.galvarel.app.user.ui.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.data.UserHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 登录帮助类
 */
@Route(path = "/USER/LoginHelper")
public class LoginHelper implements IProvider {
    private Context mContext;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * 退出接口
     */
    public void logout(LifecycleCallback<String> callback) {
        compositeDisposable.add(userHttpApi.appLoginOut1(callback));
    }

    /**
     * 退出登录成功
     */
    public void appLoginOutSuccess() {
        // The followed list is stored per uid string, so it is cleared before LoginManager.logout
        // while the uid can still be read; a uid of 0 counts as no user and is skipped.
        if (LoginManager.getUid() != 0) {
            FollowedRepository.clearFollowed4UserAll(LoginManager.getUid() + "");
        }
        LoginManager.logout();
        // The H5 activities key gets a true result first, then every KEY_LogoutEvent observer
        // receives a new LogoutEvent.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
