/*
 * HTTP calls that fetch a share short link and the system share configuration through
 * BaseHttpApi's getApi with RxHttp GET requests. Each method subscribes at once and returns the
 * Disposable, so the caller can cancel it, and results and errors go to the supplied callback.
 * getApiMap pairs the short-link path prefix with a descriptive label.
 */
package com.galvarel.app.base.information.provider;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.information.data.ShareUrlData;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import rxhttp.RxHttp;

/**
 * 分享链接获取
 */

public class ShareUrlProvider extends BaseHttpApi {
    public static HashMap<String, String> getApiMap(){
        HashMap<String, String> map = new HashMap<>();
        map.put("/qiutx-news/shorturl/", "分享链接获取");
        return map;
    }
    /**
     * 获取分享链接
     */

    public Disposable getShareUrl(String type, String id, final OnUICallback<ShareUrlData> uiCallback) {
        // Type and id become two path segments, so type news with id 42 requests
        // /qiutx-news/shorturl/news/42; String.format inserts them without URL encoding.
        return getApi(RxHttp.get(String.format("/qiutx-news/shorturl/%s/%s", type, id)))
                .asResponse(ShareUrlData.class).subscribe(shareUrlData -> {
                    uiCallback.onSuccess(shareUrlData);
                }, (OnError) error -> {
                    uiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 获取系统分享配置
     */
    public Disposable getSystemShare(ApiCallback<String> callback) {
        return getApi(RxHttp.get("/qiutx-support/cms/config/find/share/system"))
                .asResponse(String.class)
                .subscribe(value -> {
                    callback.onSuccess(value);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }
}
