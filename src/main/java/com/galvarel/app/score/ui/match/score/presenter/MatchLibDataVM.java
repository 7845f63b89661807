/*
 * Loads league statistics: the stat tabs for a sport, a stat list for a season, and extra rank
 * data for that season. setParams, or setSeasonId, stores the season and the host/guest type that
 * getList and getExtend read later, so one of them must run first or seasonId is still null.
 * Unlike BasketBallPlayerDetailVM, a success passes the data through even when it is null, a
 * failure keeps the server's errCode, and no call is wrapped in onScopeStart.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.MatchLibData;
import com.galvarel.app.base.baselib.api.data.MatchLibDataTab;
import com.galvarel.app.base.baselib.api.data.MatchLibRankData;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDataVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();
    public MutableLiveData<LiveDataResult<List<MatchLibData>>> listData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibDataTab>>> tabData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MatchLibRankData.Extend>> extend = new MutableLiveData<>();

    /**
     * setParams stores it through DefaultV.stringV, while setSeasonId stores it exactly as given.
     */
    private String seasonId;
    private int hostGuestType;
    public MatchLibDataVM(@NonNull Application application) {
        super(application);
    }

    public void setParams(String seasonId, int hostGuestType){
        this.seasonId = DefaultV.stringV(seasonId);
        this.hostGuestType = hostGuestType;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * Builds string parameters from the stored fields. For example, hostGuestType 1 and statType 3
     * become "1" and "3" in the map. statType is also passed to the api as a separate int.
     */
    public void getList(int statType){
        Map<String,String> map = new HashMap<>();
        map.put("seasonId",seasonId);
        map.put("hostGuestType",hostGuestType+"");
        map.put("statType",statType+"");
        api.getMatchDataList(map, statType, new ScopeCallback<List<MatchLibData>>(this) {
            @Override
            public void onSuccess(List<MatchLibData> data) {
                LiveDataResult<List<MatchLibData>> result = new LiveDataResult<>();
                result.setData(data);
                listData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibData>> result = new LiveDataResult<>();
                result.setError(errCode,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                listData.setValue(result);
            }
        });
    }

    public void getTab(int sportType){
        api.getMatchDataTab(sportType, new ScopeCallback<List<MatchLibDataTab>>(this) {
            @Override
            public void onSuccess(List<MatchLibDataTab> data) {
                LiveDataResult<List<MatchLibDataTab>> result = new LiveDataResult<>();
                // hide handicap / over-under tabs when the risk flag is on
                if(SpUtil.getBoolean("riskFlag",true) && data != null){
                    // Matches are collected first and removed afterwards, because removing from
                    // data inside the for-each loop would throw ConcurrentModificationException.
                    // The list returned by the api is changed in place.
                    List<MatchLibDataTab> dataTemp = new ArrayList<>();
                    for (MatchLibDataTab tab : data) {
                        if("让球统计".equals(tab.getStatName()) || "大小统计".equals(tab.getStatName())){
                            dataTemp.add(tab);
                        }
                    }
                    data.removeAll(dataTemp);
                }
                // data may be null on this path, and it is still posted as a success.
                result.setData(data);
                tabData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibDataTab>> result = new LiveDataResult<>();
                result.setError(errCode,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                tabData.setValue(result);
            }
        });
    }

    public void getExtend() {
        // Reads only the stored seasonId; hostGuestType is not sent.
        api.getRankExtend(seasonId, new ScopeCallback<MatchLibRankData.Extend>(this) {
            @Override
            public void onSuccess(MatchLibRankData.Extend data) {
                LiveDataResult<MatchLibRankData.Extend> result = new LiveDataResult<>();
                result.setData(data);
                extend.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MatchLibRankData.Extend> result = new LiveDataResult<>();
                result.setError(errCode,TextUtils.isEmpty(errMsg)?"网络异常,请稍后再试":errMsg);
                extend.setValue(result);
            }
        });
    }
}
