/*
 * Searches with the stored term and posts the community post list from the response, or an error
 * with its code and message, to refreshData, which comes from LoadMoreVM. setSearch must run
 * before load, which simply calls startSearch.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.CommunityPost;

import java.util.List;

public class LiveSearchResultPostVM extends LoadMoreVM<CommunityPost> {
    private LiveHttpApi api = new LiveHttpApi();
    private String search;

    public LiveSearchResultPostVM(@NonNull Application application) {
        super(application);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    protected void load() {
        // No page or offset is passed, so each load fetches and posts the full result again.
        startSearch();
    }

    public void startSearch() {
        onScopeStart(api.postLiveSearch(search, "6", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // Only getPostList is read from the response; a null body leaves refreshData
                // untouched.
                if (data != null) {
                    List<CommunityPost> postList = data.getPostList();
                    LiveDataResult<List<CommunityPost>> postResult = new LiveDataResult<>();
                    postResult.setData(postList);
                    refreshData.setValue(postResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Each failure posts a new result that carries the code and message.
                LiveDataResult<List<CommunityPost>> postResult = new LiveDataResult<>();
                postResult.setError(errCode, errMsg);
                refreshData.setValue(postResult);
            }
        }));
    }


}
