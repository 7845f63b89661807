package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.onStatisticsPostClickFailed
 * together with it.
 */
public final class StatisticsPostClickErrorHandler implements OnError {
    public final ApiCallback callback;

    public StatisticsPostClickErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.onStatisticsPostClickFailed(this.callback, errorInfo);
    }
}
