/*
 * Pages through the materials published by one followed expert, adding that expert's id and
 * isAll=1 to the LoadMoreVM parameters before calling MaterialApi.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialData;

import java.util.Map;

/**
 * des:订阅专家最新发布的料
 **/
public class SubscribeMaterialVM extends LoadMoreVM<MaterialData> {
    private boolean isConsume;
    private String userId;
    private MaterialApi httpApi = new MaterialApi();

    public SubscribeMaterialVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // The two entries added here travel with the parameters from getParams, so setUserId must
        // run before load for the expert filter to apply; userId is passed through
        // DefaultV.stringV first.
        Map<String, String> map = getParams();
        map.put("focusUserId", DefaultV.stringV(userId));
        map.put("isAll", "1");
        httpApi.getSubscribeMaterial(map, getScopeCallback());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConsume(boolean consume) {
        isConsume = consume;
    }
}
