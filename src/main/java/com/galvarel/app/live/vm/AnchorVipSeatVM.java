/*
 * Pages through an anchor's VIP seat list using the request parameters and callback that
 * LoadMoreVM provides.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.AnchorVipSeat;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

public class AnchorVipSeatVM extends LoadMoreVM<AnchorVipSeat> {

    private LiveHttpApi httpApi;
    /**
     * Null until setAnchorId is called, so set it before the first load.
     */
    private String anchorId;

    public AnchorVipSeatVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void load() {
        // Results go through the base class callback, not a local one.
        httpApi.getAnchorVipSeatList(anchorId, getParams(), getScopeCallback());
    }
    

}
