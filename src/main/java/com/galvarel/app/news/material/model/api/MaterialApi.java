/*
 * Builds and starts the HTTP requests for paid tips. Each public method forms a URL from
 * getBaseUrl and a path constant, adds query, form or JSON fields, sets the expected response type
 * and passes the observable through sub to InforMationHttpApi.subscribe. The Disposable is
 * returned so the caller can cancel. Paged and filtered lists take a caller-built parameter map
 * that addAll copies into the request before any fixed fields are added. getApiMap labels each
 * path, and the static failure methods at the end pass an ErrorInfo's code and message to a
 * callback's onFailed.
 */
package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.material.entity.MaterialMatch;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.auth.data.SpecialReviewBean;
import com.galvarel.app.news.material.model.entity.BeforePublishDetailBean;
import com.galvarel.app.news.material.model.entity.FocusListBean;
import com.galvarel.app.news.material.model.entity.MatchItemWholeBean;
import com.galvarel.app.news.material.model.entity.MaterialAuthorSchemeList;
import com.galvarel.app.news.material.model.entity.MaterialBuyList;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.MaterialDetail;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatchViewModel;
import com.galvarel.app.news.material.model.entity.MaterialPublishReqBody;
import com.galvarel.app.news.material.model.entity.MaterialPublishRule;
import com.galvarel.app.news.material.model.entity.MaterialRankRule;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;
import com.galvarel.app.news.material.model.entity.MaterialTrend;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;
import com.galvarel.app.news.material.model.entity.SpaceAnalysisBean;
import com.galvarel.app.news.material.model.entity.TempFilter;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Paid tips (方案): lists, detail, buy/like, publishing, expert ranks, special search and expert
 * authentication. Each call reports to its callback on the main thread.
 */
public class MaterialApi extends BaseHttpApi {

    /**
     * All paths are relative and are appended to getBaseUrl at the time of each call.
     */
    private static final String LIST = "/qiutx-news/app/prophecy/list";
    private static final String CONSUME_LIST = "/qiutx-news/app/prophecy/consume/list";
    private static final String SUBSCRIBE_LIST = "/qiutx-news/app/prophecy/focus/list";
    private static final String PUBLISH_LIST = "/qiutx-news/app/prophecy/publish/list";
    private static final String MATCH_LIST = "/qiutx-news/app/prophecy/match/list";
    private static final String ANCHOR_MATCH_LIST = "/qiutx-news/app/prophecy/match/anchor/list";
    private static final String SELECT_MATCH = "/qiutx-news/app/prophecy/match/select";
    /**
     * The %s in this and the other templated paths is filled by String.format with an id; a null
     * id becomes the text "null" in the path.
     */
    private static final String DETAIL = "/qiutx-news/app/prophecy/detail/%s";
    private static final String BUY = "/qiutx-news/app/prophecy/buy/%s";
    private static final String LIKE = "/qiutx-news/app/prophecy/like/%s";
    private static final String BUY_LIST = "/qiutx-news/app/prophecy/buy/list";
    private static final String AUTHOR_SCHEME = "/qiutx-news/app/prophecy/author/%s/list";
    private static final String TREND = "/qiutx-news/app/prophecy/trend/%s";
    private static final String RANKS = "/qiutx-news/app/prophecy/ranking";
    private static final String RANK_RULE = "/qiutx-news/app/prophecy/ranking/rule";
    private static final String HOME_FILTER = "/qiutx-news/app/prophecy/filter";
    private static final String MATCH_FILTER = "/qiutx-news/app/prophecy/match/filter";
    private static final String PUSH_MATCH = "/qiutx-news/app/prophecy/match/push";
    private static final String HOT_SPECIAL = "/qiutx-news/app/prophecy/expert/hot";
    private static final String SPECIAL_SEARCH = "/qiutx-news/app/prophecy/expert/search";
    private static final String ATTENTION_NEWS_COUNT = "/qiutx-news/app/prophecy/expert/attention/count";
    private static final String PUBLISH_RULE = "/qiutx-news/app/prophecy/publish/rule";
    private static final String PUBLISH_MATCH = "/qiutx-news/app/prophecy/publish/match/%s";
    private static final String BEFORE_PUBLISH = "/qiutx-news/app/prophecy/publish/before/%s";
    private static final String PUBLISH = "/qiutx-news/app/prophecy/publish";
    private static final String SPACE_ANALYSIS = "/qiutx-news/app/prophecy/space/analysis";
    private static final String INSPECTION = "/qiutx-news/app/inspection/text";
    /**
     * This path uses a different service prefix from the others but is still joined to the same
     * getBaseUrl.
     */
    private static final String AUTH_CODE = "/qiutx-sms/sms/send/code";
    private static final String AUTH_GET = "/qiutx-news/app/expert/auth/%s";
    private static final String AUTH_SAVE = "/qiutx-news/app/expert/auth/save";
    private static final String AUTH_UPDATE = "/qiutx-news/app/expert/auth/update";

    /**
     * Builds a new map on every call, keyed by the raw path constants, so templated paths appear
     * with %s unfilled; a formatted path that contains a real id will not match any key.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(LIST, "方案列表");
        map.put(CONSUME_LIST, "已购方案列表");
        map.put(SUBSCRIBE_LIST, "订阅专家方案");
        map.put(PUBLISH_LIST, "已发布方案");
        map.put(MATCH_LIST, "赛事方案");
        map.put(ANCHOR_MATCH_LIST, "主播赛事方案");
        map.put(SELECT_MATCH, "发布选择赛事");
        map.put(DETAIL, "方案详情");
        map.put(BUY, "购买方案");
        map.put(LIKE, "方案点赞");
        map.put(BUY_LIST, "已购方案");
        map.put(AUTHOR_SCHEME, "专家方案列表");
        map.put(TREND, "专家近期走势");
        map.put(RANKS, "专家排行");
        map.put(RANK_RULE, "排行规则");
        map.put(HOME_FILTER, "方案筛选");
        map.put(MATCH_FILTER, "赛事筛选");
        map.put(PUSH_MATCH, "推荐赛事");
        map.put(HOT_SPECIAL, "热门专家");
        map.put(SPECIAL_SEARCH, "专家搜索");
        map.put(ATTENTION_NEWS_COUNT, "关注专家新方案数");
        map.put(PUBLISH_RULE, "发布规则");
        map.put(PUBLISH_MATCH, "发布赛事信息");
        map.put(BEFORE_PUBLISH, "发布前详情");
        map.put(PUBLISH, "发布方案");
        map.put(SPACE_ANALYSIS, "空间分析");
        map.put(INSPECTION, "内容检测");
        map.put(AUTH_CODE, "获取验证码");
        map.put(AUTH_GET, "专家认证信息");
        map.put(AUTH_SAVE, "提交专家认证");
        map.put(AUTH_UPDATE, "修改专家认证");
        return map;
    }

    /**
     * These concrete subclasses give asResponse a class that carries the element type, which a
     * class literal of the generic ResponseListBean cannot do because of erasure.
     */
    public static class MaterialList extends ResponseListBean<MaterialData> {
    }

    public static class MaterialMatchList extends ResponseListBean<MaterialMatch> {
    }

    /**
     * Null params leave the request unchanged; otherwise entries are added in the map's iteration
     * order, and the same request object is returned so calls can chain on it.
     */
    private static RxHttp addAll(RxHttp request, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                request.add(e.getKey(), e.getValue());
            }
        }
        return request;
    }

    /**
     * Every request goes through this one helper, so subscription and callback delivery are
     * decided in InforMationHttpApi.subscribe, not here.
     */
    private static <T> Disposable sub(io.reactivex.Observable<T> observable, ApiCallback<T> callback) {
        return InforMationHttpApi.subscribe(observable, callback);
    }

    /** Paged tip list; id is the expert/league the list belongs to (may be empty). */
    public Disposable getMaterial(Map<String, String> params, String id, ScopeCallback<MaterialList> callback) {
        // id is added after the map's entries, so it is sent even when params is null.
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + LIST)), params).add("id", id)
                .asResponse(MaterialList.class), callback);
    }

    /**
     * Shared by the list endpoints that differ only by path; every one of them parses into
     * MaterialList.
     */
    private Disposable getMaterialList(String path, Map<String, String> params, ScopeCallback<MaterialList> callback) {
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + path)), params).asResponse(MaterialList.class), callback);
    }

    /** Tips the user bought. */
    public Disposable getConsumeMaterial(Map<String, String> params, ScopeCallback<MaterialList> callback) {
        return getMaterialList(CONSUME_LIST, params, callback);
    }

    /** Latest tips of the experts the user subscribed to (focusUserId narrows to one expert). */
    public Disposable getSubscribeMaterial(Map<String, String> params, ScopeCallback<MaterialList> callback) {
        return getMaterialList(SUBSCRIBE_LIST, params, callback);
    }

    /** Tips published by focusUserId. */
    public Disposable getPublishMaterial(Map<String, String> params, ScopeCallback<MaterialList> callback) {
        return getMaterialList(PUBLISH_LIST, params, callback);
    }

    public Disposable getMatchMaterial(Map<String, String> params, ScopeCallback<MaterialList> callback) {
        return getMaterialList(MATCH_LIST, params, callback);
    }

    public Disposable getAnchorMatchMaterial(Map<String, String> params, ScopeCallback<MaterialList> callback) {
        return getMaterialList(ANCHOR_MATCH_LIST, params, callback);
    }

    /** Paged matches a tip can be published for. */
    public Disposable getSelectMatchList3(Map<String, String> params, ScopeCallback<MaterialMatchList> callback) {
        // Same shape as getMaterialList, but the response parses into MaterialMatchList.
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + SELECT_MATCH)), params).asResponse(MaterialMatchList.class), callback);
    }

    public Disposable getMaterialDetail(String id, ApiCallback<MaterialDetail> callback) {
        return sub(getApi(RxHttp.get(getBaseUrl() + String.format(DETAIL, id))).asResponse(MaterialDetail.class), callback);
    }

    public Disposable postMaterialBuy(String id, ApiCallback<MaterialDetail> callback) {
        // A form POST with no fields; the tip id travels only in the path.
        return sub(getApi(RxHttp.postForm(getBaseUrl() + String.format(BUY, id))).asResponse(MaterialDetail.class), callback);
    }

    public Disposable postMaterialLike(String id, ApiCallback<String> callback) {
        return sub(getApi(RxHttp.postForm(getBaseUrl() + String.format(LIKE, id))).asResponse(String.class), callback);
    }

    public Disposable getMaterialBuyList(String type, Map<String, String> params, ApiCallback<MaterialBuyList> callback) {
        // type is added after the caller's params, so it is sent even when the map is null.
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + BUY_LIST)), params).add("type", type)
                .asResponse(MaterialBuyList.class), callback);
    }

    public Disposable getMaterialAuthorSchemeList(String userId, String type, Map<String, String> params,
                                                  ApiCallback<MaterialAuthorSchemeList> callback) {
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + String.format(AUTHOR_SCHEME, userId))), params).add("type", type)
                .asResponse(MaterialAuthorSchemeList.class), callback);
    }

    public Disposable getMaterialTrend(String userId, ApiCallback<List<MaterialTrend>> callback) {
        // asResponseList parses the response data as a list of MaterialTrend instead of a single
        // object.
        return sub(getApi(RxHttp.get(getBaseUrl() + String.format(TREND, userId))).asResponseList(MaterialTrend.class), callback);
    }

    public Disposable getRanks(Map<String, String> params, ApiCallback<List<ProphecyListBean.RankingBean>> callback) {
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + RANKS)), params)
                .asResponseList(ProphecyListBean.RankingBean.class), callback);
    }

    public Disposable getMaterialRankRule(String type, ApiCallback<MaterialRankRule> callback) {
        // type is the only query field; there is no paging map here.
        return sub(getApi(RxHttp.get(getBaseUrl() + RANK_RULE)).add("type", type).asResponse(MaterialRankRule.class), callback);
    }

    public Disposable getMaterialHomeFilter(int sportType, ApiCallback<MaterialFilterGroup> callback) {
        // sportType is an int added as a query parameter.
        return sub(getApi(RxHttp.get(getBaseUrl() + HOME_FILTER)).add("sportType", sportType)
                .asResponse(MaterialFilterGroup.class), callback);
    }

    public Disposable getMaterialMatchFilter(int sportType, ApiCallback<List<TempFilter>> callback) {
        return sub(getApi(RxHttp.get(getBaseUrl() + MATCH_FILTER)).add("sportType", sportType)
                .asResponseList(TempFilter.class), callback);
    }

    public Disposable getPushMatch(Map<String, String> params, ApiCallback<List<MatchItemWholeBean>> callback) {
        return sub(addAll(getApi(RxHttp.get(getBaseUrl() + PUSH_MATCH)), params)
                .asResponseList(MatchItemWholeBean.class), callback);
    }

    public Disposable getMaterialHotSpecial(ApiCallback<List<MaterialSpecialSearch>> callback) {
        return sub(getApi(RxHttp.get(getBaseUrl() + HOT_SPECIAL)).asResponseList(MaterialSpecialSearch.class), callback);
    }

    public Disposable getMaterialSpecialSearch(String keyword, ApiCallback<List<FocusListBean.FocusBean>> callback) {
        // The keyword goes as a query parameter, and the result is a list of
        // FocusListBean.FocusBean, not MaterialSpecialSearch as in the hot list.
        return sub(getApi(RxHttp.get(getBaseUrl() + SPECIAL_SEARCH)).add("keyword", keyword)
                .asResponseList(FocusListBean.FocusBean.class), callback);
    }

    public Disposable getExpertAttentionNewsCount(ApiCallback<String> callback) {
        return sub(getApi(RxHttp.get(getBaseUrl() + ATTENTION_NEWS_COUNT)).asResponse(String.class), callback);
    }

    public Disposable getMaterialPublishRule(ApiCallback<MaterialPublishRule> callback) {
        return sub(getApi(RxHttp.get(getBaseUrl() + PUBLISH_RULE)).asResponse(MaterialPublishRule.class), callback);
    }

    public Disposable getMaterialPublishMatchInfo(String matchId, ApiCallback<MaterialPublishMatchViewModel> callback) {
        // matchId is formatted into the path; no other fields are sent.
        return sub(getApi(RxHttp.get(getBaseUrl() + String.format(PUBLISH_MATCH, matchId)))
                .asResponse(MaterialPublishMatchViewModel.class), callback);
    }

    public Disposable beforePublishGetDetail(String matchId, ApiCallback<BeforePublishDetailBean> callback) {
        return sub(getApi(RxHttp.get(getBaseUrl() + String.format(BEFORE_PUBLISH, matchId)))
                .asResponse(BeforePublishDetailBean.class), callback);
    }

    public Disposable postMaterialPublish(MaterialPublishReqBody body, ApiCallback<String> callback) {
        // The body is serialized with a new Gson instance and passed as a JSON string, so field
        // names follow Gson's defaults for MaterialPublishReqBody.
        return sub(getApi(RxHttp.postJson(getBaseUrl() + PUBLISH)).addAll(new Gson().toJson(body))
                .asResponse(String.class), callback);
    }

    public Disposable spaceAnalysis(String matchId, String playType, ApiCallback<SpaceAnalysisBean> callback) {
        // matchId and playType are both sent as query parameters.
        return sub(getApi(RxHttp.get(getBaseUrl() + SPACE_ANALYSIS)).add("matchId", matchId).add("playType", playType)
                .asResponse(SpaceAnalysisBean.class), callback);
    }

    /** Checks a title and a text before publishing; the callback gets the server's verdict. */
    public Disposable inspection(String title, String content, LifecycleCallback<String> callback) {
        // With postJson each add becomes a key in the JSON body, here title and content.
        return sub(getApi(RxHttp.postJson(getBaseUrl() + INSPECTION)).add("title", title).add("content", content)
                .asResponse(String.class), callback);
    }

    public Disposable getAuthCode(String mobile, String areaCode, String type, ApiCallback<String> callback) {
        // The areaCode argument is sent under the key areaNo.
        return sub(getApi(RxHttp.postJson(getBaseUrl() + AUTH_CODE)).add("mobile", mobile).add("areaNo", areaCode)
                .add("type", type).asResponse(String.class), callback);
    }

    public Disposable getMaterialAuth(int type, ApiCallback<String> callback) {
        // The int type is formatted into the path in decimal, e.g. 2 gives
        // /qiutx-news/app/expert/auth/2.
        return sub(getApi(RxHttp.get(getBaseUrl() + String.format(AUTH_GET, type))).asResponse(String.class), callback);
    }

    public Disposable saveMaterialAuth(SpecialReviewBean bean, ApiCallback<String> callback) {
        // Save and update send the same serialized SpecialReviewBean and differ only in their
        // path.
        return sub(getApi(RxHttp.postJson(getBaseUrl() + AUTH_SAVE)).addAll(new Gson().toJson(bean))
                .asResponse(String.class), callback);
    }

    public Disposable updateMaterialAuth(SpecialReviewBean bean, ApiCallback<String> callback) {
        return sub(getApi(RxHttp.postJson(getBaseUrl() + AUTH_UPDATE)).addAll(new Gson().toJson(bean))
                .asResponse(String.class), callback);
    }

    // Error paths of the requests, reached through the ErrorHandler classes of this package.
    static void onHotProFailed(LifecycleCallback callback, ErrorInfo errorInfo) {
        // Forwards the error's code and message unchanged; the callback is dereferenced directly,
        // so it must not be null.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    static void onBeforePublishDetailFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Same forwarding as the others, reached with the ApiCallback held by
     * ShortNewsInfoListErrorHandler.
     */
    static void onShortNewsInfoListFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Reached with the callback held by RelateNewsInfoListErrorHandler.
     */
    static void onRelateNewsInfoListFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    static void onMarkNewsInfoFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    static void onMarkVideoInfoFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Same pattern; no error handler class in this package calls this method or the next one.
     */
    static void onStatisticsPostPageViewFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    static void onStatisticsPostClickFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
