package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.lambda$getShortNewsInfoList$5
 * together with it.
 */
public final class MaterialApiErrorHandler7 implements OnError {
    public final ApiCallback callback;

    public MaterialApiErrorHandler7(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.lambda$getShortNewsInfoList$5(this.callback, errorInfo);
    }
}
