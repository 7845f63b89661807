/*
 * Fetches the recent records of both teams of one match and turns each team's battles into its own
 * display list. getRecentBattle sends a GET request with the match id and reshapes the response in
 * a map step on the scheduler from SchedulersUtils. On the Android main thread it then posts
 * either the result or the error code and message to getRecentBattleResult. The host list and the
 * away list go through the same steps: a title row first, then each battle gets a formatted date,
 * four achievement icon ids, an alternating background and left and right sides. They differ in
 * their title and in their reference team: the host list uses the match host and the away list the
 * match away team, so each team sits on the left of its own list.
 */
package com.galvarel.app.match.vm.cs;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.constant.MatchHttpConstant;
import com.galvarel.app.match.model.dota.CsDataBattle;
import com.galvarel.app.match.model.dota.CsDataBattleRes;
import com.galvarel.app.match.util.MatchUtil;
import org.apache.commons.codec.binary.StringUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * 最近战绩
 */
public class CsDataRecentVM extends BaseViewModel {
    /**
     * Holds the reshaped response or an error; only the two subscriber callbacks below write it,
     * and both run on the main thread.
     */
    public LiveDataWrap<CsDataBattleRes> getRecentBattleResult = new LiveDataWrap<>();

    public CsDataRecentVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns at once for a null match; otherwise each call starts a new request whose result or
     * error is posted to getRecentBattleResult.
     */
    public void getRecentBattle(MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        // This request differs from the one in CsDataHistoryVM only in its path; the match id is
        // the only parameter, and the subscription is passed to onScopeStart from BaseViewModel.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/both/team/recent/total")))
                .add("matchId", matchInfo.getMatchId())
                .asResponse(CsDataBattleRes.class)
                .map(new Function<CsDataBattleRes, CsDataBattleRes>() {
                    @Override
                    public CsDataBattleRes apply(CsDataBattleRes csDataBattle) throws Exception {
                        // A null response yields a fresh result object, and both lists below are
                        // skipped.
                        if (csDataBattle == null) {
                            return new CsDataBattleRes();
                        }

                        // Built apart from the server list, so the raw host list never holds the
                        // title row; it stays empty when the host has no battles, so no lone title
                        // appears.
                        List<CsDataBattle> totalHostBattleList = new ArrayList<>();

                        List<CsDataBattle> hostBattleList = csDataBattle.getHostBattleList();
                        if (!(hostBattleList == null || hostBattleList.isEmpty())) {
                            // The host title carries both teams' names and logos, taken from the
                            // MatchInfo.
                            CsDataBattle title = new CsDataBattle();
                            title.setHostName(matchInfo.getHostName());
                            title.setHostLogo(matchInfo.getHostLogo());
                            title.setAwayName(matchInfo.getAwayName());
                            title.setAwayLogo(matchInfo.getAwayLogo());
                            title.setItemType(ListItemType.TITLE);
                            totalHostBattleList.add(title);

                            for (int i = 0; i < hostBattleList.size(); i++) {
                                CsDataBattle battle = hostBattleList.get(i);
                                // Battles are changed in place, so the server list and the display
                                // list share the same objects.
                                battle.setMatchTimeStr(TimeUtil.timestampToStr(battle.getMatchTime(), "yyyy.MM.dd"));
                                // A flag equal to 1 picks the achieved icon; any other value picks
                                // the other icon for the given match type and achievement code.
                                battle.setR1Id(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_ROUND_WIN.code, battle.getR1() == 1));
                                battle.setR16Id(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.SIXTEEN_ROUND_WIN.code, battle.getR16() == 1));
                                battle.setFirstFiveId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_FIVE_ROUND.code, battle.getWin5() == 1));
                                battle.setFirstTenId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_TEN_ROUND.code, battle.getWin10() == 1));

                                // Stripes follow the index within this list: battles 0, 2 and 4
                                // get one color and 1 and 3 the other, and the dark-skin color
                                // replaces the light one; the title row shifts display positions
                                // by one.
                                if (i % 2 == 0) {
                                    battle.setBgColor(0xFFF8FAFD);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        battle.setBgColor(0x0AFFFFFF);
                                    }
                                } else {
                                    battle.setBgColor(0xFFFFFFFF);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        battle.setBgColor(0xFF181920);
                                    }
                                }

                                // A battle whose host team id equals the match host id keeps its
                                // host on the left; otherwise its away team and away score move to
                                // the left.
                                if (StringUtils.equals(battle.getHostTeamId(), matchInfo.getHostId())) {
                                    battle.setLeftName(battle.getHostName());
                                    battle.setLeftLogo(battle.getHostLogo());
                                    battle.setLeftScore(battle.getHostScore());
                                    battle.setRightName(battle.getAwayName());
                                    battle.setRightLogo(battle.getAwayLogo());
                                    battle.setRightScore(battle.getAwayScore());
                                } else {
                                    battle.setRightName(battle.getHostName());
                                    battle.setRightLogo(battle.getHostLogo());
                                    battle.setRightScore(battle.getHostScore());
                                    battle.setLeftName(battle.getAwayName());
                                    battle.setLeftLogo(battle.getAwayLogo());
                                    battle.setLeftScore(battle.getAwayScore());
                                }
                            }
                            totalHostBattleList.addAll(hostBattleList);
                        }

                        // Set even when empty, so a non-null response always carries a host list.
                        csDataBattle.setTotalHostBattleList(totalHostBattleList);

                        // The away list is processed on its own, so one team can have rows while
                        // the other list stays empty.
                        List<CsDataBattle> totalAwayBattleList = new ArrayList<>();
                        List<CsDataBattle> awayBattleList = csDataBattle.getAwayBattleList();
                        if (!(awayBattleList == null || awayBattleList.isEmpty())) {
                            // The away title fills only the host name and logo fields, using the
                            // match away team's values, so this row names a single team.
                            CsDataBattle title = new CsDataBattle();
                            title.setHostLogo(matchInfo.getAwayLogo());
                            title.setHostName(matchInfo.getAwayName());
                            title.setItemType(ListItemType.TITLE);
                            // On the still-empty list, index 0 is the same as appending; the title
                            // ends up first either way.
                            totalAwayBattleList.add(0, title);

                            // These are the same per-battle steps as the host loop, so any change
                            // to the icons, the date format or the striping has to be made in both
                            // loops and in CsDataHistoryVM.
                            for (int i = 0; i < awayBattleList.size(); i++) {
                                CsDataBattle battle = awayBattleList.get(i);
                                battle.setMatchTimeStr(TimeUtil.timestampToStr(battle.getMatchTime(), "yyyy.MM.dd"));
                                battle.setR1Id(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_ROUND_WIN.code, battle.getR1() == 1));
                                battle.setR16Id(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.SIXTEEN_ROUND_WIN.code, battle.getR16() == 1));
                                battle.setFirstFiveId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_FIVE_ROUND.code, battle.getWin5() == 1));
                                battle.setFirstTenId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_TEN_ROUND.code, battle.getWin10() == 1));

                                // The stripe index restarts at 0 here, so both lists open with the
                                // even color.
                                if (i % 2 == 0) {
                                    battle.setBgColor(0xFFF8FAFD);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        battle.setBgColor(0x0AFFFFFF);
                                    }
                                } else {
                                    battle.setBgColor(0xFFFFFFFF);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        battle.setBgColor(0xFF181920);
                                    }
                                }

                                // The reference is now the match away id: for example, if the away
                                // team played a battle as guest and scored 16 against a host's 9,
                                // the ids differ, so the left side shows the away name and 16, and
                                // the right side the opponent and 9.
                                if (StringUtils.equals(battle.getHostTeamId(), matchInfo.getAwayId())) {
                                    battle.setLeftName(battle.getHostName());
                                    battle.setLeftLogo(battle.getHostLogo());
                                    battle.setLeftScore(battle.getHostScore());
                                    battle.setRightName(battle.getAwayName());
                                    battle.setRightLogo(battle.getAwayLogo());
                                    battle.setRightScore(battle.getAwayScore());
                                } else {
                                    battle.setRightName(battle.getHostName());
                                    battle.setRightLogo(battle.getHostLogo());
                                    battle.setRightScore(battle.getHostScore());
                                    battle.setLeftName(battle.getAwayName());
                                    battle.setLeftLogo(battle.getAwayLogo());
                                    battle.setLeftScore(battle.getAwayScore());
                                }
                            }
                            // Battles follow the away title in the order the server sent them.
                            totalAwayBattleList.addAll(awayBattleList);
                        }
                        // Like the host list, this is set even when empty.
                        csDataBattle.setTotalAwayBattleList(totalAwayBattleList);

                        return csDataBattle;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // The processed result is logged before it is posted.
                            Logan.w2("getRecentBattle", data);
                            getRecentBattleResult.setData(data);
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) {
                                // Failures reach observers through the same LiveDataWrap as data,
                                // as an error code and message.
                                Logan.w2("getRecentBattle", error);
                                getRecentBattleResult.setError(error.getErrorCode(), error.getErrorMsg());
                            }
                        })
        );


    }


}
