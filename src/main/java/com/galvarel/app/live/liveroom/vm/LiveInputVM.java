/*
 * Loads the register-money activity data for the live-room input area and publishes either the
 * data or an error result through registerMoney. The request is skipped entirely when AnchorConfig
 * says activities are hidden.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.RegisterMoneyActivities;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.config.anchor.AnchorConfig;

public class LiveInputVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public LiveDataWrap<RegisterMoneyActivities> registerMoney = new LiveDataWrap<>();

    public LiveInputVM(@NonNull Application application) {
        super(application);
    }

    public void getMoneyRegister(){
        // When hidden, registerMoney keeps its previous value and observers get no update.
        if(!AnchorConfig.isShowActivities()){
            return;
        }
        liveHttpApi.getMoneyRegister(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onSuccess(RegisterMoneyActivities userInfo) {
                if(userInfo != null){
                    LiveDataResult idResult = new LiveDataResult<RegisterMoneyActivities>();
                    idResult.setData(userInfo);
                    registerMoney.setValue(idResult);
                }else {
                    // A null body becomes an error result with code 0 and an empty message, so
                    // observers always get either data or an error.
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult idResult = new LiveDataResult<RegisterMoneyActivities>();
                idResult.setError(code, msg);
                registerMoney.setValue(idResult);
            }
        });
    }
}
