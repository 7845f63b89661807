/*
 * Loads an anchor's contribution ranking for a day or a week, pads it to ten rows and publishes it
 * through anchorContribution. It also forwards follow and unfollow requests to a callback supplied
 * by the caller. The two load branches share the same padding and error handling and differ only
 * in which API method they call.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class AnchorRankVM extends BaseViewModel {
    private LiveHttpApi httpApi;
    /**
     * Exposed read-only through getAnchorContribution; holds the padded list or the error code and
     * message from the server.
     */
    private LiveDataWrap<List<AnchorContribution>> anchorContribution;

    public AnchorRankVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
        anchorContribution = new LiveDataWrap<>();
    }

    public LiveDataWrap<List<AnchorContribution>> getAnchorContribution() {
        return anchorContribution;
    }

    /**
     * A type of 0 requests the daily list; any other value, not only 1, requests the weekly one.
     */
    public void loadAnchorContribution(String anchorId, int type) {
        if (type == 0) {
            onScopeStart(
                    httpApi.getLiveAnchorContributionDay(
                            anchorId,
                            new ScopeCallback<List<AnchorContribution>>(AnchorRankVM.this) {
                                @Override
                                public void onSuccess(List<AnchorContribution> data) {
                                    // Pads the returned list in place up to ten rows. With 4
                                    // entries, c is 6 and six empty AnchorContribution objects are
                                    // appended, each marked by a fixed placeholder user id. Lists
                                    // of ten or more are published unchanged.
                                    if (data.size() < 10) {
                                        int c = 10 - data.size();
                                        for (int i = 0; i < c; i++) {
                                            AnchorContribution nullData =
                                                    new AnchorContribution();
                                            nullData.setUserId("没有用户,占位置用的");
                                            data.add(nullData);
                                        }
                                    }
                                    anchorContribution.setData(data);
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    // The server's code and message are kept as they are.
                                    anchorContribution.setError(code, message);
                                }
                            }));
        } else {
            onScopeStart(
                    httpApi.getLiveAnchorContributionWeek(
                            anchorId,
                            new ScopeCallback<List<AnchorContribution>>(AnchorRankVM.this) {
                                @Override
                                public void onSuccess(List<AnchorContribution> data) {
                                    // Same padding as the daily branch, so both tabs show at least
                                    // ten rows on success.
                                    if (data.size() < 10) {
                                        int c = 10 - data.size();
                                        for (int i = 0; i < c; i++) {
                                            AnchorContribution nullData =
                                                    new AnchorContribution();
                                            nullData.setUserId("没有用户,占位置用的");
                                            data.add(nullData);
                                        }
                                    }
                                    anchorContribution.setData(data);
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    anchorContribution.setError(code, message);
                                }
                            }));
        }
    }
    /**
     * Updates no LiveData; the follow outcome, either the success data or the failure code and
     * message, is passed unchanged to the caller's callback, which must not be null.
     */
    public void follow(String focusUserId, LifecycleCallback callback) {
        httpApi.followUser(
                focusUserId,
                new ScopeCallback(AnchorRankVM.this) {
                    @Override
                    public void onSuccess(Object data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onFailed(code, message);
                    }
                });
    }

    /**
     * Mirrors follow for unfollowUser, with the same pass-through of the outcome to the caller's
     * callback.
     */
    public void cancelFollow(String focusUserId, LifecycleCallback callback) {
        httpApi.unfollowUser(
                focusUserId,
                new ScopeCallback(AnchorRankVM.this) {
                    @Override
                    public void onSuccess(Object data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onFailed(code, message);
                    }
                });
    }
}
