/*
 * Backs another user's home page. One request loads that user's PersonalInfo into userInfo, and
 * attentionAction follows or unfollows them. Both requests are passed to onScopeStart. Follow
 * results go straight to the caller's callback rather than through LiveData.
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
 * 他人个人首页ViewModel
 */
public class PersonHomePageVM extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();

    public LiveDataWrap<PersonalInfo> userInfo = new LiveDataWrap<>();

    public PersonHomePageVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户id
     */
    public void getUserIdentity(long userId) {
        // userId is sent as its decimal string. Success stores the data as given, null included,
        // and failure stores the code and message unchanged.
        onScopeStart(httpApi.getHomePagePersonalPersonInfo(String.valueOf(userId), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                userInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                userInfo.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 关注
     *
     * @param userId   对方id
     * @param follow   true关注，false取消关注
     * @param callback ApiCallback
     */
    public void attentionAction(String userId, boolean follow, ApiCallback callback) {
        // The callback is passed through raw, so the caller gets the untyped result and this
        // method keeps no state of its own.
        if (follow) {
            onScopeStart(httpApi.attentionAuthor(userId, callback));
        } else {
            onScopeStart(httpApi.attentionAuthorCancel(userId, callback));
        }
    }
}
