/*
 * Loads an anchor's contribution ranking for a day or a week into one LiveDataWrap, and forwards
 * follow or unfollow requests. loadAnchorContribution uses the daily endpoint when type is 0 and
 * the weekly one for any other value. Both feed the same observer, so whichever response arrives
 * last sets the shown value.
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

public class AnchorNewRankVM extends BaseViewModel {

    private LiveHttpApi httpApi;

    private LiveDataWrap<List<AnchorContribution>> anchorContribution;

    public LiveDataWrap<List<AnchorContribution>> getAnchorContribution() {
        return anchorContribution;
    }

    public AnchorNewRankVM(@NonNull Application application) {
        super(application);
        anchorContribution = new LiveDataWrap<>();
        httpApi = new LiveHttpApi();
    }

    // 贡献榜
    public void loadAnchorContribution(String anchorId, int type) {
        // Only type 0 selects the daily list; any other value, such as 1 or -1, selects the weekly
        // one.
        if (type == 0) {
            onScopeStart(httpApi.getLiveAnchorContributionDay(anchorId, new ScopeCallback<List<AnchorContribution>>(this) {
                @Override
                public void onSuccess(List<AnchorContribution> data) {
                    anchorContribution.setData(data);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    anchorContribution.setError(errCode, errMsg);
                }
            }));
        } else {
            onScopeStart(httpApi.getLiveAnchorContributionWeek(anchorId, new ScopeCallback<List<AnchorContribution>>(this) {
                @Override
                public void onSuccess(List<AnchorContribution> data) {
                    anchorContribution.setData(data);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    anchorContribution.setError(errCode, errMsg);
                }
            }));
        }
    }

    /**
     * isFollowing true calls followUser and false calls unfollowUser. The caller's callback
     * receives the result directly, and the call is not passed to onScopeStart.
     */
    public void attentionAction(String focusUserId, boolean isFollowing, ScopeCallback callBack) {
        if (isFollowing) {
            httpApi.followUser(focusUserId, callBack);
        } else {
            httpApi.unfollowUser(focusUserId, callBack);
        }
    }
}
