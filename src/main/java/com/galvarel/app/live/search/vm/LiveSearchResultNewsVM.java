/*
 * Runs a live search with the stored term and posts the news list from the response, or an error,
 * to refreshData, which comes from LoadMoreVM. Unlike the match, post and team searches, this one
 * passes a LiveSearchNewsHandler with the request.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.common.vm.LiveSearchNewsHandler;
import com.galvarel.app.base.information.data.InfoNews;

import java.util.List;

public class LiveSearchResultNewsVM extends LoadMoreVM<InfoNews> {
    private LiveHttpApi api = new LiveHttpApi();
    private String search;
    /**
     * One handler instance lives as long as the view model and is handed to every search request.
     */
    private LiveSearchNewsHandler newsHandler = new LiveSearchNewsHandler();

    public LiveSearchResultNewsVM(@NonNull Application application) {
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
        // Every load repeats this same request with no paging argument, so each result replaces
        // the whole list.
        onScopeStart(api.postLiveSearch(search, "5", newsHandler, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null body posts nothing; an empty or null news list is posted unchanged.
                if (data != null) {
                    List<InfoNews> newsList = data.getNewsList();
                    LiveDataResult<List<InfoNews>> newsResult = new LiveDataResult<>();
                    newsResult.setData(newsList);
                    refreshData.setValue(newsResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<InfoNews>> newsResult = new LiveDataResult<>();
                newsResult.setError(errCode, errMsg);
                refreshData.setValue(newsResult);
            }
        }));
    }

}
