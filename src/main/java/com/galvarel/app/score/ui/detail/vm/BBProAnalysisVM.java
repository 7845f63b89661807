/*
 * Loads four kinds of statistics for one match, each into its own LiveData: trend records, recent
 * games, single-quarter scores and point-difference data. setMatchTeamInfo must be called first,
 * because every loader reads the match id, and some read team ids, from matchTeamInfo; with it
 * unset the first access throws. Each loader builds a string map of query parameters, calls
 * MatchHttpApi and publishes the outcome on the main callback. Three of the streams use null to
 * mean a failed request and an empty list to mean no usable data; technicalData gets an empty list
 * in both cases.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.api.entity.BasketFenChaBean;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.SingleScoreBean;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BBProAnalysisVM extends BaseViewModel {

    private MatchHttpApi api = new MatchHttpApi();

    /**
     * Callbacks read this again when the response arrives, so replacing it between request and
     * response changes which team ids are matched.
     */
    private MatchTeamInfo matchTeamInfo;

    public MutableLiveData<List<Trend>> panluData = new MutableLiveData<>();

    public MutableLiveData<List<HotScoreBottomData>> technicalData = new MutableLiveData<>();

    public MutableLiveData<List<SingleScoreBean>> singleData = new MutableLiveData<>();

    public MutableLiveData<List<BasketFenChaBean>> fenChaData = new MutableLiveData<>();

    public BBProAnalysisVM(@NonNull Application application) {
        super(application);
    }

    public void setMatchTeamInfo(MatchTeamInfo matchTeamInfo) {
        this.matchTeamInfo = matchTeamInfo;
    }

    public MatchTeamInfo getMatchTeamInfo() {
        return matchTeamInfo;
    }

    /**
     * 盘路统计
     *
     * @param size             数量
     * @param isSameTeam       true 主客场 ，false 全部
     * @param isSameLeagued    true 同赛事，false全部赛事
     */
    public void getTrends(String size, boolean isSameTeam, boolean isSameLeagued) {

        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchTeamInfo.getMatchId());
        map.put("size", size);
        // The leagueId key is always present; when not limited to the same league it is sent with
        // an empty value rather than left out.
        if (isSameLeagued) {
            map.put("leagueId", matchTeamInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        // Booleans are sent as the text "true" or "false".
        map.put("fixed", isSameTeam + "");
        api.getPLMath(map, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                List<Trend> mList = new ArrayList<>();
                try {

                    // The response is a JSON object keyed by team id. optString yields "" for a
                    // missing team, and Gson turns that into a null Trend.
                    JSONObject jsonObject = new JSONObject(data);
                    String hjson = jsonObject.optString(matchTeamInfo.getHostTeamId());
                    String gjson = jsonObject.optString(matchTeamInfo.getGuestTeamId());
                    Gson gson = new Gson();
                    Trend hTrend = gson.fromJson(hjson, Trend.class);
                    Trend gTrend = gson.fromJson(gjson, Trend.class);
                    // With both teams missing the list stays empty. If only one is missing it is
                    // filled with a blank Trend, so a non-empty list always holds host at index 0
                    // and guest at index 1.
                    if (hTrend != null || gTrend != null) {
                        if (hTrend == null) {
                            hTrend = new Trend();
                        }
                        mList.add(hTrend);
                        if (gTrend == null) {
                            gTrend = new Trend();
                        }
                        mList.add(gTrend);
                    }

                    panluData.setValue(mList);
                } catch (Exception ex) {
                    // A parse failure publishes an empty list rather than null, so observers treat
                    // it as no data, not as a failed request.
                    ex.printStackTrace();
                    panluData.setValue(new ArrayList<Trend>());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                panluData.setValue(null);
            }
        });


    }

    /**
     * @param side true 主客场数据，false 全部数据
     * @param size 局数
     */
    public void getRecent(boolean side, String size) {

        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchTeamInfo.getMatchId());
        map.put("limit", size);
        map.put("leagueId", "");
        map.put("fixed", side + "");

        api.getHotScoreBottomList(map, new ScopeCallback<List<HotScoreBottomData>>(this) {
            @Override
            public void onSuccess(List<HotScoreBottomData> data) {
                // A null or empty list is routed to onFailed, which ignores the message and
                // publishes an empty list.
                if (data != null && !data.isEmpty()){
                    technicalData.setValue(data);
                }else {
                    onFailed(-1,AppUtils.getString(R.string.score_net_exception_connect_fail));
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

                technicalData.setValue(new ArrayList<HotScoreBottomData>());
            }
        });
    }

    /**
     * 单节分统计
     *
     * @param limit      局数
     * @param isSameTeam true 主客场，false 全部
     */
    public void getSingleScore(String limit, boolean isSameTeam) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchTeamInfo.getMatchId());
        map.put("limit", limit);
        // String.valueOf gives the same "true"/"false" text as the concatenation used in
        // getTrends.
        map.put("fixed", String.valueOf(isSameTeam));
        api.getBasketSingleScoreData(map, new ScopeCallback<List<SingleScoreBean>>(this) {
            @Override
            public void onSuccess(List<SingleScoreBean> single) {
                if (single != null && !single.isEmpty()){
                    String hTeamId = matchTeamInfo.getHostTeamId();
                    SingleScoreBean hBean = null;
                    SingleScoreBean gBean = null;
                    List<SingleScoreBean> tempList = new ArrayList<>();
                    // Entries whose teamId equals the host id get host logo and name; every other
                    // non-null entry is treated as the guest. When several match, the last one
                    // wins: ids [host, A, B] give hBean host and gBean B.
                    foreach:
                    for(SingleScoreBean d:single){
                        if (d==null) continue foreach;
                        String id = d.getTeamId();
                        // Calling equals on the host id means a null host id in matchTeamInfo
                        // throws here, while a null entry id just falls to the guest branch.
                        if (hTeamId.equals(id)){
                           d.setTeamLogo(matchTeamInfo.getHostTeamLogo());
                            d.setTeamName(matchTeamInfo.getHostTeamName());
                            hBean = d;
                        }else {
                            d.setTeamLogo(matchTeamInfo.getGuestTeamLogo());
                            d.setTeamName(matchTeamInfo.getGuestTeamName());
                            gBean = d;
                        }
                    }

                    // Published only when both sides were found, always ordered host then guest; a
                    // response holding one team yields an empty list.
                    if (gBean!=null&&hBean!=null){
                        tempList.add(hBean);
                        tempList.add(gBean);
                        singleData.setValue(tempList);
                    }else {
                        singleData.setValue(new ArrayList<SingleScoreBean>());
                    }

                }else {
                    // Unlike getRecent, an empty response ends as null here, the same as a network
                    // failure.
                    onFailed(-1, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                singleData.setValue(null);
            }
        });
    }


    /**
     * 分差统计
     *
     * @param sameTeam  true 主客场，false 全部
     * @param limit 局数
     */
    public void  getFenChaData(boolean sameTeam, String limit) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchTeamInfo.getMatchId());
        map.put("limit", limit);
        map.put("fixed", String.valueOf(sameTeam));
        api.getBasketFenChaData(map, new ScopeCallback<List<BasketFenChaBean>>(this) {
            @Override
            public void onSuccess(List<BasketFenChaBean> fencha) {
                if (fencha != null && !fencha.isEmpty()){
                   fenChaData.setValue(fencha);
                }else {
                    // No data gives an empty list, while onFailed below gives null, so observers
                    // can tell the two apart.
                    fenChaData.setValue(new ArrayList<BasketFenChaBean>());
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                fenChaData.setValue(null);

            }
        });
    }

}
