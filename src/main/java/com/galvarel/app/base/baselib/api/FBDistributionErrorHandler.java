package com.galvarel.app.base.baselib.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ScopeCallback;

// Passes request errors on to MatchHttpApi together with the bound callback.
public final class FBDistributionErrorHandler implements OnError {
    public final ScopeCallback callback;

    public FBDistributionErrorHandler(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    /**
     * Goes to onFBDistributionFailed only. The callback is final, so every error reaches the one
     * given at construction.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        MatchHttpApi.onFBDistributionFailed(this.callback, errorInfo);
    }
}
