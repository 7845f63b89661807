/*
 * Pages the materials tied to one match and checks whether that match has odds. load() reads
 * MaterialParams: type 1 asks for an anchor's materials on the match and sends both matchId and
 * anchorUserId. Any other type asks for the match's materials with matchId only. getMatchOdds
 * posts to hasOdds only when the pre-publish detail holds a non-empty odds list.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.BeforePublishDetailBean;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.OddInfoBean;

import java.util.List;
import java.util.Map;

public class MatchMaterialVM extends LoadMoreVM<MaterialData> {
    private MaterialParams materialParams;

    public LiveDataWrap<Boolean> hasOdds = new LiveDataWrap<>();

    private MaterialApi httpApi = new MaterialApi();

    public MatchMaterialVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        // Type 1 selects the anchor endpoint and also sends anchorUserId; every other type value
        // sends only matchId.
        if (getMaterialParams().getType() == 1) {
            map.put("matchId", DefaultV.stringV(getMaterialParams().getMatchId()));
            map.put("anchorUserId", getMaterialParams().getAnchorUserId());
            onScopeStart(httpApi.getAnchorMatchMaterial(map, getScopeCallback()));
        } else {
            map.put("matchId", DefaultV.stringV(getMaterialParams().getMatchId()));
            onScopeStart(httpApi.getMatchMaterial(map, getScopeCallback()));
        }
    }

    public void getMatchOdds(String matchId) {
        onScopeStart(httpApi.beforePublishGetDetail(matchId, new ApiCallback<BeforePublishDetailBean>() {
            @Override
            public void onSuccess(BeforePublishDetailBean beforePublishDetailBean) {
                // Nothing is posted when the body is null, when the odds are null or empty, or
                // when the request fails, so hasOdds keeps whatever value it held before.
                if (beforePublishDetailBean != null) {
                    List<OddInfoBean> odds = beforePublishDetailBean.getOdds();
                    if (odds != null && !odds.isEmpty()) {
                        // Stays empty when the detail has no match object; the flag is still set
                        // to true in that case.
                        String matchTime = "";
                        if (beforePublishDetailBean.getMatch() != null) {
                            matchTime = beforePublishDetailBean.getMatch().getMatchTime();
                        }
                        hasOdds.setData(true, matchTime);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }));
    }

    public void setMaterialParams(MaterialParams materialParams) {
        // Null is replaced by a fresh MaterialParams, so load() always has an object to read.
        this.materialParams = materialParams == null ? new MaterialParams() : materialParams;
    }

    public MaterialParams getMaterialParams() {
        // Created lazily, so load() works even if setMaterialParams was never called.
        if (materialParams == null) {
            materialParams = new MaterialParams();
        }
        return materialParams;
    }
}
