/*
 * Fetches the information tab configuration and publishes it through tabData, either as data or as
 * the server's error code and message.
 */
package com.galvarel.app.news.information.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.ui.home.bean.TabEntity;

public class InfoTabVM extends BaseViewModel {
    private InfoHttpApi httpApi = new InfoHttpApi();
    public LiveDataWrap<TabEntity> tabData = new LiveDataWrap<>();

    public InfoTabVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call issues a fresh request with no caching here. With overlapping calls, tabData holds
     * whichever response arrives last.
     */
    public void loadData() {
        httpApi.getInfoTabData(new ScopeCallback<TabEntity>(this) {
            @Override
            public void onSuccess(TabEntity data) {
                tabData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                tabData.setError(errCode,errMsg);
            }
        });
    }
}
