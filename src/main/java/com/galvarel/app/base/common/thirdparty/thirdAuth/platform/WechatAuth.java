/*
 * Runs sign-in through the WeChat open SDK. The constructor registers the app ID from
 * ShareManager.CONFIG, auth sends an authorization request to the WeChat app, and parseAuth feeds
 * the returned intent into handleIntent, whose onResp picks the listener callback. Success yields
 * only the authorization code, so exchanging it for a token and profile is left to whoever
 * receives the AuthInfo.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.sharesdk.ShareManager;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthInfo;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthListener;
import com.zalmebex.sncomponent.loglib.Logan;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatAuth implements IAuth {
    private IWXAPI wechatApi;
    private AuthListener listener;
    
    public WechatAuth(Activity activity, AuthListener listener) {
        this.listener = listener;
        wechatApi = WXAPIFactory.createWXAPI(activity, ShareManager.CONFIG.getWxId(), false);
        wechatApi.registerApp(ShareManager.CONFIG.getWxId());
    }
    
    @Override
    public void auth() {
        if (wechatApi != null) {
            // Fails early with a message saying WeChat is not installed, since sendReq would have
            // no app to reach.
            if (!wechatApi.isWXAppInstalled()) {
                if (listener != null) {
                    listener.onFail(getPlatform(), 100, "微信未安装");
                }
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // Scope snsapi_userinfo requests user-info access; the state wx_login comes back in
            // the response and is written to the log.
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            wechatApi.sendReq(req);
        } else if (listener != null) {
            listener.onFail(getPlatform(), 100, "授权失败");
        }
    }
    
    @Override
    public void parseAuth(Intent intent) {
        if (listener == null) {
            return;
        }
        // A null intent fails at once instead of reaching handleIntent.
        if (intent == null) {
            listener.onFail(getPlatform(), 100, "授权失败");
            return;
        }
        wechatApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                // Incoming requests are only logged; onReq produces no listener callback.
                if (baseReq != null) {
                    if (baseReq instanceof SendAuth.Req) {
                        Logan.i("0xAuth/wechat", "type=" + baseReq.getType());
                    }
                }
            }
            
            @Override
            public void onResp(BaseResp baseResp) {
                if (baseResp != null && baseResp instanceof SendAuth.Resp) {
                    Logan.i("0xAuth/wechat", "type=" + baseResp.getType() +
                            "errcode=" + baseResp.errCode +
                            "/msg=" + DefaultV.stringV(baseResp.errStr) +
                            "/state=" + DefaultV.stringV(((SendAuth.Resp) baseResp).state) +
                            "/code=" + DefaultV.stringV(((SendAuth.Resp) baseResp).code));
                    // Success needs both type 1 and ERR_OK, while a cancel is recognised by
                    // errCode alone, whatever the type.
                    if (baseResp.getType() == 1 && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                        String code = ((SendAuth.Resp) baseResp).code;
                        // An OK response with an empty or null code is still a failure, because
                        // TextUtils.isEmpty covers both.
                        if (TextUtils.isEmpty(code)) {
                            listener.onFail(getPlatform(), 100, "授权失败");
                        } else {
                            AuthInfo info = new AuthInfo();
                            info.setPlatform(getPlatform());
                            // The same authorization code fills both the access token and the open
                            // ID; nickname and avatar stay unset.
                            info.setAccessToken(code);
                            info.setOpenId(code);
                            listener.onSuccess(getPlatform(), info);
                        }
                    } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        listener.onCancel(getPlatform());
                    } else {
                        listener.onFail(getPlatform(), 100, "授权失败");
                    }
                } else {
                    // A null response, or one that is not a SendAuth.Resp, also ends as a failure.
                    listener.onFail(getPlatform(), 100, "授权失败");
                }
            }
        });
    }
    
    @Override
    public int getPlatform() {
        return 7;
    }
}
