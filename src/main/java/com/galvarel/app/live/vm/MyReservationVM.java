/*
 * Pages through the user's match appointments using LoadMoreVM and offers helpers to toggle an
 * appointment and pick the hottest anchor. load only supplies the request; the base class gives
 * the page parameters and the callback that handles results. postAppointment and getHotAnchorId
 * work on their own and touch no paging state.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyReservationVM extends LoadMoreVM<MatchInfo> {
    private LiveHttpApi httpApi = new LiveHttpApi();

    public MyReservationVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        httpApi.getAppointmentPage(getParams(), getScopeCallback());
    }

    /**
     * userIsAppointment is the current state, so true sends a cancel and false sends an add,
     * toggling it. The caller's callback gets the result directly.
     */
    public void postAppointment(boolean userIsAppointment, String matchId, LifecycleCallback<String> callback) {
        if (userIsAppointment) {
            httpApi.postAppointmentCancel(matchId, callback);
        } else {
            httpApi.postAppointmentAdd(matchId, callback);
        }
    }


    // Sorts by anchor heat, highest first
    private Comparator hotComparator = (Comparator<AnchorInfo2>) (o1, o2) -> {
        // Heat values are parsed as longs and compared by their difference. Example: "500" against
        // "200" gives 300, so -1 puts the first one ahead.
        long diff = StringParser.toLong(o1.getAnchorHot()) - StringParser.toLong(o2.getAnchorHot());
        if (diff > 0L) {
            return -1;
        }
        if (diff < 0L) {
            return 1;
        }
        return 0;
    };

    /**
     * Sorts the caller's list in place and returns the first anchor's id. The list must not be
     * empty, or list.get(0) throws IndexOutOfBoundsException.
     */
    public String getHotAnchorId(List<AnchorInfo2> list) {
        Collections.sort(list, hotComparator);
        return list.get(0).getAnchorId();
    }

}
