/*
 * ARouter provider contract for user actions called from other modules. It opens login from either
 * a Fragment or an Activity, passing an Intent and request code, and follows or unfollows a user
 * id with a LifecycleCallback that delivers a String. It also logs out and accepts a
 * LifecycleOwner.
 */
package com.galvarel.app.base.routerApi;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvarel.app.base.common.callback.LifecycleCallback;

public interface IUserProvider extends IProvider {
    void toLogin(Fragment fragment, Intent intent, int code);
    void toLogin(Activity activity, Intent intent, int code);
    void follow(String userId, LifecycleCallback<String> callback);
    void unFollow(String userId, LifecycleCallback<String> callback);

    void loginOut();

    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

}
