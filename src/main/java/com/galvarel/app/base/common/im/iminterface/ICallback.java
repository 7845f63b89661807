/*
 * Result callback for chat room joins and leaves: success, or an integer error code.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface ICallback {
    void onSuccess();

    void onFail(int errorCode);
}
