/*
 * Loads the invite reward rules for one activity and lets the caller claim a rule. setActivities
 * chooses the activity whose link getDataList requests, and list results reach listData.
 * getDataReceive sends its claim outcome straight to the caller's callback instead of to any
 * LiveData.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;

import java.util.List;

public class LiveActivitiesInviteVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi;

    public MutableLiveData<LiveDataResult<List<LiveActivitiesInvite>>> listData;
    /**
     * Starts as an empty CommonBannerInfo, so getDataList before setActivities uses that default
     * object's link; getActivities returns whichever object is current.
     */
    private CommonBannerInfo activities;

    public LiveActivitiesInviteVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        listData = new MutableLiveData<>();
        activities = new CommonBannerInfo();
    }

    public void setActivities(CommonBannerInfo activities) {
        this.activities = activities;
    }

    public CommonBannerInfo getActivities() {
        return activities;
    }

    public void getDataList() {
        onScopeStart(
                liveHttpApi.getActivitiesInviteList(
                        activities.getLink(),
                        new ScopeCallback<List<LiveActivitiesInvite>>(this) {
                            @Override
                            public void onSuccess(List<LiveActivitiesInvite> data) {
                                if (data == null || data.isEmpty()) {
                                    // A null or empty list is turned into a failure with code -1
                                    // and an empty message, so observers get an error result
                                    // rather than an empty list.
                                    onFailed(-1, "");
                                } else {
                                    LiveDataResult<List<LiveActivitiesInvite>> result =
                                            new LiveDataResult<>();
                                    result.setData(data);
                                    listData.setValue(result);
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                LiveDataResult<List<LiveActivitiesInvite>> result =
                                        new LiveDataResult<>();
                                // The code and message are passed through without a fallback text.
                                result.setError(code, message);
                                listData.setValue(result);
                            }
                        }));
    }

    /**
     * Both ids are sent as given. Like getDataList, the request is registered with onScopeStart,
     * but its result is delivered only to lifecycleCallback.
     */
    public void getDataReceive(
            String activityId, String ruleId, LifecycleCallback<String> lifecycleCallback) {
        onScopeStart(
                liveHttpApi.getActivityInviteReceive(activityId, ruleId, lifecycleCallback));
    }
}
