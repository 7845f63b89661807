/*
 * Loads the registration money activity for the live screen and publishes it through
 * registerMoney. Nothing is requested while AnchorConfig.isShowActivities() is false, so
 * registerMoney keeps whatever value it had. Each outcome is wrapped in a new LiveDataResult and
 * set directly, so success and failure share one observer.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.RegisterMoneyActivities;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.config.anchor.AnchorConfig;

public class LivePromotionVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public LiveDataWrap<RegisterMoneyActivities> registerMoney = new LiveDataWrap<>();

    public LivePromotionVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called on the main thread in practice, because the callbacks use setValue rather
     * than a posting method.
     */
    public void getMoneyRegister() {
        if (!AnchorConfig.isShowActivities()) {
            return;
        }
        liveHttpApi.getMoneyRegister(new ScopeCallback<RegisterMoneyActivities>(this) {

            @Override
            public void onSuccess(RegisterMoneyActivities data) {
                if (data != null) {
                    LiveDataResult<RegisterMoneyActivities> idResult = new LiveDataResult<>();
                    idResult.setData(data);
                    registerMoney.setValue(idResult);
                } else {
                    // A null payload becomes an error with code 0 and an empty message, handled by
                    // the onFailed below.
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RegisterMoneyActivities> idResult = new LiveDataResult<>();
                idResult.setError(errCode, errMsg);
                registerMoney.setValue(idResult);
            }
        });
    }

}
