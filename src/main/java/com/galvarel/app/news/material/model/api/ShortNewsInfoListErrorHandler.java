package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.onShortNewsInfoListFailed
 * together with it.
 */
public final class ShortNewsInfoListErrorHandler implements OnError {
    public final ApiCallback callback;

    public ShortNewsInfoListErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.onShortNewsInfoListFailed(this.callback, errorInfo);
    }
}
