/*
 * Loads the anchor list for one match into anchorsData, using the e-sport request when isESport is
 * 1 and the regular match request otherwise. On success, both lists are run through
 * GreenAnchorFillerUtil before publishing. On failure, an error result is published with a
 * fallback message. postAppointment adds or cancels a reservation through LiveHttpApi and reports
 * straight to the caller's callback, bypassing LiveData.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.anchor.MatchAnchorGroup;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;
import com.galvarel.app.score.R;

public class AnchorThisVM extends BaseViewModel {

    /**
     * Client for the two anchor-list requests; appointments go through the separate LiveHttpApi
     * client below.
     */
    private MatchHttpApi httpApi = new MatchHttpApi();

    private LiveHttpApi api = new LiveHttpApi();

    /**
     * Each request replaces the value with a fresh LiveDataResult, and this code sets either data
     * or an error on it, never both.
     */
    public MutableLiveData<LiveDataResult<MatchAnchorGroup>> anchorsData = new MutableLiveData<>();

    public AnchorThisVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Only the exact value 1 selects the e-sport request; 0, 2 or any other value takes the
     * regular branch.
     */
    public void getAnchors(final int matchId, int isESport) {
        if (isESport == 1) {
            getESportAnchors(matchId);
        } else {
            // The int id is sent as a string by concatenation, so 123 becomes "123".
            httpApi.getMatchAnchors(matchId + "", new ScopeCallback<MatchAnchorGroup>(this) {
                @Override
                public void onSuccess(MatchAnchorGroup data) {
                    LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                    GreenAnchorFillerUtil util = GreenAnchorFillerUtil.INSTANCE;
                    // Both lists are replaced by what the filler util returns before the value is
                    // set, so observers only see the processed lists.
                    data.setOtherMatchList(util.optListByGreenAnchorInfo(data.getOtherMatchList()));
                    data.setMatchList(util.optListByGreenMatchLiveAnchor(data.getMatchList()));
                    result.setData(data);
                    anchorsData.setValue(result);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                    // A null or empty server message is swapped for the localized retry text, so
                    // the error result always carries readable text.
                    result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_try_again) : errMsg);
                    anchorsData.setValue(result);
                }
            });
        }
    }

    /**
     * Same success and failure handling as the regular branch of getAnchors, only the endpoint
     * differs; publishes to the same anchorsData.
     */
    public void getESportAnchors(final int matchId) {
        httpApi.getESportMatchAnchors(matchId + "", new ScopeCallback<MatchAnchorGroup>(this) {
            @Override
            public void onSuccess(MatchAnchorGroup data) {
                LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                GreenAnchorFillerUtil util = GreenAnchorFillerUtil.INSTANCE;
                data.setOtherMatchList(util.optListByGreenAnchorInfo(data.getOtherMatchList()));
                data.setMatchList(util.optListByGreenMatchLiveAnchor(data.getMatchList()));
                result.setData(data);
                anchorsData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_try_again) : errMsg);
                anchorsData.setValue(result);
            }
        });
    }

    /**
     * A true flag means the user already has an appointment, so the call cancels it and anchorId
     * is not sent; false adds one for that anchor.
     */
    public void postAppointment(boolean userIsAppointment, String matchId, String anchorId, LifecycleCallback<String> callback) {
        if (userIsAppointment) {
            api.postAppointmentCancel(matchId, callback);
        } else {
            api.postAppointmentAdd(matchId, anchorId, callback);
        }
    }
}
