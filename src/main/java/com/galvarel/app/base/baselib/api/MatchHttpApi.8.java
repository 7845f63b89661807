package com.galvarel.app.base.baselib.api;
import android.util.Log;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.data.BasketBallExendBean;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionChart;
import com.galvarel.app.base.baselib.api.data.FifaRankData;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.baselib.api.data.MatchLibRankData;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.ScoreBasketballData;
import com.galvarel.app.base.baselib.api.data.SeasonStageGroup;
import com.galvarel.app.base.baselib.api.data.SelectItem;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfo;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.base.baselib.api.entity.TennisMatchStatisticsBean;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * Each request returns its Disposable. Methods with a ScopeCallback or LifecycleCallback go
 * through RxLife.asOnMain, so results arrive on the main thread and stop with the owner's
 * lifecycle. Failures are reduced to the error code and message.
 */
public class MatchHttpApi extends BaseHttpApi {
    /**
     * This instance is shared by the tennis statistics parsing below.
     */
    private Gson gson = new Gson();

    /**
     * This only logs the failure message and never rethrows.
     */
    private static void emulatorReportError(ErrorInfo error) throws Exception {
        Log.d("EmulatorReport", "进入直播间上报模拟器信息失败" + error.getErrorMsg());
    }

    public Disposable getMatchPlanList(String seasonId, ScopeCallback<List<MatchPlanBean>> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/survey/schedule"))
                .add("seasonId", seasonId)
                .asResponseList(MatchPlanBean.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getMatchData(String seasonId, ScopeCallback<SoccerSurveyDigital> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/survey/digital"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyDigital.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getMatchZiLiao(String seasonId, ScopeCallback<SoccerSurveyInfo> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/survey/info"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyInfo.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * This follows the same request pattern as the soccer schedule, but the rows are marked
     * against the user's booked matches before delivery.
     */
    public Disposable getBasketballSurveySchedule(String seasonId, ScopeCallback<List<MatchPlanBean>> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/survey/schedule"))
                .add("seasonId", seasonId)
                .asResponseList(MatchPlanBean.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(hm -> {
                    // Mark matches the user has already booked
                    if (UserResourceRepository.instance != null && UserResourceRepository.instance.getBookMatchIds() != null) {
                        for (MatchPlanBean bean : hm) {
                            for (int id : UserResourceRepository.instance.getBookMatchIds()) {
                                if (("" + id).equals(bean.getMatchId())) {
                                    // This only ever sets the flag to true. A match that is not
                                    // booked keeps whatever value came from the response.
                                    bean.setUserIsAppointment(true);
                                }
                            }
                        }
                    }

                    // The same list instance is delivered after the flags are set, so the marking
                    // must finish before this call.
                    scopeCallback.onSuccess(hm);
                }, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Basketball survey data reuses the soccer bean types for both digital and info responses.
     */
    public Disposable getBasketballSurveyDigital(String seasonId, ScopeCallback<SoccerSurveyDigital> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/survey/digital"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyDigital.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballSurveyInfo(String seasonId, ScopeCallback<SoccerSurveyInfo> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/survey/info"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyInfo.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * This uses a plain ApiCallback with explicit schedulers rather than RxLife. The result still
     * reaches the callback on the main thread after the screen that started it has gone, unless
     * the returned Disposable is disposed.
     */
    public Disposable postAppointmentCancel(String matchId, ApiCallback<String> scopeCallback) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/anonymous/v1/app/appointment/cancel"))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Unlike cancel, add is bound to the callback owner through RxLife, so its result is dropped
     * once that owner ends. Both send the current uid as "userId" in the JSON body.
     */
    public Disposable postAppointmentAdd(String matchId, LifecycleCallback<String> scopeCallback) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/anonymous/v1/app/appointment/add"))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballBankPromotionChart(String groupId, String seasonId, ScopeCallback<List<BasketballPromotionChart>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/rank/promotionChart"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .asResponseList(BasketballPromotionChart.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballBankSeasonStage(String seasonId, ScopeCallback<List<SeasonStageGroup>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/rank/seasonStage"))
                .add("seasonId", seasonId)
                .asResponseList(SeasonStageGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * tabType is sent as the "type" query parameter.
     */
    public Disposable getBasketballTeamRank(String groupId, String seasonId, int tabType, ScopeCallback<List<ScoreBasketballData>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/team/rank"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .add("type", tabType)
                .asResponseList(ScoreBasketballData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getFootballBankBest(int type, ScopeCallback<List<TeamArchive>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/best/type/new"))
                .add("type", type)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Query parameter order does not matter here. All four values are sent on every call.
     */
    public Disposable getFootballStatBest(String seasonId, int statType, int type, int hostGuestType, ScopeCallback<List<MatchLibBest>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/best/stat/new"))
                .add("type", type)
                .add("seasonId", seasonId)
                .add("statType", statType)
                .add("hostGuestType", hostGuestType)
                .asResponseList(MatchLibBest.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballBankBest(int type, ScopeCallback<List<TeamArchive>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/best/type"))
                .add("type", type)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballStatBest(String seasonId, int statType, int type, ScopeCallback<List<MatchLibBest>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/best/stat"))
                .add("type", type)
                .add("seasonId", seasonId)
                .add("statType", statType)
                .asResponseList(MatchLibBest.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankExtend(String seasonId, ScopeCallback<MatchLibRankData.Extend> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibRankData.Extend.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketBallExtend(String seasonId, ScopeCallback<BasketBallExendBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(BasketBallExendBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankPlayer(String seasonId, ScopeCallback<List<MatchLibRankData.PlayerRank>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/info/valueRank"))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.PlayerRank.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankFifa(String seasonId, ScopeCallback<List<MatchLibRankData.FifaRank>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/info/fifaRank"))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.FifaRank.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Type picks the endpoint and the response shape. Type 1 returns early with its own parsing.
     * Types 2 and 3 share the plain-list request at the end and differ only in path.
     */
    public Disposable getRankAllData(Map<String, Object> maps, int type, ScopeCallback<List<FifaRankData>> callback) {
        String url = "";
        if (type == 1) {
            url = "/qiutx-score/data/bank/soccer/worldRank/clubRank";
            // Club ranking comes wrapped in an object with a "list" array
            return getApi(RxHttp.get(getBaseUrl() + url))
                    .add(maps)
                    .asResponse(com.alibaba.fastjson.JSONObject.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(result -> {
                        // The club rank payload is an object whose "list" array holds the rows, so
                        // the rows are taken from it and parsed one by one.
                        com.alibaba.fastjson.JSONArray jsonArray = result.getJSONArray("list");
                        List<FifaRankData> data = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each element is taken back out as a JSON string and handed to Gson,
                            // so FifaRankData's Gson field mapping applies here too.
                            String str = jsonArray.getString(i);
                            data.add(new Gson().fromJson(str, FifaRankData.class));
                        }
                        callback.onSuccess(data);
                    }, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        } else if (type == 2) {
            url = "/qiutx-score/data/bank/soccer/worldRank/countryRank";
        } else if (type == 3) {
            url = "/qiutx-score/data/bank/basketball/worldRank/countryRank";
        }


        // Types 2 and 3 return the rows directly as the response list, with no wrapper object.
        return getApi(RxHttp.get(getBaseUrl() + url))
                .add(maps)
                .asResponseList(FifaRankData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankAllDataSelect(ScopeCallback<List<SelectItem>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/worldRank/clubRank/select"))
                .asResponseList(SelectItem.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * This call is not tied to any lifecycle owner. It runs on the SchedulersUtils scheduler and
     * delivers on the main thread until the returned Disposable is disposed.
     */
    public Disposable getTenisMatchStatis(Map<String, Object> querys, LiveDataWrap<List<TennisMatchStatisticsBean>> dataWrap) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/match/contrast/tennis/statics"))
                .add(querys)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JObject -> {
                    JSONObject data = new JSONObject(JObject);
                    // Keys are read in fixed order "0" to "6", and any absent key is skipped. The
                    // list can therefore be shorter than seven, and positions need not match keys.
                    // For example, if only "0" and "2" are present, the "2" entry ends up at index
                    // 1.
                    List<TennisMatchStatisticsBean> result = new LinkedList<>();
                    if (data.has("0")) {
                        result.add(gson.fromJson(data.getString("0"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("1")) {
                        result.add(gson.fromJson(data.getString("1"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("2")) {
                        result.add(gson.fromJson(data.getString("2"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("3")) {
                        result.add(gson.fromJson(data.getString("3"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("4")) {
                        result.add(gson.fromJson(data.getString("4"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("5")) {
                        result.add(gson.fromJson(data.getString("5"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("6")) {
                        result.add(gson.fromJson(data.getString("6"), TennisMatchStatisticsBean.class));
                    }
                    dataWrap.setData(result);
                }, error -> dataWrap.setError(error.getErrorCode(), "网络异常，请重试！"));
    }
}
