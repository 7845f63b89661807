/*
 * Loads two recent-form views for one match and turns each server response into flat,
 * display-ready rows. getRecentBattle asks for both teams' recent battles and puts a title row
 * before each team's list. It then fills in dates, durations, achievement icons, row colours and
 * left/right order on the returned items, and posts the result to getRecentBattleResult.
 * getRecentMatch picks a CS or MOBA endpoint by match type, flattens each team's tournaments into
 * rows with league headers and win flags, and posts one list to getRecentMatchResult. Both run
 * their mapping on the scheduler from SchedulersUtils and deliver data or errors on the Android
 * main thread. Neither call depends on the other, and each writes only its own result holder.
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
import com.galvarel.app.match.model.dota.DotaRecentMatchRes;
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
 * Each call builds fresh lists from the response and the MatchInfo passed in, never from earlier
 * results.
 */
public class DotaDataRecentVM extends BaseViewModel {

    /**
     * Receives the battle response with totalHostBattleList and totalAwayBattleList filled in, or
     * an error code and message when the request or mapping fails. A null body is posted as an
     * empty DotaDataBattleRes.
     */
    public LiveDataWrap<DotaDataBattleRes> getRecentBattleResult = new LiveDataWrap<>();
    /**
     * Receives one flat list holding the host section and then the away section of recent matches,
     * each headed by a TITLE row, or an error code and message.
     */
    public LiveDataWrap<List<DotaDataMatch>> getRecentMatchResult = new LiveDataWrap<>();

    public DotaDataRecentVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns without a request for a null matchInfo. The mapping function captures matchInfo and
     * uses its team names, logos and ids for title rows and left/right order, and its match type
     * to pick icons.
     */
    public void getRecentBattle(MatchInfo matchInfo){
        if (matchInfo == null){
            return;
        }
        // Only the match id is sent; team identities for the title rows come from matchInfo, not
        // from the response.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/moba/both/team/recent/battle")))
                .add("matchId",matchInfo.getMatchId())
                .asResponse(DotaDataBattleRes.class)
                .map(new Function<DotaDataBattleRes, DotaDataBattleRes>() {
                    @Override
                    public DotaDataBattleRes apply(DotaDataBattleRes data) {
                        // A null body becomes an empty response object, so observers still get a
                        // data callback rather than an error.
                        if (data == null){
                            return new DotaDataBattleRes();
                        }

                        // The combined list is a title row followed by every host battle. If the
                        // server list is null or empty, the combined list stays empty with no lone
                        // title.
                        List<DotaDataBattle> totalList = new ArrayList<>();
                        List<DotaDataBattle> hostList = data.getHostBattleList();
                        if (hostList != null && !hostList.isEmpty()){
                            // The host title carries both teams' names and logos, unlike the away
                            // title below, which fills only one team.
                            DotaDataBattle title = new DotaDataBattle();
                            title.setHostName(matchInfo.getHostName());
                            title.setHostLogo(matchInfo.getHostLogo());
                            title.setAwayName(matchInfo.getAwayName());
                            title.setAwayLogo(matchInfo.getAwayLogo());
                            title.setItemType(ListItemType.TITLE);
                            totalList.add(title);

                            // Items are changed in place, so the objects in getHostBattleList and
                            // the ones appended to totalList are the same instances.
                            for (int i = 0; i < hostList.size(); i++) {
                                DotaDataBattle item = hostList.get(i);
                                // Match time is shown as a date only, in year.month.day form with
                                // dots; the clock time is dropped.
                                item.setMatchTimeStr(TimeUtil.timestampToStr(item.getMatchTime(),"yyyy.MM.dd"));
                                item.setDurationStr(NumUtil.formatTimePlayed(item.getTimePlayed()));
                                // Each achievement counts as reached only when its flag is exactly
                                // 1; any other value makes MatchUtil.getListImg return the
                                // not-reached image for this match type.
                                item.setFirstBloodId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_BLOOD.code, item.getIsFirstBlood() == 1));
                                item.setFiveKillId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIVE_KILL.code, item.getIsFiveKills() == 1));
                                item.setTenKillId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.TEN_KILL.code, item.getIsTenKills() == 1));
                                item.setFirstTowerId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_TOWER.code, item.getIsFirstTower() == 1));
                                item.setSmallDragonId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_SMALL_DRAGON.code, item.getIsFirstDragon() == 1));
                                item.setBigDragonId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_NASHOR.code, item.getIsFirstNashor() == 1));

                                // Backgrounds alternate by index within this list: even rows use
                                // #F8FAFD, odd rows use -1, and each has its own dark-skin value.
                                // The dark check runs after the light colour is set, so in the
                                // dark skin it overrides it.
                                if (i % 2 == 0){
                                    item.setBgColor(-460035);//#F8FAFD
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(184549375);
                                    }
                                }else {
                                    item.setBgColor(-1);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(-15197920);
                                    }
                                }

                                // When the battle's host team id equals the current match's host
                                // id, the battle's host side goes on the left; otherwise the sides
                                // are swapped. The current host team therefore sits on the left
                                // whenever it is one of the two sides. For example, a battle where
                                // it played as away has its away name, logo and score moved to the
                                // left.
                                if (StringUtils.equals(item.getHostTeamId(),matchInfo.getHostId())){
                                    item.setLeftName(item.getHostName());
                                    item.setLeftLogo(item.getHostLogo());
                                    item.setLeftScore(item.getHostScore());

                                    item.setRightName(item.getAwayName());
                                    item.setRightLogo(item.getAwayLogo());
                                    item.setRightScore(item.getAwayScore());
                                }else {
                                    item.setRightName(item.getHostName());
                                    item.setRightLogo(item.getHostLogo());
                                    item.setRightScore(item.getHostScore());

                                    item.setLeftName(item.getAwayName());
                                    item.setLeftLogo(item.getAwayLogo());
                                    item.setLeftScore(item.getAwayScore());
                                }

                            }
                            // Appended after the title, so the title stays at index 0.
                            totalList.addAll(hostList);
                        }
                        // Set in every case, so a null or empty host list yields an empty combined
                        // list.
                        data.setTotalHostBattleList(totalList);

                        List<DotaDataBattle> awayTotalList = new ArrayList<>();
                        List<DotaDataBattle> awayList = data.getAwayBattleList();
                        if (awayList != null && !awayList.isEmpty()){
                            // The away title puts the away team into the host name and logo fields
                            // and leaves the other team's fields unset.
                            DotaDataBattle title = new DotaDataBattle();
                            title.setHostLogo(matchInfo.getAwayLogo());
                            title.setHostName(matchInfo.getAwayName());
                            title.setItemType(ListItemType.TITLE);
                            awayTotalList.add(title);

                            // Same per-item formatting as the host loop. The index restarts at 0,
                            // so away striping also begins with the even colour.
                            for (int i = 0; i < awayList.size(); i++) {
                                DotaDataBattle item = awayList.get(i);
                                item.setMatchTimeStr(TimeUtil.timestampToStr(item.getMatchTime(),"yyyy.MM.dd"));
                                item.setDurationStr(NumUtil.formatTimePlayed(item.getTimePlayed()));
                                item.setFirstBloodId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_BLOOD.code, item.getIsFirstBlood() == 1));
                                item.setFiveKillId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIVE_KILL.code, item.getIsFiveKills() == 1));
                                item.setTenKillId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.TEN_KILL.code, item.getIsTenKills() == 1));
                                item.setFirstTowerId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_TOWER.code, item.getIsFirstTower() == 1));
                                item.setSmallDragonId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_SMALL_DRAGON.code, item.getIsFirstDragon() == 1));
                                item.setBigDragonId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_NASHOR.code, item.getIsFirstNashor() == 1));

                                if (i % 2 == 0){
                                    item.setBgColor(-460035);//#F8FAFD
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(184549375);
                                    }
                                }else {
                                    item.setBgColor(-1);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(-15197920);
                                    }
                                }

                                // The comparison here is against the away id, so the current away
                                // team sits on the left whenever it is one of the two sides, with
                                // the sides swapped otherwise.
                                if (StringUtils.equals(item.getHostTeamId(),matchInfo.getAwayId())){
                                    item.setLeftName(item.getHostName());
                                    item.setLeftLogo(item.getHostLogo());
                                    item.setLeftScore(item.getHostScore());

                                    item.setRightName(item.getAwayName());
                                    item.setRightLogo(item.getAwayLogo());
                                    item.setRightScore(item.getAwayScore());
                                }else {
                                    item.setRightName(item.getHostName());
                                    item.setRightLogo(item.getHostLogo());
                                    item.setRightScore(item.getHostScore());

                                    item.setLeftName(item.getAwayName());
                                    item.setLeftLogo(item.getAwayLogo());
                                    item.setLeftScore(item.getAwayScore());
                                }

                            }
                            awayTotalList.addAll(awayList);
                        }
                        // Also set in every case; a missing away list leaves this combined list
                        // empty.
                        data.setTotalAwayBattleList(awayTotalList);
                        return data;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Runs on the main thread because of observeOn, so the LiveData update happens
                    // there.
                    Logan.w2("getRecentBattle", data);
                    getRecentBattleResult.setData(data);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        Logan.w2("getRecentBattle", error);
                        // Failures from the request or from the mapping function reach this
                        // handler; only the code and message are forwarded and no partial list is
                        // posted.
                        getRecentBattleResult.setError(error.getErrorCode(), error.getErrorMsg());
                    }
                }));
    }

    /**
     * filter is sent unchanged as a query parameter next to the match id; this code does not
     * interpret it. Returns without a request for a null matchInfo.
     */
    public void getRecentMatch(MatchInfo matchInfo, int filter){
        if (matchInfo == null){
            return;
        }

        String url;
        // CS matches use the csgo endpoint and every other match type uses the moba one; both
        // responses are parsed as DotaRecentMatchRes.
        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
            url = "/dqiu-esport-score/data/api/v1/csgo/both/team/match/recent/record";
        }else {
            url = "/dqiu-esport-score/data/api/v1/moba/both/team/match/recent/record";
        }

        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl(url)))
                .add("filter",filter)
                .add("matchId",matchInfo.getMatchId())
                .asResponse(DotaRecentMatchRes.class)
                .map(new Function<DotaRecentMatchRes, List<DotaDataMatch>>() {
                    @Override
                    public List<DotaDataMatch> apply(DotaRecentMatchRes data) {
                        // A null body yields an empty list, so the view receives data with no
                        // rows.
                        if (data == null){
                            return new ArrayList<>();
                        }

                        // Result order is host title, host match rows, away title, away match
                        // rows. A section whose total is null is left out entirely, while a total
                        // with no tournaments still adds its title.
                        List<DotaDataMatch> list = new ArrayList<>();
                        DotaDataMatchRes hostMatchTotal = data.getHostMatchTotal();
                        if (hostMatchTotal != null){

                            DotaDataMatch hostTitle = new DotaDataMatch();
                            hostTitle.setItemType(ListItemType.TITLE);
                            // Only the host title is flagged, which lets the filter pass at the
                            // end find it among the rows.
                            hostTitle.setHostFlag(true);
                            hostTitle.setTitleTeamLogo(data.getHostLogo());
                            hostTitle.setTitleTeamName(data.getHostName());

                            // Win, fail, match and draw counts are copied from the server totals;
                            // nothing is recomputed from the rows.
                            hostTitle.setWinCount(hostMatchTotal.getWinCount());
                            hostTitle.setFailCount(hostMatchTotal.getFailCount());
                            hostTitle.setMatchCount(hostMatchTotal.getMatchCount());
                            hostTitle.setDrawCount(hostMatchTotal.getDrawCount());

                            list.add(hostTitle);

                            // Tournaments are flattened into temp in server order, and each match
                            // is tagged with its tournament's id, name and logo so rows can later
                            // be grouped by league.
                            if (hostMatchTotal.getTournamentNmVoList() != null && !hostMatchTotal.getTournamentNmVoList().isEmpty()){
                                List<DotaDataMatch> temp = new ArrayList<>();
                                for (TournamentNmVoListDTO t :
                                        hostMatchTotal.getTournamentNmVoList()) {
                                    List<DotaDataMatch> matchList = t.getMatchList();
                                    if (matchList != null && !matchList.isEmpty()) {

                                        // The index restarts for each tournament, so striping
                                        // begins afresh in every league. Here even rows use -1 and
                                        // odd rows #F8FAFD, the reverse of the battle lists.
                                        for (int i = 0; i < matchList.size(); i++) {
                                            DotaDataMatch m = matchList.get(i);
                                            m.setLeagueId(t.getId());
                                            m.setLeagueName(t.getName());
                                            m.setLeagueLogo(t.getLogoUrl());
                                            m.setMatchTimeStr(TimeUtil.timestampToStr(m.getMatchTime(), "yyyy.MM.dd"));

                                            if (i % 2 == 0) {
                                                m.setBgColor(-1);
                                                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                                    m.setBgColor(-15197920);
                                                }
                                            } else {
                                                m.setBgColor(-460035);
                                                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                                    m.setBgColor(184549375);
                                                }
                                            }

                                            temp.add(m);
                                        }
                                    }
                                }

                                // Second pass over the flattened rows. A row shows its league
                                // header when it is the first row, when its league id is empty, or
                                // when its id differs from the previous row's. For ids A, A, B the
                                // flags come out true, false, true.
                                for (int i = 0; i < temp.size(); i++) {
                                    DotaDataMatch m = temp.get(i);
                                    if (i == 0){
                                        m.setShowLeague(true);
                                    }else {
                                        String lastId = temp.get(i - 1).getLeagueId();
                                        String currentId = temp.get(i).getLeagueId();
                                        m.setShowLeague(TextUtils.isEmpty(currentId) || !currentId.equals(lastId));
                                    }
                                    //标明主对战队伍的胜负队伍（0：平局，1：主队胜利，-1：主队失败）
                                    int hostNum = StringParser.toInt(m.getHomeTeamScore());
                                    int awayNum = StringParser.toInt(m.getAwayTeamScore());
                                    // Scores arrive as strings and go through StringParser.toInt
                                    // before comparing. Equal scores set no flag and leave the
                                    // row's existing value. For home "2" and away "1" the flag
                                    // becomes 1, and for "0" and "2" it becomes -1.
                                    if (hostNum > awayNum){
                                        m.setHostWinFlag(1);
                                    }else if (hostNum < awayNum){
                                        m.setHostWinFlag(-1);
                                    }
                                }
                                // Rows join the result only after both passes, so headers and win
                                // flags are already set.
                                list.addAll(temp);
                            }
                        }

                        DotaDataMatchRes awayMatchTotal = data.getAwayMatchTotal();
                        if (awayMatchTotal != null){

                            // The away title is not given the host flag, so the filter pass below
                            // never records it, despite the variable name.
                            DotaDataMatch hostTitle = new DotaDataMatch();
                            hostTitle.setItemType(ListItemType.TITLE);

                            hostTitle.setTitleTeamLogo(data.getAwayLogo());
                            hostTitle.setTitleTeamName(data.getAwayName());

                            hostTitle.setWinCount(awayMatchTotal.getWinCount());
                            hostTitle.setFailCount(awayMatchTotal.getFailCount());
                            hostTitle.setMatchCount(awayMatchTotal.getMatchCount());
                            hostTitle.setDrawCount(awayMatchTotal.getDrawCount());

                            list.add(hostTitle);

                            // Same flattening, striping, header and win-flag rules as the host
                            // section, applied to the away team's tournaments.
                            if (awayMatchTotal.getTournamentNmVoList() != null && !awayMatchTotal.getTournamentNmVoList().isEmpty()){
                                List<DotaDataMatch> temp = new ArrayList<>();
                                for (TournamentNmVoListDTO t :
                                        awayMatchTotal.getTournamentNmVoList()) {
                                    List<DotaDataMatch> matchList = t.getMatchList();
                                    if (matchList != null && !matchList.isEmpty()) {

                                        for (int i = 0; i < matchList.size(); i++) {
                                            DotaDataMatch m = matchList.get(i);
                                            m.setLeagueId(t.getId());
                                            m.setLeagueName(t.getName());
                                            m.setLeagueLogo(t.getLogoUrl());
                                            m.setMatchTimeStr(TimeUtil.timestampToStr(m.getMatchTime(), "yyyy.MM.dd"));

                                            if (i % 2 == 0) {
                                                m.setBgColor(-1);
                                                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                                    m.setBgColor(-15197920);
                                                }
                                            } else {
                                                m.setBgColor(-460035);
                                                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                                    m.setBgColor(184549375);
                                                }
                                            }

                                            temp.add(m);
                                        }
                                    }
                                }

                                // The header comparison only looks within the away rows, so the
                                // first away match always shows its league even if the last host
                                // row had the same league.
                                for (int i = 0; i < temp.size(); i++) {
                                    DotaDataMatch m = temp.get(i);
                                    if (i == 0){
                                        m.setShowLeague(true);
                                    }else {
                                        String lastId = temp.get(i - 1).getLeagueId();
                                        String currentId = temp.get(i).getLeagueId();
                                        m.setShowLeague(TextUtils.isEmpty(currentId) || !currentId.equals(lastId));
                                    }
                                    //标明主对战队伍的胜负队伍（0：平局，1：主队胜利，-1：主队失败）
                                    int hostNum = StringParser.toInt(m.getHomeTeamScore());
                                    int awayNum = StringParser.toInt(m.getAwayTeamScore());
                                    if (hostNum > awayNum){
                                        m.setHostWinFlag(1);
                                    }else if (hostNum < awayNum){
                                        m.setHostWinFlag(-1);
                                    }
                                }
                                list.addAll(temp);
                            }
                        }

                        //按赛事显示
                        boolean showFilter = false;
                        // Filter pass: walks the combined list until it meets a row whose league
                        // id equals the current match's league id. When a host section exists, its
                        // title is the first row and is recorded before any break. showFilter then
                        // tells whether any host or away match belongs to the current league.
                        DotaDataMatch hostTitle = null;
                        for (DotaDataMatch m :
                                list) {
                            if (matchInfo == null){
                                break;
                            }
                            if (m.isHostFlag() && m.getItemType() == ListItemType.TITLE){
                                hostTitle = m;
                            }

                            String leagueId = m.getLeagueId();
                            // Empty league ids never match, so title rows and rows without a
                            // league cannot turn the filter on.
                            if (!TextUtils.isEmpty(leagueId) && leagueId.equals(matchInfo.getLeagueId())){
                                showFilter = true;
                                break;
                            }
                        }

                        // Only the host title holds the result; with no host section nothing is
                        // marked, even if an away row matches the league.
                        if (hostTitle != null){
                            hostTitle.setShowFilterLeague(showFilter);
                        }

                        // Returned even when empty, as happens when both totals are null.
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Logan.w2("getRecentMatch", data);
                    getRecentMatchResult.setData(data);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        Logan.w2("getRecentMatch", error);
                        // Only the error code and message reach observers; the list already in
                        // getRecentMatchResult is not touched here.
                        getRecentMatchResult.setError(error.getErrorCode(), error.getErrorMsg());
                    }
                }));
    }
}
