/*
 * Loads the hot-match list for today's date, covering both football and basketball, and publishes
 * failures through hotMatchDataResult. loadHotData builds one parameter map and starts separate
 * static-info and extended-info requests that fill local repositories. It then merges the main
 * list request with period and odds requests into a single subscription handled by
 * HotMatchConsumer. On timer refreshes the static and extended requests are each throttled to once
 * per three minutes, using per-sport last-update times kept in their repositories.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.api.HotScheduleManager;
import com.galvarel.app.base.baselib.data.response.HotMatchResponse;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.rxjava.rxlife.RxLife;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class HotMatchVM extends BaseScoreVM {
    /**
     * Receives the error from the merged request in loadHotData, together with the refresh type.
     */
    public LiveDataWrap<List<HotMatchScoreBean>> hotMatchDataResult = new LiveDataWrap<>();

    public HotMatchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Maps the sort setting to the request value: 1 when the match-sort flag is on, 2 when it is
     * off.
     */
    public int getSortType() {
        int sortType;
        if (Constants.ScoreSetConstant.Companion.getMatch_sort()) {
            sortType = 1;
        } else {
            sortType = 2;
        }
        return sortType;
    }

    public void loadHotData(MatchLib hotSchedule, RefreshType refreshType) {
        Map<String, Object> objectMap = new HashMap<>();
        // The same userId key carries the logged-in user id or, for guests, the device id.
        if (LoginManager.isLogin()) {
            objectMap.put("userId", BaseHttpApi.loadUserId());
        } else {
            objectMap.put("userId", BaseHttpApi.getDeviceId());
        }
        objectMap.put("date", TimeUtils.getToday());
        objectMap.put("sportType", "-1");//足篮都要
        objectMap.put("bookId", Constants.ScoreSetConstant.Companion.getFootball_odds_company_id() + "");
        objectMap.put("sortType", getSortType());
        // A tournament id of 0 means no single tournament: it is sent as an empty string and
        // leagueIds is later filled from the cached selection. Any other id is sent as text and
        // also as a one-element leagueIds array.
        String tournamentID = hotSchedule.getTournamentId() == 0 ? "" : String.valueOf(hotSchedule.getTournamentId());
        objectMap.put("tournamentId", tournamentID);
        if (!tournamentID.equals("")) {
            String[] leagueIds = {tournamentID};
            objectMap.put("leagueIds", leagueIds);
        }
        objectMap.put("isFormated", 1);
        objectMap.put("status", "");
        objectMap.put("isComplete", 1);
        if (hotSchedule.getTournamentId() == 0) {
            objectMap.put("leagueIds", HotScheduleManager.getSelectCacheIds());
        }

        //静态数据
        getMatchDataListStaticInfo(objectMap, refreshType, -1);
        //扩展数据
        getMatchDataListExtends(objectMap, refreshType, -1);

        //请求主数据
        Observable<HotMatchResponse> matchObservable = matchHttpApi.getApi(RxHttp.postJson(
                        BaseHttpApi.getBaseUrl() + "/qiutx-score/v10/queryAllByStatus?time=" + (System.currentTimeMillis() - 1 * 1000)))
                .add(objectMap)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new HotMatchResponseFunction());


        Logan.d("hot--> reqeust start");

        // Both helper calls above write userId, isFormated and sportType into objectMap itself
        // before the main request is built from it. So the main, period and odds requests send
        // sportType as the integer -1, and send the uid as userId when it is positive. The merge
        // passes each result to HotMatchConsumer as it arrives. Failed period or odds requests are
        // replaced by empty responses, so they do not end the stream. RxLife binds the
        // subscription to this view model.
        onScopeStart(
                Observable.merge(
                                matchObservable,
                                getPeriodObservable(objectMap).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.buildEmpty())),
                                getOddsObservable(objectMap).onErrorResumeNext(Observable.just(MatchListOddsResponseFunction.buildEmpty()))
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.asOnMain(this))
                        .subscribe(new HotMatchConsumer(objectMap.toString(), this, refreshType), (OnError) error -> {

                            Logan.d("hot--> reqeust end");

                            // The error code and message are posted with the refresh type so
                            // observers can tell which load failed.
                            hotMatchDataResult.setError(error.getErrorCode(), error.getErrorMsg(), refreshType);
                        }));
    }

    /**
     * 获取静态数据
     */
    public void getMatchDataListStaticInfo(Map<String, Object> params, RefreshType refreshType, int sportType) {
        // A null map is replaced by a new one; a passed-in map is modified in place, which the
        // caller's later requests then see.
        if (null == params) {
            params = new HashMap<>();
        }

        // userId is overwritten only when the uid is positive; otherwise the caller's value stays.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }

        params.put("isFormated", 1);
        params.put("sportType", sportType);

        // Only timer refreshes are throttled; every other refresh type always sends the request.
        if (refreshType == RefreshType.TIMER_LOADING) {

            long lastUpdateTime = StaticInfoRepository.getLastUpdateTime(sportType);
            // The request is skipped when the last recorded update is under 180000 ms old. For
            // example, 100 seconds ago gives 100000 < 180000, so the method returns. A stored time
            // of 0 or less counts as never updated.
            if (System.currentTimeMillis() - lastUpdateTime < (3 * 60 * 1000) && lastUpdateTime > 0) {
                //3分钟内更新过了
                return;
            }
        }

        onScopeStart(
                getStaticInfoObservable(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            // The time is recorded only for a non-empty result. An empty reply or
                            // an error (which is swallowed below) lets the next timer tick try
                            // again.
                            if (null != data && null != data.dataList && data.dataList.size() > 0) {
                                StaticInfoRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
                            }
                        }, (OnError) er -> {

                        })
        );

    }

    /**
     * Same flow as getMatchDataListStaticInfo, but for extended match info. It keeps its own
     * last-update time in MatchExtendsRepository, so the two throttles run independently.
     */
    public void getMatchDataListExtends(Map<String, Object> params, RefreshType refreshType, int sportType) {

        if (null == params) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }

        params.put("isFormated", 1);
        params.put("sportType", sportType);

        if (refreshType == RefreshType.TIMER_LOADING) {

            long lastUpdateTime = MatchExtendsRepository.getLastUpdateTime(sportType);
            if (System.currentTimeMillis() - lastUpdateTime < (3 * 60 * 1000) && lastUpdateTime > 0) {
                //3分钟内更新过了
                return;
            }
        }

        onScopeStart(
                getExtendsObservable(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            if (null != data && null != data.dataList && data.dataList.size() > 0) {
                                MatchExtendsRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
                            }
                        }, (OnError) er -> {

                        })
        );

    }
}
