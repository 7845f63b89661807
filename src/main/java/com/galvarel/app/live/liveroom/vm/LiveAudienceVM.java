/*
 * Loads the audience of a live room for a room id and user id and publishes the result on
 * audienceListLiveData. The request is registered with onScopeStart.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.Audience;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAudienceVM extends BaseViewModel {

    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public LiveDataWrap<List<Audience>> audienceListLiveData = new LiveDataWrap<>();


    public LiveAudienceVM(@NonNull Application application) {
        super(application);
    }

    public void getAudienceList(String roomId, String userId) {
        onScopeStart(liveHttpApi.getAudienceList(roomId, userId, new ScopeCallback<List<Audience>>(this) {
            @Override
            public void onSuccess(List<Audience> data) {
                // The list is published as received through setData, so a null or empty response
                // reaches observers as data, not as an error.
                audienceListLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                audienceListLiveData.setError(errCode, errMsg);
            }
        }));
    }
}
