/*
 * Builds two GET requests against getBaseUrl(): the hot circle list and one circle's info. Each
 * request runs through getApi, is parsed to CircleHotItemBean, and is handed with the caller's
 * callback to InforMationHttpApi.subscribe, whose Disposable is returned. getApiMap pairs each
 * path template with a text label.
 */
package com.galvarel.app.news.circle.model.api;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;
import com.galvarel.app.news.information.http.InforMationHttpApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

/**
 * Community circles: the hot circle strip and one circle's header info.
 */
public class CircleApi extends BaseHttpApi {

    private static final String HOT = "/qiutx-news/app/circle/hot";
    /**
     * String.format fills %s with the circle id, e.g. id 42 gives /qiutx-news/app/circle/info/42.
     */
    private static final String INFO = "/qiutx-news/app/circle/info/%s";

    /**
     * INFO is keyed by its unformatted template, so looking up a formatted path such as
     * .../info/42 finds no label.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(HOT, "热门圈子");
        map.put(INFO, "圈子详情");
        return map;
    }

    public Disposable getHotCircles(ApiCallback<List<CircleHotItemBean>> callback) {
        // Parsed as a list of CircleHotItemBean.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + HOT)).asResponseList(CircleHotItemBean.class), callback);
    }

    public Disposable getCircleInfo(long circleId, ApiCallback<CircleHotItemBean> callback) {
        // The long id is formatted into the path in decimal; the single response is parsed as one
        // CircleHotItemBean.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + String.format(INFO, circleId)))
                .asResponse(CircleHotItemBean.class), callback);
    }
}
