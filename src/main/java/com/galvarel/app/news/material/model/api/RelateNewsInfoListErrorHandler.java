package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.onRelateNewsInfoListFailed
 * together with it.
 */
public final class RelateNewsInfoListErrorHandler implements OnError {
    public final ApiCallback callback;

    public RelateNewsInfoListErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.onRelateNewsInfoListFailed(this.callback, errorInfo);
    }
}
