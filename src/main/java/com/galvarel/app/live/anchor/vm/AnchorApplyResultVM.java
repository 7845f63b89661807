/*
 * Fetches the anchor application result on each getApplyResult call and publishes it through
 * applyResult, which observers read for either the response string or an error code and message.
 */
package com.galvarel.app.live.anchor.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

public class AnchorApplyResultVM extends BaseViewModel {
    public LiveDataWrap<String> applyResult = new LiveDataWrap<>();

    public AnchorApplyResultVM(@NonNull Application application) {
        super(application);
    }
    public void getApplyResult(){
        LiveHttpApi liveApi = new LiveHttpApi();
        // The request from LiveHttpApi is passed to onScopeStart with a ScopeCallback built on
        // this view model. Success stores the raw string, and failure forwards the code and
        // message unchanged.
        onScopeStart(liveApi.getAnchorApplyResult(new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                applyResult.setData(response);
            }

            @Override
            public void onFailed(int errCode, String message) {
                applyResult.setError(errCode,message);
            }
        }));
    }

}
