/*
 * Loads the data for a CS:GO match detail screen over HTTP. It covers map picks, the event log,
 * team players, and per-battle match state with player stats. Each result or error goes into its
 * own LiveDataWrap field for observers. Every request runs on the scheduler from SchedulersUtils,
 * delivers its result on the Android main thread, and passes its Disposable to onScopeStart.
 * getOuts1 chains two requests: it loads the battle state first and starts the player-stats
 * request only when that state is usable.
 */
package com.galvarel.app.match.vm.cs;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.cs.CsLogData;
import com.galvarel.app.match.model.cs.CsMap;
import com.galvarel.app.match.model.cs.CsOutsHalf;
import com.galvarel.app.match.model.cs.CsOutsMatch;
import com.galvarel.app.match.model.cs.CsOutsPlayer;
import com.galvarel.app.match.model.cs.CsOutsPlayerRes;
import com.galvarel.app.match.model.cs.CsOutsRound;
import com.galvarel.app.match.model.cs.CsPlayerRes;
import com.galvarel.app.match.vm.MatchDetailVM;
import org.apache.commons.codec.binary.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * CS详情Vm
 *
 */

public class CsMatchDetailVM extends MatchDetailVM {

    // 地图列表
    public LiveDataWrap<List<CsMap>> csMapListResult = new LiveDataWrap<>();
    // 日志列表
    public LiveDataWrap<List<CsLogData>> csLogData = new LiveDataWrap<>();

    // 战况数据
    public LiveDataWrap<CsOutsMatch> getOutsMatchResult = new LiveDataWrap<>();
    // 队员统计数据
    public LiveDataWrap<List<CsOutsPlayerRes>> getOutsPlayerResult1 = new LiveDataWrap<>();

    // 队员数据
    public LiveDataWrap<CsPlayerRes> getPlayerResult = new LiveDataWrap<>();


    public CsMatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取CS地图数据列表
     */
    public void getCsGoMapData(String matchId) {
        // Sends matchId and expects a list of CsMap. Errors arrive through the OnError callback,
        // which supplies an error code and message for csMapListResult.
        Disposable subscribe = getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/match/map/bp")))
                .add("matchId", matchId)
                .asResponseList(CsMap.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> csMapListResult.setData(data), (OnError) error -> csMapListResult.setError(error.getErrorCode(), error.getErrorMsg()));
        onScopeStart(subscribe);
    }

    /**
     * 获取CS日志数据列表
     */
    public void getCsLogData(String matchId) {
        Disposable subscribe = getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/match/event")))
                .add("matchId", matchId)
                .asResponseList(CsLogData.class)
                .map((Function<List<CsLogData>, List<CsLogData>>) logData -> {
                    // A null body becomes an empty list, so observers of csLogData get an empty
                    // list rather than null.
                    if (logData == null) {
                        return new ArrayList<>();
                    }
                    // Walks backwards so that removing by index never shifts an entry that has not
                    // been checked yet. For example, with typeIds [3, 3, 1], a forward loop would
                    // remove index 0, move the second 3 into index 0, and then skip it.
                    for (int i = logData.size() - 1; i >= 0; i --) {
                        CsLogData data = logData.get(i);
                        // 过滤 typeId 为 3、4 的日志
                        if (4 == data.getTypeId() || 3 == data.getTypeId()) {
                            // Removes the entry from the received list itself, so the filtered
                            // list is the same object that is returned.
                            logData.remove(i);
                        }
                    }
                    return logData;
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> csLogData.setData(data), (OnError) error -> csLogData.setError(error.getErrorCode(), error.getErrorMsg()));
        onScopeStart(subscribe);
    }

    /**
     * 获取队员数据
     */
    public void getPlayer(String matchId) {
        // Unlike the two list requests above, this endpoint returns one CsPlayerRes object.
        Disposable subscribe = getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/match/team/players")))
                .add("matchId", matchId)
                .asResponse(CsPlayerRes.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getPlayerResult.setData(data), (OnError) error -> getPlayerResult.setError(error.getErrorCode(), error.getErrorMsg()));
        onScopeStart(subscribe);
    }

    /**
     * 获取球员数据1
     */
    public void getOuts1(String battleId, MatchInfo matchInfo) {
        // With no match info, nothing is requested, and none of the result fields is updated.
        if(matchInfo == null) {
            return;
        }
        // 球员统计
        Observable<List<CsOutsPlayerRes>> playerObservable = getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/match/team/playsdata")))
                .add("battleId", battleId)
                .add("matchId", matchInfo.getMatchId())
                .asResponseList(CsOutsPlayerRes.class)
                .map(new Function<List<CsOutsPlayerRes>, List<CsOutsPlayerRes>>() {
                    // Turns each team's players into one display list for that team: a title row
                    // followed by the players.
                    @Override
                    public List<CsOutsPlayerRes> apply(List<CsOutsPlayerRes> csOutsPlayerRes) {
                        // A null body becomes an empty list.
                        if (csOutsPlayerRes == null || matchInfo == null) {
                            return new ArrayList<>();
                        }
                        for (CsOutsPlayerRes res : csOutsPlayerRes) {
                            // Built fresh for each team, so rows never leak from one team into
                            // another.
                            List<CsOutsPlayer> totalList = new ArrayList<>();
                            List<CsOutsPlayer> playerList = res.getPlayers();
                            // A team with no players is skipped, and its totalList is left as the
                            // response gave it.
                            if (playerList == null || playerList.isEmpty()) {
                                continue;
                            }
                            // Teams are matched to host or away by comparing team ids.
                            // StringUtils.equals treats two nulls as equal.
                            if (StringUtils.equals(res.getTeamId(), matchInfo.getHostId())) {
                                CsOutsPlayer title = new CsOutsPlayer();
                                // Only host rows, title included, get hostFlag set to true. Away
                                // rows keep the flag's default.
                                title.setHostFlag(true);
                                title.setTitle(matchInfo.getHostName() + "队员数据");
                                title.setItemType(ListItemType.TITLE);
                                totalList.add(title);
                                for (int i = 0; i < playerList.size(); i ++) {
                                    playerList.get(i).setHostFlag(true);
                                    // colorIndex is the player's position in the team list, so
                                    // three players get 0, 1 and 2.
                                    playerList.get(i).setColorIndex(i);
                                }
                                totalList.addAll(playerList);
                            } else if (StringUtils.equals(res.getTeamId(), matchInfo.getAwayId())) {
                                // Away-team title, built like the host title but without the host
                                // flag.
                                CsOutsPlayer title = new CsOutsPlayer();
                                title.setTitle(matchInfo.getAwayName() + "队员数据");
                                title.setItemType(ListItemType.TITLE);
                                totalList.add(title);
                                for (int i = 0; i < playerList.size(); i ++) {
                                    playerList.get(i).setColorIndex(i);
                                }
                                totalList.addAll(playerList);
                            }
                            // A team whose id matches neither side still reaches this line with an
                            // empty totalList.
                            res.setTotalList(totalList);
                        }
                        return csOutsPlayerRes;
                    }
                });
        // Loads the battle state for battleId, including its list of halves with rounds.
        Observable<CsOutsMatch> matchObservable = getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/match/battles")))
                .add("battleId", battleId)
                .asResponse(CsOutsMatch.class)
                .map(new Function<CsOutsMatch, CsOutsMatch>() {
                    @Override
                    public CsOutsMatch apply(CsOutsMatch csOutsMatch) {
                        // A null body becomes a default CsOutsMatch, which then counts as a
                        // success downstream.
                        if (csOutsMatch == null) {
                            return new CsOutsMatch();
                        }
                        if (csOutsMatch.getHalfList() == null) {
                            return csOutsMatch;
                        }
                        // Halves without rounds are passed over. Other halves have their round
                        // count capped and their camps copied onto each round.
                        for (CsOutsHalf half : csOutsMatch.getHalfList()) {
                            if (half.getRounds() == null) {
                                continue;
                            }
                            // Halves 1 and 2 are capped at 15 rounds. For example, 18 rounds
                            // become subList(0, 15), which keeps indexes 0 to 14.
                            if (half.getHalf() == 1 || half.getHalf() == 2) {
                                // 上下半场只展示前15个回合
                                if (half.getRounds().size() > 15) {
                                    // subList returns a view backed by the original list, not a
                                    // separate copy.
                                    half.setRounds(half.getRounds().subList(0, 15));
                                }
                            } else if (half.getHalf() == 3) {
                                // 加时只展示前6个回合即可
                                if (half.getRounds().size() > 6) {
                                    // Half 3 is capped at 6 rounds. Halves with any other number
                                    // keep every round.
                                    half.setRounds(half.getRounds().subList(0, 6));
                                }
                            }
                            // Each round gets its half's host and away camp, so it can be shown
                            // without looking up its half.
                            for (CsOutsRound round : half.getRounds()) {
                                round.setHostCamp(half.getHostCamp());
                                round.setAwayCamp(half.getAwayCamp());
                            }
                        }
                        return csOutsMatch;
                    }
                })
                // 战况接口失败时返回带失败标记的对象
                .onErrorReturnItem(new CsOutsMatch(true));

        // 先请求战况接口，然后请求队员数据
        Disposable subscribe = matchObservable.flatMap(new Function<CsOutsMatch, ObservableSource<List<CsOutsPlayerRes>>>() {
                    @Override
                    public ObservableSource<List<CsOutsPlayerRes>> apply(CsOutsMatch outsMatch) {
                        // The result counts as unusable when it carries the failure flag and has
                        // no away achievement list. getOutsMatchResult then gets error code 200
                        // with the message 暂无数据, and the empty Observable completes without
                        // delivering anything to getOutsPlayerResult1.
                        if (outsMatch.isFailed() && outsMatch.getAwayAchieveList() == null) {
                            getOutsMatchResult.postError(200, "暂无数据");
                            return Observable.empty();
                        } else {
                            // This code runs upstream of observeOn, so on the background
                            // scheduler. That is why it uses postData rather than setData. After
                            // posting the battle state, the chain switches to the player-stats
                            // request.
                            getOutsMatchResult.postData(outsMatch);
                            return playerObservable;
                        }
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> getOutsPlayerResult1.setData(data), (OnError) error -> getOutsPlayerResult1.setError(error.getErrorCode(), error.getErrorMsg()));
        onScopeStart(subscribe);
    }

}
