/*
 * Loads the user's invite account data through UserHttpApi in two ways. getItemData returns the
 * raw request to the ItemTemplateVM base. getAccount runs the same request itself and publishes
 * only the money figure, as text, in liveData.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.base.template.ItemTemplateVM;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.user.data.InviteBean;
import com.galvarel.app.user.data.UserHttpApi;

import io.reactivex.disposables.Disposable;

public class InviteVM extends ItemTemplateVM<InviteBean> {
    private UserHttpApi userHttpApi = new UserHttpApi();

    public MutableLiveData<LiveDataResult<String>> liveData = new MutableLiveData<>();

    public InviteVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public Disposable getItemData(ApiCallback<InviteBean> callback) {
        // The Disposable is returned to the caller instead of being passed to onScopeStart here.
        return userHttpApi.getAccount(callback);
    }

    public void getAccount() {
        onScopeStart(userHttpApi.getAccount(new ApiCallback<InviteBean>() {
            @Override
            public void onSuccess(InviteBean data) {
                if (data != null) {
                    try {
                        LiveDataResult<String> dataResult = new LiveDataResult<>();
                        // Divides by 100, then joins with an empty string. An integer value of 250
                        // gives "2"; a floating one gives "2.5". A null body posts nothing.
                        dataResult.setData(data.getAlreadyMoney() / 100 + "");
                        liveData.setValue(dataResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        }));
    }
}
