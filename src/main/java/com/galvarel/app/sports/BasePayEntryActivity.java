/*
 * Receives the callback that the WeChat SDK delivers after a payment and passes the result on.
 * onCreate creates the IWXAPI with the configured app id and hands the launching Intent to
 * handleIntent, and onNewIntent does the same for later Intents. The SDK then calls back into
 * onReq or onResp. For a pay-type response, onResp reads extData from the PayResp, passes it with
 * the response to WechatPay.handResult, and closes the activity; responses of other types leave it
 * open.
 */
package com.galvarel.app.sports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.sharesdk.ShareManager;
import com.galvarel.app.base.common.thirdparty.paysdk.WechatPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BasePayEntryActivity extends Activity implements IWXAPIEventHandler {
    protected IWXAPI api;

    protected String wxId = ShareManager.CONFIG.getWxId();
    protected String extData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareManager.CONFIG.getWxId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the Intent the SDK is now reading.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            if (baseReq.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (baseReq instanceof PayReq) {
                    extData = ((PayReq) baseReq).extData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (baseResp instanceof PayResp) {
                    extData = ((PayResp) baseResp).extData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check sits outside the try, so the result is still reported and the activity
        // finished even if reading extData threw.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPay.handResult(extData, baseResp);
            finish();
        }
    }
}
