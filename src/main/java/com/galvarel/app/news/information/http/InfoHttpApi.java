/*
 * Every request starts from getApi on a path under getBaseUrl() and is delivered in one of three
 * ways. The first is on the main thread through RxLife, bound to the callback's owner. The second
 * is through onMain, which takes that route for ScopeCallback and LifecycleCallback and otherwise
 * uses a background scheduler with main-thread observation. The third is fire-and-forget on
 * SchedulersUtils' scheduler with errors swallowed. Caches are Gson JSON in SpUtil, written in
 * doOnNext before the callback runs and read back by fromCache, which returns null for empty or
 * unparsable entries. The list caches keep only the first page, keyed per category or tab.
 */
package com.galvarel.app.news.information.http;

import android.content.Context;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.base.user.bean.ActRule;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.mission.LineServiceData2;
import com.galvarel.app.news.information.ui.community.data.CommunityPostBean;
import com.galvarel.app.news.information.ui.home.bean.CommentBean;
import com.galvarel.app.news.information.ui.home.bean.LaunchImg;
import com.galvarel.app.news.information.ui.home.bean.PublishCommentResBean;
import com.galvarel.app.news.information.ui.home.bean.TabEntity;
import com.galvarel.app.news.information.ui.home.bean.hot.InfoHotList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * News home requests: tabs, hot list, comments, launch images and customer service line.
 * Tab data and the first hot page are also kept as JSON in SpUtil so the home screen can show
 * them before the network answers.
 */
public class InfoHttpApi extends BaseHttpApi {

    /**
     * The hot list key gets the category id appended, e.g. category "5" is stored under
     * SP_INFO_HOT_LIST5.
     */
    public static final String SP_INFO_TAB_DATA = "SP_INFO_TAB_DATA";
    public static final String SP_INFO_HOT_LIST = "SP_INFO_HOT_LIST";
    /**
     * Holds the launch list JSON written by getLaunchImg, including each entry's local file path.
     */
    public static final String SP_LAUNCH_IMG_LIST = "SP_LAUNCH_IMG_LIST";

    private static final String INFO_TAB = "/qiutx-news/app/news/category/tab";
    private static final String INFO_HOT = "/qiutx-news/app/news/index/hot";
    private static final String INFO_LIST = "/qiutx-news/app/news/index/list";
    private static final String INFO_VIDEO = "/qiutx-news/app/news/index/video";
    private static final String INDEX_COLLECTION = "/qiutx-news/app/post/index/collection";
    private static final String NEW_COMMENTS = "/qiutx-news/app/comment/new/list";
    private static final String SAVE_COMMENT = "/qiutx-news/app/comment/save";
    private static final String SAVE_NEWS = "/qiutx-news/app/news/save";
    private static final String ADD_FRIEND = "/qiutx-news/app/act/rule/addFriend";
    private static final String LAUNCH_IMG = "/qiutx-news/app/launch/img";
    private static final String ECHAT_URL2 = "/qiutx-support/echat/url/v2";

    /**
     * Lists all eleven path constants of this class, each with a text label.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(INFO_TAB, "资讯tab");
        map.put(SAVE_NEWS, "发布资讯");
        map.put(INFO_HOT, "资讯热门列表");
        map.put(INFO_LIST, "资讯列表");
        map.put(INFO_VIDEO, "资讯视频列表");
        map.put(INDEX_COLLECTION, "帖子收藏列表");
        map.put(NEW_COMMENTS, "最新评论列表");
        map.put(SAVE_COMMENT, "发表评论");
        map.put(ADD_FRIEND, "邀请好友活动规则");
        map.put(LAUNCH_IMG, "启动页图片");
        map.put(ECHAT_URL2, "客服线路");
        return map;
    }

    /**
     * Refreshes the cached tab data; nothing is reported.
     */
    public Disposable getInfoTabDataCache() {
        // Has no lifecycle owner, so the returned Disposable is the only way to cancel it. The
        // empty error handler leaves the old cache as it was when the request fails.
        return getApi(RxHttp.get(getBaseUrl() + INFO_TAB))
                .asResponse(TabEntity.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .subscribe(data -> SpUtil.put(SP_INFO_TAB_DATA, new Gson().toJson(data)), (OnError) error -> {
                });
    }

    /**
     * Network first; a failed request falls back to the cached tab data when there is one.
     */
    public Disposable getInfoTabData(ScopeCallback<TabEntity> callback) {
        // doOnNext stores each successful response before callback.onSuccess sees it, so each
        // success refreshes the cache first.
        return getApi(RxHttp.get(getBaseUrl() + INFO_TAB))
                .asResponse(TabEntity.class)
                .doOnNext(data -> SpUtil.put(SP_INFO_TAB_DATA, new Gson().toJson(data)))
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> {
                    // On any error a cached copy is delivered as a success, so the caller cannot
                    // tell stale data from fresh. onFailed is called only when there is no usable
                    // cache.
                    TabEntity cache = fromCache(SP_INFO_TAB_DATA, TabEntity.class);
                    if (cache != null) {
                        callback.onSuccess(cache);
                    } else {
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Hot list of a category. With isFromCache the cached first page is delivered at once (when
     * there is one) and no request is made; every first page fetched is cached.
     */
    public Disposable getIndexInfoHot(boolean isFromCache, String categoryId, String mediaType, String sportType,
                                      String targetId, Map<String, String> params, ScopeCallback<InfoHotList> callback) {
        // A cache hit calls onSuccess synchronously on the caller's thread and returns null, so
        // callers must accept a null Disposable.
        if (isFromCache) {
            InfoHotList cache = fromCache(SP_INFO_HOT_LIST + categoryId, InfoHotList.class);
            if (cache != null) {
                callback.onSuccess(cache);
                return null;
            }
        }
        // A null map counts as page one, as does pageNum "1". A non-null map with no pageNum, or
        // with "01", counts as a later page and is not cached.
        final boolean firstPage = params == null || "1".equals(params.get("pageNum"));
        // A null params map is replaced by an empty HashMap before add, and the four named values
        // are added after it.
        return getApi(RxHttp.get(getBaseUrl() + INFO_HOT))
                .add(params == null ? new HashMap<String, String>() : params)
                .add("categoryId", categoryId)
                .add("mediaType", mediaType)
                .add("sportType", sportType)
                .add("targetId", targetId)
                .asResponse(InfoHotList.class)
                .doOnNext(data -> {
                    // firstPage was fixed before the request, so changes to params after this call
                    // do not affect caching.
                    if (firstPage) {
                        SpUtil.put(SP_INFO_HOT_LIST + categoryId, new Gson().toJson(data));
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Argument order differs from getIndexInfoHot: here sportType and targetId come before
     * mediaType. All are Strings, so a swapped call still compiles.
     */
    public Disposable getIndexInfoNoHot(boolean isFromCache, String tabId, String categoryId, String sportType, String targetId,
                                        String mediaType, Map<String, String> params, ScopeCallback<ResponseListBean<InfoNews>> callback) {
        return getInfoList(INFO_LIST, isFromCache, tabId, categoryId, sportType, targetId, mediaType, params, callback);
    }

    /**
     * Its cache key starts with INFO_VIDEO, so it never collides with the plain list for the same
     * tab.
     */
    public Disposable getIndexInfoVideo(boolean isFromCache, String tabId, String categoryId, String sportType, String targetId,
                                        String mediaType, Map<String, String> params, ScopeCallback<ResponseListBean<InfoNews>> callback) {
        return getInfoList(INFO_VIDEO, isFromCache, tabId, categoryId, sportType, targetId, mediaType, params, callback);
    }

    /**
     * Same caching as the hot list: the first page of each tab is kept under the path and tab id.
     */
    private Disposable getInfoList(String path, boolean isFromCache, String tabId, String categoryId, String sportType, String targetId,
                                   String mediaType, Map<String, String> params, ScopeCallback<ResponseListBean<InfoNews>> callback) {
        // E.g. INFO_LIST with tab "3" gives key /qiutx-news/app/news/index/list3. A null tabId
        // becomes the text "null" in the key.
        final String key = path + tabId;
        // The anonymous TypeToken subclass keeps the generic argument, so Gson rebuilds InfoNews
        // elements instead of plain maps when reading the cache.
        final Type type = new TypeToken<ResponseListBean<InfoNews>>() {
        }.getType();
        if (isFromCache) {
            ResponseListBean<InfoNews> cache = fromCache(key, type);
            if (cache != null) {
                callback.onSuccess(cache);
                return null;
            }
        }
        final boolean firstPage = params == null || "1".equals(params.get("pageNum"));
        // The anonymous ResponseParser subclass passed to asParser keeps the same generic type for
        // parsing the network response.
        return getApi(RxHttp.get(getBaseUrl() + path))
                .add(params == null ? new HashMap<String, String>() : params)
                .add("tabId", tabId)
                .add("categoryId", categoryId)
                .add("sportType", sportType)
                .add("targetId", targetId)
                .add("mediaType", mediaType)
                .asParser(new ResponseParser<ResponseListBean<InfoNews>>() {
                })
                .doOnNext(data -> {
                    // Same first-page rule as the hot list, so a later page never overwrites the
                    // cached first page.
                    if (firstPage) {
                        SpUtil.put(key, new Gson().toJson(data));
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getIndexCollectionList(Map<String, String> params, ScopeCallback<CommunityPostBean> callback) {
        // params go to add unchanged, and nothing is cached for this list.
        return getApi(RxHttp.get(getBaseUrl() + INDEX_COLLECTION))
                .add(params)
                .asResponse(CommunityPostBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getAddFriend(ScopeCallback<ActRule> callback) {
        // Owner-bound main-thread delivery with no cache and no fallback.
        return getApi(RxHttp.get(getBaseUrl() + ADD_FRIEND))
                .asResponse(ActRule.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getNewComments(String targetId, String commentType, int pageNum, int pageSize, ApiCallback<CommentBean> callback) {
        // Goes through onMain, so the callback's type decides threading and lifecycle binding.
        // pageNum and pageSize are added as ints.
        return onMain(getApi(RxHttp.get(getBaseUrl() + NEW_COMMENTS))
                .add("targetId", targetId)
                .add("commentType", commentType)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(CommentBean.class), callback);
    }

    public Disposable saveComment(String replyCommentId, String content, String targetId, String commentType,
                                  ApiCallback<PublishCommentResBean> callback) {
        // postJson sends the added fields as a JSON body rather than as query parameters.
        return onMain(getApi(RxHttp.postJson(getBaseUrl() + SAVE_COMMENT))
                .add("replyCommentId", replyCommentId)
                .add("content", content)
                .add("targetId", targetId)
                .add("commentType", commentType)
                .asResponse(PublishCommentResBean.class), callback);
    }

    /**
     * Publishes a news item for review: an article (mediaType 0, content) or a video (mediaType 1,
     * videoUrl). The server's answer is passed on as text.
     */
    public Disposable publishNews(String title, String content, int mediaType, String videoUrl, ApiCallback<String> callback) {
        // content and videoUrl are both added whatever mediaType is.
        return onMain(getApi(RxHttp.postJson(getBaseUrl() + SAVE_NEWS))
                .add("title", title)
                .add("content", content)
                .add("mediaType", mediaType)
                .add("videoUrl", videoUrl)
                .asResponse(String.class), callback);
    }

    public Disposable getEchatUrl2(ApiCallback<LineServiceData2> callback) {
        // onMain picks the delivery route from the callback's type.
        return onMain(getApi(RxHttp.get(getBaseUrl() + ECHAT_URL2))
                .asResponse(LineServiceData2.class), callback);
    }

    /**
     * Fetches the launch image list, downloads each picture or video into the app's files
     * directory and stores the list (with local paths) under SP_LAUNCH_IMG_LIST for the splash
     * screen. Entries whose download fails keep no local path.
     */
    public Disposable getLaunchImg(Context context) {
        // Files go under filesDir/launch, the app's internal storage, so they persist across
        // launches.
        final File dir = new File(context.getFilesDir(), "launch");
        // subscribeOn with no observeOn keeps the subscriber on that scheduler, so the blocking
        // downloads below stay off the main thread.
        return getApi(RxHttp.get(getBaseUrl() + LAUNCH_IMG))
                .asResponseList(LaunchImg.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .subscribe(list -> {
                    // The directory is created only once the list has arrived.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    for (LaunchImg img : list) {
                        String url = img.getImageUrl();
                        // Entries without an image URL stay in the stored list but get no local
                        // path.
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        // The file name is the hex form of the URL's hashCode, e.g. a hash of 255
                        // gives "ff", and a negative hash gives eight hex digits. A URL seen
                        // before therefore maps to an existing file, which is reused without
                        // downloading.
                        File file = new File(dir, Integer.toHexString(url.hashCode()));
                        if (!file.exists()) {
                            try {
                                // blockingLast waits for the final progress event, so the files
                                // are downloaded one after another on this thread.
                                RxHttp.get(url).asDownloadProgress(file.getAbsolutePath()).blockingLast();
                            } catch (Exception e) {
                                // Deleting the partial file lets the next run retry this URL. The
                                // entry keeps no local path.
                                file.delete();
                                continue;
                            }
                        }
                        img.setLocalPath(file.getAbsolutePath());
                    }
                    // Written once after all downloads, and includes the skipped entries.
                    SpUtil.put(SP_LAUNCH_IMG_LIST, new Gson().toJson(list));
                }, (OnError) error -> {
                });
    }

    /**
     * Returns null for a missing or empty entry and for JSON that Gson cannot parse, so a damaged
     * cache behaves like no cache. The result is returned as whatever T the caller expects.
     */
    private static <T> T fromCache(String key, Type clazz) {
        String json = SpUtil.getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ScopeCallback is checked first, then LifecycleCallback. Both bind delivery to the owner's
     * lifecycle on the main thread.
     */
    private static <T> Disposable onMain(Observable<T> observable, ApiCallback<T> callback) {
        if (callback instanceof ScopeCallback) {
            return observable.as(RxLife.asOnMain(((ScopeCallback<T>) callback).getOwner()))
                    .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        if (callback instanceof LifecycleCallback) {
            return observable.as(RxLife.asOnMain(((LifecycleCallback<T>) callback).getOwner()))
                    .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        // Any other callback gets the same threads but no lifecycle binding. It stays subscribed
        // until the returned Disposable is disposed or the stream ends.
        return observable.subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
