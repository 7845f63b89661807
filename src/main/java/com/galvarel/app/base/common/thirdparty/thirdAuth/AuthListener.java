/*
 * Receives one sign-in outcome; the shown callers always pass code 100 to onFail.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth;

public interface AuthListener {
    
    void onSuccess(int platform, AuthInfo authInfo);
    
    void onCancel(int platform);
    
    void onFail(int platform, int code, String msg);
}
