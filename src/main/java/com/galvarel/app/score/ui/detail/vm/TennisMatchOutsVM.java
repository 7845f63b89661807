/*
 * Loads a tennis match's score, head-to-head statistics and event lists by match id through
 * MatchHttpApi. Each call writes either the result or the error code and message into its own
 * LiveDataWrap. The score and contrast wrappers are private and reached through getters, while the
 * event map is exposed directly. The three requests are independent and can be made in any order.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.TennisMatchEventBean;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisStat;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;
import java.util.Map;

public class TennisMatchOutsVM extends BaseViewModel {
    MatchHttpApi matchHttpApi = new MatchHttpApi();
    private LiveDataWrap<TennisMatchScore> matchScore = new LiveDataWrap<>();//赛事得分
    private LiveDataWrap<TennisStat> matchContrast = new LiveDataWrap<>();//赛事对比
    /**
     * Maps each string key to its list of events, passed through from the response without
     * regrouping.
     */
    public LiveDataWrap<Map<String,List<TennisMatchEventBean>>> tennisEvents = new LiveDataWrap<>();

    public TennisMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<TennisMatchScore> getMatchScore() {
        return matchScore;
    }

    public LiveDataWrap<TennisStat> getMatchContrast() {
        return matchContrast;
    }

    /**
     * 获取赛事得分
     */
    public void loadMatchScore(int matchId) {
        matchHttpApi.getMatchTennisScore(matchId, new ScopeCallback<TennisMatchScore>(this) {
            @Override
            public void onSuccess(TennisMatchScore data) {
                // The body is passed on even when null, so observers must handle a null score.
                matchScore.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchScore.setError(errCode, errMsg);
            }
        });
    }

    /**
     * 获取赛事对比
     */
    public void loadMatchContrast(int matchId) {
        matchHttpApi.getMatchTennisContrast(matchId, new ScopeCallback<TennisStat>(this) {
            @Override
            public void onSuccess(TennisStat data) {
                // Failures go into the same wrapper through setError, so one observer sees both
                // outcomes.
                matchContrast.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchContrast.setError(errCode, errMsg);
            }
        });
    }

    public void getMatchTennisEvent(int matchId) {
        matchHttpApi.getMatchTennisEvent(matchId, new ScopeCallback<Map<String,List<TennisMatchEventBean>>>(this) {
            @Override
            public void onSuccess(Map<String,List<TennisMatchEventBean>> data) {
                tennisEvents.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                tennisEvents.setError(errCode, errMsg);
            }
        });
    }

}
