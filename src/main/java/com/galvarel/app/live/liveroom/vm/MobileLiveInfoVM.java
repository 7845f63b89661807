/*
 * Fetches the live-room notice and the room's heat figures through LiveHttpApi and publishes them
 * as LiveDataResult values for the UI to observe. getLiveNotice always posts to noticeData: either
 * the notice, or an error when the body is missing or its value is empty. getRoomQZ posts to
 * qzData only on success and only logs failures. startTimer and stopTimer share the runnable field
 * and the Handler to run getRoomQZ repeatedly, with at most one loop scheduled at a time.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.live.NoticeBean;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotNum;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.zalmebex.sncomponent.loglib.Logan;

public class MobileLiveInfoVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that creates this
     * view model, and the polling runnable runs there.
     */
    private Handler handler = new Handler();
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<AnchorHotNum>> qzData = new MutableLiveData<>();

    /**
     * Non-null exactly while a polling loop is scheduled. startTimer reads it as a guard and
     * stopTimer clears it.
     */
    private Runnable runnable;

    public MobileLiveInfoVM(@NonNull Application application) {
        super(application);
    }

    public void getLiveNotice() {
        api.getLiveNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean data) {
                // A null body or an empty notice value goes through onFailed with code -1 and an
                // empty message, so observers get an error result instead of blank text.
                if (data == null || TextUtils.isEmpty(data.getValue())) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                result.setData(data);
                noticeData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                result.setError(errCode, errMsg);
                noticeData.setValue(result);
            }
        });
    }

    public void getRoomQZ(String recordId) {

        api.getRoomQZ(recordId, new ScopeCallback<AnchorHotNum>(this) {
            @Override
            public void onSuccess(AnchorHotNum data) {
                // A null body is treated as a failure, which means it is only logged and qzData
                // keeps its previous value.
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<AnchorHotNum> result = new LiveDataResult<>();
                result.setData(data);
                qzData.setValue(result);
                Logan.i("0x直播热度", "hot=" + data.getAnchorHot() + "/qz=" + data.getAnchorQz());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Nothing is posted on failure, so the UI keeps showing the last successful heat
                // figures until a later poll succeeds.
                Logan.i("0x直播热度", "失败/errMsg=" + DefaultV.stringV(errMsg));
            }
        });
    }

    public void startTimer(String recordId) {
        // Calling again while a loop is running does nothing, even with a different recordId, so
        // stopTimer must be called first to switch rooms.
        if (runnable != null) return;
        // poll the room heat every 15 seconds
        runnable = new Runnable() {
            @Override
            public void run() {
                getRoomQZ(recordId);
                // The first fetch runs immediately through post, and each run schedules the next
                // one 15000 ms after sending its request rather than after the response arrives.
                handler.postDelayed(this, 15000L);
            }
        };
        handler.post(runnable);
    }

    public void stopTimer() {
        if (runnable != null) {
            // Removing the pending re-post ends the loop, and nulling the field lets a later
            // startTimer create a new one.
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }
}
