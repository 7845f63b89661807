/*
 * Fetches the head-to-head history of two teams for a match and reshapes each server response into
 * flat rows for a list display. getHistoryBattle loads per-game battle totals. getHistoryMatch
 * loads match records grouped by tournament and picks its endpoint by match type. Each method
 * checks its MatchInfo for null, builds an RxHttp request passed to onScopeStart, and transforms
 * the response in a map step on SchedulersUtils' scheduler. The rows are then published on the
 * main thread through that method's own LiveDataWrap, which gets either setData or setError. The
 * two methods share no state beyond the ViewModel and can be called in any order.
 */
package com.galvarel.app.match.vm.dota;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.dota.DotaDataBattle;
import com.galvarel.app.match.model.dota.DotaDataBattleRes;
import com.galvarel.app.match.model.dota.DotaDataMatch;
import com.galvarel.app.match.model.dota.DotaDataMatchRes;
import com.galvarel.app.match.model.dota.TournamentNmVoListDTO;
import com.galvarel.app.match.util.MatchUtil;
import org.apache.commons.codec.binary.StringUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * Views observe the two public LiveDataWrap fields; each request method writes only to its own
 * field.
 */
public class DotaDataHistoryVM extends BaseViewModel {

    /**
     * Gets a flattened list: one title row followed by match rows. It gets an empty list when the
     * response is null, the match count is empty or "0", or there are no tournament groups.
     */
    public LiveDataWrap<List<DotaDataMatch>> getHistoryMatchResult = new LiveDataWrap<>();
    /**
     * Gets the battle response with totalHostBattleList filled in, or a fresh DotaDataBattleRes
     * when the server returned null.
     */
    public LiveDataWrap<DotaDataBattleRes> getHistoryBattleResult = new LiveDataWrap<>();

    public DotaDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    /**
     * A null matchInfo returns before any request, so neither data nor an error is posted and
     * observers see no change.
     */
    public void getHistoryBattle(MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/both/team/battle/total")))
                .add("matchId", matchInfo.getMatchId())
                .asResponse(DotaDataBattleRes.class)
                .map(new Function<DotaDataBattleRes, DotaDataBattleRes>() {
                    // The mapper reads matchInfo captured from the enclosing call for the team
                    // names, logos, host id and match type.
                    @Override
                    public DotaDataBattleRes apply(DotaDataBattleRes dotaDataBattleRes) {
                        // The early return skips setTotalHostBattleList, so this empty response
                        // carries no total list.
                        if (dotaDataBattleRes == null) {
                            return new DotaDataBattleRes();
                        }
                        // If the host list is null or empty, hostTotalList stays empty but is
                        // still set on the response at the end.
                        List<DotaDataBattle> hostTotalList = new ArrayList<>();
                        List<DotaDataBattle> hostList = dotaDataBattleRes.getHostBattleList();
                        if (hostList != null && !hostList.isEmpty()) {
                            // The title row takes both teams' names and logos from matchInfo and
                            // is always the first row.
                            DotaDataBattle title = new DotaDataBattle();
                            title.setHostName(matchInfo.getHostName());
                            title.setHostLogo(matchInfo.getHostLogo());
                            title.setAwayName(matchInfo.getAwayName());
                            title.setAwayLogo(matchInfo.getAwayLogo());
                            title.setItemType(ListItemType.TITLE);
                            hostTotalList.add(title);
                            for (int idx = 0; idx < hostList.size(); idx++) {
                                DotaDataBattle item = hostList.get(idx);
                                // Dates are rendered as "yyyy.MM.dd" and durations via
                                // NumUtil.formatTimePlayed, both computed once here for display.
                                item.setMatchTimeStr(TimeUtil.timestampToStr(item.getMatchTime(), "yyyy.MM.dd"));
                                item.setDurationStr(NumUtil.formatTimePlayed(item.getTimePlayed()));
                                // Each achievement flag counts as earned only when it equals 1;
                                // any other value passes false. The icon is chosen from the match
                                // type, the achievement code and that boolean.
                                item.setFirstBloodId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_BLOOD.code, item.getIsFirstBlood() == 1));
                                item.setFiveKillId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIVE_KILL.code, item.getIsFiveKills() == 1));
                                item.setTenKillId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.TEN_KILL.code, item.getIsTenKills() == 1));
                                item.setFirstTowerId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_TOWER.code, item.getIsFirstTower() == 1));
                                item.setSmallDragonId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_SMALL_DRAGON.code, item.getIsFirstDragon() == 1));
                                item.setBigDragonId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_NASHOR.code, item.getIsFirstNashor() == 1));
                                // Rows alternate colours by index. Even rows (0, 2, …) get
                                // 0xFFF8FAFD in the light skin or 0x0AFFFFFF in the dark skin; odd
                                // rows get white or 0xFF181920. The skin is read at mapping time,
                                // so a later skin switch keeps these colours until the next fetch.
                                if (idx % 2 == 0) {
                                    item.setBgColor(0xFFF8FAFD);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(0x0AFFFFFF);
                                    }
                                } else {
                                    item.setBgColor(0xffffffff);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(0xFF181920);
                                    }
                                }
                                // The left side is always the match's host. If the game's host
                                // team id equals matchInfo's host id, the game's host goes left;
                                // otherwise the sides swap. For example, if the match host is A
                                // and a game lists B hosting A, then A (the game's away team) is
                                // shown on the left.
                                if (StringUtils.equals(item.getHostTeamId(), matchInfo.getHostId())) {
                                    item.setLeftName(item.getHostName());
                                    item.setLeftLogo(item.getHostLogo());
                                    item.setLeftScore(item.getHostScore());
                                    item.setRightName(item.getAwayName());
                                    item.setRightLogo(item.getAwayLogo());
                                    item.setRightScore(item.getAwayScore());
                                } else {
                                    item.setRightName(item.getHostName());
                                    item.setRightLogo(item.getHostLogo());
                                    item.setRightScore(item.getHostScore());
                                    item.setLeftName(item.getAwayName());
                                    item.setLeftLogo(item.getAwayLogo());
                                    item.setLeftScore(item.getAwayScore());
                                }
                            }
                            // The items were modified in place, so the response's host list and
                            // the total list share the same objects after the title row.
                            hostTotalList.addAll(hostList);
                        }
                        dotaDataBattleRes.setTotalHostBattleList(hostTotalList);
                        return dotaDataBattleRes;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Success is logged before being posted, which runs on the main thread because
                    // of observeOn.
                    Logan.w2("getHistoryBattle", data);
                    getHistoryBattleResult.setData(data);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // The error's code and message are forwarded unchanged to the battle
                        // LiveDataWrap.
                        Logan.w2("getHistoryBattle", error);
                        getHistoryBattleResult.setError(error.getErrorCode(), error.getErrorMsg());
                    }
                }));
    }

    /**
     * filter is sent as-is as a query parameter; its meaning is decided by the server.
     */
    public void getHistoryMatch(MatchInfo matchInfo, int filter) {
        if (matchInfo == null) {
            return;
        }
        String url;
        // Only the CS match type uses the csgo record endpoint; every other type uses the moba
        // endpoint.
        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
            url = "/dqiu-esport-score/data/api/v1/csgo/both/team/match/record";
        } else {
            url = "/dqiu-esport-score/data/api/v1/moba/both/team/match/record";
        }
        // The filter and matchId query parameters are sent on the endpoint chosen above, and the
        // result is parsed as DotaDataMatchRes.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(url)))
                .add("filter", filter)
                .add("matchId", matchInfo.getMatchId())
                .asResponse(DotaDataMatchRes.class)
                .map(new Function<DotaDataMatchRes, List<DotaDataMatch>>() {
                    @Override
                    public List<DotaDataMatch> apply(DotaDataMatchRes dotaDataMatchRes) {
                        if (dotaDataMatchRes == null) {
                            return new ArrayList<>();
                        }
                        // matchCount is a string, so both empty and "0" mean no history, even if
                        // tournament groups are present.
                        if (TextUtils.isEmpty(dotaDataMatchRes.getMatchCount()) || "0".equals(dotaDataMatchRes.getMatchCount())) {
                            return new ArrayList<>();
                        }
                        if (dotaDataMatchRes.getTournamentNmVoList() == null || dotaDataMatchRes.getTournamentNmVoList().isEmpty()) {
                            return new ArrayList<>();
                        }
                        // 重构数据结构满足布局需求

                        List<DotaDataMatch> list = new ArrayList<>();
                        // host match
                        DotaDataMatch title = new DotaDataMatch();
                        // The title row is flagged as the host title and carries the win, fail,
                        // draw and match counts copied straight from the response.
                        title.setItemType(ListItemType.TITLE);
                        title.setHostFlag(true);
                        if (matchInfo != null) {
                            title.setTitleTeamLogo(matchInfo.getHostLogo());
                            title.setTitleTeamName(matchInfo.getHostName());
                        }
                        title.setWinCount(dotaDataMatchRes.getWinCount());
                        title.setFailCount(dotaDataMatchRes.getFailCount());
                        title.setMatchCount(dotaDataMatchRes.getMatchCount());
                        title.setDrawCount(dotaDataMatchRes.getDrawCount());
                        list.add(title);
                        // The tournament groups are flattened in server order into hList, and each
                        // match is tagged with its tournament's id, name and logo.
                        if (dotaDataMatchRes.getTournamentNmVoList() != null && !dotaDataMatchRes.getTournamentNmVoList().isEmpty()) {
                            List<DotaDataMatch> hList = new ArrayList<>();
                            for (TournamentNmVoListDTO dto : dotaDataMatchRes.getTournamentNmVoList()) {
                                List<DotaDataMatch> hMatchList = dto.getMatchList();
                                if (hMatchList != null && !hMatchList.isEmpty()) {
                                    for (int idx = 0; idx < hMatchList.size(); idx++) {
                                        DotaDataMatch item = hMatchList.get(idx);
                                        // The league fields are copied onto every match so the
                                        // pass below can compare neighbouring rows without the
                                        // group objects.
                                        item.setLeagueId(dto.getId());
                                        item.setLeagueName(dto.getName());
                                        item.setLeagueLogo(dto.getLogoUrl());
                                        item.setMatchTimeStr(TimeUtil.timestampToStr(item.getMatchTime(), "yyyy.MM.dd"));
                                        // The stripe index restarts for each tournament, and here
                                        // even rows are white or 0xFF181920, the reverse of the
                                        // battle list.
                                        if (idx % 2 == 0) {
                                            item.setBgColor(0xffffffff);
                                            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                                item.setBgColor(0xFF181920);
                                            }
                                        } else {
                                            item.setBgColor(0xFFF8FAFD);
                                            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                                item.setBgColor(0x0AFFFFFF);
                                            }
                                        }
                                        hList.add(item);
                                    }
                                }
                            }
                            // A second pass over the flattened rows marks league headers. The
                            // first row always shows its league, and later rows show it when their
                            // id is empty or differs from the previous row. For example, ids [7,
                            // 7, 9] give true, false, true.
                            for (int idx = 0; idx < hList.size(); idx++) {
                                DotaDataMatch item = hList.get(idx);
                                if (idx == 0) {
                                    item.setShowLeague(true);
                                } else {
                                    String preId = hList.get(idx - 1).getLeagueId();
                                    String curId = hList.get(idx).getLeagueId();
                                    item.setShowLeague(TextUtils.isEmpty(curId) || !curId.equals(preId));
                                }
                                // Scores are parsed with StringParser.toInt. hostWinFlag becomes 1
                                // when the home score is higher and -1 when it is lower; on a tie
                                // the flag is left untouched.
                                int hScore = StringParser.toInt(item.getHomeTeamScore());
                                int aScore = StringParser.toInt(item.getAwayTeamScore());
                                if (hScore > aScore) {
                                    item.setHostWinFlag(1);
                                } else if (hScore < aScore) {
                                    item.setHostWinFlag(-1);
                                }
                            }
                            list.addAll(hList);
                        }
                        // This scan finds the host title row (index 0) and checks whether any
                        // row's league id equals the current match's league. It stops at the first
                        // such row.
                        boolean isShowFilterLeague = false;
                        DotaDataMatch hostTitle = null;
                        for (DotaDataMatch item : list) {
                            if (matchInfo == null) {
                                break;
                            }
                            if (item.isHostFlag() && item.getItemType() == ListItemType.TITLE) {
                                hostTitle = item;
                            }
                            String itemId = item.getLeagueId();
                            if (!TextUtils.isEmpty(itemId) && itemId.equals(matchInfo.getLeagueId())) {
                                isShowFilterLeague = true;
                                break;
                            }
                        }
                        // showFilterLeague tells the title row whether the current match's league
                        // appears anywhere in the history.
                        if (hostTitle != null) {
                            hostTitle.setShowFilterLeague(isShowFilterLeague);
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The list, or the empty list from the early returns, is posted on the main
                    // thread.
                    getHistoryMatchResult.setData(data);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // Request or mapping failures reach this handler and are posted as an
                        // error with the server's code and message.
                        getHistoryMatchResult.setError(error.getErrorCode(), error.getErrorMsg());
                    }
                }));
    }
}
