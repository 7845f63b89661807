/*
 * Adapts a LifecycleCallback, not an ApiCallback, to the OnError interface. The constructor keeps
 * it, and onError hands it with each ErrorInfo to a static method of UserHttpApi.
 */
package com.galvarel.app.user.data;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.OnError$_CC;
import com.galvarel.app.base.common.callback.LifecycleCallback;

public final /* synthetic */ class UserHttpApi$$ExternalSyntheticLambda94 implements OnError {
    public final /* synthetic */ LifecycleCallback callback;

    public /* synthetic */ UserHttpApi$$ExternalSyntheticLambda94(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    /**
     * Both accept overloads pass this handler and the raw value to the shared defaults in
     * OnError$_CC. Only onError reaches the stored callback directly.
     */
    @Override
    public /* synthetic */ void accept(Object obj) throws Exception {
        OnError$_CC.$default$accept(this, obj);
    }

    @Override
    public /* synthetic */ void accept(Throwable th) throws Exception {
        OnError$_CC.$default$accept(this, th);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.$r8$lambda$IfGE6QOsKRc6fkec_C656tgHrfQ(this.callback, errorInfo);
    }
}
