/*
 * A lazily created singleton that asks the server for mission data for the logged-in user and
 * opens the mission page when the response says to show it. init must be given a lifecycle-owning
 * activity before check does anything. That activity is held weakly and also scopes the request
 * callback. Each response cancels any pending re-check and posts the next one: on success just
 * after the next server-time day starts, on failure after 30 seconds.
 */
package com.galvarel.app.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.common.activity.MissionActivity;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.MissionBaseBean;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.data.FollowedHttpApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MissionManager {
    private FollowedHttpApi httpApi = new FollowedHttpApi();

    private static MissionManager instance;
    private WeakReference<LifecycleOwner> reference;
    private long refreshTime = 0;
    private Handler timeHandler = new Handler();

    /**
     * Fires check when the posted delay ends. If check returns early because the user is logged
     * out or the page is gone, nothing new is posted, so the cycle stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (reference != null) {
                check();
            }
        }
    };

    public void init(Activity activity) {
        // An activity that is not a LifecycleOwner is ignored, and any earlier reference is kept.
        if (activity instanceof LifecycleOwner) {
            this.reference = new WeakReference<>((LifecycleOwner) activity);
        }
    }

    public static MissionManager getInstance() {
        if (instance == null) {
            instance = new MissionManager();
        }
        return instance;
    }

    public void check() {
        // skip the request when not logged in, or when no page is attached to bind it to
        LifecycleOwner owner = reference != null ? reference.get() : null;
        if (!LoginManager.isLogin() || owner == null) {
            return;
        }
        httpApi.getMissionData(new LifecycleCallback<MissionBaseBean>(owner) {
            @Override
            public void onSuccess(MissionBaseBean data) {
                // The page is shown only if all of these hold: there is a non-empty task list, the
                // check-in text is non-empty, and isShow is "1".
                boolean show = false;
                if (data != null && data.getTaskList() != null
                        && !data.getTaskList().isEmpty() && data.getUserCheckInVO() != null
                        && !TextUtils.isEmpty(data.getUserCheckInVO().getCheckIn())
                        && data.getUserCheckInVO().getIsShow().equals("1")) {
                    show = true;
                }
                // Removes any run still queued, so overlapping checks leave at most one delayed
                // run.
                MissionManager.this.clear();
                refreshTime = getLastTime();
                timeHandler.postDelayed(runnable, refreshTime);
                // The weak reference is read again because the page may have been collected while
                // the request was in flight.
                if (show && reference != null && reference.get() != null
                        && reference.get() instanceof Activity) {
                    MissionActivity.goActivity((Context) reference.get(),
                            (ArrayList) data.getTaskList(), data.getUserCheckInVO().getCheckIn());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                MissionManager.this.clear();
                // Retry in 30 000 ms.
                refreshTime = 30000;
                timeHandler.postDelayed(runnable, refreshTime);
            }
        });
    }

    // delay until shortly after the start of the next day (server time)
    private long getLastTime() {
        long currentTime = ResourceConfigApi.getCurrentServerTime();
        // Adding one day, 86 400 000 ms, and formatting with a date-only pattern drops the time of
        // day. Parsing the result back gives the start of the next day. For example, at 23:00 that
        // is one hour, 3 600 000 ms, away.
        String todayStr = DateUtil.millisToDate(currentTime + 86400000L,
                BaseCommonConstant.Java_Long_Time_Format_Y_M_D);
        long todayMaxStampTime = DateUtil.dateToMillis(todayStr, BaseCommonConstant.Java_Long_Time_Format_Y_M_D);
        // The extra 10 000 ms makes the next check land just after midnight rather than on it. In
        // the 23:00 example it gives 3 610 000 ms.
        return todayMaxStampTime - currentTime + 10000;
    }

    public void clear() {
        if (timeHandler != null && runnable != null) {
            timeHandler.removeCallbacks(runnable);
        }
    }
}
