/*
 * Holds the observable data for a season's standings screen and fills it from MatchHttpApi
 * requests keyed by season, group and tab type. Each public loader starts one request whose
 * ScopeCallback, bound to this view model, converts the response and posts it to an observable
 * field. The view observes those fields and calls the loaders; no loader calls another or reads
 * another's result. Most results are wrapped in LiveDataResult, which carries either data or an
 * error code and message, and most failure handlers replace an empty message with a fixed
 * network-error text. The basketball rank, promotion, stage and chart requests are passed to
 * onScopeStart; the other requests are not.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.BasketBallExendBean;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionChart;
import com.galvarel.app.base.baselib.api.data.FootballPromotionChart;
import com.galvarel.app.base.baselib.api.data.IntegralAppendInfo;
import com.galvarel.app.base.baselib.api.data.IntegralBasketballUseData;
import com.galvarel.app.base.baselib.api.data.IntegralTabBean;
import com.galvarel.app.base.baselib.api.data.IntegralUseData;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.api.data.ScoreBasketballData;
import com.galvarel.app.base.baselib.api.data.ScoreData;
import com.galvarel.app.base.baselib.api.data.SeasonStageGroup;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.ArrayList;
import java.util.List;

public class MatchLibIntegralVM extends BaseViewModel {
    /**
     * Single API client shared by every loader in this view model.
     */
    private MatchHttpApi matchHttpApi = new MatchHttpApi();
    /**
     * Standings built by loadData; the wrapped data is null when the server returns no rows.
     */
    public MutableLiveData<LiveDataResult<IntegralUseData>> listData = new MutableLiveData<>();
    /**
     * Tab list from getIntegralTabs; when the list is empty, the LiveData value itself is set to
     * null rather than a wrapped result, so observers must null-check the value before reading it.
     */
    public MutableLiveData<LiveDataResult<List<IntegralTabBean>>> integralTabData = new MutableLiveData<>();
    /**
     * Score rows for the current tab; like the tab list, an empty response sets the LiveData value
     * itself to null.
     */
    public MutableLiveData<LiveDataResult<List<ScoreData>>> integralScoreList = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<IntegralAppendInfo>> integralAppendInfo = new MutableLiveData<>();

    /**
     * Football schedule and points-rule charts from getIntegralPromotionDataList.
     */
    public MutableLiveData<LiveDataResult<List<FootballPromotionChart>>> promotionBeanList = new MutableLiveData<>();
    /**
     * Holds the raw extend bean with no LiveDataResult wrapper, so observers receive the bean or
     * null directly.
     */
    public MutableLiveData<BasketBallExendBean> basketBallExend = new MutableLiveData<>();
    /* 篮球团队积分榜数据 */
    public MutableLiveData<LiveDataResult<IntegralBasketballUseData>> basketballListData = new MutableLiveData<>();
    /* 篮球团队积分榜 - 说明和计分规则列表 */
    public MutableLiveData<LiveDataResult<List<Promotion>>> basketballPromotionsList = new MutableLiveData<>();
    /* 篮球团队赛季积分榜阶段列表 */
    public LiveDataWrap<List<SeasonStageGroup>> seasonStageGroupResult = new LiveDataWrap<>();
    /* 篮球团队赛季赛程积分规则数据 */
    public LiveDataWrap<List<BasketballPromotionChart>> basketballPromotionChartResult = new LiveDataWrap<>();

    public MatchLibIntegralVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests the standings for one season tab and converts the rows through
     * IntegralUseData.replaceIntegralBean, which is the only place sportType is used. A null or
     * empty response posts a result with null data rather than an error, so the view can tell an
     * empty table from a failed request.
     */
    public void loadData(String seasonId, int tabType, int sportType) {
        matchHttpApi.getIntegralList(seasonId, tabType, new ScopeCallback<List<ScoreData>>(this) {
            @Override
            public void onSuccess(List<ScoreData> scoreData) {
                LiveDataResult<IntegralUseData> result = new LiveDataResult<>();
                if (scoreData != null && scoreData.size() > 0) {
                    IntegralUseData data = new IntegralUseData();
                    // The description comes from the first row's promotions only; promotions on
                    // later rows are not read.
                    data.setDesc(scoreData.get(0).getPromotions());
                    data.setIntegralList(data.replaceIntegralBean(scoreData, sportType, tabType));
                    result.setData(data);
                } else {
                    result.setData(null);
                }
                listData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<IntegralUseData> result = new LiveDataResult<>();
                // TextUtils.isEmpty covers both null and "", so the posted error always carries
                // non-empty text.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                listData.setValue(result);
            }
        });
    }

    /**
     * 篮球团队赛季积分榜请求列表的请求
     *
     * @param groupId  分组id
     * @param seasonId 赛季
     * @param tabType  栏目类型
     */
    public void getBasketballTeamRank(String groupId, String seasonId, int tabType) {
        // The request handle returned by the API call goes to onScopeStart from the base class,
        // unlike loadData, which discards it.
        onScopeStart(matchHttpApi.getBasketballTeamRank(groupId, seasonId, tabType, new ScopeCallback<List<ScoreBasketballData>>(this) {
            @Override
            public void onSuccess(List<ScoreBasketballData> scoreData) {
                LiveDataResult<IntegralBasketballUseData> result = new LiveDataResult<>();
                if (scoreData != null && scoreData.size() > 0) {
                    IntegralBasketballUseData data = new IntegralBasketballUseData();
                    data.setDesc(scoreData.get(0).getPromotionsList());
                    // The basketball converter takes only the rows and tabType; there is no sport
                    // type argument on this path.
                    data.setIntegralList(data.replaceIntegralBean(scoreData, tabType));
                    result.setData(data);
                } else {
                    result.setData(null);
                }
                basketballListData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<IntegralBasketballUseData> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                basketballListData.setValue(result);
            }
        }));
    }

    /**
     * 篮球团队赛季积分榜 - 只取第一条数据的说明和计分规则列表
     *
     * @param groupId  分组id
     * @param seasonId 赛季
     * @param tabType  栏目类型
     */
    public void getBasketballTeamPromotionsList(String groupId, String seasonId, int tabType) {
        // Sends the same team-rank request as getBasketballTeamRank but keeps only the first row's
        // promotions and posts them to basketballPromotionsList. The two calls can therefore be
        // made independently with the same parameters to fill different fields.
        onScopeStart(matchHttpApi.getBasketballTeamRank(groupId, seasonId, tabType, new ScopeCallback<List<ScoreBasketballData>>(this) {
            @Override
            public void onSuccess(List<ScoreBasketballData> scoreData) {
                LiveDataResult<List<Promotion>> result = new LiveDataResult<>();
                if (scoreData != null && scoreData.size() > 0) {
                    // Copying into a new list means a first row with null promotions yields an
                    // empty list, not null. For example, rows [A with null promotions] post an
                    // empty list, while zero rows post null data.
                    List<Promotion> promotionsList = new ArrayList<>();
                    if (scoreData.get(0).getPromotionsList() != null) {
                        promotionsList.addAll(scoreData.get(0).getPromotionsList());
                    }
                    result.setData(promotionsList);
                } else {
                    result.setData(null);
                }
                basketballPromotionsList.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<Promotion>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                basketballPromotionsList.setValue(result);
            }
        }));
    }

    /**
     * 篮球团队赛季积分榜阶段列表
     *
     * @param seasonId 赛季
     */
    public void getBasketballBankSeasonStage(String seasonId) {
        onScopeStart(matchHttpApi.getBasketballBankSeasonStage(seasonId, new ScopeCallback<List<SeasonStageGroup>>(this) {
            @Override
            public void onSuccess(List<SeasonStageGroup> data) {
                // LiveDataWrap is set directly, so an empty or null list is passed to observers
                // as-is, with no special case.
                seasonStageGroupResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // errMsg is passed through unchanged, without the fallback text the other failure
                // handlers use.
                seasonStageGroupResult.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 篮球团队赛季积分榜赛程积分规则数据
     *
     * @param groupId  分组id
     * @param seasonId 赛季id
     */
    public void getBasketballBankPromotionChart(String groupId, String seasonId) {
        // Same pattern as the stage request: the data is set on the wrapper as-is and the request
        // handle goes to onScopeStart.
        onScopeStart(matchHttpApi.getBasketballBankPromotionChart(groupId, seasonId, new ScopeCallback<List<BasketballPromotionChart>>(this) {
            @Override
            public void onSuccess(List<BasketballPromotionChart> data) {
                basketballPromotionChartResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                basketballPromotionChartResult.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 获取积分栏目tab
     *
     * @param seasonId 赛季id
     */
    public void getIntegralTabs(String seasonId) {
        matchHttpApi.getIntegralTabList(seasonId, new ScopeCallback<List<IntegralTabBean>>(this) {
            @Override
            public void onSuccess(List<IntegralTabBean> data) {
                // A non-empty list is wrapped and posted; a null or empty list sets the LiveData
                // itself to null, unlike loadData, which posts a wrapped null.
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<IntegralTabBean>> liveResult = new LiveDataResult<>();
                    liveResult.setData(data);
                    integralTabData.setValue(liveResult);
                } else {
                    integralTabData.setValue(null);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<IntegralTabBean>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                integralTabData.setValue(result);
            }
        });
    }

    /**
     * On success the bean is posted unwrapped to basketBallExend, including a null bean.
     */
    public void getBasketBallExtend(String seasonId) {
        matchHttpApi.getBasketBallExtend(seasonId, new ScopeCallback<BasketBallExendBean>(this) {
            @Override
            public void onSuccess(BasketBallExendBean data) {
                basketBallExend.setValue(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<IntegralTabBean>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                integralTabData.setValue(result);
            }
        });
    }

    /**
     * 获取当前栏目tab数据
     *
     * @param groupId  分组id
     * @param seasonId 赛季id
     * @param type     栏目类型
     */
    public void getIntegralCurrentTabData(String groupId, long seasonId, int type) {
        // seasonId is a long here, while loadData and getIntegralTabs take it as a String.
        matchHttpApi.getIntegralCurrentTabData(groupId, seasonId, type, new ScopeCallback<List<ScoreData>>(this) {
            @Override
            public void onSuccess(List<ScoreData> data) {
                // Same rule as the tab list: only a non-empty list is wrapped, otherwise the
                // LiveData value becomes null.
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<ScoreData>> liveResult = new LiveDataResult<>();
                    liveResult.setData(data);
                    integralScoreList.setValue(liveResult);
                } else {
                    integralScoreList.setValue(null);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<ScoreData>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                integralScoreList.setValue(result);
            }
        });
    }

    /**
     * 获取当前栏目tab其他数据。
     *
     * @param seasonId 赛季id
     */
    public void getIntegralCurrentTabAppendInfo(long seasonId) {
        // Calls the getIntegralCurrentTabData overload that takes only seasonId and returns
        // IntegralAppendInfo, not the group-and-type overload used for the score list.
        matchHttpApi.getIntegralCurrentTabData(seasonId, new ScopeCallback<IntegralAppendInfo>(this) {
            @Override
            public void onSuccess(IntegralAppendInfo data) {
                LiveDataResult<IntegralAppendInfo> result = new LiveDataResult<>();
                if(data != null){
                    result.setData(data);
                }else{
                    result.setData(null);
                }
                // A null response still posts a result with null data rather than an error or a
                // null LiveData value.
                integralAppendInfo.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<IntegralAppendInfo> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                integralAppendInfo.setValue(result);
            }
        });
    }

    /**
     * 赛程积分规则数据
     *
     * @param groupId  分组id
     * @param seasonId 赛季id
     */
    public void getIntegralPromotionDataList(String groupId, long seasonId) {
        matchHttpApi.getIntegralPromotionDataList(groupId, seasonId, new ScopeCallback<List<FootballPromotionChart>>(this) {
            @Override
            public void onSuccess(List<FootballPromotionChart> data) {
                LiveDataResult<List<FootballPromotionChart>> result = new LiveDataResult<>();
                // Only a null response gives null data; an empty list is posted as an empty list,
                // unlike the tab and score-list loaders, which turn it into a null value.
                if(data != null){
                    result.setData(data);
                }else{
                    result.setData(null);
                }
                promotionBeanList.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<FootballPromotionChart>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                promotionBeanList.setValue(result);
            }
        });
    }
}
