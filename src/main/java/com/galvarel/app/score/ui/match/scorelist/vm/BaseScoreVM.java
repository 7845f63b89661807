/*
 * Builds RxJava requests for the score-list endpoints, shared by score-list ViewModels. Each
 * request is a JSON POST to the base URL plus a path. The reply is read as a list of strings and
 * turned into a typed response by a matching Function class. Each request is subscribed on the
 * scheduler from SchedulersUtils. The getter helpers read typed values from a request-parameter
 * map and fall back to defaults. getMatchDataListEvents is the only request this class subscribes
 * itself; it publishes the result or error to matchEventListResult together with the caller's
 * RefreshType.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchEventListResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 比分列表的基础ViewModel，提供赛事列表各接口的请求
 */
public abstract class BaseScoreVM extends BaseViewModel {

    protected MatchHttpApi matchHttpApi = new MatchHttpApi();
    /**
     * None of this class's methods write these four results; they are public so views can observe
     * them.
     */
    public LiveDataWrap<MatchListPeriodAndStatsResponse> matchDataListAssistResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchListOddsResponse> matchDataListOddsResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchListStaticInfoResponse> matchDataListStaticInfoResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchListExtendsResponse> matchDataListExtendsResult = new LiveDataWrap<>();

    //消息列表
    public LiveDataWrap<MatchEventListResponse> matchEventListResult = new LiveDataWrap<>();

    public BaseScoreVM(@NonNull Application application) {
        super(application);
    }


    /**
     * Returns a cold Observable, so nothing is sent until a caller subscribes. Callers choose the
     * thread for results with observeOn.
     */
    protected Observable<MatchListStaticInfoResponse> getStaticInfoObservable(Map<String, Object> params) {
        return matchHttpApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/info"))
                .add(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListStaticInfoResponseFunction());
    }

    protected Observable<MatchListExtendsResponse> getExtendsObservable(Map<String, Object> params) {
        return matchHttpApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/extends"))
                .add(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListExtendsResponseFunction());
    }

    protected Observable<MatchListPeriodAndStatsResponse> getPeriodObservable(Map<String, Object> params) {
        return matchHttpApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/period"))
                .add(params).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListPeriodAndStatsResponseFunction());
    }

    protected Observable<MatchListOddsResponse> getOddsObservable(Map<String, Object> params) {
        return matchHttpApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/list/odds"))
                .add(params).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListOddsResponseFunction());
    }

    protected Observable<MatchEventListResponse> getMatchEventsObservable(Map<String, Object> params) {
        return matchHttpApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/app/match/follow/events"))
                .add(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchEventListResponseFunction());
    }


    /**
     * Falls back to 1 when the key is missing or the map is null. The cast also throws, is caught
     * and gives 1, when the value is not an Integer: for example {"sportType": "2"} returns 1, not
     * 2.
     */
    protected int getSportType(Map<String, Object> map) {
        int sportType = 1;
        try {
            if (map.get("sportType") != null) {
                sportType = (int) map.get("sportType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportType;
    }

    /**
     * Returns "" when the map is null, the key is absent or the value is not a String. The
     * ClassCastException is caught and printed.
     */
    protected String getStatus(Map<String, Object> map) {
        String status = "";
        try {
            if (map.get("status") != null) {
                status = (String) map.get("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Works like getStatus but reads the "date" key; the local variable named status holds the
     * date.
     */
    protected String getDate(Map<String, Object> map) {
        String status = "";
        try {
            if (map.get("date") != null) {
                status = (String) map.get("date");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public void getMatchDataListEvents(Map<String, Object> params,
                                       RefreshType refreshType) {
        // A null map is replaced by a new one. Otherwise the caller's own map is changed by the
        // puts below.
        if (params == null) {
            params = new HashMap<>();
        }
        // userId is added only for a non-null uid above 0, so a guest's request carries no userId.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        // Always set, even when the caller passed its own value for this key.
        params.put("isFormated", 1);
        Disposable disposable = getMatchEventsObservable(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if(data != null && data.dataList != null) {
                        int count = data.dataList.size();
                    }
                    // The result is published even when data is null, along with the caller's
                    // refreshType.
                    matchEventListResult.setData(data, refreshType);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // Failures go to the same LiveDataWrap with the error code, message and
                        // refreshType, so one observer handles both outcomes.
                        matchEventListResult.setError(error.getErrorCode(), error.getErrorMsg(), refreshType);
                    }
                });
        // The subscription is handed to the base ViewModel's onScopeStart instead of being kept in
        // a field here.
        onScopeStart(disposable);
    }

}
