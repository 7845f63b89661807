/*
 * Fronts a platform sign-in: the constructor asks AuthFactory for the matching IAuth, and every
 * call delegates to it.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth;

import android.app.Activity;
import android.content.Intent;

import com.galvarel.app.base.common.thirdparty.thirdAuth.platform.AuthFactory;
import com.galvarel.app.base.common.thirdparty.thirdAuth.platform.IAuth;

public class AuthProvider implements IAuth {
    
    private IAuth auth;
    
    public AuthProvider(Activity activity, int platform, AuthListener listener) {
        // This is null for any platform other than 9 or 7; then auth and parseAuth do nothing, the
        // listener is never called, and getPlatform returns -1.
        auth = AuthFactory.create(activity, platform, listener);
    }
    
    @Override
    public void auth() {
        if (auth != null) {
            auth.auth();
        }
    }
    
    @Override
    public void parseAuth(Intent intent) {
        if (auth != null) {
            auth.parseAuth(intent);
        }
    }
    
    @Override
    public int getPlatform() {
        if (auth != null) {
            return auth.getPlatform();
        }
        return -1;
    }
}
