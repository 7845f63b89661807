/*
 * Sends a request to open a nobility level for the user in an anchor's chat and publishes the
 * result through openResponse. Each outcome is wrapped in a new LiveDataResult and set directly,
 * so one observer receives both success and failure.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;

public class VipDataVM extends BaseViewModel {

    private LiveHttpApi httpApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<String>> openResponse = new MutableLiveData<>();

    public VipDataVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The success string is posted as is, and the server's error code and message are forwarded
     * without a fallback text.
     */
    public void openVip(String anchorId, String chatId, String nobilityId) {
        httpApi.getNobilityOpen(anchorId, chatId, nobilityId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setData(s);
                openResponse.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                openResponse.setValue(dataResult);
            }
        });
    }
}
