/*
 * Subscribes lifecycle-bound observers to two LiveEventBus channels under fixed string keys, one
 * carrying UserInfo and one LogoutEvent. Posters must use the same key and type, or the observer
 * receives nothing.
 */
package com.galvarel.app.base.base.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class MainEventUtil {

    public static void registerLogin(LifecycleOwner lifecycleOwner, Observer<UserInfo> observer) {
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(lifecycleOwner, observer);
    }

    public static void registerLogout(LifecycleOwner lifecycleOwner, Observer<LogoutEvent> observer) {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(lifecycleOwner, observer);
    }

}
