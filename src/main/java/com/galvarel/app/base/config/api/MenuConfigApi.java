/*
 * Two GET requests to the support service, each tagged with channel code, version name and client
 * type 1, passing the raw String body to a callback and returning a Disposable for cancellation.
 */
package com.galvarel.app.base.config.api;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.OnUICallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import rxhttp.RxHttp;

public class MenuConfigApi extends BaseHttpApi {

    /**
     * Builds a new map on each call that pairs the menu-list path with its description label.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> apiMap = new HashMap<>();
        apiMap.put("/qiutx-support/v2/support/menu/list", "app更新菜单选择列表");
        return apiMap;
    }

    /**
     * 获取菜单开关
     */
    public Disposable getMenuSwitch(ApiCallback<String> apiCallback) {
        return getApi(RxHttp.get("/qiutx-support/v2/support/menu/list"))
                .add("channelCode", AppUtils.getQtxChannel())
                .add("version", AppUtils.getVersionName())
                .add("clientType", 1)
                .asResponse(String.class)
                .subscribe(apiCallback::onSuccess, (OnError) error -> apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 获取版本提示开关
     */
    public Disposable getVersionTip(OnUICallback<String> callback) {
        // ChannelApkManager.init treats a reply of "1" as the switch being open.
        return getApi(RxHttp.get("/qiutx-support/version/get/isToast"))
                .add("channelCode", AppUtils.getQtxChannel())
                .add("version", AppUtils.getVersionName())
                .add("clientType", 1)
                .asResponse(String.class)
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

}
