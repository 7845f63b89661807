package com.galvarel.app.base.baselib.api;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.data.FootballPromotionChart;
import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.api.data.IntegralAppendInfo;
import com.galvarel.app.base.baselib.api.data.IntegralTabBean;
import com.galvarel.app.base.baselib.api.data.ScoreData;
import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.score.data.CompanyMatchOdd;
import com.galvarel.app.base.score.data.FilterConfig;
import com.galvarel.app.base.score.data.MatchCountryResponse;
import com.galvarel.app.base.score.data.MatchEventFilterResponse;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class MatchHttpApi extends BaseHttpApi {
    /**
     * Maps request paths to short descriptions. Keys containing %s or %S are format templates, not
     * literal paths. A repeated key simply replaces the earlier entry.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("/qiutx-score/v5/match/match", "获取比赛信息数据");
        map.put("/qiutx-score/v4/league/seasons", "获取赛事赛季列表");
        map.put("/qiutx-score/v4/league/queryLeagueAndCountry", "获取赛程搜索结果");
        map.put("/qiutx-score/v4/league/getLeagueAndCountry", "获取赛事列表");
        map.put("/qiutx-score/v4/league/getLeagueByCountry", "获取国家赛事列表");
        map.put("/qiutx-score/v4/league/teamRank", "获取积分榜");
        map.put("/qiutx-score/v9/queryOddsBook", "获取赔率公司");
        map.put("/qiutx-score/v10/queryAllByStatus", "获取赛事列表");
        map.put("/qiutx-score/v9/tournamentMatch/getAll", "获取赛事筛选列表");
        map.put("/qiutx-score/v5/player/shooterRank", "获取射手排行榜");
        map.put("/qiutx-score/v6/match/queryTeamRank", "球队榜");
        map.put("/qiutx-score/v5/match/baseball/score", "查询棒球每盘分数");
        map.put("/qiutx-score/v5/match/contrast/tennis", "查询网球每盘分数");
        map.put("/qiutx-score/v5/match/contrast/tennis/stat", "查询网球统计数据");
        map.put("/qiutx-score/soccer/match/lineup/new", "根据比赛ID查询阵容信息");
        map.put("/qiutx-score/v7/queryBasketballTeamStat", "篮球比赛球队统计信息");
        map.put("/qiutx-score/v9/info/match/player/stat/detail", "篮球比赛球员的详细技术统计");
        map.put("/qiutx-score/v7/queryMatchPhrase", "查询比赛文字直播");
        map.put("/qiutx-score/v8/queryMatchPhrase", "查询比赛文字直播");
        map.put("/qiutx-score/v6/match/contrast/basketball", "查询篮球四节比分");
        map.put("/qiutx-score/v7/queryBasketballPlayerStat", "查询篮球球员技术最高统计");
        map.put("/qiutx-score/v6/match/contrast/basketball", "查询篮球四节比分");
        map.put("/qiutx-score/query/score/diff/basketball", "篮球赛况追踪");
        map.put("/qiutx-score/v1/tips/%s", "是否有情报数据");
        map.put("/qiutx-score/v1/tips/list/%S", "情报数据列表");
        map.put("/qiutx-score/v9/queryTeamSeasonStat4ListWithMatchId", "查询队伍本场比赛的球员统计");
        map.put("/qiutx-score/v9/queryTeamSeasonStat4List", "查询队伍赛季球员统计");
        map.put("/qiutx-score/v9/queryGoalStat", "足球进球时间分布");
        map.put("/qiutx-score/v10/queryGoalStatRate", "足球进球数分布");
        map.put("/qiutx-score/v9/queryCornerKicksRate", "足球进球数分布");
        map.put("/qiutx-score/v9/queryCorrectScoreStat", "足球进球数分布");
        map.put("/qiutx-score/v9/queryMatchOddTrend", "足球进球数分布");
        map.put("/qiutx-score/v4/team/recentRecords/basketball", "篮球走势");
        map.put("/qiutx-score/v8/queryMatchLeagueRank/basketball", "篮球积分排名");
        map.put("/qiutx-score/v5/odds/getOdds", "新的指数接口");
        map.put("/qiutx-score/v5/odds/getOddsLog", "公司获取指数详情");
        map.put("/qiutx-score/query/user/book", "我的定制");
        map.put("/qiutx-score/reset/user/book", "我的定制-恢复默认");
        map.put("/qiutx-score/query/my/book", "更多公司");
        map.put("/qiutx-score/update/user/book", "添加定制");
        map.put("/qiutx-score/lable/list/letter", "获取我的定制");
        map.put("/qiutx-score/v2/odds/filter/search", "获取盘口筛选");
        return map;
    }

    public Observable<MatchItemBean> getMatchPlayInfo(int matchID) {
        // A millisecond timestamp tags the start line and the result line in the match detail log
        // so the two can be paired. Two calls in the same millisecond would share a tag.
        String useTimeReqId = "" + System.currentTimeMillis();
        AppendFile.writeToMatchDetailFile("[" + useTimeReqId + "],start: --------------------------\n");

        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/match"))
                .add("id", matchID).add("userId", loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {

                    /**
                     * @param matchItemBean the value emitted from the upstream {@link ObservableSource}
                     * @return the converted value
                     * @throws Exception on error
                     */
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // Marks the match as followed when a local follow record exists. The
                        // record is looked up by user id when someone is logged in, and by device
                        // id otherwise. Focus is always overwritten, so any focus value sent by
                        // the server is ignored.
                        FollowedEntity entity;
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (userInfo != null) {
                            entity = FollowedRepository.findFollowed4User(matchItemBean.getMatchId(),
                                    matchItemBean.sportId, String.valueOf(userInfo.getUid()));
                        } else {
                            entity = FollowedRepository.findFollowed4Device(matchItemBean.getMatchId(),
                                    matchItemBean.sportId, getDeviceId());
                        }
                        if (entity != null) {
                            matchItemBean.setFocus(1);
                        } else {
                            matchItemBean.setFocus(0);
                        }

                        // Side effect: the static liveType on LiveHttpApi is set to this match's
                        // sport on every fetch. Later live requests read whatever match was loaded
                        // last.
                        LiveHttpApi.liveType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // Runs after the follow flag is set, so the logged JSON includes the
                        // computed focus value.
                        if (matchItemBean == null) {
                            AppendFile.writeToMatchDetailFile("[" + useTimeReqId + "]," + "matchItemBean: is null\n");
                        } else {
                            AppendFile.writeToMatchDetailFile("[" + useTimeReqId + "]," + "matchItemBean: " + new Gson().toJson(matchItemBean) + "\n");
                        }
                        return matchItemBean;
                    }
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getMatchPlayInfo(int matchID, ScopeCallback<MatchItemBean> callback) {
        // Results arrive on the main thread and are bound to the callback owner's lifecycle. The
        // emulator report for the room is sent before onSuccess, and only on success.
        return getMatchPlayInfo(matchID).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(matchItemBean -> {
                    sendEmulatorReport(matchItemBean.getRoomId());
                    callback.onSuccess(matchItemBean);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * 获取赛事列表
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchEventFilterTournamentMatchResult(HashMap<String, String> params,
                                                               ScopeCallback<MatchEventFilterResponse> callback) {
        // The params map is added as query parameters unchanged.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/tournamentMatch/getAll")).add(params)
                .asResponse(MatchEventFilterResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    // An error carrying code 200 is passed on as a success with null data, so
                    // callbacks for this request must accept a null response.
                    if (e.getErrorCode() == 200) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getBookDataById(String matchId, String bookId,
                                      ScopeCallback<CompanyMatchOdd> callback) {
        // Odds for a single company on a single match. Both ids are sent as strings exactly as
        // given.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/odds/match-id/book-id"))
                .add("bookId", bookId).add("matchId", matchId)
                .asResponse(CompanyMatchOdd.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * 获取国家列表
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchEventFilterCountryResult(HashMap<String, String> params,
                                                       ScopeCallback<MatchCountryResponse> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v2/queryCountryLeft")).add(params)
                .asResponse(MatchCountryResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    // Same rule as the tournament list: error code 200 becomes onSuccess(null),
                    // and any other code goes to onFailed.
                    if (e.getErrorCode() == 200) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                    }
                });
    }

    /**
     * 赛事导航配置
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchEventFilterTab(int sport, ScopeCallback<List<FilterConfig>> callback) {
        // The sport is sent as "type", and the server returns the filter tabs for that sport.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/filter"))
                .add("type", sport).asResponseList(FilterConfig.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * Returns one side's score for a list item. isHome selects team1 and hostTeamScore, otherwise
     * team2 and guestTeamScore. A missing period or current score counts as 0.
     */
    private int getScore(boolean isHome, MatchScheduleListItemBean tempMatch) {
        int score = 0, ocScore = 0, finalScore;
        if (tempMatch != null) {
            MatchScheduleTodayPeriodBean period = tempMatch.period;
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                score = isHome ? current.getTeam1() : current.getTeam2();
            }
            ocScore = isHome ? tempMatch.hostTeamScore : tempMatch.guestTeamScore;
        }
        // The larger of the live period score and the stored team score wins, so a stale value on
        // either side never lowers the shown score. For example, current team1 = 3 and
        // hostTeamScore = 2 gives 3 for the host. A null match yields 0.
        finalScore = (score >= ocScore) ? score : ocScore;
        return finalScore;
    }

    /**
     * Only sportType 2 items are rewritten in place; other sports keep their scores untouched.
     * tempMatch must not be null here, because sportType is read before any check. Each side is
     * computed from its own fields, so the guest-then-host order does not change the result.
     */
    private void getCurrentScore(MatchScheduleListItemBean tempMatch) {
        if (tempMatch.sportType == 2) {
            tempMatch.guestTeamScore = getScore(false, tempMatch);
            tempMatch.hostTeamScore = getScore(true, tempMatch);
        }
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralList(String SeasonId, int groupId,
                                      ScopeCallback<List<ScoreData>> callback) {

        // groupId is sent under the parameter name "type", not "groupId".
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/league/teamRank")).add("seasonId", SeasonId)
                .add("type", groupId).asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }
    /**
     * Shared path for both branches of getFootballDataTracking.
     */
    public static String MATCH_DATA_TRACKING = "/qiutx-score/app/teams/continuous/statics/group";

    @SuppressLint("CheckResult")
    public Disposable getFootballDataTracking(boolean init, List<Integer> ids,
                                              ScopeCallback<TeamDataTracking> callback) {
        // Without init, the request is posted with no parameters and ids is ignored. With init,
        // the given favorite match ids are sent with all = false.
        if (!init) {
            return getApi(RxHttp.postJson(getBaseUrl() + MATCH_DATA_TRACKING))
                    .asResponse(TeamDataTracking.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(data -> {
                        callback.onSuccess(data);
                    }, e -> {
                        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                    });
        }
        return getApi(RxHttp.postJson(getBaseUrl() + MATCH_DATA_TRACKING))
                .add("favoriteMatchIds", ids).add("all", false)
                .asResponse(TeamDataTracking.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralTabList(String SeasonId, ScopeCallback<List<IntegralTabBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/integral/seasonStage"))
                .add("seasonId", SeasonId).asResponseList(IntegralTabBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * Overload that returns the ranking rows for one group and stage type within a season. The
     * season-only overload below returns extra season info instead.
     */
    @SuppressLint("CheckResult")
    public Disposable getIntegralCurrentTabData(String groupId, long SeasonId, int type,
                                                ScopeCallback<List<ScoreData>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/integral/integralRank"))
                .add("groupId", groupId).add("seasonId", SeasonId).add("type", type)
                .asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * Season-only overload: fetches IntegralAppendInfo rather than ranking rows, despite sharing
     * the method name.
     */
    @SuppressLint("CheckResult")
    public Disposable getIntegralCurrentTabData(long SeasonId, ScopeCallback<IntegralAppendInfo> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/season/extend"))
                .add("seasonId", SeasonId).asResponse(IntegralAppendInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralPromotionDataList(String groupId, long SeasonId, ScopeCallback<List<FootballPromotionChart>> callback) {
        // Promotion chart for one group in a season, returned as a list.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/integral/promotionChart"))
                .add("groupId", groupId).add("seasonId", SeasonId)
                .asResponseList(FootballPromotionChart.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * 获取比分热点底部的最佳统计数据
     */
    @SuppressLint("CheckResult")
    public Disposable getHotScoreBottomList(Map<String, String> params, ScopeCallback<List<HotScoreBottomData>> callback) {
        // The params map is passed straight through as query parameters.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/match/bestStat")).add(params)
                .asResponseList(HotScoreBottomData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }
}
