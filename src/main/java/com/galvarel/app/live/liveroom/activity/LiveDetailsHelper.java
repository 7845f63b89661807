/*
 * Opens the login and registration route through ARouter, expecting a result under request code
 * 3000.
 */
package com.galvarel.app.live.liveroom.activity;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class LiveDetailsHelper {

    /*
     * 跳转至登录页
     * */
    public static void toLogin(Activity activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity, 3000);
    }
}
