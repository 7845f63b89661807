/*
 * Loads match-library data for one season and publishes each result to its own LiveData, wrapped
 * in a LiveDataResult that carries either the data or an error code and message. loadData fires
 * the info, bar-stat and season-team requests, and loadFootBallData fires the schedule, match-data
 * and match-info requests; both share the count field, which each callback decrements, so a new
 * batch starts only once the previous one has fully answered. Subclasses supply handBarStatData
 * and handSeasonTeamBest to turn raw statistics into display lists, and appointment toggling goes
 * straight to the API outside this counting.
 */
package com.galvarel.app.base.baselib.api;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.data.MatchLibInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoBarStat;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.material.entity.BarInfo;

import java.util.List;

public abstract class BaseMatchLibInfoVM extends BaseViewModel {

    protected final MatchHttpApi api = new MatchHttpApi();
    public MutableLiveData<LiveDataResult<MatchLibInfo>> infoData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<List<BarInfo>>>> barData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>>> seasonTeamData = new MutableLiveData<>();
    /**
     * Requests of the current batch still waiting for a callback. Example: loadData sets 3; after
     * two replies it is 1 and a second loadData call is ignored; after the third it reaches 0.
     * Requests started directly through the public getters also decrement it, so it can fall below
     * 0, which isDataLoadFinished still treats as finished.
     */
    protected int count = 0;

    //赛程
    public MutableLiveData<LiveDataResult<List<MatchPlanBean>>> matchPlanBeanList = new MutableLiveData<>();
    //比赛数据
    public MutableLiveData<LiveDataResult<SoccerSurveyDigital>> matchData = new MutableLiveData<>();
    //赛事资料
    public MutableLiveData<LiveDataResult<SoccerSurveyInfo>> matchZiLiao = new MutableLiveData<>();

    public BaseMatchLibInfoVM(@NonNull Application application) {
        super(application);
    }

    public void loadData(String seasonId) {
        if (isDataLoadFinished()) {
            // count is set before the three requests start, so every decrement they cause applies
            // to this batch.
            count = 3;
            getInfoData(seasonId);
            getBarStatData(seasonId);
            getSeasonTeamStatData(seasonId);
        }
    }

    public void loadFootBallData(String seasonId) {
        if (isDataLoadFinished()) {
            // Same three-request batch as loadData and the same count, so a football batch and a
            // general batch cannot overlap.
            count = 3;
            getMatchPlanData(seasonId);
            getMatchData(seasonId);
            getMatchZiLiao(seasonId);
        }
    }

    private void getMatchZiLiao(String seasonId) {
        // Each callback decrements count first and only then publishes, so an observer that reacts
        // to the new value by starting another batch already sees the lower count;
        // LiveData.setValue must run on the main thread.
        onScopeStart(api.getMatchZiLiao(seasonId, new ScopeCallback<SoccerSurveyInfo>(this) {
            @Override
            public void onSuccess(SoccerSurveyInfo data) {
                setResultCallBack();
                LiveDataResult<SoccerSurveyInfo> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                matchZiLiao.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();
                LiveDataResult<SoccerSurveyInfo> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                matchZiLiao.setValue(dataResult);
            }
        }));
    }

    private void getMatchData(String seasonId) {
        onScopeStart(api.getMatchData(seasonId, new ScopeCallback<SoccerSurveyDigital>(this) {
            @Override
            public void onSuccess(SoccerSurveyDigital data) {
                setResultCallBack();
                LiveDataResult<SoccerSurveyDigital> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                matchData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();
                LiveDataResult<SoccerSurveyDigital> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                matchData.setValue(dataResult);
            }
        }));
    }

    public void getMatchPlanData(String seasonId) {
        onScopeStart(api.getMatchPlanList(seasonId, new ScopeCallback<List<MatchPlanBean>>(this) {
            @Override
            public void onSuccess(List<MatchPlanBean> data) {
                setResultCallBack();
                LiveDataResult<List<MatchPlanBean>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                matchPlanBeanList.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();
                LiveDataResult<List<MatchPlanBean>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                matchPlanBeanList.setValue(dataResult);
            }
        }));
    }

    /**
     * true cancels the existing appointment and false adds one; callback goes to the API as is,
     * without onScopeStart or any change to count, so it never blocks or finishes a data batch.
     */
    public void postAppointment(boolean userIsAppointment, String matchId, LifecycleCallback<String> callback) {
        if (userIsAppointment) {
            api.postAppointmentCancel(matchId, callback);
        } else {
            api.postAppointmentAdd(matchId, callback);
        }
    }

    public void getInfoData(String seasonId) {
        onScopeStart(api.getMatchLibDetailInfo(seasonId, new ScopeCallback<MatchLibInfo>(this) {
            @Override
            public void onSuccess(MatchLibInfo libInfo) {
                setResultCallBack();
                LiveDataResult<MatchLibInfo> dataResult = new LiveDataResult<>();
                dataResult.setData(libInfo);
                infoData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();
                LiveDataResult<MatchLibInfo> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                infoData.setValue(dataResult);
            }
        }));
    }

    public void getBarStatData(String seasonId) {
        // The MatchTask hands the raw MatchLibInfoBarStat to the subclass's handBarStatData, so
        // the callback below receives the converted rows rather than the raw stat.
        onScopeStart(api.getMatchLibDetailInfoBarStat(seasonId, new MatchTask() {
            @Override
            public List<List<BarInfo>> doTask(MatchLibInfoBarStat stat) {
                return handBarStatData(stat);
            }
        }, new ScopeCallback<List<List<BarInfo>>>(this) {
            @Override
            public void onSuccess(List<List<BarInfo>> data) {
                setResultCallBack();
                LiveDataResult<List<List<BarInfo>>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                barData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();
                LiveDataResult<List<List<BarInfo>>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                barData.setValue(dataResult);
            }
        }));
    }

    public void getSeasonTeamStatData(String seasonId) {
        onScopeStart(api.getMatchLibDetailInfoSeasonSurveyBest(seasonId, new ScopeCallback<MatchLibInfoSeasonTeamStat>(this) {
            @Override
            public void onSuccess(MatchLibInfoSeasonTeamStat data) {
                setResultCallBack();
                LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> dataResult = new LiveDataResult<>();
                // A null reply is replaced by an empty stat object so handSeasonTeamBest never
                // receives null.
                if (data == null) data = new MatchLibInfoSeasonTeamStat();
                List<MatchLibInfoSeasonTeamStatItem> stat = handSeasonTeamBest(data);
                dataResult.setData(stat);
                seasonTeamData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setResultCallBack();
                LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                seasonTeamData.setValue(dataResult);
            }
        }));
    }

    /**
     * Called at the start of every success and failure callback, so failed requests count toward
     * finishing a batch the same as successful ones.
     */
    protected void setResultCallBack() {
        count--;
    }

    /**
     * True once count is zero or below. A new batch is accepted only after all three
     * callbacks of the previous batch have run.
     */
    public boolean isDataLoadFinished() {
        return count <= 0;
    }

    /**
     * Implemented per subclass; turns the bar statistics into the nested list published on
     * barData.
     */
    public abstract List<List<BarInfo>> handBarStatData(MatchLibInfoBarStat stat);

    /**
     * Implemented per subclass; receives a non-null stat and returns the list published on
     * seasonTeamData.
     */
    public abstract List<MatchLibInfoSeasonTeamStatItem> handSeasonTeamBest(MatchLibInfoSeasonTeamStat stat);

    /**
     * Conversion step passed to the API with the bar-stat request; getBarStatData implements it by
     * delegating to handBarStatData.
     */
    public interface MatchTask {
        List<List<BarInfo>> doTask(MatchLibInfoBarStat stat);
    }

}
