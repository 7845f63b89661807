/*
 * Loads data about an offline anchor's upcoming match through two separate requests, each feeding
 * its own LiveDataWrap. getSubscribeList filters the anchor's appointment list down to one next
 * match with getNextMatch and posts it on nextMatchData. getNextNoticeMatch posts the server's
 * notice object on nextMatchData2. In both flows an empty result is routed into the callback's own
 * onFailed, so observers see an empty answer as an error with code -1.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.AnchorAppointment;
import com.galvarel.app.base.baselib.data.live.data.entity.NextNoticeMatch;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveOfflineVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    public LiveDataWrap<Integer> matchData = new LiveDataWrap<>();

    public LiveDataWrap<AnchorAppointment> nextMatchData = new LiveDataWrap<>();
    public LiveDataWrap<NextNoticeMatch> nextMatchData2 = new LiveDataWrap<>();

    public LiveOfflineVM(@NonNull Application application) {
        super(application);
    }

    /**
     * A null, empty or fully filtered list is treated as a failure, so observers never get a null
     * value on nextMatchData.
     */
    public void getSubscribeList(String anchorId) {
        liveHttpApi.getAnchorAppointmentList(anchorId, new ScopeCallback<List<AnchorAppointment>>(this) {
            @Override
            public void onSuccess(List<AnchorAppointment> data) {
                AnchorAppointment nextMatch = getNextMatch(data);
                if (nextMatch != null) {
                    nextMatchData.setData(nextMatch);
                } else {
                    // This calls the override below, which ignores these arguments and posts -1
                    // with an empty message.
                    onFailed(-1, "没数据");
                }
            }

            // Every failure reaches observers as code -1 with an empty message, whatever errCode
            // and errMsg came from the server.
            @Override
            public void onFailed(int errCode, String errMsg) {
                nextMatchData.setError(-1, "");
            }
        });
    }

    /**
     * Same pattern as getSubscribeList but with no filtering: any non-null object is posted on
     * nextMatchData2 as is.
     */
    public void getNextNoticeMatch(String anchorId) {
        liveHttpApi.getNextNoticeMatch(anchorId, new ScopeCallback<NextNoticeMatch>(this) {
            @Override
            public void onSuccess(NextNoticeMatch data) {
                if (data != null) {
                    nextMatchData2.setData(data);
                } else {
                    onFailed(-1, "没数据");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                nextMatchData2.setError(-1, "");
            }
        });
    }

    /**
     * Returns the first non-null entry whose status is "1" and whose status code is not "40",
     * "41", "42" or "43", in list order. Null or empty input gives null. Example: for entries
     * (status "0"), (status "1", code "41"), (status "1", code "10"), the third is returned.
     */
    private AnchorAppointment getNextMatch(List<AnchorAppointment> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (AnchorAppointment match : list) {
            if (match == null) {
                continue;
            }
            // Entries whose status is not "1" are skipped without their status code being checked.
            if ("1".equals(match.getStatus())) {
                String statusCode = match.getStatusCode();
                if ("40".equals(statusCode)) {
                    continue;
                }
                if ("41".equals(statusCode)) {
                    continue;
                }
                if ("42".equals(statusCode)) {
                    continue;
                }
                if ("43".equals(statusCode)) {
                    continue;
                }
                return match;
            }
        }
        return null;
    }
}
