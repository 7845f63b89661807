/*
 * Loads the team-detail data for one team. Most public methods build a parameter map that always
 * holds teamId and often seasonIdArray. Each then passes that map and an endpoint path to the
 * inherited getEntity, getEntityList or post, together with the public LiveDataWrap that observers
 * read. Paths are written with the soccer prefix, and getUrlWithSportType switches them to
 * basketball when sportType is 2; a few methods use fixed basketball paths instead. Schedule
 * details are delivered through a success/failure callback pair rather than a wrap target.
 * Appointments go straight through httpApi.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.Coach;
import com.galvarel.app.base.baselib.api.data.LineupPlayer;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamBaseInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamTabSelect;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.PlayerTransfer;
import com.galvarel.app.base.baselib.api.data.PlayerTransferSurvery;
import com.galvarel.app.base.baselib.api.data.ScheduleMatch;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.TeamBasketSurveyInfo;
import com.galvarel.app.base.baselib.api.data.TeamData;
import com.galvarel.app.base.baselib.api.data.TeamDataBasketPlayer;
import com.galvarel.app.base.baselib.api.data.TeamDataPlayer;
import com.galvarel.app.base.baselib.api.data.TeamSoccerSurveyInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.galvarel.app.base.common.api.ErrorInfo;

public class MatchLibTeamDetailVM extends BaseViewModel {

    /**
     * Only postAppointment uses this; every other request goes through the inherited helpers.
     */
    private MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * Filled by getSeasonList with the team's selectable seasons.
     */
    public LiveDataWrap<List<MatchLibTeamSeason>> seasons = new LiveDataWrap<List<MatchLibTeamSeason>>();

    public LiveDataWrap<MatchLibTeamBaseInfo> baseInfo = new LiveDataWrap<MatchLibTeamBaseInfo>();

    public LiveDataWrap<List<MatchPlanBean>> matchPlan = new LiveDataWrap<List<MatchPlanBean>>();

    public LiveDataWrap<SoccerSurveyDigital> soccerSurveryDigital = new LiveDataWrap<SoccerSurveyDigital>();

    public LiveDataWrap<TeamSoccerSurveyInfo> soccerSurveryInfo = new LiveDataWrap<TeamSoccerSurveyInfo>();

    public LiveDataWrap<List<MatchLibTeamTabSelect>> tabSelect = new LiveDataWrap<List<MatchLibTeamTabSelect>>();

    public LiveDataWrap<List<ScheduleMatch>> scheduleMatch = new LiveDataWrap<List<ScheduleMatch>>();

    public LiveDataWrap<PlayerTransfer> playerTransfer = new LiveDataWrap<PlayerTransfer>();

    public LiveDataWrap<PlayerTransferSurvery> playerTransferShort = new LiveDataWrap<PlayerTransferSurvery>();

    /**
     * Filled by getPlayerSelectList; each element is a year, typed Integer rather than an entity
     * class.
     */
    public LiveDataWrap<List<Integer>> playerTransferYears = new LiveDataWrap<List<Integer>>();

    public LiveDataWrap<TeamData> teamData = new LiveDataWrap<TeamData>();

    public LiveDataWrap<TeamBasketSurveyInfo> teamBasketSurveyInfo = new LiveDataWrap<TeamBasketSurveyInfo>();

    public LiveDataWrap<List<TeamDataPlayer>> teamDataPlayer = new LiveDataWrap<List<TeamDataPlayer>>();

    public LiveDataWrap<List<TeamDataBasketPlayer>> teamDataBasketPlayer = new LiveDataWrap<List<TeamDataBasketPlayer>>();

    public LiveDataWrap<Coach> coach = new LiveDataWrap<Coach>();

    public LiveDataWrap<List<LineupPlayer>> lineupPlayers = new LiveDataWrap<List<LineupPlayer>>();

    public LiveDataWrap<List<MatchLibTeamSeason>> lineupSelect = new LiveDataWrap<List<MatchLibTeamSeason>>();

    public LiveDataWrap<List<LineupPlayer>> baskballPlayers = new LiveDataWrap<List<LineupPlayer>>();

    /**
     * Filled by getBasketBall_Survery_PlayerLineupSize with a single Integer, not a list.
     */
    public LiveDataWrap<Integer> baskballPlayersSize = new LiveDataWrap<Integer>();


    public MatchLibTeamDetailVM(@NonNull Application application, LifecycleOwner lifecycleOwner, FragmentManager fragmentManager) {
        super(application);
    }

    /**
     * Only sportType 2 rewrites the path; 1 or any other value returns it unchanged. For example,
     * "/qiutx-score/data/bank/soccer/team/timeSelect" with 2 becomes
     * "/qiutx-score/data/bank/basketball/team/timeSelect". String.replace swaps every occurrence,
     * and a path without the soccer prefix comes back as it was.
     */
    String getUrlWithSportType(String urlSoccer, int sportType) {
        if (sportType == 2) {
            return urlSoccer.replace("/qiutx-score/data/bank/soccer", "/qiutx-score/data/bank/basketball");
        }
        return urlSoccer;
    }

    /*
     * 获取赛季
     * */
    public void getSeasonList(int teamId, int sportType /* 1 足球 2篮球 */) {
        // Only teamId is sent here, while the later survey and data calls also take a
        // seasonIdArray.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        getEntityList(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/timeSelect", sportType),
                seasons, MatchLibTeamSeason.class);
    }

    /*
     * 查询球员转会年份*/
    public void getPlayerSelectList(int teamId, int sportType /* 1 足球 2篮球 */) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // Integer.class is the element type, so the result is a plain list of years.
        getEntityList(params,
                getUrlWithSportType("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer/select", sportType),
                playerTransferYears, Integer.class);
    }

    /*
     * 获取基本信息
     * */
    public void getBaweInfo(int teamId, int sportType /* 1 足球 2篮球 */) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // The fetched object goes into baseInfo; the request takes no season.
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/baseInfo", sportType)
                , baseInfo, MatchLibTeamBaseInfo.class);
    }

    /*
     * 获取更多球员转会详情
     * */
    public void getPlayerTransfer(int teamId, int year, int sportType /* 1 足球 2篮球 */) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // Here year goes in as an int, but getPlayerTransferShort puts it in as a String, so the
        // two request maps carry differently typed values.
        params.put("year", year);
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer", sportType)
                , playerTransfer, PlayerTransfer.class);
    }

    /*
     * 获取球员转会
     * */
    public void getPlayerTransferShort(int teamId, String year, int sportType /* 1 足球 2篮球 */) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("year", year);
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/survey/playerTransfer", sportType)
                , playerTransferShort, PlayerTransferSurvery.class);
    }

    public void getBasketBall_Survery_PlayerLineup(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        // The path is fixed to basketball and does not pass through getUrlWithSportType, so the
        // sportType argument does not change the request.
        getEntityList(params, "/qiutx-score/data/bank/basketball/team/survey/playerLineup"
                , baskballPlayers, LineupPlayer.class);
    }

    public void getBasketBall_Survery_PlayerLineupSize(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        // Same parameters as the lineup call, but getEntity with Integer.class yields a single
        // count into baskballPlayersSize.
        getEntity(params, "/qiutx-score/data/bank/basketball/team/survey/playerLineupSize"
                , baskballPlayersSize, Integer.class);
    }

    /*
     * 关注球队
     * */
    public void follow(int teamId, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // id is sent as the sportType parameter and also picks the URL, so 2 posts sportType=2 to
        // the basketball follow path. post gets no wrap, so no LiveData here reflects the outcome.
        params.put("sportType", id);
        post(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/teamFollow", id));
    }

    /*
     * 取关球队
     * */
    public void unfollow(int teamId, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // Same as follow but with the teamUnFollow path; id again serves as both parameter and URL
        // selector.
        params.put("sportType", id);
        post(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/teamUnFollow", id));
    }

    /*
     * 赛程
     * */
    public void schedule(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        // The result goes into matchPlan, whereas getScheduleMatchList fills scheduleMatch from
        // the schedule/detail path.
        getEntityList(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/survey/schedule", sportType)
                , matchPlan, MatchPlanBean.class);
    }

    /*
     * 赛季数据
     * */
    public void digital(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/survey/digital", sportType)
                , soccerSurveryDigital, SoccerSurveyDigital.class);
    }

    /*
     * 球队信息
     * */
    public void info(int teamId, String seasonIdArray, int sportType) {
        // Basketball is handed off whole, and the return keeps the soccer request below from also
        // firing. The outcome then lands in teamBasketSurveyInfo, not soccerSurveryInfo.
        if (sportType == 2) {
            infoBaskball(teamId, seasonIdArray, sportType);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/survey/info", sportType)
                , soccerSurveryInfo, TeamSoccerSurveyInfo.class);
    }

    public void infoBaskball(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        // Same path and parameters as info, but decoded as TeamBasketSurveyInfo. Reached through
        // info, sportType is 2, so the basketball path is used. Called directly with 1, it would
        // hit the soccer path while still decoding the basketball type.
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/survey/info", sportType)
                , teamBasketSurveyInfo, TeamBasketSurveyInfo.class);
    }

    public void postAppointment(boolean userIsAppointment, String id, LifecycleCallback<String> callback) {
        // true means the user already holds an appointment, so it is cancelled; false adds one.
        // The callback is passed through untouched, and no wrap in this class is updated.
        if (userIsAppointment) {
            httpApi.postAppointmentCancel(id, callback);
        } else {
            httpApi.postAppointmentAdd(id, callback);
        }
    }

    public void tabSelect(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        // The result, a list of tab selections, goes into tabSelect.
        getEntityList(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/tabSelect", sportType)
                , tabSelect, MatchLibTeamTabSelect.class);
    }

    /*
     * 赛程
     * */
    public void getScheduleMatchList(int teamId, String seasonIdArray, int hostGuestType, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        params.put("hostGuestType", hostGuestType);
        // sportType 1 足球 2 篮球
        Function1<List<ScheduleMatch>, Unit> success = it -> {
            // Each match's value from getAsiaRate2ndStr and getAsiaRateStr is written back through
            // the matching setter before the list is published. An empty list skips the loop and
            // is published as is.
            for (int i = 0; i < it.size(); i++) {
                it.get(i).setAsiaRate2ndStr(it.get(i).getAsiaRate2ndStr());
                it.get(i).setAsiaRateStr(it.get(i).getAsiaRateStr());
            }
            scheduleMatch.setData(it);
            return null;
        };
        // The failure path copies the error code and message into scheduleMatch, so one wrap
        // carries both outcomes.
        Function1<ErrorInfo, Unit> failed = it -> {
            scheduleMatch.setError(it.getErrorCode(), it.getErrorMsg());
            return null;
        };
        // This uses the callback overload of getEntityList, so the list can be changed before it
        // reaches scheduleMatch.
        getEntityList(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/schedule/detail", sportType)
                , success, failed,
                ScheduleMatch.class);
    }

    /*
     * 获赛季数据
     * */
    public void getTeamData(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        // The season statistics land in teamData as a single TeamData.
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/data/stat", sportType)
                , teamData, TeamData.class);
    }

    /*
     * 阵容信息-主教练
     * */
    public void getCoach(int teamId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // The request is keyed by team only, with no season.
        getEntity(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/lineup/coach", sportType)
                , coach, Coach.class);
    }

    /*
     * 阵容信息-球员
     * */
    public void getLineupPlayers(int teamId, String originSessionId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // originSessionId is sent under the seasonIdArray key, like the season argument of the
        // other calls.
        params.put("seasonIdArray", originSessionId);
        getEntityList(params, getUrlWithSportType("/qiutx-score/data/bank/soccer/team/lineup/player", sportType)
                , lineupPlayers, LineupPlayer.class);
    }

    // 篮球球员数据
    public void getDataPlayer(int teamId, String originSessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", originSessionId);
        // The path is fixed to basketball; results go into teamDataPlayer as TeamDataPlayer
        // elements.
        getEntityList(params, "/qiutx-score/data/bank/basketball/team/player/data/stat"
                , teamDataPlayer, TeamDataPlayer.class);
    }

    // 篮球 阵容
    public void getLineupBasketBallPlayer(int teamId, String originSessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", originSessionId);
        // The path is fixed to basketball; this fills teamDataBasketPlayer, separate from the
        // lineupPlayers wrap used by getLineupPlayers.
        getEntityList(params, "/qiutx-score/data/bank/basketball/team/lineup/player"
                , teamDataBasketPlayer, TeamDataBasketPlayer.class);
    }
}
