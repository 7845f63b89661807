/*
 * Fetches the advertising banner list for one fixed category and publishes it through
 * advertisingData for observers. A non-empty list is set as data, while a null or empty list goes
 * down the same path as a request failure, so observers see an error rather than an empty success.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class AdvertisingVM extends BaseViewModel {

    private LiveHttpApi api;

    public LiveDataWrap<List<CommonBannerInfo>> advertisingData;

    public AdvertisingVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
        advertisingData = new LiveDataWrap<>();
    }

    public void getAdvertising() {
        onScopeStart(api.getAdvertisingList("4", new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (data != null && data.size() > 0) {
                    advertisingData.setData(data);
                } else {
                    // An empty result reuses onFailed with code -1 and an empty message, so the
                    // fallback text is shown.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A null or empty server message is replaced by a fixed connection-failure text.
                advertisingData.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
            }
        }));
    }

}
