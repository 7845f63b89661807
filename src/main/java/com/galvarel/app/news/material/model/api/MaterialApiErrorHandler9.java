package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.lambda$getRelateNewsInfoList$7
 * together with it.
 */
public final class MaterialApiErrorHandler9 implements OnError {
    public final ApiCallback callback;

    public MaterialApiErrorHandler9(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.lambda$getRelateNewsInfoList$7(this.callback, errorInfo);
    }
}
