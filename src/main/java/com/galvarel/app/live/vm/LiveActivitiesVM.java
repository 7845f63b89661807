/*
 * Fetches the list of live activities into activitiesData and offers a check for whether a given
 * activity type is absent from a list.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivities;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;

import java.util.ArrayList;
import java.util.List;

public class LiveActivitiesVM extends BaseViewModel {

    private LiveHttpApi liveHttpApi;

    public MutableLiveData<LiveDataResult<List<LiveActivities>>> activitiesData;

    public LiveActivitiesVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        activitiesData = new MutableLiveData<>();
    }

    public void getActivities() {
        onScopeStart(liveHttpApi.getActivities(new ScopeCallback<List<LiveActivities>>(this) {
            @Override
            public void onSuccess(List<LiveActivities> data) {
                // A null body is published as an empty list, so success results never carry null
                // data.
                if (data != null) {
                    LiveDataResult<List<LiveActivities>> result = new LiveDataResult<>();
                    result.setData(data);
                    activitiesData.setValue(result);
                } else {
                    LiveDataResult<List<LiveActivities>> result = new LiveDataResult<>();
                    result.setData(new ArrayList<>());
                    activitiesData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<LiveActivities>> result = new LiveDataResult<>();
                // Code and message are passed through unchanged.
                result.setError(code, message);
                activitiesData.setValue(result);
            }
        }));
    }

    /**
     * Counts the non-null activities whose type equals tag and returns true only when the count is
     * zero; a null list or an empty tag also returns true. For example, a list with two activities
     * of the given type yields false, while a list holding only other types or null entries yields
     * true.
     */
    public boolean enableRemove(List<LiveActivities> data, String tag) {
        int temp = 0;
        if (data != null && !TextUtils.isEmpty(tag)) {
            for (LiveActivities liveActivities : data) {
                if (liveActivities != null) {
                    String mTag = liveActivities.getActivityType();
                    if (tag.equals(mTag)) {
                        temp++;
                    }
                }
            }
        }
        return temp == 0;
    }
}
