/*
 * Pages through horn item data by passing LoadMoreVM's request parameters and callback to the API,
 * and keeps no state of its own beyond the client.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.itemdata.TheHornItem;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

public class HornVM extends LoadMoreVM<TheHornItem> {

    private LiveHttpApi httpApi;

    public HornVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    @Override
    protected void load() {
        httpApi.getHornData(getParams(), getScopeCallback());
    }
}
