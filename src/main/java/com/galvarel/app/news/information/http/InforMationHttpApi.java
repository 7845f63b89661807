/*
 * Builds the network requests for news article detail, article and comment likes, comment and
 * reply pages, news and topic favourites, topic comment pages, topic deletion and following an
 * author. Each request method formats an id into a path template or adds query fields, wraps the
 * RxHttp request with getApi, and picks a parser with asResponse or asObject. It then returns the
 * Disposable from the shared subscribe, so the caller can cancel the request. subscribe chooses
 * threading and disposal from the callback's type and maps every error to onFailed with its code
 * and message. PersonalHttpApi also sends its requests through this subscribe.
 */
package com.galvarel.app.news.information.http;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.news.information.data.ArticleDetailBean;
import com.galvarel.app.news.information.data.CommitBeanList;
import com.galvarel.app.news.information.data.SonCommentList;
import com.galvarel.app.news.information.ui.community.bean.TopicCommentList;
import com.galvarel.app.news.information.ui.home.bean.SonCommentBeanList;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * Article detail, its comments and likes, topic (post) comments, favourites and following authors.
 */
public class InforMationHttpApi extends BaseHttpApi {

    /**
     * Templates with %s get an id from String.format: ATTENTION with focusUserId 12 becomes
     * .../post/attention/12. The list paths without %s take their arguments as query fields
     * instead.
     */
    private static final String ATTENTION = "/qiutx-news/app/post/attention/%s";
    private static final String ATTENTION_CANCEL = "/qiutx-news/app/post/attention/%s/cancel";
    private static final String ARTICLE_DETAIL = "/qiutx-news/app/news/detail/%s";
    private static final String ARTICLE_LIKE = "/qiutx-news/app/news/like/%s";
    private static final String COMMIT_LIST = "/qiutx-news/app/comment/list";
    private static final String COMMIT_REPLY_LIST = "/qiutx-news/app/comment/reply/list";
    private static final String COMMIT_LIKE = "/qiutx-news/app/comment/like/%s";
    private static final String COLLECT_INFO = "/qiutx-news/app/news/favorites/%s";
    private static final String REMOVE_COLLECT_INFO = "/qiutx-news/app/news/favorites/removeConcerns/%s";
    private static final String COLLECT_TOPIC = "/qiutx-news/app/post/favorites/%s";
    private static final String REMOVE_COLLECT_TOPIC = "/qiutx-news/app/post/favorites/removeConcerns/%s";
    private static final String TOPIC_COMMENT_LIST = "/qiutx-news/app/post/comment/list";
    private static final String TOPIC_COMMENT_LIKE = "/qiutx-news/app/post/comment/like/%s";
    private static final String TOPIC_DELETE = "/qiutx-news/app/post/delete/%s";

    /**
     * Sends the follow as a form POST with no fields, since the user id is part of the path, and
     * delivers the parsed AttentionResult.
     */
    public Disposable attentionAuthor(int focusUserId, ApiCallback<AttentionResult> callback) {
        return subscribe(getApi(RxHttp.postForm(String.format(ATTENTION, focusUserId)))
                .asResponse(AttentionResult.class), callback);
    }

    /**
     * Same request shape as attentionAuthor on the cancel path, so following can be toggled with
     * the same callback type.
     */
    public Disposable attentionAuthorCancel(int focusUserId, ApiCallback<AttentionResult> callback) {
        return subscribe(getApi(RxHttp.postForm(String.format(ATTENTION_CANCEL, focusUserId)))
                .asResponse(AttentionResult.class), callback);
    }

    /**
     * newsId is inserted into the path as given, so String.format turns a null id into the text
     * "null" in the path.
     */
    public Disposable getArticleDetail(String newsId, ApiCallback<ArticleDetailBean> callback) {
        return subscribe(getApi(RxHttp.get(getBaseUrl() + String.format(ARTICLE_DETAIL, newsId)))
                .asResponse(ArticleDetailBean.class), callback);
    }

    /**
     * Form POST with no fields; the answer's data is read as a String.
     */
    public Disposable submitArticleLike(String newsId, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(ARTICLE_LIKE, newsId)))
                .asResponse(String.class), callback);
    }

    /**
     * One page of an article's comments, sorted by heat or by time.
     */
    public Disposable getCommitList(String newsId, boolean isHeatSort, Map<String, String> params,
                                    ApiCallback<CommitBeanList> callback) {
        // Caller params such as pageNum and pageSize are added first, then newsId and sortType. A
        // null params map is replaced by an empty one, so add never receives null. isHeatSort true
        // sends sortType=heat, false sends sortType=time.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + COMMIT_LIST))
                .add(params == null ? new HashMap<String, String>() : params)
                .add("newsId", newsId)
                .add("sortType", isHeatSort ? "heat" : "time")
                .asResponse(CommitBeanList.class), callback);
    }

    /**
     * Same endpoint and fields as getCommitsReplyList, but the target id is a String and the
     * answer is parsed as SonCommentBeanList instead of SonCommentList.
     */
    public Disposable getCommitsReplyList1(String targetId, int pageNum, int pageSize, boolean isHeatSort,
                                           String replyId, ApiCallback<SonCommentBeanList> callback) {
        return subscribe(getApi(RxHttp.get(getBaseUrl() + COMMIT_REPLY_LIST))
                .add("targetId", targetId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", isHeatSort ? "heat" : "time")
                .add("replyId", replyId)
                .asResponse(SonCommentBeanList.class), callback);
    }

    /**
     * One page of the replies of a news comment (targetId), with the comment itself; a reply id
     * anchors the answer on the page holding that reply.
     */
    public Disposable getCommitsReplyList(int commentId, int pageNum, int pageSize, boolean isHeatSort,
                                          String replyId, ApiCallback<SonCommentList> callback) {
        // commentId travels as the targetId query field. pageNum and pageSize go as numbers, and
        // sortType follows the heat/time rule of getCommitList.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + COMMIT_REPLY_LIST))
                .add("targetId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", isHeatSort ? "heat" : "time")
                .add("replyId", replyId)
                .asResponse(SonCommentList.class), callback);
    }

    /**
     * Likes one comment by id: commitId 7 posts an empty form to .../comment/like/7.
     */
    public Disposable submitCommitLike(int commitId, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(COMMIT_LIKE, commitId)))
                .asResponse(String.class), callback);
    }

    /**
     * asObject(Response.class) hands the callback the whole Response object, rather than a data
     * type as the asResponse calls here do.
     */
    public Disposable collectInfo(String contentId, ApiCallback<Response> callback) {
        return subscribe(getApi(RxHttp.postForm(String.format(COLLECT_INFO, contentId)))
                .asObject(Response.class), callback);
    }

    /**
     * Same shape as collectInfo, on the path that removes the news favourite.
     */
    public Disposable removeCollectInfo(String contentId, ApiCallback<Response> callback) {
        return subscribe(getApi(RxHttp.postForm(String.format(REMOVE_COLLECT_INFO, contentId)))
                .asObject(Response.class), callback);
    }

    /**
     * Favourites a topic. Unlike collectInfo, this one delivers a String through asResponse.
     */
    public Disposable collectTopic(String topicId, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(String.format(COLLECT_TOPIC, topicId)))
                .asResponse(String.class), callback);
    }

    /**
     * Counterpart of collectTopic; removes the topic favourite with the same request shape.
     */
    public Disposable removeCollectTopic(String topicId, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(String.format(REMOVE_COLLECT_TOPIC, topicId)))
                .asResponse(String.class), callback);
    }

    /**
     * Replies of a topic comment (commentId) or, with a target id, the comments of a topic.
     */
    public Disposable getCommunityCommentList(int commentId, int pageNum, int pageSize, boolean isHeatSort,
                                              String targetId, ApiCallback<TopicCommentList> callback) {
        // commentId and targetId are both always added, whichever list is wanted. sortType follows
        // the same heat/time rule as getCommitList.
        return subscribe(getApi(RxHttp.get(getBaseUrl() + TOPIC_COMMENT_LIST))
                .add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", isHeatSort ? "heat" : "time")
                .add("targetId", targetId)
                .asResponse(TopicCommentList.class), callback);
    }

    /**
     * Same shape as submitCommitLike, on the topic comment like path.
     */
    public Disposable submitTopicCommentLike(int commitId, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(TOPIC_COMMENT_LIKE, commitId)))
                .asResponse(String.class), callback);
    }

    /**
     * Deletes a topic by id with an empty form POST; the answer's data arrives as a String.
     */
    public Disposable deleteTopic(String topicId, ApiCallback<String> callback) {
        return subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(TOPIC_DELETE, topicId)))
                .asResponse(String.class), callback);
    }

    /**
     * Scope and lifecycle callbacks end the request with their owner; others run on the IO
     * scheduler. Results always arrive on the main thread.
     */
    public static <T> Disposable subscribe(Observable<T> observable, ApiCallback<T> callback) {
        // ScopeCallback is tested first, so a callback that is both a ScopeCallback and a
        // LifecycleCallback is bound to the scope owner. RxLife.asOnMain disposes the request when
        // that owner ends and delivers results on the main thread.
        if (callback instanceof ScopeCallback) {
            return observable.as(RxLife.asOnMain(((ScopeCallback<T>) callback).getOwner()))
                    .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        // Same binding as above, for a lifecycle owner.
        if (callback instanceof LifecycleCallback) {
            return observable.as(RxLife.asOnMain(((LifecycleCallback<T>) callback).getOwner()))
                    .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        // A callback with no owner is stopped only through the returned Disposable. A null
        // callback ends up here and throws NullPointerException when callback::onSuccess is
        // evaluated.
        return observable.subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
