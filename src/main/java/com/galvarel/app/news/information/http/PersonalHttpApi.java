/*
 * Builds the requests behind a user's personal space: profile info, post lists, news comments,
 * footprints, favourites, published and audited news, anchor posts and records, and the report
 * flow. Each method wraps an RxHttp request with getApi, parses the answer into a page or bean
 * type, and passes it to InforMationHttpApi.subscribe. That subscribe sets threading, lifecycle
 * disposal and error mapping from the callback's type. Lists that share an answer type go through
 * one private helper: getPostList for four post lists, getNewsList for four news lists, and
 * getReportReason for four reason lists.
 */
package com.galvarel.app.news.information.http;

import com.galvarel.app.base.anchor.AnchorRecordGroup;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.information.ui.community.data.CommunityPostBean;
import com.galvarel.app.news.information.ui.personal.bean.community.PostReleaseList;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoCommentBeanEntity;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoNewsList;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * Personal space requests: a user's posts, replies, favourites and history, news comments,
 * published and audited news, anchor records, and the report reasons/report action.
 */
public class PersonalHttpApi extends BaseHttpApi {

    /**
     * The user id is appended directly after the trailing slash: userId "42" gives
     * .../author/space/42.
     */
    private static final String PERSONAL_INFO = "/qiutx-news/app/post/author/space/";
    private static final String REPORT = "/qiutx-news/app/report/save";
    private static final String REPORT_REASON = "/qiutx-news/app/report/reason/list";
    private static final String POST_RELEASE = "/qiutx-news/app/post/space/release";
    private static final String POST_COLLECTION = "/qiutx-news/app/post/space/favorites";
    private static final String POST_REPLY = "/qiutx-news/app/post/space/reply";
    private static final String POST_HISTORY = "/qiutx-news/app/post/space/record";
    /**
     * One of three templates here with %s, together with FOOTPRINT_DELETE and COLLECT_DELETE; the
     * other paths carry no id.
     */
    private static final String POST_LIKE = "/qiutx-news/app/post/like/%s";
    private static final String POST_ANCHOR = "/qiutx-news/app/post/anchor/list";
    private static final String ANCHOR_RECORD = "/qiutx-news/app/anchor/record/list";
    private static final String ZONE_COMMENT = "/qiutx-news/app/news/myCommentAndReply";
    private static final String HOME_PAGE_COMMENT = "/qiutx-news/app/news/commentAndReply";
    private static final String ZONE_FOOTPRINT = "/qiutx-news/app/personal/footprint";
    private static final String FOOTPRINT_DELETE = "/qiutx-news/app/personal/footprint/delete/%s";
    private static final String ZONE_COLLECT = "/qiutx-news/app/personal/favorites";
    /**
     * Same path as REMOVE_COLLECT_INFO in InforMationHttpApi; here collectionDelete uses it.
     */
    private static final String COLLECT_DELETE = "/qiutx-news/app/news/favorites/removeConcerns/%s";
    private static final String PUBLISH_LIST = "/qiutx-news/app/personal/publish";
    private static final String AUDIT_PUBLISH = "/qiutx-news/app/personal/audit";

    /**
     * Report reason types, sent as "type" to the reason list.
     */
    private static final int REASON_AUTHOR = 0;
    private static final int REASON_TOPIC = 1;
    private static final int REASON_INFORMATION = 2;
    private static final int REASON_INFORMATION_COMMENT = 3;

    /**
     * Each call builds a new map from every path constant to a label. The keys are the unformatted
     * constants, so POST_LIKE, FOOTPRINT_DELETE and COLLECT_DELETE are stored with their %s.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(PERSONAL_INFO, "个人空间信息");
        map.put(REPORT, "举报");
        map.put(REPORT_REASON, "举报原因");
        map.put(POST_RELEASE, "个人发布的帖子");
        map.put(POST_COLLECTION, "个人收藏的帖子");
        map.put(POST_REPLY, "个人回复的帖子");
        map.put(POST_HISTORY, "帖子浏览记录");
        map.put(POST_LIKE, "帖子点赞");
        map.put(POST_ANCHOR, "主播动态");
        map.put(ANCHOR_RECORD, "主播记录");
        map.put(ZONE_COMMENT, "我的评论");
        map.put(HOME_PAGE_COMMENT, "主页评论");
        map.put(ZONE_FOOTPRINT, "资讯足迹");
        map.put(FOOTPRINT_DELETE, "删除足迹");
        map.put(ZONE_COLLECT, "资讯收藏");
        map.put(COLLECT_DELETE, "取消收藏");
        map.put(PUBLISH_LIST, "发布的资讯");
        map.put(AUDIT_PUBLISH, "审核中的资讯");
        return map;
    }

    /**
     * Page of a user's anchor records.
     */
    public static class AnchorRecordList extends ResponseListBean<AnchorRecordGroup> {
    }

    /**
     * GET with no query fields, since the user id is already part of the path.
     */
    public Disposable getPersonalCommunityInfo(String userId, ApiCallback<PersonalInfo> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + PERSONAL_INFO + userId))
                .asResponse(PersonalInfo.class), callback);
    }

    /**
     * @param type 0 author, 1 post (topic), 2 news, 3 news comment
     */
    public Disposable reportAuthorOrPost(String reason, String targetId, int reasonId, int type, ApiCallback<Response> callback) {
        // Sends reason, targetId, reasonId and type as a JSON body. type uses the same codes as
        // the REASON constants, so 2 reports a news item. asObject(Response.class) hands the whole
        // Response to the callback.
        return InforMationHttpApi.subscribe(getApi(RxHttp.postJson(getBaseUrl() + REPORT))
                .add("reason", reason)
                .add("targetId", targetId)
                .add("reasonId", reasonId)
                .add("type", type)
                .asObject(Response.class), callback);
    }

    /**
     * Each of the four public reason getters only fixes the type code passed to getReportReason.
     */
    public Disposable getReportReasonOfAuthor(ApiCallback<List<ReportAuthorReason>> callback) {
        return getReportReason(REASON_AUTHOR, callback);
    }

    public Disposable getReportReasonOfTopic(ApiCallback<List<ReportAuthorReason>> callback) {
        return getReportReason(REASON_TOPIC, callback);
    }

    public Disposable getReportReasonOfInformation(ApiCallback<List<ReportAuthorReason>> callback) {
        return getReportReason(REASON_INFORMATION, callback);
    }

    public Disposable getReportReasonOfInformationComment(ApiCallback<List<ReportAuthorReason>> callback) {
        return getReportReason(REASON_INFORMATION_COMMENT, callback);
    }

    /**
     * asResponseList parses the answer's data into a List of ReportAuthorReason. For example, type
     * 3 asks for the reasons offered for a news comment.
     */
    private Disposable getReportReason(int type, ApiCallback<List<ReportAuthorReason>> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + REPORT_REASON))
                .add("type", type)
                .asResponseList(ReportAuthorReason.class), callback);
    }

    /**
     * This method and the three after it differ only in the path they pass to getPostList.
     */
    public Disposable getPostReleaseList(int userId, Map<String, String> params, ApiCallback<PostReleaseList> callback) {
        return getPostList(POST_RELEASE, userId, params, callback);
    }

    public Disposable getPersonalCollectionList(int userId, Map<String, String> params, ApiCallback<PostReleaseList> callback) {
        return getPostList(POST_COLLECTION, userId, params, callback);
    }

    public Disposable getPostReplyList(int userId, Map<String, String> params, ApiCallback<PostReleaseList> callback) {
        return getPostList(POST_REPLY, userId, params, callback);
    }

    public Disposable getPostHistoryList(int userId, Map<String, String> params, ApiCallback<PostReleaseList> callback) {
        return getPostList(POST_HISTORY, userId, params, callback);
    }

    /**
     * Caller params come first, with a null map replaced by an empty one, then userId. All four
     * callers receive a PostReleaseList page.
     */
    private Disposable getPostList(String path, int userId, Map<String, String> params, ApiCallback<PostReleaseList> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + path))
                .add(params == null ? new HashMap<String, String>() : params)
                .add("userId", userId)
                .asResponse(PostReleaseList.class), callback);
    }

    /**
     * Likes a post: postId 5 posts an empty form to .../post/like/5.
     */
    public Disposable postLike(int postId, ApiCallback<String> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(POST_LIKE, postId)))
                .asResponse(String.class), callback);
    }

    public Disposable getPostAnchorList(Map<String, String> params, String userId, String type, String order,
                                        String orderBy, ApiCallback<CommunityPostBean> callback) {
        // userId, type, order and orderBy are added after the optional params, as the caller
        // passes them; the answer is a CommunityPostBean page.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + POST_ANCHOR))
                .add(params == null ? new HashMap<String, String>() : params)
                .add("userId", userId)
                .add("type", type)
                .add("order", order)
                .add("orderBy", orderBy)
                .asResponse(CommunityPostBean.class), callback);
    }

    public Disposable getAnchorRecordList(Map<String, String> params, String anchorId, ApiCallback<AnchorRecordList> callback) {
        // anchorId is added after the optional params, and the page is parsed into the nested
        // AnchorRecordList type.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + ANCHOR_RECORD))
                .add(params == null ? new HashMap<String, String>() : params)
                .add("anchorId", anchorId)
                .asResponse(AnchorRecordList.class), callback);
    }

    /**
     * Comments in a personal space: the home page variant lists comments and replies on the
     * user's content, the other one the user's own comments.
     */
    public Disposable getInfoZoneCommentList(Map<String, String> params, boolean isHomePageComment,
                                             ApiCallback<InfoCommentBeanEntity> callback) {
        // isHomePageComment true picks HOME_PAGE_COMMENT, false picks ZONE_COMMENT; params are
        // added as given.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + (isHomePageComment ? HOME_PAGE_COMMENT : ZONE_COMMENT)))
                .add(params)
                .asResponse(InfoCommentBeanEntity.class), callback);
    }

    public Disposable getInfoZoneFootprintList(Map<String, String> params, ApiCallback<InfoNewsList> callback) {
        // Footprint page through getNewsList, with no fields beyond the caller's params.
        return getNewsList(ZONE_FOOTPRINT, params, callback);
    }

    public Disposable footprintDelete(String id, ApiCallback<String> callback) {
        // Deletes one footprint, with its id formatted into FOOTPRINT_DELETE.
        return InforMationHttpApi.subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(FOOTPRINT_DELETE, id)))
                .asResponse(String.class), callback);
    }

    public Disposable getInfoZoneCollectList(boolean isIndex, Map<String, String> params, ApiCallback<InfoNewsList> callback) {
        // A non-null params map is the caller's own map, so isIndex is written into it and stays
        // there after the call; null starts a new map.
        Map<String, String> map = params == null ? new HashMap<>() : params;
        // isIndex is sent as the text "true" or "false".
        map.put("isIndex", String.valueOf(isIndex));
        return getNewsList(ZONE_COLLECT, map, callback);
    }

    public Disposable collectionDelete(String newsId, ApiCallback<String> callback) {
        // Removes a news favourite, with newsId formatted into COLLECT_DELETE; the answer's data
        // is a String.
        return InforMationHttpApi.subscribe(getApi(RxHttp.postForm(getBaseUrl() + String.format(COLLECT_DELETE, newsId)))
                .asResponse(String.class), callback);
    }

    public Disposable getInfoPublishList(Map<String, String> params, ApiCallback<InfoNewsList> callback) {
        // Published news page through getNewsList, with params only.
        return getNewsList(PUBLISH_LIST, params, callback);
    }

    public Disposable getAuditPublish(String userId, Map<String, String> params, ApiCallback<InfoNewsList> callback) {
        // As in getInfoZoneCollectList, a non-null params map is changed in place. Here userId is
        // written into it and replaces any userId the map already held.
        Map<String, String> map = params == null ? new HashMap<>() : params;
        map.put("userId", userId);
        return getNewsList(AUDIT_PUBLISH, map, callback);
    }

    private Disposable getNewsList(String path, Map<String, String> params, ApiCallback<InfoNewsList> callback) {
        // Shared by the footprint, favourite, publish and audit lists: the optional params become
        // query fields and the answer is parsed as an InfoNewsList page.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + path))
                .add(params == null ? new HashMap<String, String>() : params)
                .asResponse(InfoNewsList.class), callback);
    }
}
