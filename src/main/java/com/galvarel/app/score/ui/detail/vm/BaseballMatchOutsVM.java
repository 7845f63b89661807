/*
 * Fetches the full baseball score for a match and exposes it through a LiveDataWrap. The call
 * handle from getMatchBaseballScore is passed to onScopeStart from BaseViewModel. The callback
 * stores either the score or the error code and message.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.BaseballAllScore;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

public class BaseballMatchOutsVM extends BaseViewModel {

    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    /**
     * Kept private behind a getter, so every load updates the same wrapper instance that observers
     * hold.
     */
    private LiveDataWrap<BaseballAllScore> matchScore = new LiveDataWrap<>();

    public BaseballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<BaseballAllScore> getMatchScore() {
        return matchScore;
    }

    /**
     * 加载棒球比赛比分
     */
    public void loadMatchScore(int matchId) {
        onScopeStart(matchHttpApi.getMatchBaseballScore(matchId, new ScopeCallback<BaseballAllScore>(this) {
            @Override
            public void onSuccess(BaseballAllScore data) {
                matchScore.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The server message is passed on unchanged, with no fallback text for an empty
                // message.
                matchScore.setError(errCode, errMsg);
            }
        }));
    }
}
