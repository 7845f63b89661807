/*
 * Fetches the tips list for one match through MatchHttpApi and publishes either the list or the
 * request's error code and message on tipsList.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.MatchTipsBean;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class MatchInfoVM extends BaseViewModel {

    MatchHttpApi httpApi = new MatchHttpApi();

    public LiveDataWrap<List<MatchTipsBean>> tipsList = new LiveDataWrap<>();

    public MatchInfoVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call sends a new request; the list is posted as received, with no filtering or sorting
     * here.
     */
    public void getMatchTipsList(int matchId) {
        httpApi.getMatchTipsList(matchId, new ScopeCallback<List<MatchTipsBean>>(this) {
            @Override
            public void onSuccess(List<MatchTipsBean> data) {
                tipsList.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                tipsList.setError(errCode, errMsg);
            }
        });
    }
}
