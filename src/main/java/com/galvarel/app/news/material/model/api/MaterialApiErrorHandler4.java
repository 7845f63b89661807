package com.galvarel.app.news.material.model.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.LifecycleCallback;

/**
 * Holds the LifecycleCallback so a request failure can reach MaterialApi.lambda$getHotPro$1
 * together with it.
 */
public final class MaterialApiErrorHandler4 implements OnError {
    public final LifecycleCallback callback;

    public MaterialApiErrorHandler4(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MaterialApi.lambda$getHotPro$1(this.callback, errorInfo);
    }
}
