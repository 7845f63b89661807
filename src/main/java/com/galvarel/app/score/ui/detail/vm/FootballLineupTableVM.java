/*
 * Loads a team's lineup table from two sources: this match's lineup for one side (host or guest,
 * chosen with setHost) and the team's player list for a season. Each loader stores its arguments
 * so reload can repeat both requests. Both publish to the single playerListLiveData, so observers
 * receive whichever response arrives. The row lists built from each response are also kept for the
 * two getters, each headed by a leading entry built with a type code (3 for the match, 4 for the
 * season).
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.FootballLineupThisMatchData;
import com.galvarel.app.base.baselib.api.data.FootballPlayerListBean;
import com.galvarel.app.base.baselib.api.data.MatchLineup;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.LinkedList;
import java.util.List;

public class FootballLineupTableVM extends BaseViewModel {
    private MatchHttpApi httpApi = new MatchHttpApi();
    public LiveDataWrap<FootballPlayerListBean> playerListLiveData = new LiveDataWrap<>();
    /**
     * Read inside the lineup callback when the response arrives, not when the request is made, so
     * it must be set before the response comes back.
     */
    private boolean isHost;
    private List<FootballLineupThisMatchData> thisMatchData;
    private List<FootballLineupThisMatchData> seasonsMatchData;
    /**
     * Stays 0, and mTeamId stays null, until the loaders run; reload before that sends those
     * defaults.
     */
    private int mMtachId;
    private String mTeamId;
    private int mSeasonId;


    public List<FootballLineupThisMatchData> getThisMatchData() {
        return thisMatchData;
    }

    public List<FootballLineupThisMatchData> getSeasonsMatchData() {
        return seasonsMatchData;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public FootballLineupTableVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts both requests again with the stored arguments. Both results land on
     * playerListLiveData in whatever order they complete.
     */
    public void reload(){
        loadMatchLineup(mMtachId);
        loadThisSeasonData(mTeamId,mSeasonId);
    }

    public void loadMatchLineup(int matchId) {
        mMtachId = matchId;
        httpApi.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(this) {
            @Override
            public void onSuccess(MatchLineup data) {
                FootballPlayerListBean data1 = new FootballPlayerListBean();
                LinkedList<FootballLineupThisMatchData> matchData = new LinkedList<>();
                String coachName;
                String coachPic;
                List<MatchLineupItemBean> itemBeans;
                // Only one side's coach, logo and lineup are taken from the shared match lineup
                // response.
                if (isHost) {
                    coachName = data.getHostCoachName();
                    coachPic = data.getHostTeamLogo();
                    itemBeans = data.getHostTeamMatchLineupList();
                } else {
                    coachName = data.getGuestCoachName();
                    coachPic = data.getGuestTeamLogo();
                    itemBeans = data.getGuestTeamMatchLineupList();
                }
                // An empty coach name shows as "-" after the Chinese "Coach:" prefix.
                coachName = TextUtils.isEmpty(coachName) ? "-" : coachName;
                data1.coachName =
                        "教练：" + coachName;
                data1.coachPic = coachPic;
                // The leading entry is added only when the side has players, so an empty lineup
                // publishes an empty list.
                if (itemBeans != null && itemBeans.size() > 0) {
                    matchData.add(new FootballLineupThisMatchData(3));
                    for (int index = 0; index < itemBeans.size(); index++) {
                        MatchLineupItemBean itemBean = itemBeans.get(index);
                        FootballLineupThisMatchData data11 = new FootballLineupThisMatchData();
                        data11.shirtNumber = itemBean.getShirtNumber();
                        data11.name = itemBean.getPlayerName();
                        data11.position = itemBean.getPositionOften();
                        data11.substitute = itemBean.getSubstitute();
                        data11.playTimeTotal = itemBean.playTime;
                        data11.events = itemBean.getEvents();
                        data11.upTimeList = itemBean.getUpTimeList();
                        data11.downTimeList = itemBean.getDownTimeList();
                        matchData.add(data11);
                    }
                }
                data1.list = matchData;
                // Keeps the same list that was published, for getThisMatchData.
                thisMatchData = matchData;
                playerListLiveData.setData(data1);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                playerListLiveData.setError(errCode,errMsg);
            }
        });
    }

    public void loadThisSeasonData(String teamId, int seasonId) {
        mTeamId = teamId;
        mSeasonId = seasonId;
        httpApi.getPlayerListThisSeason(teamId, seasonId, new ScopeCallback<FootballPlayerListBean>(this) {
            @Override
            public void onSuccess(FootballPlayerListBean data) {
                // A null list leaves seasonsMatchData unchanged, but the bean is still published.
                if (data.list != null) {
                    List<FootballLineupThisMatchData> datas = new LinkedList<>();
                    datas.add(new FootballLineupThisMatchData(4));
                    for (int index = 0; index < data.list.size(); index++) {
                        FootballLineupThisMatchData player = data.list.get(index);
                        // Changes the received player objects in place, so the published bean's
                        // rows also carry type 2.
                        player.currentType = 2;
                        datas.add(player);
                    }
                    seasonsMatchData = datas;
                }
                // The published bean's list does not include the type-4 leading entry; only
                // seasonsMatchData does.
                playerListLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                playerListLiveData.setError(errCode,errMsg);
            }
        });
    }
}
