/*
 * Turns an ApiCallback into an OnError. The constructor captures the callback. Each onError call
 * forwards the callback together with the ErrorInfo to a static LiveHttpApi method, and that
 * method decides what happens.
 */
package com.galvarel.app.base.common.api.httpapi;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.OnError$_CC;
import com.galvarel.app.base.common.callback.ApiCallback;

public final class LiveHttpApi$$ExternalSyntheticLambda90 implements OnError {
    public final ApiCallback callback;

    public LiveHttpApi$$ExternalSyntheticLambda90(ApiCallback apicallback) {
        this.callback = apicallback;
    }

    @Override
    public final void onError(ErrorInfo errorinfo) {
        LiveHttpApi.$r8$lambda$PCpQZJ7IxABoDAv627qLrfaN4_k(this.callback, errorinfo);
    }

    /**
     * Both accept variants route through the OnError$_CC default implementations with this
     * instance, so only onError reaches the captured ApiCallback.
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
