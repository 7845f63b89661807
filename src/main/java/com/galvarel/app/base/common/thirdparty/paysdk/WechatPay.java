/*
 * Starts WeChat payments and routes their results back. pay checks the bean, files the listener
 * under a fresh key in a static map and sends a PayReq carrying that key as extData; handResult
 * later takes the key and response, removes the entry and calls the listener once.
 */
package com.galvarel.app.base.common.thirdparty.paysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galvarel.app.base.common.sharesdk.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WechatPay implements IPay {

    /**
     * Weak references let a listener be collected before the result arrives, in which case
     * handResult drops the result silently.
     */
    private static HashMap<String, WeakReference<PayListener>> hashMap = new HashMap<>();
    private PayListener listener;
    private IWXAPI iwxapi;

    private void toWXPay(Context context, String extData, PayBean payBean) {
        iwxapi = WXAPIFactory.createWXAPI(context, ShareManager.CONFIG.getWxId());
        iwxapi.registerApp(ShareManager.CONFIG.getWxId());
        // Without WeChat installed the payment fails with code -110, and the key is removed so no
        // later result can match it.
        if (!iwxapi.isWXAppInstalled()) {
            if (listener != null) {
                hashMap.remove(extData);
                listener.onFailure(1, -110, "未安装微信");
                return;
            }
        }
        PayReq payReq = new PayReq();
        WechatPayBean wechatPayBean = (WechatPayBean) payBean;
        payReq.appId = wechatPayBean.getAppId();
        payReq.partnerId = wechatPayBean.getPartnerId();
        payReq.prepayId = wechatPayBean.getPrepayId();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wechatPayBean.getNonceStr();
        payReq.timeStamp = wechatPayBean.getTimeStamp();
        payReq.sign = wechatPayBean.getSign();
        payReq.extData = extData;
        iwxapi.sendReq(payReq);
    }

    @Override
    public void pay(Activity activity, PayBean payBean, PayListener listener) {
        try {
            if (!(payBean instanceof WechatPayBean)) {
                if (listener != null) {
                    listener.onFailure(1, -100, "支付失败");
                }
                return;
            }
            // The empty string turns this into text concatenation, not addition: a time of 1000
            // and a hash of 42 give the key "100042".
            String key = "" + System.currentTimeMillis() + listener.hashCode();
            hashMap.put(key, new WeakReference<>(listener));
            this.listener = listener;
            toWXPay(activity, key, payBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handResult(String key, BaseResp resp) {
        try {
            // Unknown or already used keys end here, so each key is answered at most once.
            if (TextUtils.isEmpty(key) || !hashMap.containsKey(key)) {
                return;
            }
            WeakReference<PayListener> listener = hashMap.remove(key);
            if (listener == null || listener.get() == null) {
                return;
            }
            PayListener listener1 = listener.get();
            if (resp == null) {
                listener1.onFailure(1, -100, "支付失败");
                return;
            }
            // An errCode of 0 means success; any other code is forwarded with the response's
            // errStr, or the default failure text if that is empty.
            if (resp.errCode == 0) {
                listener1.onSuccess(1);
            } else {
                String errStr = resp.errStr;
                if (TextUtils.isEmpty(errStr)) {
                    errStr = "支付失败";
                }
                listener1.onFailure(1, resp.errCode, errStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
