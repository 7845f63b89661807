/*
 * Maps a platform number to its IAuth: 9 gives HWAuth and 7 gives WechatAuth, each matching that
 * class's getPlatform, and any other value gives null.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth.platform;

import android.app.Activity;

import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthListener;

public class AuthFactory {
    
    public static IAuth create(Activity activity, int platform, AuthListener listener) {
        if (9 == platform) {
            return new HWAuth(activity, listener);
        } else if (platform == 7) {
            return new WechatAuth(activity, listener);
        } else {
            return null;
        }
    }
}
