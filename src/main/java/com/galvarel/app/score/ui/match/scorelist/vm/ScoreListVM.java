/*
 * Loads the score list for one sport and tab. A main list request is merged with period/stats and
 * odds requests, and the combined stream is fed to a MatchConsumer; side requests fetch static
 * info, extension data and, for sport type 1, events. Every request method first writes userId
 * (when logged in) and isFormated into the parameter map, so a caller's map is changed. Static
 * info and extension requests are skipped on timer refreshes within three minutes of their last
 * non-empty response. Results and errors go to LiveDataWrap fields along with the refresh type.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.bfw.lib.preloader.entity.PreloaderResult;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.repository.StaticInfoRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/****************************************
 * 功能说明: 赛事列表数据
 ***************************************/
public class ScoreListVM extends BaseScoreVM {

    /**
     * Holds the main list result or its error; handlerMatchResponse and the error path of
     * getMatchDataList both set it.
     */
    public LiveDataWrap<MatchScheduleTodayResponse> matchDataListResult = new LiveDataWrap<>();
    /**
     * Filled by getMatchCacheData with items already cached in ScoreDataManager, without any
     * network request.
     */
    public LiveDataWrap<List<MultiItemEntity>> matchCacheDataResult = new LiveDataWrap<>();

    public ScoreListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Routes a preloaded response into matchDataListResult, as data on success or as its code and
     * message on failure, keeping the caller's refresh type.
     */
    public void handlerMatchResponse(PreloaderResult<MatchScheduleTodayResponse> response, RefreshType needClear) {
        if(response.isSucceed()) {
            matchDataListResult.setData(response.getData(),needClear);
        }else {
            matchDataListResult.setError(response.getCode(), response.getMsg(),needClear);
        }
    }

    //请求数据
    public void getMatchDataList(Map<String, Object> param, final RefreshType needClear, int responseType) {

        // A null map is replaced by a local one; a non-null map is modified in place, and the same
        // map is passed to every request below.
        if (param == null) {
            param = new HashMap<>();
        }

        // getUid may be null, which counts as 0, so a logged-out user sends no userId key.
        // Example: null gives 0, the check fails and only isFormated is added.
        long uid = BaseHttpApi.getUid() != null ? BaseHttpApi.getUid() : 0;
        if (uid > 0) {
            param.put("userId", BaseHttpApi.getUid());
        }
        param.put("isFormated", 1);

        Observable<MatchScheduleTodayResponse> listObservable;
        // responseType 0 selects the v11 recoup endpoint and any other value the v10 one; both
        // parse through MatchListResponseFunction with the sport type read from param.
        if (responseType == 0) {
            listObservable = matchHttpApi
                    .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v11/recoup/queryAllByStatus"))
                    .add(param)
                    .asResponse(String.class)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .map(new MatchListResponseFunction(false, getSportType(param)));
        } else {
            listObservable = matchHttpApi
                    .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v10/queryAllByStatus"))
                    .add(param)
                    .asResponse(String.class)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .map(new MatchListResponseFunction(false, getSportType(param)));
        }

        // These run as separate subscriptions that may return early on timer refreshes; they write
        // userId and isFormated into the same map again.
        getMatchDataListStaticInfo(param, needClear);
        getMatchDataListExtends(param,needClear);

        // Period and odds failures are replaced by empty responses, so only a failing list request
        // reaches OnError and ends the merged stream. Emissions arrive on the main thread in
        // whatever order the three requests complete, and MatchConsumer receives the parameters as
        // a string plus this view model.
        onScopeStart(Observable.merge(listObservable,getPeriodObservable(param).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.buildEmpty())), getOddsObservable(param).onErrorResumeNext(Observable.just(MatchListOddsResponseFunction.buildEmpty())))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(new MatchConsumer(param.toString(), this, needClear),
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                matchDataListResult.setError(error.getErrorCode(), error.getErrorMsg(),needClear);
                            }
                        })
        );

        // Events are requested only when the sport type read from param is 1.
        if(getSportType(param) == 1){
            getMatchDataListEvents(param,needClear);
        }
    }

    /**
     * The Disposable from subscribe is dropped; RxLife ties the subscription to this view model's
     * lifecycle instead.
     */
    @SuppressLint("CheckResult")
    public void getMatchCacheData(int sportTye, int ballPage) {
        // Cached lists are read on the single-thread scheduler and delivered on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.single())
                .map(s -> {
                    List<MultiItemEntity> listData = new ArrayList<>();
                    // ballPage 1 gives going matches, 2 uncoming, 3 finished and unknown; any
                    // other value yields the empty list created above.
                    if (ballPage == 1) {
                        listData = ScoreDataManager.getScoreDataManager(sportTye).getGoingDataList();
                    } else if (ballPage == 2) {
                        listData = ScoreDataManager.getScoreDataManager(sportTye).getUncomingDataList();
                    } else if (ballPage == 3) {
                        listData = ScoreDataManager.getScoreDataManager(sportTye).getFinishedAndUnknownDataList();
                    }
                    return listData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(listData -> {
                    matchCacheDataResult.setData(listData);
                });
    }

    //请求数据，赛况
    public void getMatchDataListPeriod(Map<String, Object> param,final RefreshType needClear) {

        if (param == null) {
            param = new HashMap<>();
        }

        long uid = BaseHttpApi.getUid() != null ? BaseHttpApi.getUid() : 0;
        if (uid > 0) {
            param.put("userId", BaseHttpApi.getUid());
        }
        param.put("isFormated", 1);
        // Standalone period/stats request; unlike in the merged call, an error here is posted to
        // matchDataListAssistResult instead of being replaced by an empty response.
        onScopeStart(getPeriodObservable(param)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> matchDataListAssistResult.setData(data,needClear),
                        (OnError) error -> {
                            matchDataListAssistResult.setError(error.getErrorCode(), error.getErrorMsg(),needClear);
                        })
        );
    }


    //请求数据，赔率
    public void getMatchDataListOdds(Map<String, Object> param,final RefreshType needClear) {
        if (param == null) {
            param = new HashMap<>();
        }

        long uid = BaseHttpApi.getUid() != null ? BaseHttpApi.getUid() : 0;
        if (uid > 0) {
            param.put("userId", BaseHttpApi.getUid());
        }
        param.put("isFormated", 1);
        // Standalone odds request; errors are posted to matchDataListOddsResult instead of being
        // replaced by an empty response.
        onScopeStart(getOddsObservable(param)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> matchDataListOddsResult.setData(data,needClear),
                        (OnError) error -> {
                            matchDataListOddsResult.setError(error.getErrorCode(), error.getErrorMsg(),needClear);
                        })
        );
    }


    //请求数据，静态信息，定时刷新时3分钟内不重复请求
    public void getMatchDataListStaticInfo(Map<String, Object> param,final RefreshType needClear) {
        if (param == null) {
            param = new HashMap<>();
        }

        long uid = BaseHttpApi.getUid() != null ? BaseHttpApi.getUid() : 0;

        if (uid > 0) {
            param.put("userId", BaseHttpApi.getUid());
        }

        param.put("isFormated", 1);

        // Read once, so the throttle check and the timestamp written on success use the same
        // sport.
        final int sportType = getSportType(param);

        // Only timer refreshes are throttled; every other refresh type always sends the request.
        if (needClear == RefreshType.TIMER_LOADING) {
            long lastUpdateTime = StaticInfoRepository.getLastUpdateTime(sportType);
            long interval = System.currentTimeMillis() - lastUpdateTime;

            // A lastUpdateTime of 0 means no success is recorded, so the request goes ahead.
            // Example: a last success 100 s ago gives 100,000 ms, under 180,000, so the call
            // returns; at 200 s it proceeds.
            if (interval < 180 * 1000 && lastUpdateTime > 0) {
                return;
            }
        }

        onScopeStart(getStaticInfoObservable(param)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                            // The timestamp moves only on a non-empty dataList, so an empty
                            // response leaves the next timer refresh free to retry; errors are
                            // ignored and leave it unchanged too.
                            if (data != null && data.dataList != null && data.dataList.size() > 0) {
                                StaticInfoRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
                            }
                        },
                        (OnError) error -> {
                        })
        );
    }

    //请求数据，补充请求
    public void getMatchDataListExtends(Map<String, Object> param,final RefreshType needClear) {
        if (param == null) {
            param = new HashMap<>();
        }

        long uid = BaseHttpApi.getUid() != null ? BaseHttpApi.getUid() : 0;

        if (uid > 0) {
            param.put("userId", BaseHttpApi.getUid());
        }

        param.put("isFormated", 1);

        final int sportType = getSportType(param);

        // Same three-minute timer throttle as static info, with the time kept per sport in
        // MatchExtendsRepository.
        if (needClear == RefreshType.TIMER_LOADING) {
            long lastUpdateTime = MatchExtendsRepository.getLastUpdateTime(sportType);
            long interval = System.currentTimeMillis() - lastUpdateTime;

            if (interval < 180 * 1000 && lastUpdateTime > 0) {
                return;
            }
        }

        onScopeStart(getExtendsObservable(param)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                            // As with static info, only a non-empty result starts a new throttle
                            // window.
                            if (data != null && data.dataList != null && data.dataList.size() > 0) {
                                MatchExtendsRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
                            }
                        },
                        (OnError) error -> {
                        })
        );
    }

}
