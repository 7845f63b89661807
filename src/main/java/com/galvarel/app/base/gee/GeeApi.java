/*
 * Sends the captcha result to the server as JSON and relays the answer to a LifecycleCallback.
 * postGeeValidateCheckV4 serializes the GeeValidateCheckV4 with Gson and reads the reply body as a
 * String. It delivers results on the main thread, bound through RxLife to the callback's owner,
 * and maps errors to errCode and errMsg.
 */
package com.galvarel.app.base.gee;

import com.google.gson.Gson;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class GeeApi extends BaseHttpApi {

    public Disposable postGeeValidateCheckV4(GeeValidateCheckV4 geeValidateCheckV4, LifecycleCallback<String> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-passport/app/v4/validate/gee/check"))
                .setJsonParams(new Gson().toJson(geeValidateCheckV4))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess
                        , (OnError) err -> callback.onFailed(err.getErrorCode(), err.getErrorMsg()));
    }
}
