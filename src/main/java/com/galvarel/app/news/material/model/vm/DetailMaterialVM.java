/*
 * Loads one material's detail screen and runs the actions on it. Each request method builds its
 * arguments and starts a MaterialApi or InforMationHttpApi call through onScopeStart. It then
 * turns the callback into a LiveDataResult holding either data or an error code and message, and
 * posts it with setValue on one of five LiveData fields. getMaterialDetail and getPayList read the
 * id from params, so setParams must run before them, while the other requests take their ids as
 * arguments. attentionAction and like hand results straight to the caller's callback instead of to
 * LiveData.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialAuthorSchemeList;
import com.galvarel.app.news.material.model.entity.MaterialBuy;
import com.galvarel.app.news.material.model.entity.MaterialBuyList;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.MaterialDetail;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailMaterialVM extends BaseViewModel {
    private final MaterialApi httpApi = new MaterialApi();

    private final InforMationHttpApi infoApi = new InforMationHttpApi();


    /**
     * Starts as an empty MaterialDetailParams, so getParams() returns an object before setParams
     * is called; its id is what getMaterialDetail and getPayList send.
     */
    private MaterialDetailParams params = new MaterialDetailParams();

    /**
     * Receives the detail from getMaterialDetail, or its error.
     */
    public MutableLiveData<LiveDataResult<MaterialDetail>> materialData = new MutableLiveData<>();

    /**
     * Set by getOtherScheme; a null response body arrives here as an empty list, not as an error.
     */
    public MutableLiveData<LiveDataResult<List<MaterialData>>> otherSchemeData = new MutableLiveData<>();

    /**
     * Set by getHotExpert; a null or empty ranking is posted as an error, not as data.
     */
    public MutableLiveData<LiveDataResult<List<ProphecyListBean.RankingBean>>> hotExpertData = new MutableLiveData<>();

    /**
     * Set by getPayList with the first page of up to 20 purchase records, or its error.
     */
    public MutableLiveData<LiveDataResult<List<MaterialBuy>>> buyListData = new MutableLiveData<>();

    //标记购买列表是否请求过
    public boolean buyListReq = false;

    /**
     * Set by buy with the MaterialDetail returned by the purchase call, or its error.
     */
    public MutableLiveData<LiveDataResult<MaterialDetail>> buyData = new MutableLiveData<>();

    public DetailMaterialVM(@NonNull Application application) {
        super(application);
    }

    public MaterialDetailParams getParams() {
        return params;
    }

    public void setParams(MaterialDetailParams params) {
        this.params = params;
    }

    public void getMaterialDetail() {
        // Success and failure each post a new LiveDataResult, carrying either the detail or the
        // error code and message.
        onScopeStart(httpApi.getMaterialDetail(params.getId(), new ApiCallback<MaterialDetail>() {
            @Override
            public void onSuccess(MaterialDetail data) {
                LiveDataResult<MaterialDetail> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                materialData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MaterialDetail> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                materialData.setValue(dataResult);
            }
        }));
    }

    public void getOtherScheme(String focusUserId, String prophecyId) {
        Map<String, String> map = new HashMap<>();
        // Fixed to the first page with page size 1, so only one entry of the author's scheme list
        // is asked for.
        map.put("pageNum", "1");
        map.put("pageSize", "1");

        onScopeStart(httpApi.getMaterialAuthorSchemeList(focusUserId, prophecyId, map, new ApiCallback<MaterialAuthorSchemeList>() {
            @Override
            public void onSuccess(MaterialAuthorSchemeList data) {
                // A null body becomes an empty list, so observers can show "nothing" without
                // handling an error.
                if (data != null) {
                    List<MaterialData> list = data.list;
                    LiveDataResult<List<MaterialData>> dataResult = new LiveDataResult<>();
                    dataResult.setData(list);
                    otherSchemeData.setValue(dataResult);
                } else {
                    LiveDataResult<List<MaterialData>> dataResult = new LiveDataResult<>();
                    dataResult.setData(new ArrayList<>());
                    otherSchemeData.setValue(dataResult);
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MaterialData>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                otherSchemeData.setValue(dataResult);
            }
        }));
    }

    public void getHotExpert() {

        Map<String, String> map = new HashMap<>();
        map.put("dateRange", "WEEK");
        map.put("pageNum", "1");
        map.put("pageSize", "5");
        map.put("playType", "DEFAULT");
        // rankTypeEnum is sent empty and labelType as "1", the same pair
        // ExpertCelebrityVM.setParams builds when its rank type is empty; with the WEEK range and
        // page size 5 this asks for five weekly rows.
        map.put("rankTypeEnum", "");
        map.put("labelType", "1");
        onScopeStart(httpApi.getRanks(map, new ApiCallback<List<ProphecyListBean.RankingBean>>() {
            @Override
            public void onSuccess(List<ProphecyListBean.RankingBean> rankingBeans) {
                LiveDataResult<List<ProphecyListBean.RankingBean>> result = new LiveDataResult<>();

                // No rows is reported as an error with code Integer.MIN_VALUE and a fixed message,
                // so observers treat it like a failure and can tell it apart by that code.
                if (rankingBeans == null || rankingBeans.isEmpty()) {
                    result.setError(Integer.MIN_VALUE, "暂无数据");
                } else {
                    result.setData(rankingBeans);
                }
                hotExpertData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<ProphecyListBean.RankingBean>> result = new LiveDataResult<>();
                // An empty server message is replaced with a fixed fallback text, so the error
                // posted always has a message to show.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                hotExpertData.setValue(result);
            }
        }));
    }

    public void getPayList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        onScopeStart(httpApi.getMaterialBuyList(params.getId(), map, new ApiCallback<MaterialBuyList>() {
            @Override
            public void onSuccess(MaterialBuyList data) {
                if (data != null) {
                    List<MaterialBuy> list = data.list;
                    LiveDataResult<List<MaterialBuy>> dataResult = new LiveDataResult<>();
                    dataResult.setData(list);
                    buyListData.setValue(dataResult);
                } else {
                    LiveDataResult<List<MaterialBuy>> dataResult = new LiveDataResult<>();
                    dataResult.setData(new ArrayList<>());
                    buyListData.setValue(dataResult);
                }
                // Set only after a successful response; a failure resets it to false, so the list
                // can be requested again.
                buyListReq = true;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MaterialBuy>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                buyListData.setValue(dataResult);
                buyListReq = false;
            }
        }));
    }

    /**
     * isAttention is the current follow state: true sends the cancel request and false sends the
     * follow request, and the result goes only to the caller's callback.
     */
    public void attentionAction(int focusUserId, boolean isAttention, ApiCallback callback) {
        if (isAttention) {
            onScopeStart(infoApi.attentionAuthorCancel(focusUserId, callback));
        } else {
            onScopeStart(infoApi.attentionAuthor(focusUserId, callback));
        }
    }

    public void buy(String prophecyId) {
        onScopeStart(httpApi.postMaterialBuy(prophecyId, new ApiCallback<MaterialDetail>() {
            @Override
            public void onSuccess(MaterialDetail data) {
                LiveDataResult<MaterialDetail> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                buyData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

                LiveDataResult<MaterialDetail> dataResult = new LiveDataResult<>();
                // As in getHotExpert, an empty message gets a fixed fallback text before the error
                // is posted to buyData.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
                buyData.setValue(dataResult);
            }
        }));
    }

    public void like(String id, ApiCallback<String> callback) {
        // The like result is not stored in this view model; it reaches only the caller's callback.
        onScopeStart(httpApi.postMaterialLike(id, callback));
    }
}
