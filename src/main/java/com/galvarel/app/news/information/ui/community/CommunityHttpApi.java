/*
 * Builds the community requests: post lists and recommendations, the freeze check, publishing,
 * likes, votes, muting and deleting posts, and a three-step multipart upload. Most methods wrap an
 * RxHttp request with getApi, choose a parser and pass the result to this class's private
 * subscribe. The recommendation and the first post page are also kept as JSON under the SP_ keys
 * and read back when a caller asks for the cached copy. An upload needs getUpLoadId first, then
 * uploadPart with that id for each part, then uploadPartSucessful with every part's result.
 */
package com.galvarel.app.news.information.ui.community;

import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.common.data.bean.VoteResult;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.news.information.ui.community.bean.UpLoadPartBean;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockData;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockPop;
import com.galvarel.app.news.information.ui.community.data.CommunityPostBean;
import com.galvarel.app.news.information.ui.community.data.CommunityRecommendBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Community (posts and circles): recommendations, likes, votes, blocking and deleting posts,
 * the freeze check before posting, and the multipart video upload.
 */
public class CommunityHttpApi extends BaseHttpApi {

    /**
     * SpUtil keys for the JSON copy of the recommendation and of the first post page. The cache
     * methods and each recommendation fetch write them; getCommunityRecommend and
     * getHotCommunityPost read them.
     */
    public static final String SP_COMMUNITY_RECOMMEND = "SP_COMMUNITY_RECOMMEND";
    public static final String SP_COMMUNITY_LIST = "SP_COMMUNITY_LIST";

    private static final String FREEZE_STATUS = "/qiutx-news/app/post/freezeStatus";
    private static final String RECOMMEND = "/qiutx-news/app/post/recommend";
    private static final String POST_LIST = "/qiutx-news/app/post/list";
    private static final String FOLLOW_POST_LIST = "/qiutx-news/app/post/follow/list";
    private static final String POST_SAVE = "/qiutx-news/app/post/save";
    /**
     * The only template here with %s; communityLike fills in the post id.
     */
    private static final String LIKE = "/qiutx-news/app/post/like/%s";
    private static final String VOTE = "/qiutx-news/app/post/vote";
    private static final String BLOCK_POPUP = "/qiutx-news/app/post/banned/popup";
    private static final String BLOCK = "/qiutx-news/app/post/banned";
    private static final String BLOCK_LIST = "/qiutx-news/app/post/banned/list";
    private static final String DELETE = "/qiutx-news/app/post/manage/delete";
    private static final String UPLOAD_ID = "/qiutx-support/UploadPart/getUploadId";
    private static final String UPLOAD_PART = "/qiutx-support/UploadPart";
    private static final String UPLOAD_COMPLETE = "/qiutx-support/UploadPart/complete";

    /**
     * Same pattern as PersonalHttpApi.getApiMap: each call builds a new map from each path
     * constant to a label, with LIKE stored unformatted.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(FREEZE_STATUS, "判断用户是否被封禁");
        map.put(RECOMMEND, "社区推荐");
        map.put(POST_LIST, "社区帖子列表");
        map.put(FOLLOW_POST_LIST, "关注的帖子列表");
        map.put(POST_SAVE, "发布帖子");
        map.put(LIKE, "帖子点赞");
        map.put(VOTE, "帖子投票");
        map.put(BLOCK_POPUP, "禁言弹窗");
        map.put(BLOCK, "禁言");
        map.put(BLOCK_LIST, "禁言记录");
        map.put(DELETE, "删除帖子");
        map.put(UPLOAD_ID, "获取分片上传id");
        map.put(UPLOAD_PART, "分片上传");
        map.put(UPLOAD_COMPLETE, "分片上传完成");
        return map;
    }

    /**
     * Empty form POST; the answer's data is read as a Boolean.
     */
    public Disposable judgeUserFreeze(ApiCallback<Boolean> callback) {
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + FREEZE_STATUS)).asResponse(Boolean.class), callback);
    }

    /**
     * With isFromCache the cached recommendation is delivered (when there is one) instead of a
     * request; every fetched one is cached.
     */
    public Disposable getCommunityRecommend(boolean isFromCache, ScopeCallback<CommunityRecommendBean> callback) {
        // On a cache hit that parses, the callback runs at once on the calling thread and the
        // method returns null, so callers must accept a null Disposable. An empty cache or a Gson
        // failure falls through to the network request.
        if (isFromCache) {
            String json = SpUtil.getString(SP_COMMUNITY_RECOMMEND);
            if (!TextUtils.isEmpty(json)) {
                try {
                    callback.onSuccess(new Gson().fromJson(json, CommunityRecommendBean.class));
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // doOnNext stores each fetched recommendation before the callback sees it, so the next
        // cached read returns this answer.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + RECOMMEND))
                .asResponse(CommunityRecommendBean.class)
                .doOnNext(data -> SpUtil.put(SP_COMMUNITY_RECOMMEND, new Gson().toJson(data))), callback);
    }

    /**
     * Fetches the recommendation only to refresh the cache. There is no callback and no
     * main-thread hop, and the empty OnError drops every failure, leaving the previous cache in
     * place.
     */
    public Disposable getCommunityRecommendCache() {
        return getApi(RxHttp.get(getBaseUrl() + RECOMMEND))
                .asResponse(CommunityRecommendBean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .subscribe(data -> SpUtil.put(SP_COMMUNITY_RECOMMEND, new Gson().toJson(data)), (OnError) error -> {
                });
    }

    /**
     * Caches the first page of the community post list.
     */
    public Disposable getCommunityListCache() {
        // Always requests page 1 with 20 items, which is the page getHotCommunityPost hands out
        // from the cache. Failures are ignored, as in getCommunityRecommendCache.
        return getApi(RxHttp.get(getBaseUrl() + POST_LIST))
                .add("pageNum", 1)
                .add("pageSize", 20)
                .asResponse(CommunityPostBean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .subscribe(data -> SpUtil.put(SP_COMMUNITY_LIST, new Gson().toJson(data)), (OnError) error -> {
                });
    }

    /**
     * One page of the community post list; with isFromCache the cached first page (see
     * getCommunityListCache) is delivered when there is one.
     */
    public Disposable getHotCommunityPost(boolean isFromCache, Map<String, String> params, ScopeCallback<CommunityPostBean> callback) {
        // The cached page is served whatever params ask for, since the cache only ever holds page
        // 1. As in getCommunityRecommend, a hit returns null, and a miss or parse failure makes a
        // request.
        if (isFromCache) {
            String json = SpUtil.getString(SP_COMMUNITY_LIST);
            if (!TextUtils.isEmpty(json)) {
                try {
                    callback.onSuccess(new Gson().fromJson(json, CommunityPostBean.class));
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Unlike getCommunityRecommend, a fetched page is not written to the cache; only
        // getCommunityListCache refreshes it.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + POST_LIST)).add(params).asResponse(CommunityPostBean.class), callback);
    }

    /**
     * One page of the posts of the users the current user follows.
     */
    public Disposable getFollowCommunityPost(Map<String, String> params, ScopeCallback<CommunityPostBean> callback) {
        // There is no cache path here; params are added as given.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + FOLLOW_POST_LIST)).add(params).asResponse(CommunityPostBean.class), callback);
    }

    /**
     * Publishes a post (text, optional video) in a circle (circleId may be empty).
     */
    public Disposable publishPost(String content, String circleId, String videoUrl, ApiCallback<CommunityPost> callback) {
        // Sends content, circleId and videoUrl as a JSON body; the answer is parsed as a
        // CommunityPost.
        return subscribe(getApi(RxHttp.postJson(getBaseUrl() + POST_SAVE))
                .add("content", content)
                .add("circleId", circleId)
                .add("videoUrl", videoUrl)
                .asResponse(CommunityPost.class), callback);
    }

    /**
     * Same request shape and path template as PersonalHttpApi.postLike.
     */
    public Disposable communityLike(String id, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(LIKE, id))).asResponse(String.class), callback);
    }

    public Disposable communityVote(String userId, String voteId, String itemId, ApiCallback<VoteResult> callback) {
        // JSON body with the voter, the vote and the chosen item; the answer is a VoteResult.
        return subscribe(getApi(RxHttp.postJson(getBaseUrl() + VOTE))
                .add("userId", userId)
                .add("voteId", voteId)
                .add("itemId", itemId)
                .asResponse(VoteResult.class), callback);
    }

    public Disposable getCommunityBlockPopup(String userId, ApiCallback<CommunityBlockPop> callback) {
        // GET with userId as the only field; the answer is parsed as CommunityBlockPop.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + BLOCK_POPUP))
                .add("userId", userId)
                .asResponse(CommunityBlockPop.class), callback);
    }

    public Disposable postCommunityBlock(CommunityBlockBean bean, ApiCallback<String> callback) {
        // Copies the five fields of the CommunityBlockBean into a JSON body. bean must not be
        // null, because its getters run before the request is built.
        return subscribe(getApi(RxHttp.postJson(getBaseUrl() + BLOCK))
                .add("userId", bean.getUserId())
                .add("postId", bean.getPostId())
                .add("bannedType", bean.getBannedType())
                .add("bannedTime", bean.getBannedTime())
                .add("dayNum", bean.getDayNum())
                .asResponse(String.class), callback);
    }

    public Disposable getCommunityBlockList(String userId, String pageNum, String pageSize, ApiCallback<CommunityBlockData> callback) {
        // The paging values are sent as the strings the caller passes.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + BLOCK_LIST))
                .add("userId", userId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(CommunityBlockData.class), callback);
    }

    public Disposable postCommunityDelete(String postId, String deletedReason, String deletedType, ApiCallback<String> callback) {
        // JSON body with the post id, the reason text and the delete type.
        return subscribe(getApi(RxHttp.postJson(getBaseUrl() + DELETE))
                .add("postId", postId)
                .add("deletedReason", deletedReason)
                .add("deletedType", deletedType)
                .asResponse(String.class), callback);
    }

    /**
     * Starts a multipart upload for a file with the given suffix; the answer is the upload id.
     */
    public Disposable getUpLoadId(String suffix, ApiCallback<String> callback) {
        // First step of an upload: the returned String is the upload id that every uploadPart call
        // and uploadPartSucessful must carry.
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + UPLOAD_ID))
                .add("suffix", suffix)
                .asResponse(String.class), callback);
    }

    /**
     * Uploads one part; the answer carries the part number and its etag.
     */
    public Observable<UpLoadPartBean> uploadPart(File file, long size, String md5, int partNumber, String upLoadId) {
        // Unlike the other methods, this returns the Observable unsubscribed. Nothing is sent
        // until the caller subscribes, and the caller chooses threads and disposal.
        RxHttp request = getApi(RxHttp.postForm(getBaseUrl() + UPLOAD_PART))
                .add("uploadId", upLoadId)
                .add("partNumber", partNumber)
                .add("partSize", size)
                .addFile("file", file);
        // md5 is optional; null leaves the field out of the form.
        if (md5 != null) {
            request.add("md5", md5);
        }
        return request.asResponse(UpLoadPartBean.class);
    }

    /**
     * Completes the upload with the parts' {"partNumber", "etag"} JSON strings; the answer is the
     * file's url.
     */
    public Disposable uploadPartSucessful(List<String> tags, String upLoadId, ApiCallback<String> callback) {
        // Each tag is parsed as JSON and added as an element, so the body's parts is an array of
        // objects, not of strings. A null list sends an empty array, and a malformed tag makes
        // JsonParser throw before any request is built.
        JsonArray parts = new JsonArray();
        if (tags != null) {
            for (String tag : tags) {
                parts.add(JsonParser.parseString(tag));
            }
        }
        return subscribe(getApi(RxHttp.postJson(getBaseUrl() + UPLOAD_COMPLETE))
                .add("uploadId", upLoadId)
                .add("parts", parts)
                .asResponse(String.class), callback);
    }

    /**
     * Same logic as InforMationHttpApi.subscribe, kept private here. A ScopeCallback is checked
     * before a LifecycleCallback, and RxLife.asOnMain ties the request to the owner and delivers
     * results on the main thread.
     */
    private static <T> Disposable subscribe(Observable<T> observable, ApiCallback<T> callback) {
        if (callback instanceof ScopeCallback) {
            return observable.as(RxLife.asOnMain(((ScopeCallback<T>) callback).getOwner()))
                    .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        if (callback instanceof LifecycleCallback) {
            return observable.as(RxLife.asOnMain(((LifecycleCallback<T>) callback).getOwner()))
                    .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        // Any other callback runs on SchedulersUtils' scheduler, and the returned Disposable is
        // then the only way to cancel. Each error reaches onFailed as a code and a message.
        return observable.subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
