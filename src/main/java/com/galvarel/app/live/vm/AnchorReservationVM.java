/*
 * Lists an anchor's appointments as a LoadMoreVM and toggles the current user's appointment for a
 * match. Call setAnchorId before load, since both the list request and adding an appointment send
 * anchorId.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.AnchorAppointment;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

import java.util.ArrayList;
import java.util.List;

public class AnchorReservationVM extends LoadMoreVM<AnchorAppointment> {

    private LiveHttpApi httpApi;
    private String anchorId;

    public AnchorReservationVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getAnchorAppointmentList(anchorId, new ApiCallback<List<AnchorAppointment>>() {
            @Override
            public void onSuccess(List<AnchorAppointment> data) {
                LiveDataResult<List<AnchorAppointment>> dataResult = new LiveDataResult<>();
                if (data != null) {
                    dataResult.setData(data);
                } else {
                    // A null body becomes an empty list, so observers see a successful result with
                    // zero items.
                    dataResult.setData(new ArrayList<>());
                }
                refreshData.setValue(dataResult);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<AnchorAppointment>> dataResult = new LiveDataResult<>();
                dataResult.setError(code, message);
                refreshData.setValue(dataResult);
            }
        }));
    }

    /**
     * userIsAppointment is the current state. True cancels by matchId alone; false adds with
     * matchId and anchorId. The outcome reaches only the caller's callback.
     */
    public void postAppointment(boolean userIsAppointment, String matchId, ApiCallback<String> callback) {
        if (userIsAppointment) {
            onScopeStart(httpApi.postAppointmentCancel(matchId, callback));
        } else {
            onScopeStart(httpApi.postAppointmentAdd(matchId, anchorId, callback));
        }
    }

}
