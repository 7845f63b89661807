/*
 * Adapts a ScopeCallback into an OnError. The callback is captured once at construction. Each
 * onError call passes that callback and the incoming ErrorInfo to a static LiveHttpApi method,
 * which does the real handling.
 */
package com.galvarel.app.base.common.api.httpapi;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.OnError$_CC;
import com.galvarel.app.base.common.callback.ScopeCallback;

public final class LiveHttpApi$$ExternalSyntheticLambda89 implements OnError {
    public final ScopeCallback callback;

    public LiveHttpApi$$ExternalSyntheticLambda89(ScopeCallback scopecallback) {
        this.callback = scopecallback;
    }

    @Override
    public final void onError(ErrorInfo errorinfo) {
        LiveHttpApi.$r8$lambda$6jnIl4VifNSm_2DVg_BjVHAltiU(this.callback, errorinfo);
    }

    /**
     * Both accept overloads defer to the OnError$_CC default implementations with this instance,
     * so onError is the only method that uses the captured callback.
     */
    @Override
    public void accept(Object obj) throws Exception {
        OnError$_CC.$default$accept(this, obj);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        OnError$_CC.$default$accept(this, th);
    }
}
