package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.lambda$statisticsPostClick$27
 * together with it.
 */
public final class MaterialApiErrorHandler45 implements OnError {
    public final ApiCallback callback;

    public MaterialApiErrorHandler45(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.lambda$statisticsPostClick$27(this.callback, errorInfo);
    }
}
