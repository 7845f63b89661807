/*
 * Loads the list of activity-center banners and publishes it through centerList for the UI to
 * observe. getListData sends fixed client and position parameters, and the request is tied to the
 * view model's scope through onScopeStart.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.data.UserHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveCenterVM extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();

    public ActiveCenterVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<List<CommonBannerInfo>> centerList = new LiveDataWrap<>();

    public void getListData() {
        Map<String, String> params = new HashMap<>();
        // Fixed filter values sent with every request. This method takes no arguments to change
        // them.
        params.put("client", "APP/H5");
        params.put("position", "16");
        onScopeStart(this.httpApi.getUserActiveList(params, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (data != null) {
                    // A null response is replaced with an empty list, so a successful load never
                    // gives observers null data.
                    centerList.setData(data);
                } else {
                    centerList.setData(new ArrayList<CommonBannerInfo>());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                centerList.setError(errCode, errMsg);
            }
        }));
    }

}
