/*
 * Loads the data for a Dota match detail screen. Each public method sends one GET request to a
 * score API path and may reshape the response. It then publishes the outcome to its own
 * LiveDataWrap field, either as data or as an error code and message. Work is subscribed on the
 * scheduler from SchedulersUtils and observed on the Android main thread, and each subscription is
 * passed to onScopeStart from MatchDetailVM. The methods share no state besides these result
 * holders, so they can be called in any order. Lineup and on-field player results are flattened
 * into one list per call, where a TITLE row leads each team's rows and the host team comes first.
 */
package com.galvarel.app.match.vm.dota;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.dota.DotaBanPick;
import com.galvarel.app.match.model.dota.DotaOutsPlayer;
import com.galvarel.app.match.model.dota.DotaOutsRes;
import com.galvarel.app.match.model.dota.DotaOutsStatisticRes;
import com.galvarel.app.match.model.dota.DotaPlayerRes;
import com.galvarel.app.match.model.dota.EconomicXp;
import com.galvarel.app.match.model.lol.DotaBattle;
import com.galvarel.app.match.model.lol.DotaBattleRes;
import com.galvarel.app.match.vm.MatchDetailVM;
import org.apache.commons.codec.binary.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * dota详情页
 */
public class DotaDetailVM extends MatchDetailVM {

    //对战信息
    public LiveDataWrap<List<DotaBattle>> getBattleInfoResult = new LiveDataWrap<>();
    //球员信息
    public LiveDataWrap<List<DotaPlayerRes>> getPlayerInfoResult = new LiveDataWrap<>();
    //英雄禁选
    public LiveDataWrap<List<DotaBanPick>> getBanPickResult = new LiveDataWrap<>();
    // 出场球员
    public LiveDataWrap<List<DotaOutsPlayer>> getOutsPlayerResult = new LiveDataWrap<>();
    // 经济统计
    public LiveDataWrap<DotaOutsStatisticRes> getOutsStatisticResult = new LiveDataWrap<>();
    // 经济统计 和 数据概览
    public LiveDataWrap<List<EconomicXp>> getEconomicXpResult = new LiveDataWrap<>();


    /**
     * Only forwards the Application to MatchDetailVM; the LiveDataWrap result holders are already
     * built by their field initialisers.
     */
    public DotaDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 对战信息
     * @param battleId
     * @param matchId
     */
    public void getBattleInfo(String battleId, String matchId,String hostId) {
        // Lineup request for one battle of a match. hostId is not sent to the server; it is only
        // used below to decide which team's lineup goes first.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/match/lineup")))
                .add("battleId", battleId)
                .add("matchId", matchId)
                .asResponseList(DotaBattleRes.class)
                .map(new Function<List<DotaBattleRes>, List<DotaBattle>>() {
                    @Override
                    public List<DotaBattle> apply(List<DotaBattleRes> res) throws Exception {
                        // An empty list, not null, is published when the server returns nothing,
                        // so observers always receive a list.
                        List<DotaBattle> list = new ArrayList<>();
                        if (res == null || res.isEmpty()){
                            return list;
                        }

                        DotaBattleRes host = null;
                        DotaBattleRes away = null;
                        // Splits the response by team using a null-safe string comparison. An
                        // entry whose teamId equals hostId becomes host, and any other entry
                        // becomes away. If several entries fall on the same side, the last one in
                        // the response wins.
                        for (DotaBattleRes re : res) {
                            if (StringUtils.equals(re.getTeamId(), hostId)){
                                host = re;
                            } else {
                                away = re;
                            }
                        }

                        // Placeholder objects let the two blocks below read the lineup without a
                        // null check. A fresh DotaBattleRes yields no rows as long as its lineup
                        // list is null or empty.
                        if (host == null) {
                            host = new DotaBattleRes();
                        }
                        if (away == null) {
                            away = new DotaBattleRes();
                        }

                        //主队
                        List<DotaBattle> hostList = host.getMobaMatchLineupVO();
                        // A team adds a header plus its rows only when it has players, so a team
                        // without lineup data adds nothing at all.
                        if (hostList != null && !hostList.isEmpty()) {
                            // The host header is marked with hostFlag. The away header below
                            // leaves the flag unset, and that is the only thing that tells the two
                            // headers apart.
                            DotaBattle info = new DotaBattle();
                            info.setHostFlag(true);
                            info.setItemType(ListItemType.TITLE);
                            list.add(info);

                            // Numbers the rows 0, 1, 2… within each team separately. With three
                            // host players and two away players, the indices run 0,1,2 and then
                            // 0,1.
                            for (int i = 0; i < hostList.size(); i++) {
                                hostList.get(i).setItemColorIndex(i);
                            }

                            list.addAll(hostList);
                        }

                        //客队
                        List<DotaBattle> awayList = away.getMobaMatchLineupVO();
                        if (awayList != null && !awayList.isEmpty()) {
                            DotaBattle info = new DotaBattle();
                            info.setItemType(ListItemType.TITLE);
                            list.add(info);

                            for (int i = 0; i < awayList.size(); i++) {
                                awayList.get(i).setItemColorIndex(i);
                            }

                            list.addAll(awayList);
                        }

                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getBattleInfoResult.setData(data);
                }, (OnError) error -> {
                    getBattleInfoResult.setError(error.getErrorCode(), error.getErrorMsg());
                })
        );
    }


    /**
     * 球员信息
     * @param matchId
     * @param hostId
     * @param awayId
     */
    public void getPlayerInfo(String matchId, String hostId, String awayId){
        // Players grouped by position for both teams of the whole match, not for a single battle.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/dota/match/team/players")))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(DotaPlayerRes.class)
                .map((Function<List<DotaPlayerRes>, List<DotaPlayerRes>>) res -> {
                    // Only a null response is special-cased here. An empty response still goes
                    // through the loop below and yields five placeholders.
                    if (res == null)
                        return new ArrayList<>();

                    // Positions 1 through 5 inclusive are always emitted, so the result always has
                    // exactly five entries, in position order.
                    int minPosition = 1;
                    int maxPosition = 5;

                    List<DotaPlayerRes> list = new ArrayList<>();
                    // For each position, only the first response entry with that position is kept.
                    // Later duplicates, and entries whose position is outside 1..5, are dropped.
                    // For a response with positions [5, 2, 2], the result is [placeholder 1, first
                    // 2, placeholder 3, placeholder 4, 5].
                    for (int i = minPosition; i <= maxPosition; i++) {
                        boolean isContain = false;
                        for (DotaPlayerRes re : res) {
                            if (re.getPosition() == i){
                                list.add(re);
                                isContain = true;
                                break;
                            }
                        }
                        // A missing position gets an entry with that position and an empty players
                        // list, so rows for positions 1 through 5 can still be shown.
                        if (!isContain) {
                            DotaPlayerRes playerRes = new DotaPlayerRes();
                            playerRes.setPosition(i);
                            playerRes.setPlayers(new ArrayList<>());
                            list.add(playerRes);
                        }
                    }
                    return list;
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getPlayerInfoResult.setData(data);
                }, (OnError) error -> {
                    getPlayerInfoResult.setError(error.getErrorCode(), error.getErrorMsg());
                })
        );
    }

    /**
     * 英雄禁选
     * @param battleId
     * @param matchId
     */
    public void getBanPick(String battleId, String matchId) {
        // Ban/pick entries are published exactly as the server returns them, with no reshaping.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/match/team/banpick")))
                .add("battleId", battleId)
                .add("matchId", matchId)
                .asResponseList(DotaBanPick.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getBanPickResult.setData(data);
                }, (OnError) error -> {
                    getBanPickResult.setError(error.getErrorCode(), error.getErrorMsg());
                })
        );
    }


    /**
     * 出场球员
     * @param battleId
     * @param matchId
     * @param hostId
     */
    public void getOutsPlayer(String battleId, String matchId, String hostId){
        // Players who took part in one battle. As in getBattleInfo, hostId is only used on the
        // client to order the two teams.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/match/players")))
                .add("battleId", battleId)
                .add("matchId", matchId)
                .asResponseList(DotaOutsRes.class)
                .map(new Function<List<DotaOutsRes>, List<DotaOutsPlayer>>() {
                    @Override
                    public List<DotaOutsPlayer> apply(List<DotaOutsRes> dotaOutsRes) throws Exception {
                        List<DotaOutsPlayer> list = new ArrayList<>();
                        if (dotaOutsRes == null || dotaOutsRes.isEmpty()){
                            return list;
                        }

                        // Same split as in getBattleInfo, with a null-safe match on hostId where
                        // the last entry on each side wins. Here, though, a side with no entry
                        // stays null and is skipped instead of being replaced by a placeholder.
                        DotaOutsRes host = null;
                        DotaOutsRes away = null;
                        for (DotaOutsRes re : dotaOutsRes) {
                            if (StringUtils.equals(re.getTeamId(), hostId)){
                                host = re;
                            } else {
                                away = re;
                            }
                        }

                        if (host != null) {
                            //主队
                            List<DotaOutsPlayer> hostList = host.getMobaBattlePlayers();
                            if (hostList != null && !hostList.isEmpty()){
                                // The team totals are summed as ints from the per-player string
                                // stats through StringParser.toInt. For example, kills of "3", "5"
                                // and "2" give a header kill count of "10".
                                int killCount = 0;
                                int deathCount = 0;
                                int assistsCount = 0;
                                int goldCount = 0;

                                for (DotaOutsPlayer player : hostList) {
                                    killCount += StringParser.toInt(player.getStatKill());
                                    deathCount += StringParser.toInt(player.getStatDeath());
                                    assistsCount += StringParser.toInt(player.getStatAssists());
                                    goldCount += StringParser.toInt(player.getStatGold());

                                    // Every host player row is stamped with hostFlag and with the
                                    // team's camp, so each row carries its team's side without
                                    // looking at the header.
                                    player.setHostFlag(true);
                                    player.setCamp(host.getCamp());
                                }

                                // The header row holds the team totals as strings plus the team's
                                // win state and camp. It is added before the player rows, so the
                                // list reads header, then players.
                                DotaOutsPlayer title = new DotaOutsPlayer();
                                title.setItemType(ListItemType.TITLE);
                                title.setHostFlag(true);
                                title.setStatKill(String.valueOf(killCount));
                                title.setStatDeath(String.valueOf(deathCount));
                                title.setStatAssists(String.valueOf(assistsCount));
                                title.setStatGold(String.valueOf(goldCount));
                                title.setWin(host.isWin());
                                title.setCamp(host.getCamp());
                                list.add(title);
                                list.addAll(hostList);
                            }
                        }

                        // The away block repeats the host logic, except that hostFlag is left
                        // unset on both the player rows and the header.
                        if (away != null){
                            //客队
                            List<DotaOutsPlayer> awayList = away.getMobaBattlePlayers();
                            if (awayList != null && !awayList.isEmpty()){
                                int killCount = 0;
                                int deathCount = 0;
                                int assistsCount = 0;
                                int goldCount = 0;

                                for (DotaOutsPlayer player : awayList) {
                                    killCount += StringParser.toInt(player.getStatKill());
                                    deathCount += StringParser.toInt(player.getStatDeath());
                                    assistsCount += StringParser.toInt(player.getStatAssists());
                                    goldCount += StringParser.toInt(player.getStatGold());

                                    // Only the camp is copied to away rows; hostFlag is not set.
                                    player.setCamp(away.getCamp());
                                }

                                DotaOutsPlayer title = new DotaOutsPlayer();
                                title.setItemType(ListItemType.TITLE);
                                title.setStatKill(String.valueOf(killCount));
                                title.setStatDeath(String.valueOf(deathCount));
                                title.setStatAssists(String.valueOf(assistsCount));
                                title.setStatGold(String.valueOf(goldCount));
                                title.setWin(away.isWin());
                                title.setCamp(away.getCamp());
                                list.add(title);
                                list.addAll(awayList);
                            }
                        }
                        // With both teams present, the layout is [host header, host players…, away
                        // header, away players…]. A team that is missing or has no players
                        // contributes nothing.
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getOutsPlayerResult.setData(data);
                }, (OnError) error -> {
                    getOutsPlayerResult.setError(error.getErrorCode(), error.getErrorMsg());
                })
        );
    }


    /**
     * 经济统计
     * @param hostId
     * @param awayId
     */
    public void getOutsStatistic(String battleId, String hostId, String awayId) {
        // Team statistics for one battle. This is a single-object response, not a list, published
        // without reshaping. The request carries no matchId; it uses battleId with both team ids.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/match/team/statistics")))
                .add("battleId", battleId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponse(DotaOutsStatisticRes.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getOutsStatisticResult.setData(data);
                }, (OnError) error -> {
                    getOutsStatisticResult.setError(error.getErrorCode(), error.getErrorMsg());
                })
        );
    }


    //经济统计 和 数据概览
    public void getEconomicXp(String battleId) {
        // Economic and experience entries for one battle, keyed only by battleId and published as
        // received. Their order is whatever the server sends.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/match/economic/xp")))
                .add("battleId", battleId)
                .asResponseList(EconomicXp.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getEconomicXpResult.setData(data);
                }, (OnError) error -> {
                    getEconomicXpResult.setError(error.getErrorCode(), error.getErrorMsg());
                })
        );
    }

}
