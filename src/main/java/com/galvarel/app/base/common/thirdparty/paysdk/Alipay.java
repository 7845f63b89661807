package com.galvarel.app.base.common.thirdparty.paysdk;

import android.app.Activity;

/**
 * Alipay payment. The Alipay SDK is not part of this build, so every order is reported as not paid
 * (code -110, as a missing payment app is); a bean of another type fails with -100.
 */
public class Alipay implements IPay {

    @Override
    public void pay(Activity activity, PayBean payBean, PayListener payListener) {
        if (payListener == null) {
            return;
        }
        if (!(payBean instanceof AliPayBean)) {
            payListener.onFailure(3, -100, "参数错误");
            return;
        }
        payListener.onFailure(3, -110, "未安装支付宝");
    }
}
