/*
 * Base ViewModel shared by the per-category player data loaders. It owns the ProfileHttp client,
 * the LiveDataWrap that results land in, and the player id. Callers set the id first, then call
 * loadDataSubTotal, and each subclass sends its own request code.
 */
package com.galvarel.app.news.information.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.information.ui.profile.data.DataSubTotalBean;
import com.galvarel.app.news.information.ui.profile.http.ProfileHttp;

import java.util.List;

public abstract class DataSubTotalVM extends BaseViewModel {
    protected ProfileHttp http;
    public LiveDataWrap<List<DataSubTotalBean>> dataSubTotalData;
    /**
     * Null until setPlayerId runs, so set it before loadDataSubTotal.
     */
    protected String playerId;

    public DataSubTotalVM(@NonNull Application application) {
        super(application);
        http = new ProfileHttp();
        dataSubTotalData = new LiveDataWrap<>();
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Subclasses issue the request and must report into dataSubTotalData, with setData on success
     * and setError on failure.
     */
    public abstract void loadDataSubTotal();
}
