/*
 * Turns an ApiCallback into an OnError handler. The callback is fixed at construction, and onError
 * passes it with the ErrorInfo to a static method of UserHttpApi.
 */
package com.galvarel.app.user.data;

import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.OnError$_CC;
import com.galvarel.app.base.common.callback.ApiCallback;

public final /* synthetic */ class UserHttpApi$$ExternalSyntheticLambda92 implements OnError {
    public final /* synthetic */ ApiCallback callback;

    public /* synthetic */ UserHttpApi$$ExternalSyntheticLambda92(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    /**
     * Both accept overloads delegate to the shared defaults in OnError$_CC with this handler and
     * the raw value. Only onError uses the captured callback directly.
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
        UserHttpApi.$r8$lambda$_8uHNt8fM_Hj0rGoTs7fzTt7MQ8(this.callback, errorInfo);
    }
}
