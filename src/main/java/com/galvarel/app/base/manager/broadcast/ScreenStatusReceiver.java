/*
 * Forwards the screen-on, screen-off and user-present system broadcasts to the matching
 * ScreenManager post method, logging each; any other action is ignored.
 */
package com.galvarel.app.base.manager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvarel.app.base.manager.ScreenManager;
import com.zalmebex.sncomponent.loglib.Logan;

/**
 * 屏幕状态监听注册广播
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action may be null; calling equals on the constant keeps that case from throwing.
        String action = intent.getAction();

        if (Intent.ACTION_SCREEN_ON.equals(action)) { //开屏

            Logan.w2("ACTION_SCREEN_ON");

            ScreenManager.getInstance().postScreenOn();

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { //锁屏

            Logan.w2("ACTION_SCREEN_OFF");

            ScreenManager.getInstance().postScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { //解锁

            Logan.w2("ACTION_USER_PRESENT");

            ScreenManager.getInstance().postUserPresent();
        }
    }
}
