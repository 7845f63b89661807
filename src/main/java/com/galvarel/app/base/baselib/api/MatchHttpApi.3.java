package com.galvarel.app.base.baselib.api;

import cn.zensaro.support.google.gson.internal.LinkedTreeMap;
import cn.zensaro.support.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgress;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgressBarBean;
import com.galvarel.app.base.baselib.api.data.FootballPlayerListBean;
import com.galvarel.app.base.baselib.api.data.MatchLineup;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.api.data.ScoreData;
import com.galvarel.app.base.baselib.api.data.TennisMatchEventBean;
import com.galvarel.app.base.baselib.api.entity.BasketFenChaBean;
import com.galvarel.app.base.baselib.api.entity.SingleScoreBean;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.BaseballAllScore;
import com.galvarel.app.base.common.im.entity.BasketballStatic;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.im.entity.FootballStatisticsSoccer;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisStat;
import com.galvarel.app.base.score.data.MatchDetailBallRankBeanItemBean;
import com.galvarel.app.base.score.data.MatchDetailShooterRankBean;
import com.rxjava.rxlife.RxLife;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * Each method sends a GET to getBaseUrl() plus a fixed path, delivers the result on the main
 * thread tied to the callback owner's lifecycle, and passes failures to onFailed with the error
 * code and message. The returned Disposable lets the caller cancel the request.
 */
public class MatchHttpApi extends BaseHttpApi {
    /**
     * Only getMatchTennisEvent uses this, to turn each numbered entry of the response into a list.
     */
    private Gson gson = new Gson();

    /**
     * Every entry of map is sent as a query parameter. The body reaches the callback as a String,
     * so the caller does the parsing.
     */
    public Disposable getPLMath(Map<String, String> map, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/queryMatchOddTrend"))
                .add(map)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketSingleScoreData(Map<String, String> map, ScopeCallback<List<SingleScoreBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/match/quarterStat"))
                .add(map)
                .asResponseList(SingleScoreBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketFenChaData(Map<String, String> map, ScopeCallback<List<BasketFenChaBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/match/gapStat"))
                .add(map)
                .asResponseList(BasketFenChaBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 分页查询球员排名
     *
     * @param seasonId 赛季id
     * @param page     页码
     * @param limit    每页取多少条
     * @param statType 统计类型
     * @param callback 回调
     * @return 返回Disposable
     */

    public Disposable getPlayerShooterRank(Integer seasonId, int page, int limit, int statType, LifecycleCallback<MatchDetailShooterRankBean> callback) {
        RxHttp rxHttp = getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/player/shooterRank"));

        // seasonId, limit and page are sent together or not at all. With a null seasonId no paging
        // parameters go out, even if page and limit are set.
        if (seasonId != null) {
            rxHttp.add("seasonId", seasonId)
                    .add("limit", limit)
                    .add("page", page);
        }

        // A statType of 0 is left out of the request entirely, unlike in getPlayerBallRank.
        if (statType != 0) {
            rxHttp.add("statType", statType);
        }

        return rxHttp.asResponse(MatchDetailShooterRankBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> {
                            // 错误码为200时按无数据处理
                            if (error.getErrorCode() == 200) {
                                // An error with code 200 is reported as success with a null
                                // result, so callback.onSuccess must accept null.
                                callback.onSuccess(null);
                                return;
                            }
                            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                        });

    }

    /**
     * 分页查询球队排名
     *
     * @param seasonId 赛季id
     * @param page     页码
     * @param limit    每页取多少条
     * @param callback 回调
     * @return 返回Disposable
     */
    public Disposable getPlayerBallRank(Integer seasonId, int page, int limit, int statType, LifecycleCallback<List<MatchDetailBallRankBeanItemBean>> callback) {
        // Same paging rule as getPlayerShooterRank: without a seasonId, page and limit are not
        // sent.
        RxHttp rxHttp = getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v6/match/queryTeamRank"));
        if (seasonId != null) {
            rxHttp.add("seasonId", seasonId)
                    .add("limit", limit)
                    .add("page", page);
        }
        // statType is always sent here, including 0.
        rxHttp.add("statType", statType);


        // Unlike getPlayerShooterRank, an error code of 200 is not turned into an empty result
        // here.
        return rxHttp.asResponseList(MatchDetailBallRankBeanItemBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> {

                            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                        });

    }

    /**
     * 查询比分排行榜
     */
    public Disposable scoreBoardList(Integer seasonId, LifecycleCallback<List<ScoreData>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/league/teamRank"))
                .add("seasonId", seasonId)
                .asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取比赛的上半场下半场事件信息
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchEventProgressBar(int matchId, ScopeCallback<List<FootballMatchEventProgressBarBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchEventProgressBar"))
                .add("matchId", matchId)
                .asResponseList(FootballMatchEventProgressBarBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取比赛的上半场下半场事件信息
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchEventProgressBar1(int matchId, ScopeCallback<FootballMatchEventProgress> callback) {
        // Same subject as getMatchEventProgressBar, but a different endpoint returning one object
        // instead of a list.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/app/soccer/match/trendChart"))
                .add("matchId", matchId)
                .asResponse(FootballMatchEventProgress.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 赛事对比数据
     *
     * @param matchId 赛事ID
     * @param subSubscriber subSubscriber 回调
     */
    public Disposable getMatchContrastSoccer(int matchId, ScopeCallback<FootballStatisticsSoccer> subSubscriber) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/contrast/soccer"))
                .add("matchId", matchId)
                .asResponse(FootballStatisticsSoccer.class)
                .as(RxLife.asOnMain(subSubscriber.getOwner()))
                .subscribe(subSubscriber::onSuccess,
                        (OnError) error -> subSubscriber.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 比赛事件短信
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchEvent(int matchId, ScopeCallback<List<EventPhraseBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/soccer/match/events"))
                .add("matchId", matchId)
                .asResponseList(EventPhraseBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 比赛分数
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchBaseballScore(int matchId, ScopeCallback<BaseballAllScore> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/baseball/score"))
                .add("matchId", matchId)
                .asResponse(BaseballAllScore.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 网球比分
     *
     * @param matchId 赛事Id
     */
    public Disposable getMatchTennisScore(int matchId, ScopeCallback<TennisMatchScore> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/contrast/tennis"))
                .add("matchId", matchId)
                .asResponse(TennisMatchScore.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * 网球统计
     *
     * @param matchId 赛事Id
     */
    public Disposable getMatchTennisContrast(int matchId, ScopeCallback<TennisStat> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v6/match/contrast/tennis/stat"))
                .add("matchId", matchId)
                .asResponse(TennisStat.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 网球事件
     *
     * @param matchId 赛事Id
     */
    public Disposable getMatchTennisEvent(int matchId, ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback) {
        // The body is taken as a String because the data is an object keyed by numbers, not one
        // fixed type.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/match/tennis/event"))
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(JObject -> {
                            JSONObject data = new JSONObject(JObject);
                            // LinkedTreeMap keeps insertion order. Because keys are added in the
                            // loop's order, iteration runs "1", "2", ..., "10" rather than in
                            // string order ("1", "10", "2").
                            Map<String, List<TennisMatchEventBean>> maps = new LinkedTreeMap<>();
                            // Only keys "1" to "99" are looked at. Missing numbers are skipped,
                            // and any other key (for example "100" or a non-numeric one) is
                            // dropped without notice.
                            for (int i = 1; i < 100; i++) {
                                if (data.has(i + "")) {
                                    // getString gives the value's JSON text, which Gson then
                                    // re-parses as a list of TennisMatchEventBean.
                                    List<TennisMatchEventBean> result = gson.fromJson(data.getString(i + ""), new TypeToken<List<TennisMatchEventBean>>() {
                                    }.getType());
                                    maps.put(i + "", result);
                                }
                            }
                            // If no numbered keys are present, the callback still gets an empty
                            // map, not null.
                            callback.onSuccess(maps);
                        },
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 赛事阵容
     */
    public Disposable getMatchLineup(int matchId, ScopeCallback<MatchLineup> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/soccer/match/lineup/new"))
                .add("matchId", matchId)
                .asResponse(MatchLineup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 球队球员列表(本赛季)
     */
    public Disposable getPlayerListThisSeason(String teamId, int seasonId, ScopeCallback<FootballPlayerListBean> callback) {
        // teamId goes out as a String and seasonId as an int, and both are always sent.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/queryTeamSeasonStat4List"))
                .add("teamId", teamId)
                .add("seasonId", seasonId)
                .asResponse(FootballPlayerListBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 篮球赛事统计
     *
     * @param matchId  比赛id
     * @param callback 回调
     */
    public Disposable getBasketballTeamStat(int matchId, ScopeCallback<BasketballStatic> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryBasketballTeamStat"))
                .add("matchId", matchId)
                .asResponse(BasketballStatic.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Parsed with asObject, not asResponse like the other calls here, so the String handed to
     * onSuccess does not go through the same response parsing.
     */
    public Disposable getBasketballTeamStatDetail(int matchId, String teamId, boolean aggr, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/info/match/player/stat/detail"))
                .add("matchId", matchId)
                .add("teamId", teamId)
                .add("aggr", aggr)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 篮球赛事统计
     *
     * @param matchId  比赛id
     * @param callback 回调
     */
    public Disposable getBasketballTeamStat(int matchId,int period, ScopeCallback<BasketballStatic> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryBasketballTeamStat"))
                .add("matchId", matchId)
                .add("period", period)
                .asResponse(BasketballStatic.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 篮球短信
     *
     * @param matchId  比赛id
     * @param callback 返回Callback
     */
    public Disposable getMatchPhrase(int matchId, int page, int pageSize, ScopeCallback<List<MatchPhraseBean>> callback) {
        // Only matchId is added to the request.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryMatchPhrase"))
                .add("matchId", matchId)
                .asResponseList(MatchPhraseBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(t -> {
                            // 无数据时改为查询事件短信
                            if (t == null || t.size() == 0) {
                                // A null or empty list falls back to getMatchPhraseEvent with the
                                // same callback, so the callback then gets that call's result
                                // instead. The Disposable returned by this method covers only the
                                // first request, not the fallback.
                                getMatchPhraseEvent(matchId, callback, 2);
                            } else {
                                callback.onSuccess(t);
                            }
                        },
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

}
