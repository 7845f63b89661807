/*
 * Runs the anchor search for the live search page and follows or unfollows anchors. load, the
 * LoadMoreVM hook, sends the stored term as search type "2" and publishes only the anchor list
 * from the response through refreshData. A failure publishes an error result instead. Follow and
 * unfollow both report through the single attention wrapper.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchAnchor;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

import java.util.List;

/**
 * @description:直播-搜索-主播
 */
public class LiveSearchResultAnchorVM extends LoadMoreVM<LiveSearchAnchor> {

    /**
     * Set through setSearch before a load and sent as it is, including null.
     */
    private String search;
    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Shared by follow and unfollow, so an observer cannot tell from the value alone which one
     * finished.
     */
    private LiveDataWrap<String> attention = new LiveDataWrap<>();

    public LiveSearchResultAnchorVM(@NonNull Application application) {
        super(application);
    }


    public LiveDataWrap<String> attentionDelete() {
        return attention;
    }

    public void setSearch(String search) {
        this.search = search;
    }


    @Override
    protected void load() {
        startSearch();
    }


    public void startSearch() {
        onScopeStart(api.postLiveSearch(search, "2", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response sets no value, so observers get no callback for it.
                if (data != null) {
                    List<LiveSearchAnchor> anchorList = data.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> anchorListResult = new LiveDataResult<>();
                    anchorListResult.setData(anchorList);
                    refreshData.setValue(anchorListResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<LiveSearchAnchor>> anchorListResult = new LiveDataResult<>();
                anchorListResult.setError(errCode, errMsg);
                refreshData.setValue(anchorListResult);
            }
        }));
    }

    /**
     * Only anchorId is sent. Success publishes an empty string, and failure publishes the error,
     * with a default message when the server gives none.
     */
    public void deleteAttention(long userId, String anchorId) {
        api.unfollowUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                attention.setData("");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attention.setError(errCode, TextUtils.isEmpty(errMsg) ? "取消关注失败" : errMsg);
            }
        });
    }

    /**
     * Mirrors deleteAttention with a follow request and its own default failure message.
     */
    public void attention(long userId, String anchorId) {

        api.followUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                attention.setData("");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attention.setError(errCode, TextUtils.isEmpty(errMsg) ? "关注失败" : errMsg);
            }
        });

    }

}
