/*
 * Payment result callback, tagged with a platform code (WechatPay sends 1).
 */
package com.galvarel.app.base.common.thirdparty.paysdk;

public interface PayListener {
    void onSuccess(int platform);

    void onFailure(int platform,int errorCode, String message);
}
