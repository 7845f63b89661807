/*
 * Fetches the head-to-head record of the two teams of one match and turns it into display rows for
 * a list. getHistoryBattle sends a GET request with the match id and reshapes the response in a
 * map step on the scheduler from SchedulersUtils. On the Android main thread it then posts either
 * the result or the error code and message to getHistoryBattleResult. The map step puts one title
 * row built from the MatchInfo teams first. It then gives each battle a formatted date, four
 * achievement icon ids, an alternating background color, and left and right sides chosen relative
 * to the match's host team.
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
 * 历史交锋
 */
public class CsDataHistoryVM extends BaseViewModel {
    /**
     * Holds the reshaped response or an error; only the two subscriber callbacks below write it,
     * and both run on the main thread.
     */
    public LiveDataWrap<CsDataBattleRes> getHistoryBattleResult = new LiveDataWrap<>();

    public CsDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns at once for a null match; otherwise each call starts its own request and posts its
     * own result, so repeated calls each post separately.
     */
    public void getHistoryBattle(MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        // The request and its subscription are handed to onScopeStart from BaseViewModel, and the
        // match id is the only query parameter.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.getUrl("/dqiu-esport-score/data/api/v1/csgo/both/team/battle/total")))
                .add("matchId", matchInfo.getMatchId())
                .asResponse(CsDataBattleRes.class)
                .map(new Function<CsDataBattleRes, CsDataBattleRes>() {
                    @Override
                    public CsDataBattleRes apply(CsDataBattleRes csDataBattle) throws Exception {
                        // A null response is answered with a fresh result object, and the steps
                        // below are skipped.
                        if (csDataBattle == null) {
                            return new CsDataBattleRes();
                        }

                        // The display list is kept apart from the server list, so the raw host
                        // list never holds the title row; it stays empty when the server sends no
                        // battles, so no lone title is shown.
                        List<CsDataBattle> totalHostBattleList = new ArrayList<>();


                        List<CsDataBattle> hostBattleList = csDataBattle.getHostBattleList();

                        if (!(hostBattleList == null || hostBattleList.isEmpty())) {
                            // The title row takes its names and logos from the MatchInfo rather
                            // than from any battle, and it is the one row marked
                            // ListItemType.TITLE.
                            CsDataBattle title = new CsDataBattle();
                            title.setHostName(matchInfo.getHostName());
                            title.setHostLogo(matchInfo.getHostLogo());
                            title.setAwayName(matchInfo.getAwayName());
                            title.setAwayLogo(matchInfo.getAwayLogo());
                            title.setItemType(ListItemType.TITLE);
                            totalHostBattleList.add(title);


                            for (int i = 0; i < hostBattleList.size(); i++) {
                                CsDataBattle battle = hostBattleList.get(i);
                                // Each battle is changed in place, so the server list and the
                                // display list share the same filled-in objects.
                                battle.setMatchTimeStr(TimeUtil.timestampToStr(battle.getMatchTime(), "yyyy.MM.dd"));
                                // Each flag is compared with 1, so any other value, 0 included,
                                // asks MatchUtil for the not-achieved icon for that achievement
                                // code and match type.
                                battle.setR1Id(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_ROUND_WIN.code, battle.getR1() == 1));
                                battle.setR16Id(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.SIXTEEN_ROUND_WIN.code, battle.getR16() == 1));
                                battle.setFirstFiveId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_FIVE_ROUND.code, battle.getWin5() == 1));
                                battle.setFirstTenId(MatchUtil.getListImg(matchInfo.getMatchType(), AchieveEnum.FIRST_TEN_ROUND.code, battle.getWin10() == 1));

                                // Stripes follow the index in the battle list, not the display
                                // list: battles 0, 2 and 4 get the first color pair and 1 and 3
                                // the second, and the dark-skin color replaces the light one when
                                // that skin is active; because of the title row, the first battle
                                // sits at display position 1 yet uses the even color.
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

                                // The side is chosen per battle: when the battle's host team id
                                // equals the match host id, the battle's host goes left, otherwise
                                // its away team does; for example, a battle stored as host 10,
                                // away 16, where the match host played away, shows left 16 and
                                // right 10.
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
                            // Battles follow the title row in the order the server sent them.
                            totalHostBattleList.addAll(hostBattleList);
                        }

                        // Set even when empty, so every non-null response carries a list for
                        // observers.
                        csDataBattle.setTotalHostBattleList(totalHostBattleList);
                        return csDataBattle;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            Logan.w2("getHistoryBattle", data);
                            getHistoryBattleResult.setData(data);
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) {
                                // Failures reach observers through the same LiveDataWrap as data,
                                // as an error code and message.
                                Logan.w2("getHistoryBattle", error);
                                getHistoryBattleResult.setError(error.getErrorCode(), error.getErrorMsg());
                            }
                        })
        );


    }


}
