/*
 * Fetches the play info for one match and publishes only its sport id through matchData, so
 * observers learn which sport the match belongs to. The request is built by the shared live HTTP
 * API and handed to onScopeStart. Success and failure both end up on matchData.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.MatchItemBean;

public class LiveMatchDetailVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    public LiveDataWrap<Integer> matchData = new LiveDataWrap<>();

    public LiveMatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * On success only bean.getSportId() is posted and the rest of the bean is dropped; on failure
     * the server's code and message are forwarded unchanged.
     */
    public void loadMatchInfo(String matchId) {
        this.onScopeStart(liveHttpApi.getMatchPlayInfo(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean bean) {
                matchData.setData(bean.getSportId());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchData.setError(errCode, errMsg);
            }

        }));
    }
}
