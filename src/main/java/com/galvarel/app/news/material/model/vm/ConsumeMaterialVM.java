/*
 * Pages MaterialData for a LoadMoreVM list: each load() takes the map from getParams(), adds isAll
 * and starts MaterialApi.getConsumeMaterial with the base class's scope callback, registered
 * through onScopeStart.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialData;

import java.util.Map;

public class ConsumeMaterialVM extends LoadMoreVM<MaterialData> {
    private String userId;
    protected MaterialApi httpApi=new MaterialApi();

    public ConsumeMaterialVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String,String> map = getParams();
        // Set on every load, so each page request carries isAll "1".
        map.put("isAll","1");
        onScopeStart(httpApi.getConsumeMaterial(map,getScopeCallback()));
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }
}
