/*
 * Builds each live-room request from a path constant, which get or post join to getLiveBaseUrl()
 * before getApi adds the shared headers and token. Every path constant is created by api(), which
 * records it with a description in API_MAP while the class loads; getApiMap returns a copy. Most
 * methods add their parameters and go through send or sendList, which parse one object or a list
 * and pass the Observable to deliver for main-thread, owner-bound delivery to an ApiCallback. A
 * few methods return the bare Observable instead, and two subscribe themselves, storing results in
 * UserResourceRepository or the gift cache.
 */
package com.galvarel.app.base.common.api.httpapi;

import android.annotation.SuppressLint;

import com.galvarel.app.base.anchor.AnchorHotInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.UserResources;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorVipSeat;
import com.galvarel.app.base.baselib.data.live.data.itemdata.TheHornItem;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.vm.LiveSearchNewsHandler;
import com.rxjava.rxlife.RxLife;

import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorAppointment;
import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorDetailEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHot;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotNum;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorPublish;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorResponse;
import com.galvarel.app.base.baselib.data.live.data.entity.AttentionEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.Audience;
import com.galvarel.app.base.baselib.data.match.BarrageList;
import com.galvarel.app.base.baselib.data.live.data.entity.BetBalance;
import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.BetResultGiftData;
import com.galvarel.app.base.information.data.ChatRoomIdentity;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.score.data.FileDataBean;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.live.GiftPointLive;
import com.galvarel.app.base.baselib.data.live.GiftPointMatch;
import com.galvarel.app.base.baselib.data.live.HornBean;
import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;
import com.galvarel.app.base.baselib.data.live.data.response.HotMatchResponse;
import com.galvarel.app.base.baselib.data.live.data.LiveAboutVideo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivities;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveAd;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV3;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.base.baselib.data.live.data.itemdata.LoginGift;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBoxGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkg;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfoGroup;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.baselib.data.live.data.entity.NextNoticeMatch;
import com.galvarel.app.base.baselib.data.live.NoticeBean;
import com.galvarel.app.base.baselib.data.live.data.entity.NotificationCount;
import com.galvarel.app.base.baselib.data.live.data.entity.NotificationEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.PrivateChateSwitchEntity;
import com.galvarel.app.base.anchor.RandomAnchorInfo;
import com.galvarel.app.base.baselib.data.RegisterMoneyActivities;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.data.entity.VipConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * The live rooms' API, under getLiveBaseUrl(). Results reach the callback on the main thread,
 * bound to the callback's owner when it has one; failures arrive as code and message.
 */
public class LiveHttpApi extends BaseHttpApi {

    /**
     * Path-to-description registry. It is declared before the path constants because static
     * initialisers run in textual order, and each constant's api() call puts into this map, which
     * must already exist.
     */
    private static final HashMap<String, String> API_MAP = new HashMap<>();

    /** Sport type of the match whose live room was opened last (1 football, 2 basketball, ...). */
    public static int liveType = 0;

    /**
     * Key under which cacheGifts stores the gift list as JSON through AndroidSpUtils, and from
     * which cacheLiveGiftList reads it back.
     */
    private static final String KEY_GIFT_CACHE = "SP_LIVE_GIFT_LIST";

    /**
     * Records the path with its description and returns the path itself, so each constant is both
     * a usable path and a registry entry. A path registered twice keeps the later description,
     * because put overwrites.
     */
    private static String api(String path, String desc) {
        API_MAP.put(path, desc);
        return path;
    }

    /**
     * Only these first four constants are public and usable elsewhere. The private ones reach
     * callers only through this class's methods or as keys of getApiMap.
     */
    public static final String ANCHOR_LIVE_DANMU = api("/v1/live/danmu/send", "发送弹幕");
    public static final String ANCHOR_PACK_LIST = api("/v1/live/pack/list", "背包列表");
    public static final String ANCHOR_MATCH_INFO_LIST = api("/anonymous/v1/anchor/match/list", "主播赛事列表");
    public static final String ANCHOR_MATCH_ENTER_COUNT = api("/anonymous/v1/anchor/match/enter", "赛事进入次数");
    private static final String INSPECTION = api("/v1/inspection/text", "内容审核");
    private static final String ANCHOR_APPLY_RESULT = api("/v1/anchor/apply/result", "主播申请结果");
    private static final String APPOINTMENT_ADD = api("/v1/appointment/add", "预约");
    private static final String APPOINTMENT_CANCEL = api("/v1/appointment/cancel", "取消预约");
    private static final String APPOINTMENT_LIST = api("/anonymous/v1/appointment/list", "主播预约列表");
    private static final String GIFT_LIST = api("/anonymous/v1/gift/list", "礼物列表");
    private static final String USER_WEALTH = api("/v1/user/wealth", "用户财富");
    private static final String HOME_TITLE = api("/anonymous/v1/anchor/home/title", "主播首页分类");
    private static final String HOME = api("/anonymous/v1/anchor/home", "主播首页");
    private static final String HOME_BANNER = api("/anonymous/v1/anchor/home/banner", "主播首页轮播");
    private static final String HOME_HOT_MATCH = api("/anonymous/v1/anchor/hot/match", "热门赛事");
    private static final String HOME_HOT_ANCHOR = api("/anonymous/v1/anchor/hot/list", "热门主播");
    private static final String ANCHOR_LIVES = api("/anonymous/v1/anchor/match/lives", "热门赛事的直播主播");
    private static final String HOME_GUIDE = api("/anonymous/v1/anchor/random", "随机主播");
    private static final String ROOKIE_LIST = api("/anonymous/v1/anchor/rookie/list", "新秀主播");
    private static final String RECOMMEND_LIST = api("/anonymous/v1/anchor/recommend/list", "推荐主播");
    private static final String MATCH_HOT_ANCHOR = api("/anonymous/v1/anchor/match/hot", "赛事热门主播");
    private static final String SEARCH_POPULAR = api("/anonymous/v1/search/popular", "热门搜索");
    private static final String SEARCH = api("/anonymous/v1/search", "搜索");
    private static final String MONEY_REGISTER = api("/anonymous/v1/activity/register/money", "注册送现金活动");
    private static final String ADVERTISING = api("/anonymous/v1/advertising/list", "广告列表");
    private static final String NOTIFICATION_UNREAD = api("/v1/notification/unread", "未读通知数");
    private static final String NOTIFICATION_LIST = api("/v1/notification/list", "通知列表");
    private static final String ANNOUNCEMENT_READ = api("/v1/announcement/read", "公告已读");
    private static final String ROOM_MATCH_LIST = api("/anonymous/v1/room/match/list", "直播间赛事列表");
    private static final String LIVE_INDEX = api("/anonymous/v1/live/index", "直播首页数据");
    private static final String REGISTER_GIFT = api("/v1/activity/register/gift", "注册礼包");
    private static final String FANS_RANK = api("/anonymous/v1/rank/fans", "粉丝榜");
    private static final String ANCHOR_RANK = api("/anonymous/v1/rank/anchor", "主播榜");
    private static final String CONTRIBUTION = api("/anonymous/v1/rank/contribution", "贡献榜");
    private static final String CONTRIBUTION_DAY = api("/anonymous/v1/rank/contribution/day", "日贡献榜");
    private static final String CONTRIBUTION_WEEK = api("/anonymous/v1/rank/contribution/week", "周贡献榜");
    private static final String FOLLOW = api("/v1/user/follow", "关注");
    private static final String UNFOLLOW = api("/v1/user/unfollow", "取消关注");
    private static final String ATTENTION_LIST = api("/v1/user/attention/list", "关注列表");
    private static final String ABOUT_VIDEO = api("/anonymous/v1/live/about/video", "相关视频");
    private static final String AUDIENCE_LIST = api("/anonymous/v1/room/audience/list", "观众列表");
    private static final String BET_INFO = api("/v1/bet/info/list", "竞猜列表");
    private static final String BET_BALANCE = api("/v1/bet/balance", "竞猜余额");
    private static final String BET_COMMIT = api("/v1/bet/commit", "竞猜下注");
    private static final String BET_RESULT = api("/v1/bet/result", "竞猜结果");
    private static final String USER_SIMPLE_INFO = api("/anonymous/v1/chat/user/info", "聊天用户信息");
    private static final String OPERATOR_ROOM = api("/v1/room/operator", "房管操作");
    private static final String BLOCK_USER = api("/v1/room/block/user", "拉黑用户");
    private static final String DELETE_CHAT_MSG = api("/v1/room/chat/delete", "删除聊天消息");
    private static final String GIFT_SEND_LIVE = api("/v1/gift/send/live", "直播间送礼");
    private static final String GIFT_SEND_MATCH = api("/v1/gift/send/match", "赛事送礼");
    private static final String PROP_USE = api("/v1/prop/use", "使用道具");
    private static final String PROP_CANCEL = api("/v1/prop/cancel", "取消道具");
    private static final String DANMU_USE = api("/v1/prop/danmu", "使用冲击弹幕");
    private static final String NOBILITY_INFO = api("/anonymous/v1/nobility/info", "贵族配置");
    private static final String NOBILITY_OPEN = api("/v1/nobility/open", "开通贵族");
    private static final String CHAT_COLOR = api("/anonymous/v1/chat/color/list", "聊天颜色");
    private static final String BARRAGE = api("/anonymous/v1/barrage/list", "弹幕配置");
    private static final String HORN_INFO = api("/anonymous/v1/horn/info", "喇叭信息");
    private static final String HORN_USE = api("/v1/horn/use", "使用喇叭");
    private static final String USER_IDENTITY = api("/anonymous/v1/chat/user/identity", "聊天室身份");
    private static final String LIVE_NOTICE = api("/anonymous/v1/live/notice", "直播公告");
    private static final String ROOM_QZ = api("/anonymous/v1/room/hot", "直播间热度");
    private static final String USER_RESOURCES = api("/anonymous/v1/user/resources", "用户资源");
    /**
     * Two versions of the live detail endpoint sit side by side; getLiveDetailV3 and
     * getLiveDetailV4 each use their own path and parse different entity types.
     */
    private static final String LIVE_DETAIL_V3 = api("/anonymous/v3/live/detail", "直播详情v3");
    private static final String LIVE_DETAIL_V4 = api("/anonymous/v4/live/detail", "直播详情v4");
    private static final String PRIVATE_CHAT = api("/anonymous/v1/private/chat/switch", "私聊开关");
    private static final String ONLINE_COUNT = api("/anonymous/v1/live/online/count", "在线人数");
    private static final String ONLINE_TIME = api("/v1/live/online/time", "观看时长");
    private static final String LIVE_AD = api("/anonymous/v1/live/ad", "直播间广告");
    private static final String ANCHOR_POST = api("/v1/anchor/post", "主播发帖");
    private static final String LOGIN_GIFT_LIST = api("/v1/activity/login/gift/list", "登录礼包列表");
    private static final String LOGIN_GIFT = api("/v1/activity/login/gift/receive", "领取登录礼包");
    private static final String ACTIVITIES = api("/anonymous/v1/activity/list", "活动列表");
    private static final String INVITE_LIST = api("/v1/activity/invite/list", "邀请活动列表");
    private static final String INVITE_RECEIVE = api("/v1/activity/invite/receive", "领取邀请奖励");
    private static final String MATCH_PLAY_INFO = api("/anonymous/v1/match/play/info", "赛事直播信息");
    private static final String NEXT_NOTICE_MATCH = api("/anonymous/v1/anchor/next/match", "下场预告");
    private static final String LUCKY_BOX = api("/v1/lucky/box/list", "宝箱列表");
    private static final String LUCKY_BOX_OPEN = api("/v1/lucky/box/open", "开宝箱");
    private static final String SCAN_TIME = api("/v1/lucky/box/scan/time", "观看时长上报");
    private static final String LUCKY_PKG_LIST = api("/anonymous/v1/lucky/package/list", "红包列表");
    private static final String LUCKY_PKG_SEND = api("/v1/lucky/package/send", "发红包");
    private static final String LUCKY_PKG_JOIN = api("/v1/lucky/package/join", "抢红包");
    private static final String ANCHOR_DETAIL = api("/anonymous/v1/anchor/detail", "主播详情");
    private static final String APPOINTMENT_PAGE = api("/v1/appointment/page", "我的预约");
    private static final String VIP_SEAT_LIST = api("/anonymous/v1/anchor/vip/seat/page", "贵宾席");
    private static final String HORN_PAGE = api("/v1/horn/page", "喇叭记录");
    /**
     * UPLOAD is the only path joined to getUploadBaseUrl() instead of the live base url, in
     * uploadFile.
     */
    private static final String UPLOAD = api("/v1/upload/file", "上传文件");

    /**
     * A copy is returned, so callers may change their map without touching the registry. Its
     * contents are complete once class initialisation has run every api() call.
     */
    public static HashMap<String, String> getApiMap() {
        return new HashMap<>(API_MAP);
    }

    /**
     * The live base url is read on every call, so a domain change in DomainCacheManager affects
     * the next request built, not ones already built. getApi adds the headers from the app's
     * header map, then the token when one is stored.
     */
    private RxHttp get(String path) {
        return getApi(RxHttp.get(getLiveBaseUrl() + path));
    }

    /**
     * Same as get but with a JSON body, so parameters added afterwards go into the JSON object
     * instead of the query string.
     */
    private RxHttp post(String path) {
        return getApi(RxHttp.postJson(getLiveBaseUrl() + path));
    }

    /**
     * Parses the response as one object of type and hands the stream to deliver, which subscribes
     * at once; the returned Disposable ends the subscription.
     */
    private <T> Disposable send(RxHttp rxHttp, Class<T> type, ApiCallback<T> callback) {
        return deliver(rxHttp.asResponse(type), callback);
    }

    /**
     * Same as send, with the data parsed as a list of type.
     */
    private <T> Disposable sendList(RxHttp rxHttp, Class<T> type, ApiCallback<List<T>> callback) {
        return deliver(rxHttp.asResponseList(type), callback);
    }

    private <T> Disposable deliver(Observable<T> observable, ApiCallback<T> callback) {
        // observeOn moves onSuccess and onFailed onto the main thread, so callbacks may update
        // views directly.
        Observable<T> onMain = observable.observeOn(AndroidSchedulers.mainThread());
        // Only the error's code and message reach the callback, through onFailed.
        OnError onError = error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        // A ScopeCallback with an owner is tried first. RxLife binds the subscription to that
        // owner, so it is disposed when the owner ends and no callback runs after that. A callback
        // that is both types with owners goes through this branch.
        if (callback instanceof ScopeCallback && ((ScopeCallback<T>) callback).getOwner() != null) {
            return onMain.as(RxLife.<T>as(((ScopeCallback<T>) callback).getOwner())).subscribe(callback::onSuccess, onError);
        }
        // Reached when the callback is not a ScopeCallback or its owner is null; a
        // LifecycleCallback with an owner gets the same binding.
        if (callback instanceof LifecycleCallback && ((LifecycleCallback<T>) callback).getOwner() != null) {
            return onMain.as(RxLife.<T>as(((LifecycleCallback<T>) callback).getOwner())).subscribe(callback::onSuccess, onError);
        }
        // Callbacks without an owner get an unbound subscription, so the returned Disposable is
        // the only way to stop delivery, for example when a screen closes.
        return onMain.subscribe(callback::onSuccess, onError);
    }

    // ---- generic requests, the url given in full ----

    public <T> Disposable getRequest(String url, Map<String, String> params, Class<T> type, ApiCallback<T> callback) {
        // The url is taken as is, with no base url added, but it still carries the shared headers
        // and token. Null params add nothing.
        RxHttp rxHttp = getApi(RxHttp.get(url));
        if (params != null) {
            rxHttp.add(params);
        }
        return send(rxHttp, type, callback);
    }

    /**
     * Same as getRequest, with the data parsed as a list of type.
     */
    public <T> Disposable getRequestList(String url, Map<String, String> params, Class<T> type, ApiCallback<List<T>> callback) {
        RxHttp rxHttp = getApi(RxHttp.get(url));
        if (params != null) {
            rxHttp.add(params);
        }
        return sendList(rxHttp, type, callback);
    }

    public <T> Disposable jsonPostRequest(String url, Map<String, String> params, Class<T> type, ApiCallback<T> callback) {
        // Here the params end up in the JSON body, as with every postJson request.
        RxHttp rxHttp = getApi(RxHttp.postJson(url));
        if (params != null) {
            rxHttp.add(params);
        }
        return send(rxHttp, type, callback);
    }

    public Disposable getMatchInfos(String url, Map<String, String> params, ApiCallback<com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfoGroup> callback) {
        // Delegates to getRequest, so url must be complete and null params are allowed.
        return getRequest(url, params, com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfoGroup.class, callback);
    }

    // ---- anchor home ----

    public Disposable getAnchorHomeTitle(ApiCallback<List<AnchorGroup>> callback) {
        // Parses the home page's category groups as a list; no parameters are sent.
        return sendList(get(HOME_TITLE), AnchorGroup.class, callback);
    }

    public Observable<Anchor> getAnchorHomeObservable() {
        // Returns the request without subscribing, for callers that combine it with others. It is
        // neither moved to the main thread nor bound to an owner until it is passed to deliver.
        return get(HOME).asResponse(Anchor.class);
    }

    public Disposable getAnchorHome(ApiCallback<Anchor> callback) {
        // Goes through deliver, so this method and the Observable form share one request
        // definition.
        return deliver(getAnchorHomeObservable(), callback);
    }

    public Observable<Anchor> getAnchorBannerObservable() {
        // Banner data is parsed as Anchor, the same type the home page uses, and returned without
        // subscribing.
        return get(HOME_BANNER).asResponse(Anchor.class);
    }

    public Disposable getAnchorBanner(ApiCallback<Anchor> callback) {
        return deliver(getAnchorBannerObservable(), callback);
    }

    public Observable<List<AnchorHotMatch>> getAnchorHotMatchObservable() {
        // Hot matches come back as a list. Like the other Observable forms, this one is not yet on
        // the main thread.
        return get(HOME_HOT_MATCH).asResponseList(AnchorHotMatch.class);
    }

    public Disposable getAnchorHotMatch(ApiCallback<List<AnchorHotMatch>> callback) {
        return deliver(getAnchorHotMatchObservable(), callback);
    }

    public Observable<AnchorResponse> getHotAnchorObservable(Map<String, String> params) {
        // The caller's params go into the query string; nothing else is added here.
        return get(HOME_HOT_ANCHOR).add(params).asResponse(AnchorResponse.class);
    }

    public Disposable getHotAnchor(Map<String, String> params, ApiCallback<AnchorResponse> callback) {
        // Delivers the same request as the Observable form, with the caller's params.
        return deliver(getHotAnchorObservable(params), callback);
    }

    /** The hot matches (of one tournament when tournamentId is set) with their live anchors. */
    public Disposable getAnchorLives(String tournamentId, ApiCallback<AnchorHotInfo> callback) {
        return send(get(ANCHOR_LIVES).add("tournamentId", tournamentId), AnchorHotInfo.class, callback);
    }

    public Disposable getAnchorHomeGuidInfo(ApiCallback<RandomAnchorInfo> callback) {
        return send(get(HOME_GUIDE), RandomAnchorInfo.class, callback);
    }

    public Disposable getRookieList(String pageNum, ApiCallback<List<AnchorInfo>> callback) {
        // pageNum is a string and is passed through unchanged; paging is left to the caller.
        return sendList(get(ROOKIE_LIST).add("pageNum", pageNum), AnchorInfo.class, callback);
    }

    public Disposable getRecommendList(String liveType, ApiCallback<List<AnchorInfo>> callback) {
        // The liveType parameter shadows the static field of the same name, so this request sends
        // the caller's value.
        return sendList(get(RECOMMEND_LIST).add("liveType", liveType), AnchorInfo.class, callback);
    }

    public Disposable getMatchHotAnchor(ApiCallback<List<AnchorHot>> callback) {
        // Sends the static liveType, the sport of the live room opened last, so the result follows
        // whichever room set it. The value is 0 until some room sets it.
        return sendList(get(MATCH_HOT_ANCHOR).add("liveType", liveType), AnchorHot.class, callback);
    }

    public Disposable getLiveSearchPopularList(ApiCallback<List<LiveSearchPopular>> callback) {
        return sendList(get(SEARCH_POPULAR), LiveSearchPopular.class, callback);
    }

    /** The news handler, when given, filters the result's news list before it is delivered. */
    public Disposable postLiveSearch(String searchKey, String type, LiveSearchNewsHandler newsHandler, ApiCallback<LiveSearch> callback) {
        // map runs before deliver switches threads, so newsHandler.handle runs on whatever thread
        // the response arrives on. Its list replaces the news list on the same LiveSearch object.
        // keyword and searchType go into the JSON body.
        return deliver(post(SEARCH).add("keyword", searchKey).add("searchType", type).asResponse(LiveSearch.class).map(liveSearch -> {
            if (newsHandler != null) {
                liveSearch.setNewsList(newsHandler.handle(liveSearch));
            }
            return liveSearch;
        }), callback);
    }

    public Disposable getMoneyRegister(ApiCallback<RegisterMoneyActivities> callback) {
        return send(get(MONEY_REGISTER), RegisterMoneyActivities.class, callback);
    }

    public Disposable getAdvertisingList(String type, ApiCallback<List<CommonBannerInfo>> callback) {
        return sendList(get(ADVERTISING).add("type", type), CommonBannerInfo.class, callback);
    }

    public Disposable getUnreadNotificationList(ApiCallback<NotificationCount> callback) {
        // loadUserId returns "" when nobody is signed in, so the request still goes out, with an
        // empty userId.
        return send(get(NOTIFICATION_UNREAD).add("userId", loadUserId()), NotificationCount.class, callback);
    }

    public Disposable getNotificationList(ApiCallback<NotificationEntity> callback) {
        // Same userId rule as the unread count above.
        return send(get(NOTIFICATION_LIST).add("userId", loadUserId()), NotificationEntity.class, callback);
    }

    public Disposable postAnnouncementRead(List<String> noticeIds, ApiCallback<String> callback) {
        // userId and the whole ids list become fields of one JSON body.
        return send(post(ANNOUNCEMENT_READ).add("userId", loadUserId()).add("ids", noticeIds), String.class, callback);
    }

    public Disposable getRoomMatchList(int matchType, ApiCallback<List<HotMatchEntity>> callback) {
        return sendList(get(ROOM_MATCH_LIST).add("matchType", matchType), HotMatchEntity.class, callback);
    }

    public Disposable getLiveIndexData(ApiCallback<HotMatchResponse> callback) {
        // Live index data arrives as one HotMatchResponse; no parameters are sent.
        return send(get(LIVE_INDEX), HotMatchResponse.class, callback);
    }

    public Disposable hasRegisterGift(ApiCallback<List<LoginGift>> callback) {
        // Despite its name, this delivers the current user's register gift list itself rather than
        // a yes-or-no answer.
        return sendList(get(REGISTER_GIFT).add("userId", loadUserId()), LoginGift.class, callback);
    }

    public Disposable getActivities(ApiCallback<List<LiveActivities>> callback) {
        return sendList(get(ACTIVITIES), LiveActivities.class, callback);
    }

    // ---- ranks, follows ----

    public Disposable getFansRankList(int rankType, ApiCallback<List<AnchorRankBean>> callback) {
        // The rank type is sent as the "type" query parameter.
        return sendList(get(FANS_RANK).add("type", rankType), AnchorRankBean.class, callback);
    }

    public Disposable getAnchorRankList(int type, ApiCallback<List<AnchorRankBean>> callback) {
        // Same shape as the fans rank, sending the int type as a query parameter.
        return sendList(get(ANCHOR_RANK).add("type", type), AnchorRankBean.class, callback);
    }

    public Disposable getLiveAnchorContribution(String roomId, ApiCallback<List<AnchorContribution>> callback) {
        // The room-wide board is keyed by roomId, while the day and week boards below are keyed by
        // anchorId.
        return sendList(get(CONTRIBUTION).add("roomId", roomId), AnchorContribution.class, callback);
    }

    public Disposable getLiveAnchorContributionDay(String anchorId, ApiCallback<List<AnchorContribution>> callback) {
        // The day and week boards differ only in path; both send the anchorId the caller gives.
        return sendList(get(CONTRIBUTION_DAY).add("anchorId", anchorId), AnchorContribution.class, callback);
    }

    public Disposable getLiveAnchorContributionWeek(String anchorId, ApiCallback<List<AnchorContribution>> callback) {
        return sendList(get(CONTRIBUTION_WEEK).add("anchorId", anchorId), AnchorContribution.class, callback);
    }

    public Disposable followUser(String followUserId, ApiCallback<String> callback) {
        // The follower is always the signed-in user from loadUserId; the caller chooses only the
        // target user.
        return send(post(FOLLOW).add("userId", loadUserId()).add("followUserId", followUserId), String.class, callback);
    }

    public Disposable unfollowUser(String followUserId, ApiCallback<String> callback) {
        // Mirrors followUser with the same parameters.
        return send(post(UNFOLLOW).add("userId", loadUserId()).add("followUserId", followUserId), String.class, callback);
    }

    public Disposable getAttentionsList(long uid, ApiCallback<List<AttentionEntity>> callback) {
        // Here the user id comes from the caller, so any user's attention list can be requested,
        // not only the signed-in user's.
        return sendList(get(ATTENTION_LIST).add("userId", uid), AttentionEntity.class, callback);
    }

    public Disposable getAnchorDetail(String userId, ApiCallback<AnchorDetailEntity> callback) {
        return send(get(ANCHOR_DETAIL).add("userId", userId), AnchorDetailEntity.class, callback);
    }

    // ---- appointments ----

    public Disposable getAnchorAppointmentList(String anchorId, ApiCallback<List<AnchorAppointment>> callback) {
        // Lists one anchor's appointments; no user id is sent.
        return sendList(get(APPOINTMENT_LIST).add("anchorId", anchorId), AnchorAppointment.class, callback);
    }

    public Disposable postAppointmentAdd(String matchId, ApiCallback<String> callback) {
        // Books a match with no anchor by passing null as anchorId to the overload below.
        return postAppointmentAdd(matchId, null, callback);
    }

    public Disposable postAppointmentAdd(String matchId, String anchorId, ApiCallback<String> callback) {
        // userId comes from getUid(), a Long that is null when signed out, unlike the string that
        // loadUserId gives most other calls.
        return send(post(APPOINTMENT_ADD).add("userId", getUid()).add("matchId", matchId).add("anchorId", anchorId), String.class, callback);
    }

    public Disposable postAppointmentCancel(String matchId, ApiCallback<String> callback) {
        // Cancels with only userId and matchId; no anchorId is sent, even for bookings made with
        // one.
        return send(post(APPOINTMENT_CANCEL).add("userId", getUid()).add("matchId", matchId), String.class, callback);
    }

    public Disposable getAppointmentPage(Map<String, String> params, ApiCallback<ResponseListBean<MatchInfo>> callback) {
        // The anonymous ResponseParser subclass keeps the full generic type
        // ResponseListBean<MatchInfo> at runtime, which a plain Class token cannot express, so
        // asParser replaces send here.
        return deliver(get(APPOINTMENT_PAGE).add("userId", loadUserId()).add(params)
                .asParser(new ResponseParser<ResponseListBean<MatchInfo>>() {
                }), callback);
    }

    public Disposable getAnchorVipSeatList(String anchorId, Map<String, String> params, ApiCallback<ResponseListBean<AnchorVipSeat>> callback) {
        // Uses the same anonymous-parser pattern as getAppointmentPage for a paged seat list;
        // anchorId is added before the caller's params.
        return deliver(get(VIP_SEAT_LIST).add("anchorId", anchorId).add(params)
                .asParser(new ResponseParser<ResponseListBean<AnchorVipSeat>>() {
                }), callback);
    }

    public Disposable getHornData(Map<String, String> params, ApiCallback<ResponseListBean<TheHornItem>> callback) {
        // A third use of the paged-parser pattern; userId comes from loadUserId and the caller's
        // params follow it.
        return deliver(get(HORN_PAGE).add("userId", loadUserId()).add(params)
                .asParser(new ResponseParser<ResponseListBean<TheHornItem>>() {
                }), callback);
    }

    public Disposable getNextNoticeMatch(String anchorId, ApiCallback<NextNoticeMatch> callback) {
        // Only anchorId is sent; the result is a single NextNoticeMatch.
        return send(get(NEXT_NOTICE_MATCH).add("anchorId", anchorId), NextNoticeMatch.class, callback);
    }

    public Disposable getMatchPlayInfo(String matchId, ApiCallback<MatchItemBean> callback) {
        // Sends both matchId and the current user's id, which is "" when signed out.
        return send(get(MATCH_PLAY_INFO).add("matchId", matchId).add("userId", loadUserId()), MatchItemBean.class, callback);
    }

    // ---- live room ----

    public Disposable getLiveDetailV3(String anchorId, long userId, String recordId, ApiCallback<LiveDetailEntityV3> callback) {
        // V3 takes a primitive userId, so a value is always sent; V4 below takes a Long that may
        // be null.
        return send(get(LIVE_DETAIL_V3).add("anchorId", anchorId).add("userId", userId).add("recordId", recordId), LiveDetailEntityV3.class, callback);
    }

    public Disposable getLiveDetailV4(String anchorId, Long userId, String recordId, ApiCallback<LiveDetailEntityV4> callback) {
        // Same parameters as V3, but the result is parsed as LiveDetailEntityV4.
        return send(get(LIVE_DETAIL_V4).add("anchorId", anchorId).add("userId", userId).add("recordId", recordId), LiveDetailEntityV4.class, callback);
    }

    /** Loads the user's resources (blocked leagues, booked matches) into UserResourceRepository. */
    @SuppressLint("CheckResult")
    public void getUserResources() {
        get(USER_RESOURCES).add("userId", loadUserId()).add("deviceId", getDeviceId()).asResponse(UserResources.class)
                .subscribe(resources -> UserResourceRepository.instance = resources, Throwable::printStackTrace);
    }

    public Disposable getPrivateChat(ApiCallback<PrivateChateSwitchEntity> callback) {
        return send(get(PRIVATE_CHAT), PrivateChateSwitchEntity.class, callback);
    }

    public Disposable getLiveNotice(ApiCallback<NoticeBean> callback) {
        return send(get(LIVE_NOTICE), NoticeBean.class, callback);
    }

    public Disposable getRoomQZ(String recordId, ApiCallback<AnchorHotNum> callback) {
        return send(get(ROOM_QZ).add("recordId", recordId), AnchorHotNum.class, callback);
    }

    public Disposable getLiveOnlineCount(String recordId, ApiCallback<String> callback) {
        // The count arrives parsed as a String, not as a number.
        return send(get(ONLINE_COUNT).add("recordId", recordId), String.class, callback);
    }

    public Disposable getLiveOnlineTime(String uid, String recordId, long seconds, ApiCallback<String> callback) {
        // Despite the get prefix, this is a POST reporting seconds watched; uid comes from the
        // caller, not from the login state.
        return send(post(ONLINE_TIME).add("userId", uid).add("recordId", recordId).add("time", seconds), String.class, callback);
    }

    public Disposable getLiveAd(String recordId, ApiCallback<LiveAd> callback) {
        // The room's ad is requested by recordId, like the heat and online count above.
        return send(get(LIVE_AD).add("recordId", recordId), LiveAd.class, callback);
    }

    public Disposable getLiveAboutVideo(String anchorId, ApiCallback<List<LiveAboutVideo>> callback) {
        return sendList(get(ABOUT_VIDEO).add("anchorId", anchorId), LiveAboutVideo.class, callback);
    }

    public Disposable getAudienceList(String roomId, String userId, ApiCallback<List<Audience>> callback) {
        // The caller passes userId here rather than it being read from the login state.
        return sendList(get(AUDIENCE_LIST).add("roomId", roomId).add("userId", userId), Audience.class, callback);
    }

    public Disposable getUserSimpleInfo(String userId, String roomId, ApiCallback<ChatUserInfo> callback) {
        // Chat user info is keyed by both userId and roomId.
        return send(get(USER_SIMPLE_INFO).add("userId", userId).add("roomId", roomId), ChatUserInfo.class, callback);
    }

    public Disposable getUserIdentity(String userId, String chatId, ApiCallback<ChatRoomIdentity> callback) {
        // Identity is looked up by chatId, not by roomId as in getUserSimpleInfo.
        return send(get(USER_IDENTITY).add("userId", userId).add("chatId", chatId), ChatRoomIdentity.class, callback);
    }

    public Disposable operatorRoom(String chatId, String roomId, String type, String userId, String targetUserId, String time, ApiCallback<String> callback) {
        // All six values go into one JSON body as given; type and time stay text and are not
        // checked here.
        return send(post(OPERATOR_ROOM).add("chatId", chatId).add("roomId", roomId).add("type", type).add("userId", userId)
                .add("targetUserId", targetUserId).add("time", time), String.class, callback);
    }

    public Disposable sendBlockUser(String anchorUserId, String targetUserId, ApiCallback<String> callback) {
        // Blocks targetUserId for the given anchor user; this method does not add the signed-in
        // user.
        return send(post(BLOCK_USER).add("anchorUserId", anchorUserId).add("targetUserId", targetUserId), String.class, callback);
    }

    public Disposable deleteChatMsg(String userId, String targetUserId, String roomId, String msgUids, int count, String sendTime, ApiCallback<String> callback) {
        // count is sent as an int alongside the message uids and send time, all in one JSON body.
        return send(post(DELETE_CHAT_MSG).add("userId", userId).add("targetUserId", targetUserId).add("roomId", roomId)
                .add("msgUids", msgUids).add("count", count).add("sendTime", sendTime), String.class, callback);
    }

    // ---- gifts, props, nobility ----

    /** The gift list saved by the last successful getLiveGiftList, empty when there is none. */
    public List<Gift> cacheLiveGiftList() {
        // Reads only the stored JSON and makes no request, so the list reflects the last
        // successful fetch.
        return JsonUtil.jsonToList(AndroidSpUtils.getString(KEY_GIFT_CACHE, ""), Gift.class);
    }

    /** Refreshes the cached gift list. */
    @SuppressLint("CheckResult")
    public void getLiveGiftList() {
        get(GIFT_LIST).asResponseList(Gift.class).subscribe(this::cacheGifts, Throwable::printStackTrace);
    }

    public Disposable getLiveGiftList(ApiCallback<List<Gift>> callback) {
        // doOnNext stores each received list before the main-thread switch and delivery, so the
        // cache and the callback get the same list.
        return deliver(get(GIFT_LIST).asResponseList(Gift.class).doOnNext(this::cacheGifts), callback);
    }

    private void cacheGifts(List<Gift> gifts) {
        // Replaces the whole cached list; an empty list is stored as well.
        AndroidSpUtils.put(KEY_GIFT_CACHE, JsonUtil.toJsonStr(gifts));
    }

    public Disposable sendGiftLive(String goodsId, String receiverUserId, String chatId, String number, String type, String serialNo, ApiCallback<GiftPointLive> callback) {
        // Every value, the number included, is sent as text in the JSON body; the response is
        // parsed as GiftPointLive.
        return send(post(GIFT_SEND_LIVE).add("goodsId", goodsId).add("receiverUserId", receiverUserId).add("chatId", chatId)
                .add("number", number).add("type", type).add("serialNo", serialNo), GiftPointLive.class, callback);
    }

    public Disposable sendGiftMatch(String chatId, String status, String count, String giftId, String matchId, ApiCallback<GiftPointMatch> callback) {
        // The match variant takes status, count and giftId in place of the live variant's goods
        // fields.
        return send(post(GIFT_SEND_MATCH).add("chatId", chatId).add("status", status).add("count", count)
                .add("giftId", giftId).add("matchId", matchId), GiftPointMatch.class, callback);
    }

    public Disposable userProp(String anchorId, String receiverUserId, String chatId, ApiCallback<String> callback) {
        // userProp and cancelProp send the same three fields to different paths.
        return send(post(PROP_USE).add("anchorId", anchorId).add("receiverUserId", receiverUserId).add("chatId", chatId), String.class, callback);
    }

    public Disposable cancelProp(String anchorId, String receiverUserId, String chatId, ApiCallback<String> callback) {
        return send(post(PROP_CANCEL).add("anchorId", anchorId).add("receiverUserId", receiverUserId).add("chatId", chatId), String.class, callback);
    }

    public Disposable userDanmu(String content, String id, String receiverUserId, String chatId, String beChatedUserId, String beChatedName, ApiCallback<String> callback) {
        // The six values go into one JSON body; this method adds no user id of its own.
        return send(post(DANMU_USE).add("content", content).add("id", id).add("receiverUserId", receiverUserId).add("chatId", chatId)
                .add("beChatedUserId", beChatedUserId).add("beChatedName", beChatedName), String.class, callback);
    }

    public Disposable getHornInfo(ApiCallback<List<HornBean>> callback) {
        // Reads the current user's horn list; userId is "" when signed out.
        return sendList(get(HORN_INFO).add("userId", loadUserId()), HornBean.class, callback);
    }

    public Disposable getHornUse(String anchorId, String receiverUserId, String chatId, String content, String beChatedId, String beChatedName, ApiCallback<List<HornBean>> callback) {
        // A POST whose response is parsed as a list of HornBean, the same type getHornInfo
        // returns.
        return sendList(post(HORN_USE).add("anchorId", anchorId).add("receiverUserId", receiverUserId).add("chatId", chatId)
                .add("content", content).add("beChatedId", beChatedId).add("beChatedName", beChatedName), HornBean.class, callback);
    }

    public Disposable getNobilityInfo(ApiCallback<VipConfig> callback) {
        // Nobility configuration needs no parameters; it is parsed as VipConfig.
        return send(get(NOBILITY_INFO), VipConfig.class, callback);
    }

    public Disposable getNobilityOpen(String anchorId, String chatId, String nobilityId, ApiCallback<String> callback) {
        // Despite the get prefix, this is a POST that opens the nobility level nobilityId.
        return send(post(NOBILITY_OPEN).add("anchorId", anchorId).add("chatId", chatId).add("nobilityId", nobilityId), String.class, callback);
    }

    public Disposable getLiveChatColorList(ApiCallback<ChatTxtColor> callback) {
        // Chat colours arrive as one ChatTxtColor object, not as a list.
        return send(get(CHAT_COLOR), ChatTxtColor.class, callback);
    }

    public Disposable getBarrageData(ApiCallback<BarrageList> callback) {
        return send(get(BARRAGE), BarrageList.class, callback);
    }

    public Disposable getUserWealth(ApiCallback<UserWealth> callback) {
        // Wealth is read for the current user, taken from loadUserId.
        return send(get(USER_WEALTH).add("userId", loadUserId()), UserWealth.class, callback);
    }

    // ---- bets ----

    public Disposable getLiveBetInfoList(String roomId, String matchId, ApiCallback<List<BetInfo>> callback) {
        return sendList(get(BET_INFO).add("roomId", roomId).add("matchId", matchId), BetInfo.class, callback);
    }

    public Disposable getLiveBetBalance(ApiCallback<BetBalance> callback) {
        // Balance is for the current user, with "" as userId when signed out.
        return send(get(BET_BALANCE).add("userId", loadUserId()), BetBalance.class, callback);
    }

    public Disposable commitBet(String id, int money, int teamType, ApiCallback<BetBalance> callback) {
        // money and teamType are ints in the JSON body; the response is parsed as BetBalance, the
        // type getLiveBetBalance returns.
        return send(post(BET_COMMIT).add("id", id).add("money", money).add("teamType", teamType), BetBalance.class, callback);
    }

    public Disposable getLiveBetResult(String recordId, ApiCallback<BetResultGiftData> callback) {
        // Results are fetched by recordId and parsed as BetResultGiftData.
        return send(get(BET_RESULT).add("recordId", recordId), BetResultGiftData.class, callback);
    }

    // ---- activities, lucky boxes and packages ----

    public Disposable getLoginGiftList(String link, ApiCallback<List<LoginGift>> callback) {
        return sendList(get(LOGIN_GIFT_LIST).add("link", link), LoginGift.class, callback);
    }

    public Disposable getLoginGift(String activitiesId, String type, ApiCallback<String> callback) {
        // Despite the get prefix, this POSTs a claim for the login gift; this method adds no user
        // id.
        return send(post(LOGIN_GIFT).add("activitiesId", activitiesId).add("type", type), String.class, callback);
    }

    public Disposable getActivitiesInviteList(String link, ApiCallback<List<LiveActivitiesInvite>> callback) {
        // Sends only link, like getLoginGiftList.
        return sendList(get(INVITE_LIST).add("link", link), LiveActivitiesInvite.class, callback);
    }

    public Disposable getActivityInviteReceive(String activityId, String ruleId, ApiCallback<String> callback) {
        // Also a POST despite its name, claiming the reward of one rule of an invite activity.
        return send(post(INVITE_RECEIVE).add("activityId", activityId).add("ruleId", ruleId), String.class, callback);
    }

    public Disposable getLuckyBoxs(String uid, ApiCallback<LuckyBoxGroup> callback) {
        // Unlike most calls, the lucky box calls take the user id from the caller.
        return send(get(LUCKY_BOX).add("userId", uid), LuckyBoxGroup.class, callback);
    }

    public Disposable openLuckyBox(String uid, String boxId, ApiCallback<String> callback) {
        // Opening a box is a POST of uid and boxId; the result is a String.
        return send(post(LUCKY_BOX_OPEN).add("userId", uid).add("boxId", boxId), String.class, callback);
    }

    public Disposable sendScanTime(String uid, int duration, ApiCallback<String> callback) {
        // Reports the watched duration as an int; uid again comes from the caller.
        return send(post(SCAN_TIME).add("userId", uid).add("duration", duration), String.class, callback);
    }

    public Disposable getLuckyPackageList(String roomId, ApiCallback<List<LuckyPkg>> callback) {
        // Packages are listed per room, with no user id.
        return sendList(get(LUCKY_PKG_LIST).add("roomId", roomId), LuckyPkg.class, callback);
    }

    public Disposable sendLuckyPackageList(String roomId, String chatId, String anchorId, int amount, int num, int subType, int type, ApiCallback<String> callback) {
        // amount, num, subType and type are ints passed through unchecked into the JSON body.
        return send(post(LUCKY_PKG_SEND).add("roomId", roomId).add("chatId", chatId).add("anchorId", anchorId).add("amount", amount)
                .add("num", num).add("subType", subType).add("type", type), String.class, callback);
    }

    public Disposable joinLuckyPkg(String roomId, String luckyPkgId, ApiCallback<String> callback) {
        // Joining sends only roomId and luckyPkgId; no user id is added here.
        return send(post(LUCKY_PKG_JOIN).add("roomId", roomId).add("luckyPkgId", luckyPkgId), String.class, callback);
    }

    // ---- anchor application, posts, uploads ----

    public Disposable getAnchorApplyResult(ApiCallback<String> callback) {
        return send(get(ANCHOR_APPLY_RESULT).add("userId", loadUserId()), String.class, callback);
    }

    public Disposable inspection(String type, String text, ApiCallback<String> callback) {
        return send(post(INSPECTION).add("type", type).add("text", text), String.class, callback);
    }

    public Disposable anchorPost(AnchorPublish anchorPublish, ApiCallback<CommunityPost> callback) {
        // setJsonParams makes the serialised AnchorPublish the whole request body; the parsed
        // CommunityPost is delivered.
        return send(post(ANCHOR_POST).setJsonParams(JsonUtil.toJsonStr(anchorPublish)), CommunityPost.class, callback);
    }

    public Disposable uploadFile(File file, String type, int index, ApiCallback<FileDataBean> callback) {
        // Bypasses get and post: this is a multipart form POST to the upload base url.
        // getUploadApi adds only the token header, not the other shared headers that getApi adds.
        // The file goes as a form part next to uid, type and index.
        return send(getUploadApi(RxHttp.postForm(getUploadBaseUrl() + UPLOAD)).addFile("file", file).add("uid", loadUserId())
                .add("type", type).add("index", index), FileDataBean.class, callback);
    }
}
