package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.LifecycleCallback;

/**
 * Holds the LifecycleCallback so a request failure can reach MaterialApi.onHotProFailed together
 * with it.
 */
public final class HotProErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public HotProErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.onHotProFailed(this.callback, errorInfo);
    }
}
