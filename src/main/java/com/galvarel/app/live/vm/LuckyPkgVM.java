/*
 * Handles red packets in a live room: listing active packets, sending one, joining one, reading
 * the user's balance and formatting remaining time. getLuckyPkgList turns each packet's relative
 * time into an absolute target based on SystemClock.elapsedRealtime() and drops packets with no
 * time left. List and send results are wrapped in LiveDataResult and set on their own
 * MutableLiveData. joinLuckyPkg uses the isJoining flag so only one join request is in flight at a
 * time.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkg;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgParams;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LuckyPkgVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<List<LuckyPkg>>> luckyPkgData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> sendLuckyPkgData = new MutableLiveData<>();

    public LuckyPkgVM(@NonNull Application application) {
        super(application);
    }

    public void getLuckyPkgList(String roomId) {
        liveHttpApi.getLuckyPackageList(roomId, new ScopeCallback<List<LuckyPkg>>(this) {
            @Override
            public void onSuccess(List<LuckyPkg> result) {
                // A null list is replaced with an empty one so observers always get a list.
                if (result == null) {
                    result = new ArrayList<>();
                }
                // elapsedRealtime keeps counting through sleep and does not change with the wall
                // clock, so targetTime stays valid for a countdown while the app runs.
                long now = SystemClock.elapsedRealtime();
                Iterator<LuckyPkg> iterator = result.iterator();
                // The Iterator is used so entries can be removed during the loop without a
                // ConcurrentModificationException.
                while (iterator.hasNext()) {
                    LuckyPkg pkg = iterator.next();
                    // Null packets and packets whose time parses to 0 or less are removed.
                    // Example: time "15000" with now 1000000 gives targetTime 1015000.
                    if (pkg != null && StringParser.toLong(pkg.getTime()) > 0) {
                        pkg.setTargetTime(now + StringParser.toLong(pkg.getTime()));
                    } else {
                        iterator.remove();
                    }
                }
                LiveDataResult<List<LuckyPkg>> listLiveDataResult = new LiveDataResult<>();
                listLiveDataResult.setData(result);
                luckyPkgData.setValue(listLiveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<LuckyPkg>> empty = new LiveDataResult<>();
                // An empty error message is replaced with a fixed network-error text.
                empty.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
                luckyPkgData.setValue(empty);
            }
        });
    }

    /**
     * @param data 红包信息 包含金额个数等
     */
    public void sendLuckyPkg(LuckyPkgParams data) {
        if (data == null) {
            return;
        }
        // getMount() is multiplied by 100 before sending, so an amount of 5 goes out as 500.
        liveHttpApi.sendLuckyPackageList(data.getRoomId(), data.getChatId(), data.getAnchorId(), data.getMount() * 100, data.getNum(), data.getSubType(), data.getType(), new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(s);
                sendLuckyPkgData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode,TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
                sendLuckyPkgData.setValue(result);
            }
        });
    }

    /**
     * Calls made while a join is in flight are dropped silently. The flag is cleared in both
     * callbacks, so the next join is allowed once the server answers.
     */
    public void joinLuckyPkg(LuckyPkgParams data) {
        if (data == null) {
            return;
        }
        if (isJoining) {
            return;
        }
        isJoining = true;
        liveHttpApi.joinLuckyPkg(data.getRoomId(), data.getLuckyPkgId(), new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                isJoining = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                isJoining = false;
            }
        });
    }

    private boolean isJoining;

    /**
     * The raw balance string is parsed as a double and cut toward zero, so "12.9" gives 12.
     * Without user info the balance is 0.
     */
    public long getBalance() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if(userInfo != null){
            return (long) StringParser.toDouble(userInfo.getRawBalance());
        }else {
            return 0;
        }
    }

    /**
     * 格式化时间
     *
     * @param time 毫秒
     */
    public static String formatTime(long time) {
        // Zero and negative times both show as "0秒".
        if (time <= 0) {
            return "0秒";
        }
        // 计算得到分钟
        long min = time / (60 * 1000);
        // The milliseconds left after whole minutes are turned into whole seconds. Example: 125000
        // gives min 2, 5000 ms over, and "2分5秒"; 45000 gives "45秒" with no minutes part.
        long millisecond = time - (60 * min * 1000);
        long realityMillis = millisecond / 1000;
        String formatMills = "";
        if (min > 0) {
            formatMills = min + "分";
        }
        formatMills += realityMillis + "秒";
        return formatMills;
    }

}
