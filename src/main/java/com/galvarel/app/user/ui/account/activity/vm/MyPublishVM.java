/*
 * Fetches a user's personal profile by id and exposes it through userDetailInfo, which holds
 * either the returned PersonalInfo or the error code and message.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.user.data.UserHttpApi;

/**
 * 个人详情页-我的发布
 */
public class MyPublishVM extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();

    public LiveDataWrap<PersonalInfo> userDetailInfo = new LiveDataWrap<>();

    public MyPublishVM(@NonNull Application application) {
        super(application);
    }

    public void getUserInfoDetail(long id) {
        // The numeric id is sent as its decimal string, so 42 becomes "42".
        // PersonHomePageVM.getUserIdentity calls the same endpoint.
        httpApi.getHomePagePersonalPersonInfo(String.valueOf(id), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                userDetailInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                userDetailInfo.setError(errCode, errMsg);
            }
        });
    }
}
