/*
 * A ViewModel that issues match-related requests and publishes each outcome into its own public
 * LiveDataWrap field, which the UI observes. Every method follows the same path: build the request
 * through getRxHttp, parse the body, run it on a background scheduler, observe on the main thread,
 * then write either the data or the error code and message into the matching LiveDataWrap. Each
 * subscription is passed to onScopeStart. Match detail also writes shared static state in
 * LiveHttpApi. Results are not returned to the caller, so observers must be attached to the
 * fields.
 */
package com.galvarel.app.base.common.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.data.MatchSurvey;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonMatchVM extends BaseViewModel {
    /**
     * Carries the match detail together with the flag that says whether it came from a timer
     * refresh.
     */
    public LiveDataWrap<MatchInfo> getMatchInfoResult = new LiveDataWrap<>();
    /**
     * On success this holds the vote type that was sent, not anything read from the response.
     */
    public LiveDataWrap<Integer> voteLiveData = new LiveDataWrap<>();

    public LiveDataWrap<MatchSurvey> matchSurveyLiveData = new LiveDataWrap<>();
    /**
     * On success this holds the matchId that was followed, echoed back so the UI knows which match
     * changed.
     */
    public LiveDataWrap<String> addCollectionResult = new LiveDataWrap<>();
    public LiveDataWrap<String> cancelCollectionResult = new LiveDataWrap<>();

    /**
     * Team and player follow results hold the server's string body, and both add and cancel
     * requests share one field each.
     */
    public LiveDataWrap<String> getCompetitionTeamCollectResult = new LiveDataWrap<>();
    public LiveDataWrap<String> getPlayerCollectResult = new LiveDataWrap<>();

    public CommonMatchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Logs the id, then delegates as a non-timer load.
     */
    public void getMatchInfo(String matchId) {
        Logan.w2("getMatchInfo", "matchId=" + matchId);
        getMatchInfo(matchId, false);

    }

    /**
     * isTimerRefresh is copied onto the MatchInfo and also passed to the LiveDataWrap, so
     * observers can tell a periodic refresh from a user-triggered load, for example to skip a
     * loading state.
     */
    public void getMatchInfo(String matchId, boolean isTimerRefresh) {
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/dqiu-esport-score/data/api/v1/matche"))
                .add("matchId", matchId)
                .asParser(new ResponseParser<MatchInfo>() {
                })
                .map(new Function<MatchInfo, MatchInfo>() {
                    @Override
                    public MatchInfo apply(MatchInfo res) throws Exception {
                        // Sets the shared static type on LiveHttpApi to 7 for every response,
                        // including a null one, because it runs before the null check.
                        LiveHttpApi.liveType = 7;
                        // RxJava 2 map must not return null, so a missing body becomes an empty
                        // MatchInfo and the subscriber always gets an object.
                        if (res == null) {
                            return new MatchInfo();
                        }

                        // A null battle ID list is replaced with an empty one so later code can
                        // iterate it without a null check.
                        if (null == res.getBattleIds()) {
                            res.setBattleIds(new ArrayList<>());
                        }

                        List<String> battleIds = res.getBattleIds();
                        List<Long> battleIdList = new ArrayList<>();
                        for (String id : battleIds) {
                            battleIdList.add(StringParser.toLong(id));
                        }
                        return res;
                    }
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Logan.w2("getMatchInfo", data);
                    if (data != null) {
                        data.setTimeRefresh(isTimerRefresh);
                    }
                    // The flag goes with both data and errors, so a failed background refresh can
                    // be handled apart from a failed first load.
                    getMatchInfoResult.setData(data, isTimerRefresh);
                }, (OnError) error -> {
                    Logan.w2("getMatchInfo", error);
                    getMatchInfoResult.setError(error.getErrorCode(), error.getErrorMsg(), isTimerRefresh);
                }));
    }

    public void getMatchSurvey(String matchId) {
        // asResponse unwraps the server envelope into a MatchSurvey, and the outcome is published
        // to matchSurveyLiveData.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/match/getMatchSurvey"))
                .add("matchId", matchId)
                .asResponse(MatchSurvey.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    matchSurveyLiveData.setData(data);
                }, (OnError) error -> {
                    matchSurveyLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    /**
     * Posts the vote as JSON with the current user id from LoginManager; calling vote(id, 2)
     * publishes 2 on success, whatever the body says.
     */
    public void vote(String matchId, int type) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/match/setMatchSurveyVote"))
                .add("matchId", matchId)
                .add("userId", LoginManager.getUid())
                .add("type", type)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    voteLiveData.setData(type);
                }, (OnError) error -> {
                    voteLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    /**
     * isAddFlag picks the add or cancel endpoint, and both post the same id and sportId. This one
     * subscribes on Schedulers.io() instead of the SchedulersUtils scheduler.
     */
    public void playerCollectionReq(String id, int sportId, boolean isAddFlag) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + (isAddFlag ? "/dqiu-esport-score/data/api/v1/player/follow/add" : "/dqiu-esport-score/data/api/v1/player/follow/cancel")))
                .add("id", id)
                .add("sportId", sportId)
                .asParser(new ResponseParser<String>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getPlayerCollectResult.setData(data);
                }, (OnError) error -> {
                    getPlayerCollectResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    /**
     * Same pattern as the player request, but for teams, with an int id. Add and cancel results
     * both land in getCompetitionTeamCollectResult.
     */
    public void competitionTeamCollectionReq(int id, int sportId, boolean isAddFlag) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + (isAddFlag ? "/dqiu-esport-score/data/api/v1/team/follow/add" : "/dqiu-esport-score/data/api/v1/team/follow/cancel")))
                .add("id", id)
                .add("sportId", sportId)
                .asParser(new ResponseParser<String>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getCompetitionTeamCollectResult.setData(data);
                }, (OnError) error -> {
                    getCompetitionTeamCollectResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    /**
     * The match type is sent under the key "game"; on success the matchId, not the response, is
     * published.
     */
    public void addCollection(int matchType, String matchId) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/dqiu-esport-score/data/api/v1/follow/add"))
                .add("game", matchType)
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    addCollectionResult.setData(matchId);
                }, (OnError) error -> {
                    addCollectionResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }

    /**
     * Mirrors addCollection against the cancel endpoint and publishes the matchId into its own
     * result field.
     */
    public void cancelCollection(int matchType, String matchId) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/dqiu-esport-score/data/api/v1/follow/cancel"))
                .add("game", matchType)
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    cancelCollectionResult.setData(matchId);
                }, (OnError) error -> {
                    cancelCollectionResult.setError(error.getErrorCode(), error.getErrorMsg());
                }));
    }
}
