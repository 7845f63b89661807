package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.lambda$getBeforePublishDetail$3
 * together with it.
 */
public final class MaterialApiErrorHandler5 implements OnError {
    public final ApiCallback callback;

    public MaterialApiErrorHandler5(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.lambda$getBeforePublishDetail$3(this.callback, errorInfo);
    }
}
