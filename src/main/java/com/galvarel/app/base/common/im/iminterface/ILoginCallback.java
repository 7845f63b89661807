/*
 * Login result callback: a token and rongId on success, otherwise an error code.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface ILoginCallback {
    void onSuccess(String token, String rongId);

    void onFail(int errorCode);
}
