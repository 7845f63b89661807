/*
 * Sends a live detail request for one anchor, user and record and ignores whatever comes back.
 * Callers get no result, error or state from this view model; only the request itself is made.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV3;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;

public class LiveVideoVM extends BaseViewModel {

    LiveHttpApi api = new LiveHttpApi();

    public LiveVideoVM(@NonNull Application application) {
        super(application);
    }

    /**
     * userId is turned into a long with StringParser.toLong before the call. Both callbacks are
     * empty, so a failed request goes unnoticed here.
     */
    public void recordPlayCount(String anchorId, String userId, String recordId) {
        api.getLiveDetailV3(anchorId, StringParser.toLong(userId), recordId, new ScopeCallback<LiveDetailEntityV3>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV3 liveDetailEntity) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }
}
