package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Holds the ApiCallback so a request failure can reach MaterialApi.onStatisticsPostPageViewFailed
 * together with it.
 */
public final class StatisticsPostPageViewErrorHandler implements OnError {
    public final ApiCallback callback;

    public StatisticsPostPageViewErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.onStatisticsPostPageViewFailed(this.callback, errorInfo);
    }
}
