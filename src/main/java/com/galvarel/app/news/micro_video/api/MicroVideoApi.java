/*
 * Wraps the micro-video HTTP endpoints. Each method builds an RxHttp request through the inherited
 * getApi and parses the reply. It then passes the result to the callback's onSuccess, or an error
 * code and message to onFailed; the error lambda is cast to OnError so those two values can be
 * read from it. Methods taking a ScopeCallback tie the subscription to the callback's owner
 * through RxLife and deliver on the main thread. Methods taking an ApiCallback instead subscribe
 * on the SchedulersUtils scheduler, observe on the main thread, and return a Disposable the caller
 * manages.
 */
package com.galvarel.app.news.micro_video.api;

import android.annotation.SuppressLint;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.news.micro_video.bean.MicroVideoResponse;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.Response;

/**
 * Declares no fields of its own; each call starts one independent request.
 */
public class MicroVideoApi extends BaseHttpApi {

    /**
     * Builds a fresh map on every call, keyed by endpoint path template with a descriptive label
     * as value; a %s in a key marks a segment that an id fills.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/qiutx-news/app/v2/micro/videor/page", "微视频首页");
        map.put("/qiutx-news/app/news/like", "双击点赞");
        map.put("/qiutx-news/app/news/unlike", "取消点赞");
        map.put("/qiutx-news/app/news/delete/%s", "删除微视频");
        map.put("/qiutx-news/app/news/favorites/%s", "微视频收藏");
        map.put("/qiutx-news/app/news/favorites/removeConcerns/%s", "微视频取消收藏");
        map.put("/qiutx-news/app/post/attention", "关注微视频作者");
        map.put("/qiutx-news/app/query/video/personal", "微视频个人空间");
        map.put("/qiutx-news/app/micro/views/%s", "微视频浏览量");

        return map;
    }

    /**
     * Posts a JSON body holding every entry of param plus a notIds field carrying the given array.
     * A null param is replaced by an empty map, so add never receives null. The reply is parsed
     * with asResponse into MicroVideoResponse rather than as a plain Response.
     */
    public Disposable getHomeVideo(Map<String, String> param, JSONArray notIds, ScopeCallback<MicroVideoResponse> callback) {
        param = param == null ? new HashMap<>() : param;
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-news/app/v2/micro/videor/page"))
                .add(param)
                .add("notIds", notIds)
                .asResponse(MicroVideoResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The result of subscribe is dropped, as the annotation allows; the request then ends only
     * through the owner's lifecycle via RxLife.
     */
    @SuppressLint("CheckResult")
    public void postLike(String newsId, ScopeCallback<Response> callback) {
        // String.format turns a null newsId into the text null inside the path.
        getApi(RxHttp.postForm(String.format("/qiutx-news/app/news/like/%s", newsId)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Not bound to any lifecycle: the caller must keep and dispose the returned Disposable. A null
     * newsId is formatted as an empty final segment.
     */
    public Disposable postUnlike(String newsId, ApiCallback<Response> callback) {
        return getApi(RxHttp.postForm(String.format("/qiutx-news/app/news/unlike/%s", newsId == null ? "" : newsId)))
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Works like postLike: the Disposable is discarded, and the owner's lifecycle alone ends the
     * request.
     */
    public void postDelete(String id, ScopeCallback<Response> callback) {
        getApi(RxHttp.postForm(String.format("/qiutx-news/app/news/delete/%s", id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Same shape as postDelete, sent to the favorites path for the given id.
     */
    public void postFavorites(String id, ScopeCallback<Response> callback) {
        getApi(RxHttp.postForm(String.format("/qiutx-news/app/news/favorites/%s", id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Mirrors postFavorites on the removeConcerns path, but without lifecycle binding, like
     * postUnlike. A null id becomes an empty segment.
     */
    public Disposable postUnFavorites(String id, ApiCallback<Response> callback) {
        return getApi(RxHttp.postForm(String.format("/qiutx-news/app/news/favorites/removeConcerns/%s", id == null ? "" : id)))
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * Sends a GET whose query parameters come from param, with null treated as empty, and parses
     * the reply with asResponse like getHomeVideo. It returns its Disposable for the caller to
     * dispose.
     */
    public Disposable getZoneVideo(Map<String, String> param, ApiCallback<MicroVideoResponse> callback) {
        param = param == null ? new HashMap<>() : param;
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/query/video/personal"))
                .add(param)
                .asResponse(MicroVideoResponse.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * Follows the user whose id fills the path. postUnAttention calls the same path with a /cancel
     * suffix, so both take the same id.
     */
    public Disposable postAttention(String focusUserId, ScopeCallback<Response> callback) {
        return getApi(RxHttp.postForm(String.format("/qiutx-news/app/post/attention/%s", focusUserId)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable postUnAttention(String focusUserId, ScopeCallback<Response> callback) {
        return getApi(RxHttp.postForm(String.format("/qiutx-news/app/post/attention/%s/cancel", focusUserId)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Records one view of the video with a GET; the Response reaches the callback only while the
     * owner is alive.
     */
    public Disposable addMicroVideoScanCount(String id, ScopeCallback<Response> callback) {
        return getApi(RxHttp.get(String.format("/qiutx-news/app/micro/views/%s", id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Streams url to filepath, passing each Progress to callback.progress on the main thread. The
     * filter then keeps only the completed update, whose result goes to onSuccess. Any error,
     * whatever its cause, arrives as code -1 with a fixed message. RxLife.as ties disposal to the
     * owner without changing the thread that observeOn already set.
     */
    public void download(String url, String filepath, LifecycleDownloadCallback<String> callback) {
        RxHttp.get(url)
                .asDownloadProgress(filepath)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(progress -> callback.progress(progress))
                .filter(Progress::isCompleted)
                .map(Progress::getResult)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        s -> callback.onSuccess(s),
                        throwable -> callback.onFailed(-1, "下载失败"));
    }
}
