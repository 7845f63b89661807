package com.galvarel.app.base.baselib.api;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ScopeCallback;

// Passes request errors on to MatchHttpApi together with the bound callback.
public final class MatchHttpApiErrorHandler7 implements OnError {
    public final ScopeCallback callback;

    public MatchHttpApiErrorHandler7(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    /**
     * Goes to forwardError7 only. The callback is final, so every error reaches the one given at
     * construction.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        MatchHttpApi.forwardError7(this.callback, errorInfo);
    }
}
