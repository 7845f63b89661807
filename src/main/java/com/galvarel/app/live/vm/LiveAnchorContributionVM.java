/*
 * Loads the contribution list for a live room and publishes it unchanged through
 * anchorContribution, which observers read via getAnchorContribution.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAnchorContributionVM extends BaseViewModel {

    private LiveHttpApi httpApi;
    /**
     * Holds either the latest list or the error from the last failed load.
     */
    private LiveDataWrap<List<AnchorContribution>> anchorContribution;

    public LiveAnchorContributionVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
        anchorContribution = new LiveDataWrap<>();
    }

    public LiveDataWrap<List<AnchorContribution>> getAnchorContribution() {
        return anchorContribution;
    }

    /**
     * The list is published exactly as received, with no padding to ten rows; the request is
     * registered through onScopeStart.
     */
    public void loadAnchorContribution(String roomId) {
        onScopeStart(httpApi.getLiveAnchorContribution(roomId,
                new ScopeCallback<List<AnchorContribution>>(LiveAnchorContributionVM.this) {
                    @Override
                    public void onSuccess(List<AnchorContribution> data) {
                        anchorContribution.setData(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The server's code and message are stored as they are.
                        anchorContribution.setError(code, message);
                    }
                }));
    }

}
