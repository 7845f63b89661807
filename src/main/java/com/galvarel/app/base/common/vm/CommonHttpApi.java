/*
 * Two request helpers that call the backend through RxHttp and report each outcome to an
 * ApiCallback, calling onSuccess with the parsed data or onFailed with the error code and message.
 * getRyToken is static, parses the body into UserAuth, runs the request on the SchedulersUtils
 * scheduler and delivers results on the Android main thread. postPayFkRed is an instance method
 * that builds its request through getApi and returns the Disposable so the caller can cancel it.
 */
package com.galvarel.app.base.common.vm;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.UserAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonHttpApi extends BaseHttpApi {
    public static void getRyToken(String deviceId, final ApiCallback<UserAuth> callback) {
        RxHttp.get(getBaseUrl() + "/api/improxy/connection")
                .add("deviceId", deviceId)
                .asParser(new ResponseParser<UserAuth>() {
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 红包支付
     */
    public Disposable postPayFkRed(int dmType, int price, final ApiCallback<Boolean> callback) {
        // The price argument is multiplied by 100 before it is sent, so a price of 5 goes out as
        // 500.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/fk/red/buy"))
                .add("dmType", dmType).add("price", price * 100)
                .asResponse(Boolean.class)
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }
}
