/*
 * Loads three ranking data sets for one season: extend info, player ranks and FIFA ranks, each
 * into its own LiveDataWrap through MatchHttpApi. Every loader reads the stored season id, so
 * setParams or setSeasonId must be called before any get call. The two finish flags are plain
 * state kept for the caller; no loader reads or writes them.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.MatchLibRankData;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class MatchLibRankVM extends BaseViewModel {

    private MatchHttpApi api = new MatchHttpApi();
    public LiveDataWrap<List<MatchLibRankData.FifaRank>> fifaRankLiveDataWrap = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchLibRankData.PlayerRank>> playerRankDataWrap = new LiveDataWrap<>();
    public LiveDataWrap<MatchLibRankData.Extend> extend = new LiveDataWrap<>();
    /**
     * setParams stores the id after passing it through DefaultV.stringV, while setSeasonId stores
     * it exactly as given.
     */
    private String seasonId;
    /**
     * Both finish flags start false and change only through their setters.
     */
    private boolean fifaRankFinish;
    private boolean playerRankFinish;

    public void setFifaRankFinish(boolean fifaRankFinish) {
        this.fifaRankFinish = fifaRankFinish;
    }

    public void setPlayerRankFinish(boolean playerRankFinish) {
        this.playerRankFinish = playerRankFinish;
    }

    public boolean isFifaRankFinish() {
        return fifaRankFinish;
    }

    public boolean isPlayerRankFinish() {
        return playerRankFinish;
    }

    public MatchLibRankVM(@NonNull Application application) {
        super(application);
    }

    public void setParams(String seasonId) {
        this.seasonId = DefaultV.stringV(seasonId);
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void getExtend() {
        // Success wraps the data, even null, in a new LiveDataResult and sets it on the wrapper.
        api.getRankExtend(seasonId, new ScopeCallback<MatchLibRankData.Extend>(this) {
            @Override
            public void onSuccess(MatchLibRankData.Extend data) {
                LiveDataResult<MatchLibRankData.Extend> result = new LiveDataResult<>();
                result.setData(data);
                extend.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failure goes through LiveDataWrap.setError, with the fixed network-error text
                // used when errMsg is null or empty.
                extend.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
            }
        });
    }

    public void getRankPlayer() {
        // Same success and failure handling as getExtend, posting to playerRankDataWrap.
        api.getRankPlayer(seasonId, new ScopeCallback<List<MatchLibRankData.PlayerRank>>(this) {
            @Override
            public void onSuccess(List<MatchLibRankData.PlayerRank> data) {
                LiveDataResult<List<MatchLibRankData.PlayerRank>> result = new LiveDataResult<>();
                result.setData(data);
                playerRankDataWrap.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                playerRankDataWrap.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
            }
        });
    }

    public void getRankFifa() {
        // Same handling again for FIFA ranks; the request uses whatever seasonId holds at call
        // time.
        api.getRankFifa(seasonId, new ScopeCallback<List<MatchLibRankData.FifaRank>>(this) {
            @Override
            public void onSuccess(List<MatchLibRankData.FifaRank> data) {
                LiveDataResult<List<MatchLibRankData.FifaRank>> result = new LiveDataResult<>();
                result.setData(data);
                fifaRankLiveDataWrap.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                fifaRankLiveDataWrap.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);

            }
        });
    }
}
