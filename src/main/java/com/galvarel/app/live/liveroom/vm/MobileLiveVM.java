/*
 * Loads the live-room detail for one anchor and publishes either the data or an error through
 * liveData. The isLoading flag drops calls made while a request is still in flight. The current
 * login is read at call time, so a logged-out user is sent as a null id.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;

/**
 * @Desc: 移动直播间数据处理类
 */

public class MobileLiveVM extends BaseViewModel {

    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    public LiveDataWrap<LiveDetailEntityV4> liveData = new LiveDataWrap<>();
    /**
     * Set before the request and cleared in both callbacks. While it is true, getLiveInfo returns
     * without sending anything.
     */
    private boolean isLoading;

    public MobileLiveVM(@NonNull Application application) {
        super(application);
    }

    public void getLiveInfo(String anchorId) {
        if (isLoading) return;
        isLoading = true;
        UserInfo userInfo = LoginManager.getUserInfo();
        // Stays null when nobody is logged in or the user has no uid, and is passed on as is.
        Long userID = null;
        if (userInfo != null) {
            userID = userInfo.getUid();
        }
        // Called without a callback, so nothing here waits on it or reads its result.
        liveHttpApi.getUserResources();
        onScopeStart(liveHttpApi.getLiveDetailV4(anchorId, userID, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                isLoading = false;
                // A null body becomes error -1 with an empty message, and onFailed then replaces
                // that message with the default network text.
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                liveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                isLoading = false;
                liveData.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
            }
        }));

    }
}
