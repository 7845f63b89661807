/*
 * Drives the lucky box feature: it loads the user's box group, opens a box, reports viewing time
 * and runs a one-second timer supplied by the caller. Every request first checks getUid and
 * silently does nothing for a logged-out user. getLuckyBoxList works out how long remains before
 * the next box can open by subtracting a locally saved elapsed value from the server countdown.
 * That value is kept in SharedPreferences under a per-user, per-day, per-box key, which it also
 * stores on the box so other code can update the same entry. The timer field is shared by
 * startTimer and stopTimer, so at most one Timer from this object is live at once.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dueeeke.videoplayer.util.SharedPreferenceUtil;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBox;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBoxGroup;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.manager.LoginManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LuckyBoxPresenter extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    private Timer timer;
    /**
     * Always receives a value after a list request: the server result, possibly with openTime and
     * key set, or an empty LuckyBoxGroup on failure.
     */
    public MutableLiveData<LuckyBoxGroup> boxsDate = new MutableLiveData<>();

    public LuckyBoxPresenter(@NonNull Application application) {
        super(application);
    }

    public void getLuckyBoxList() {
        // 通过getUid获取用户UID 如果UID==0,则表示没有登录
        Long uid = getUid();
        if(null == uid){
            return;
        }
        // The outer uid is used only for the request; the key below takes its uid from
        // LoginManager.getUserInfo() instead.
        api.getLuckyBoxs(uid + "", new ScopeCallback<LuckyBoxGroup>(this) {
            @Override
            public void onSuccess(LuckyBoxGroup result) {
                try {
                    if (result != null && result.getNext() != null) {
                        LuckyBox box = result.getNext();
                        long uid = LoginManager.getUserInfo().getUid();
                        int index = box.getIndex();
                        String format = DateUtil.millisToDate(StringParser.toLong(box.getCurrentTime()), "yyyy-MM-dd");
                        // The key joins uid, the server's current day as yyyy-MM-dd and the box
                        // index, so saved progress resets on a new day and is kept apart for each
                        // box.
                        String key = uid + "_" + format + "_" + index;
                        long saveTime = SharedPreferenceUtil.getInstance(AppUtils.getContext()).getLong(key);
                        // One extra second is added to the saved elapsed value before subtracting.
                        // Example: countdown 300000 and saved 60000 give 300000 - 61000 = 239000
                        // as openTime.
                        saveTime += 1000L;
                        long countdown = box.getCountdown();
                        long openTime = countdown - saveTime;
                        // A countdown already used up gives 0 rather than a negative wait.
                        if (openTime < 0) {
                            openTime = 0;
                        }
                        box.setOpenTime(openTime + "");
                        box.setKey(key);
                    }
                } catch (Exception e) {
                    // Any exception here, such as a null user info, is only logged; the result is
                    // still posted below without openTime and key.
                    e.printStackTrace();
                }
                boxsDate.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LuckyBoxGroup empty = new LuckyBoxGroup();
                boxsDate.setValue(empty);
            }
        });
    }

    public void openLuckyBox(String boxId, LifecycleCallback<String> callback) {
        // 通过getUid获取用户UID 如果UID==0,则表示没有登录
        Long uid = getUid();
        if(null == uid){
            return;
        }
        api.openLuckyBox(uid + "", boxId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The body is parsed as JSON by hand; only a "code" field equal to 200 counts as
                // success, and anything else goes to onFailed with the body's "msg".
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (200 == code) {
                        int data = jsonObject.optInt("leftAmount");
                        if (callback != null) {
                            callback.onSuccess("领取成功");
                        }
                    } else {
                        String msg = jsonObject.optString("msg");
                        onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON comes back to the caller as code -1 with a fixed retry message.
                    onFailed(-1, "操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (callback != null) {
                    // An empty error message is replaced with a fixed network-error text, so the
                    // caller always has something to show.
                    callback.onFailed(errCode, TextUtils.isEmpty(errMsg) ? "网络异常，请稍后重试" : errMsg);
                }
            }
        });
    }

    /**
     * The caller's callback goes straight to the API, so results and errors are not seen by this
     * view model.
     */
    public void sendScanTime(int duration, LifecycleCallback<String> callback) {
        // 通过getUid获取用户UID 如果UID==0,则表示没有登录
        Long uid = getUid();
        if(null == uid){
            return;
        }
        api.sendScanTime(uid + "", duration, callback);
    }

    /**
     * 通过getUid获取用户UID 如果UID==0,则表示没有登录
     * @return 用户UID
     */
    private Long getUid(){
        Long uid = LoginManager.getUid();
        if(uid == 0){
            uid = null;
        }
        return uid;
    }


    /**
     * Any running timer is cancelled first, so a second call replaces the first rather than
     * running both. A null task only stops the timer. The task first runs after one second and
     * then every second on the Timer's own thread, not the main thread.
     */
    public void startTimer(TimerTask task) {
        stopTimer();
        if (task == null) {
            return;
        }
        timer = new Timer();
        timer.schedule(task, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why the field is cleared and
     * startTimer builds a new one.
     */
    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
