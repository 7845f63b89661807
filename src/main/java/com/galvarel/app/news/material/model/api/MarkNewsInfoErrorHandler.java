package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.onMarkNewsInfoFailed together
 * with it.
 */
public final class MarkNewsInfoErrorHandler implements OnError {
    public final ApiCallback callback;

    public MarkNewsInfoErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.onMarkNewsInfoFailed(this.callback, errorInfo);
    }
}
