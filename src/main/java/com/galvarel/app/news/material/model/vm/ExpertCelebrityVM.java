/*
 * Pages expert rankings for a LoadMoreVM list and loads a rank-rule description. setParams stores
 * the filters in a field map that persists across pages. Each load() copies them over the base
 * paging map and sends a GET to the chosen-rank endpoint through RxHttp, parsing the response as
 * ProphecyListBean. Results and errors both go to the base class's scope callback on the main
 * thread. setParams should run before the first load, or only the base parameters are sent.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialRankRule;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

public class ExpertCelebrityVM extends LoadMoreVM<ProphecyListBean.RankingBean> {
    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();

    private MaterialApi materialApi = new MaterialApi();

    public MutableLiveData<LiveDataResult<MaterialRankRule>> rankRuleData = new MutableLiveData<>();

    /**
     * Filter values kept between loads; later setParams calls overwrite the same keys instead of
     * adding new ones.
     */
    private Map<String, String> map = new HashMap<>();

    public ExpertCelebrityVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        // putAll runs after getParams(), so the stored filters win over any same-named key already
        // in the base map.
        map.putAll(this.map);
        // The request runs on the scheduler from SchedulersUtils and delivers on the Android main
        // thread, so the scope callback can update UI state; ErrorInfo is unpacked into the code
        // and message that onFailed expects.
        onScopeStart(inforMationHttpApi.getApi(RxHttp.get("/qiutx-news/app/prophecy/rank/chosen/page")).add(map).asResponse(ProphecyListBean.class).subscribeOn(SchedulersUtils.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> getScopeCallback().onSuccess(data), new OnError() {
            @Override
            public void onError(ErrorInfo error) {
                getScopeCallback().onFailed(error.getErrorCode(), error.getErrorMsg());
            }
        }));
    }

    public void setParams(String rankTypeEnum, String dateRange) {
        map.put("rankTypeEnum", rankTypeEnum);
        map.put("dateRange", dateRange);
        map.put("playType", "DEFAULT");

        // labelType is "1" only when no rank type is given: setParams("", "WEEK") sends labelType
        // "1", while any non-empty rank type sends labelType "".
        map.put("labelType", TextUtils.isEmpty(rankTypeEnum) ? "1" : "");
    }

    /**
     * Same rule as DetailMaterialVM: true cancels the follow and false follows, with the result
     * going only to the caller's callback.
     */
    public void attentionAction(int focusUserId, boolean isAttention, ApiCallback<AttentionResult> callback) {
        if (isAttention) {
            onScopeStart(inforMationHttpApi.attentionAuthorCancel(focusUserId, callback));
        } else {
            onScopeStart(inforMationHttpApi.attentionAuthor(focusUserId, callback));
        }
    }

    public void getRankRule(String type) {
        // Success posts the rule as data and failure posts the code and message, both to
        // rankRuleData.
        onScopeStart(materialApi.getMaterialRankRule(type, new ApiCallback<MaterialRankRule>() {
            @Override
            public void onSuccess(MaterialRankRule data) {
                LiveDataResult<MaterialRankRule> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                rankRuleData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MaterialRankRule> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                rankRuleData.setValue(dataResult);
            }
        }));
    }
}
