/*
 * Sends the statistics and reward requests. Each method builds an RxHttp request, passes the
 * success value or the error code and message to the ApiCallback, and returns the Disposable so
 * the caller can cancel it. newsLook and calcShareNum also send an x-user-header built as JSON of
 * the form {"uid": ...}.
 */
package com.galvarel.app.base.common.api;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class StatisticsHttpApi extends BaseHttpApi {

    /**
     * Maps the request paths of newsLook and onlineTime1 to BaseCommonConstant values. The share
     * and active-user paths are not in the map.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/qiutx-support/app/time", BaseCommonConstant.Compute_App_Online_Time);
        map.put("/qiutx-news/integral/app/look", BaseCommonConstant.Read_Award);
        return map;
    }


    /**
     * 阅读加积分
     *
     * @param newsId    资讯id
     * @param ciphertext 签名
     * @param timestamp 时间戳
     */
    public Disposable newsLook(String newsId, String ciphertext, String timestamp, ApiCallback<String> callback) {
        // If building the JSON fails, the header goes out with an empty string as its value.
        String uid = "";
        try {
            JSONObject userHeader = new JSONObject();
            userHeader.put("uid", loadUserId());
            uid = userHeader.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A GET request, so newsId, ciphertext and timestamp are sent as query parameters.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/integral/app/look"))
                .addHeader("x-user-header", uid)
                .add("newsId", newsId)
                .add("ciphertext", ciphertext)
                .add("timestamp", timestamp)
                .asObject(String.class)
                .subscribe(bean -> {
                    callback.onSuccess(bean);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 计算分享次数
     */
    public Disposable calcShareNum(String type, String itemId, ApiCallback<String> callback) {
        // The uid header is built the same way as in newsLook, with an empty value if building
        // fails.
        String uid = "";
        try {
            JSONObject userHeader = new JSONObject();
            userHeader.put("uid", loadUserId());
            uid = userHeader.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user id, type and itemId become path segments, e.g. /qiutx-news/share/add/42/1/99.
        return getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-news/share/add/" + loadUserId() + "/" + type + "/" + itemId))
                .addHeader("x-user-header", uid)
                .asObject(String.class)
                .subscribe(bean -> {
                    callback.onSuccess(bean);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    public Disposable onlineTime1(int time, ApiCallback<Response<String>> callback) {

        // The time goes both into the URL query and into the form body: time 30 gives
        // "...?time=30" plus a form field time=30. The body is parsed into the raw Response type.
        return getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-support/app/time?time="+time))
                .add("time", time)
                .asObject(Response.class)
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 在线活跃用户上报
     */
    public Disposable onlineActiveTime(ApiCallback<Response<String>> callback) {
        // Sends no parameters and no user header, only what getApi adds.
        return getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-support/client/active/user/report"))
                .asObject(Response.class)
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

}
