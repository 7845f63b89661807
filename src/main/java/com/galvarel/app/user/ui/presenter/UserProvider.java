/*
 * Exposes user actions to other modules through the IUserProvider route: opening the login screen,
 * follow and unfollow requests, and logging out. init and setLifecycleOwner store a context and a
 * lifecycle owner. loginOut acts only once a lifecycle owner has been set, because its request
 * callback is bound to that owner. Navigation to the login screen is skipped when the user is
 * already logged in.
 */
package com.galvarel.app.user.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.routerApi.IUserProvider;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * ARouter registers this class under this path string, so it must match the path that callers use
 * to look it up.
 */
@Route(path = "/USER/info_http_api_provider")
public class UserProvider implements IUserProvider {

    private UserHttpApi userHttpApi = new UserHttpApi();
    private Context context;
    private LifecycleOwner lifecycleOwner;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void toLogin(Fragment fragment, Intent intent, int requestCode) {
        if (LoginManager.isLogin()) {
            return;
        }
        if (fragment == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already set on the given intent, so the launch always
        // targets UserLoginActivity, using the fragment's activity as the context.
        intent.setClass(fragment.getActivity(), UserLoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void toLogin(Activity activity, Intent intent, int requestCode) {
        if (LoginManager.isLogin()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, UserLoginActivity.class);
        // The result comes back to the activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void follow(String userId, LifecycleCallback<String> callback) {
        // Delegates directly to the API, and the lifecycle-bound callback receives the result.
        userHttpApi.follow4H5(userId, callback);
    }

    @Override
    public void unFollow(String userId, LifecycleCallback<String> callback) {
        userHttpApi.unFollow4H5(userId, callback);
    }

    @Override
    public void loginOut() {
        // Requires both a logged-in state and a lifecycle owner; if either is missing, the local
        // session is left unchanged.
        if (LoginManager.isLogin() && lifecycleOwner != null) {
            // Both callbacks are empty, so the local logout below runs without waiting for the
            // server's response.
            userHttpApi.appLoginOut(new LifecycleCallback<UserInfo>(lifecycleOwner) {
                @Override
                public void onSuccess(UserInfo data) {

                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });

            // The uid is read before LoginManager.logout() runs, and a uid of 0 skips clearing the
            // followed cache.
            if (LoginManager.getUid() != 0) {
                FollowedRepository.clearFollowed4UserAll(LoginManager.getUid() + "");
            }

            LoginManager.logout();
            LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        }
    }


}
