/*
 * Searches for teams with the stored term and posts the team list from the response, or an error,
 * to refreshData, which comes from LoadMoreVM. The flow is the same as in the other search result
 * view models except for the code sent and the list read.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.live.data.entity.Teams;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultTeamhVM extends LoadMoreVM<Teams> {
    private LiveHttpApi api = new LiveHttpApi();
    private String search;

    public LiveSearchResultTeamhVM(@NonNull Application application) {
        super(application);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    protected void load() {
        startSearch();
    }

    public void startSearch() {
        // search is sent as it stands; if setSearch was never called, it is null.
        onScopeStart(api.postLiveSearch(search, "8", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                if (data != null) {
                    // The local names say match, but the list read here is the team list.
                    List<Teams> matchList = data.getTeamList();
                    LiveDataResult<List<Teams>> matchResult = new LiveDataResult<>();
                    matchResult.setData(matchList);
                    refreshData.setValue(matchResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // An error code and message are posted in place of data.
                LiveDataResult<List<Teams>> matchResult = new LiveDataResult<>();
                matchResult.setError(errCode, errMsg);
                refreshData.setValue(matchResult);
            }
        }));
    }
}
