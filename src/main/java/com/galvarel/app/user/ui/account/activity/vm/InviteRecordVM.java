/*
 * Loads one page of invite records and publishes each outcome to matchData as a new
 * LiveDataResult. Pages are requested with a fixed size of 50, and the caller supplies the page
 * number. Requests are scoped through onScopeStart, and an empty error message is replaced by the
 * network-exception string resource.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.VisitorRecord;

public class InviteRecordVM extends BaseViewModel {
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Each request asks for up to 50 records per page. Subclasses can change this value because it
     * is protected.
     */
    protected int pageSize = 50;
    public MutableLiveData<LiveDataResult<VisitorRecord>> matchData = new MutableLiveData<>();

    public InviteRecordVM(@NonNull Application application) {
        super(application);
    }

    public void loadVisitRecord(int mPage, boolean isLoadMore) {
        // Only the page number is sent with the request. The isLoadMore argument is not passed to
        // it.
        onScopeStart(userHttpApi.getInviteRecord(pageSize, mPage, new ApiCallback<VisitorRecord>() {
            @Override
            public void onSuccess(VisitorRecord data) {
                // The callback publishes nothing when the LiveData reference is null.
                if (matchData == null) {
                    return;
                }
                LiveDataResult<VisitorRecord> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                matchData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (matchData == null) {
                    return;
                }
                LiveDataResult<VisitorRecord> dataResult = new LiveDataResult<>();
                // The fallback text here is the network-exception resource, not the
                // connect-failure resource used by the other view models.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_exception) : errMsg);
                matchData.setValue(dataResult);
            }
        }));
    }
}
