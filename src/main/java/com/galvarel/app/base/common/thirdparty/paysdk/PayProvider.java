/*
 * Chooses a payment platform by code and forwards pay calls to it.
 */
package com.galvarel.app.base.common.thirdparty.paysdk;

import android.app.Activity;

public class PayProvider implements IPay {
    private static IPay pay;

    private PayProvider() {

    }


    /**
     * Code 1 selects WechatPay and 3 selects Alipay; any other code returns null. The delegate is
     * static, so each call replaces it for every provider already handed out.
     */
    public static PayProvider getInstance(int payPlatform) {
        // 微信支付
        if (payPlatform == 1) {
            PayProvider payProvider = new PayProvider();
            pay = new WechatPay();
            return payProvider;
        // 支付宝支付
        } else if (payPlatform == 3) {
            PayProvider payProvider = new PayProvider();
            pay = new Alipay();
            return payProvider;
        }
        return null;
    }

    @Override
    public void pay(Activity activity, PayBean bean, PayListener listener) {
        if (pay != null) {
            pay.pay(activity, bean, listener);
        }
    }
}
