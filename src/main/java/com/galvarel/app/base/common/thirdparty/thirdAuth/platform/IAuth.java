/*
 * Contract for one platform: auth starts sign-in, and parseAuth consumes the result intent.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth.platform;

import android.content.Intent;

public interface IAuth {
    
    void auth();
    
    void parseAuth(Intent intent);
    
    int getPlatform();
}
