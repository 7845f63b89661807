/*
 * Loads match lists for one sport type in two-day windows and posts each outcome to matchData as a
 * LiveDataResult, using error codes to tell the observer which case happened. setMatchType should
 * run before load, because matchType becomes the sportType parameter. When a window comes back
 * empty, load calls itself again with the start time the server returned, and lastStartTime ends
 * that chain once the same start time repeats. The class also toggles match appointments and picks
 * the hottest anchor from a list.
 */
package com.galvarel.app.live.anchor.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfoGroup;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.data.FollowedHttpApi;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchInfoVM extends BaseViewModel {
    /**
     * Sent as sportType; stays 0 until setMatchType is called.
     */
    private int matchType;
    LiveHttpApi api = new LiveHttpApi();
    //数据源
    public MutableLiveData<LiveDataResult<List<MatchInfo>>> matchData = new MutableLiveData<>();
    //关注
    FollowedHttpApi followAPi = new FollowedHttpApi();
    /**
     * Start time of the last empty window that caused a retry; "" means no retry chain is running.
     * It is reset whenever a load ends in data, a failure or a final empty result.
     */
    private String lastStartTime = "";
    public void setMatchType(int type) {
        matchType = type;
    }

    public MatchInfoVM(@NonNull Application application) {
        super(application);
    }
    public void load(long endDate, boolean isLoadMore, boolean isUpdate) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sportType", "" + matchType);
        paramsMap.put("userId", getUserId());
        // The window is the 48 hours before endDate, since 172800000 ms is two days. For example,
        // endDate at local midnight of the 10th gives startDate the 8th and endDate the 10th, both
        // formatted in the default time zone.
        paramsMap.put("startDate", millisToDate(""+(endDate-172800000)));
        paramsMap.put("endDate", millisToDate(""+endDate));

        api.getMatchInfos(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.ANCHOR_MATCH_INFO_LIST, paramsMap, new ScopeCallback<MatchInfoGroup>(this) {
            @Override
            public void onSuccess(MatchInfoGroup mdata) {

                LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                // A null body goes through onFailed with an empty message, so the observer gets
                // code -1 and the generic network text.
                if(mdata ==null) {
                    onFailed(-1,"");
                    return;
                }
                List<MatchInfo> data = mdata.getMatchInfos();
                if (data == null || data.isEmpty()) {
                    //判断时间位置和上次访问是否相同，相同则表示没有数据，可以停止加载
                    if(!TextUtils.isEmpty(mdata.getStartTime()) && !mdata.getStartTime().equals(lastStartTime) && !isUpdate) {
                        // dateToMillis turns the start time into local midnight, which becomes the
                        // new endDate; a parse failure gives 0.
                        load(dateToMillis(mdata.getStartTime()), isLoadMore,isUpdate);
                        lastStartTime = mdata.getStartTime();
                        return;
                    }
                    lastStartTime = "";
                    // Codes separate the empty cases: MAX_VALUE-1 when load-more finds nothing
                    // left, MAX_VALUE-3 when an update has nothing new, and MIN_VALUE when a first
                    // load is empty. Load-more wins if both flags are set.
                    if (isLoadMore) {
                        result.setError(Integer.MAX_VALUE - 1, "已加载全部");
                    } else if(isUpdate){
                        result.setError(Integer.MAX_VALUE - 3, "暂无更新数据");
                    } else {
                        result.setError(Integer.MIN_VALUE, "暂无数据");
                    }
                } else {
                    lastStartTime = "";
                    result.setData(data);
                    // With data, the code marks the mode instead: MAX_VALUE-2 for update and
                    // MAX_VALUE for load-more. Here update wins if both flags are set.
                    if (isUpdate) {
                        result.setErrorCode(Integer.MAX_VALUE - 2);
                    } else if (isLoadMore) {
                        result.setErrorCode(Integer.MAX_VALUE);
                    }
                }

                matchData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String message) {
                lastStartTime = "";
                LiveDataResult<List<MatchInfo>> notData = new LiveDataResult<>();
                // A null or empty message is replaced with the generic network-failure text.
                notData.setError(errCode, TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
                matchData.setValue(notData);
            }
        });
    }

    /**
     * Uses the uid when logged in and the device id otherwise; an exception or a null value gives
     * "".
     */
    private String getUserId() {
        String userId = "";
        try {
            if (LoginManager.isLogin()) {
                userId = "" + LoginManager.getUid();
            } else {
                userId = AppUtils.getDeviceId32();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(userId == null) {
            userId = "";
        }
        return userId;
    }

    /**
     * Parses the string with Long.valueOf, so non-numeric input is caught and returns "".
     */
    private String millisToDate(String millis) {
        try {
            Date date = new Date(Long.valueOf(millis));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    /**
     * Parses yyyy-MM-dd in the default time zone; input that cannot be parsed returns 0 instead of
     * throwing.
     */
    public long dateToMillis(String millis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(millis);
            return date.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * followed is the current state, so true cancels the appointment and false adds one.
     */
    public void postAppointment(boolean followed, String matchId, LifecycleCallback<String> callback) {
        if (followed) {
            api.postAppointmentCancel(matchId, callback);
        } else {
            api.postAppointmentAdd(matchId, callback);
        }
    }
    /**
     * Orders anchors by anchorHot, highest first, after StringParser converts it to long.
     * Returning only the sign of the difference keeps a large long gap from being cut down to an
     * int.
     */
    private Comparator hotComparator = new Comparator<AnchorInfo2>() {
        @Override
        public int compare(AnchorInfo2 o1, AnchorInfo2 o2) {
            long v = StringParser.toLong(o1.getAnchorHot()) - StringParser.toLong(o2.getAnchorHot());
            if (v > 0) {
                return -1;
            }
            if (v < 0) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Sorts the caller's list in place and returns the first anchor id; the list must hold at
     * least one element.
     */
    public String getHotAnchorId(List<AnchorInfo2> list){
        Collections.sort(list,hotComparator);
        return list.get(0).getAnchorId();
    }
}
