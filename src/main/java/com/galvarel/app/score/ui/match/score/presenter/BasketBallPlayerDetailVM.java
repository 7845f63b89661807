/*
 * Fetches a player's detail data through MatchHttpApi and publishes each result to its own
 * MutableLiveData as a LiveDataResult. All six fetch methods follow the same pattern: they give
 * the api a ScopeCallback bound to this view model and pass the api's return value to
 * onScopeStart. Non-null data is wrapped as a success. Null data is routed into onFailed, so
 * observers receive either data or an error, never an empty success. Four fetches take a sport
 * flag along with the player id, while the ability and transfer fetches take only the id.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerCareerStat;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerInfo;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerMatch;
import com.galvarel.app.base.baselib.api.data.FootballPlayerAbility;
import com.galvarel.app.base.baselib.api.data.FootballPlayerTransferRecord;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;

import java.util.List;

public class BasketBallPlayerDetailVM extends BaseViewModel {

    /**
     * One api instance serves every request this view model makes.
     */
    private MatchHttpApi api = new MatchHttpApi();
    //球员基本信息
    public MutableLiveData<LiveDataResult<BasketBallPlayerInfo>> playerInfo = new MutableLiveData<>();

    //球员能力值
    public MutableLiveData<LiveDataResult<FootballPlayerAbility>> playerAbility = new MutableLiveData<>();
    //球员 职业生涯数据
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerCareerStat>>> playerCareerStat = new MutableLiveData<>();
    //球员比赛数据
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerMatch>>> playerMatch = new MutableLiveData<>();
    //球员转会记录
    public MutableLiveData<LiveDataResult<FootballPlayerTransferRecord>> playerTransfer = new MutableLiveData<>();
    //职业生涯时间筛选
    public MutableLiveData<LiveDataResult<List<MatchLibTeamSeason>>> timeSlect = new MutableLiveData<>();


    public BasketBallPlayerDetailVM(@NonNull Application application) {
        super(application);
    }

    public void getBasketBallPlayerInfo(String playId,boolean isBasketball){
        // The id and the sport flag are passed through unchanged; the result always lands in
        // playerInfo.
        onScopeStart(api.getBasketBallPlayerInfo(playId, isBasketball, new ScopeCallback<BasketBallPlayerInfo>(this) {
            @Override
            public void onSuccess(BasketBallPlayerInfo data) {
                if(data!=null){
                    LiveDataResult<BasketBallPlayerInfo> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(data);
                    playerInfo.setValue(liveDataResult);
                }else {
                    // onFailed is called with an empty message, so observers get the fallback
                    // network-error text instead of a success that holds null.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<BasketBallPlayerInfo> dataResult = new LiveDataResult<>();
                // The incoming errCode is not kept: observers always see -1 here and in every
                // other fetch of this class, so they can only tell failures apart by their
                // message.
                dataResult.setError(-1,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                playerInfo.setValue(dataResult);
            }
        }));
    }

    /**
     * careerType is forwarded as given and is not checked here. Each call replaces
     * playerCareerStat's value, so an observer sees only the latest type's result.
     */
    public void getBasketBallPlayerCareerStat(String playId,boolean isBasketBall,int careerType) {
        onScopeStart(api.getBasketBallPlayerCareerStat(playId, isBasketBall, careerType, new ScopeCallback<List<BasketBallPlayerCareerStat>>(this) {
            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                if(data!=null){
                    LiveDataResult<List<BasketBallPlayerCareerStat>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(data);
                    playerCareerStat.setValue(liveDataResult);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<BasketBallPlayerCareerStat>> dataResult = new LiveDataResult<>();
                dataResult.setError(-1,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                playerCareerStat.setValue(dataResult);
            }
        }));
    }

    /**
     * seasonIdArray is a single String handed straight to the api; this class does not split it or
     * build it.
     */
    public void getBasketBallPlayerMatch(String playId, String seasonIdArray, boolean isBasketball) {
        onScopeStart(api.getBasketBallPlayerMatch(playId, seasonIdArray, isBasketball, new ScopeCallback<List<BasketBallPlayerMatch>>(this) {
            @Override
            public void onSuccess(List<BasketBallPlayerMatch> data) {
                if(data!=null){
                    LiveDataResult<List<BasketBallPlayerMatch>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(data);
                    playerMatch.setValue(liveDataResult);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<BasketBallPlayerMatch>> dataResult = new LiveDataResult<>();
                dataResult.setError(-1,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                playerMatch.setValue(dataResult);
            }
        }));
    }

    /**
     * Takes no sport flag, unlike the info, career and match fetches; its result is the only value
     * ever set on playerAbility.
     */
    public void getFootballPlayerability(String playId) {
        onScopeStart(api.getFootballPlayerability(playId, new ScopeCallback<FootballPlayerAbility>(this) {
            @Override
            public void onSuccess(FootballPlayerAbility data) {
                if(data!=null){
                    LiveDataResult<FootballPlayerAbility> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(data);
                    playerAbility.setValue(liveDataResult);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<FootballPlayerAbility> dataResult = new LiveDataResult<>();
                dataResult.setError(-1,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                playerAbility.setValue(dataResult);
            }
        }));
    }


    /**
     * Posts the season list to timeSlect with the same null-to-error rule as the other fetches.
     */
    public void getPlayerCarrerTimeSelect(String playId, boolean isBasketBall) {
        onScopeStart(api.getPlayerCarrerTimeSelect(playId, isBasketBall, new ScopeCallback<List<MatchLibTeamSeason>>(this) {
            @Override
            public void onSuccess(List<MatchLibTeamSeason> data) {
                if(data!=null){
                    LiveDataResult<List<MatchLibTeamSeason>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(data);
                    timeSlect.setValue(liveDataResult);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibTeamSeason>> dataResult = new LiveDataResult<>();
                dataResult.setError(-1,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                timeSlect.setValue(dataResult);
            }
        }));
    }

    /**
     * Only the player id is sent; a null record becomes a -1 error in playerTransfer.
     */
    public void getFootballPlayerTransfer(String playId) {
        onScopeStart(api.getFootballPlayerTransfer(playId, new ScopeCallback<FootballPlayerTransferRecord>(this) {
            @Override
            public void onSuccess(FootballPlayerTransferRecord data) {
                if(data!=null){
                    LiveDataResult<FootballPlayerTransferRecord> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(data);
                    playerTransfer.setValue(liveDataResult);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<FootballPlayerTransferRecord> dataResult = new LiveDataResult<>();
                dataResult.setError(-1,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                playerTransfer.setValue(dataResult);
            }
        }));
    }
}
