/*
 * Loads ranking lists in two steps. First it makes sure the selection items are in selectItemLive,
 * fetching them from MatchHttpApi only when it holds nothing. Then it requests the ranking itself,
 * with parameters chosen by the rank type, and publishes the list or an error in fifaRankData.
 * worldName maps confederation codes to Chinese region labels for display.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.FifaRankData;
import com.galvarel.app.base.baselib.api.data.SelectItem;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailRankActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDetailRankVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();
    public LiveDataWrap<List<FifaRankData>> fifaRankData = new LiveDataWrap<>();
    public LiveDataWrap<List<SelectItem>> selectItemLive = new LiveDataWrap<>();

    /**
     * Keys are confederation codes, including ALL, which getDataAfter sends as an empty filter;
     * values are the display labels.
     */
    public Map<String, String> worldName;

    public MatchLibDetailRankVM(@NonNull Application application) {
        super(application);
        worldName = new HashMap<>();
        worldName.put("ALL", "全部国家");
        worldName.put("UEFA", "欧洲");
        worldName.put("AFC", "亚洲");
        worldName.put("CAF", "非洲");
        worldName.put("CONMEBOL", "南美洲");
        worldName.put("CONCACAF", "北美洲");
        worldName.put("OFC", "大洋洲");
    }

    /***
     * 请求世界排名
     ***/
    public void getData(String confederation, int pageNum, int pageSize, int gender, int type) {
        // Selection items are fetched once: a non-empty list already held skips straight to the
        // ranking request, while a null or empty list is fetched again first.
        if (selectItemLive.getData() != null && selectItemLive.getData().size() != 0) {
            getDataAfter(confederation, pageNum, pageSize, gender, type);
        } else {
            api.getRankAllDataSelect(new ScopeCallback<List<SelectItem>>(this) {
                @Override
                public void onSuccess(List<SelectItem> data) {
                    selectItemLive.setData(data);
                    getDataAfter(confederation, pageNum, pageSize, gender, type);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    // If this fails the ranking request is never made, so fifaRankData keeps
                    // whatever it held; an empty message is replaced by the default network-error
                    // text.
                    selectItemLive.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                }
            });

        }
    }

    private void getDataAfter(String confederation, int pageNum, int pageSize, int gender, int type) {
        // ALL means no filter and is sent as an empty string, e.g. ALL becomes "" while UEFA is
        // sent unchanged; confederation must not be null here.
        confederation = confederation.equals("ALL") ? "" : confederation;
        Map<String, Object> maps = new HashMap<>();
        // Club rankings are paged and send no gender. Country and basketball rankings send gender
        // and no paging. Any other type leaves the map empty but still sends the request.
        if (type == MatchLibDetailRankActivity.RankType.FootballClub) {
            maps.put("confederation", confederation);
            maps.put("pageNum", pageNum);
            maps.put("pageSize", pageSize);
        } else if (type == MatchLibDetailRankActivity.RankType.FootballCountry) {
            maps.put("confederation", confederation);
            maps.put("gender", gender);
        } else if (type == MatchLibDetailRankActivity.RankType.BasketBall) {
            maps.put("confederation", confederation);
            maps.put("gender", gender);
        }
        api.getRankAllData(maps, type, new ScopeCallback<List<FifaRankData>>(this) {
            @Override
            public void onSuccess(List<FifaRankData> data) {
                LiveDataResult<List<FifaRankData>> result = new LiveDataResult<>();
                result.setData(data);
                result.setSuccessed(true);
                fifaRankData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                fifaRankData.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
            }
        });
    }

}
