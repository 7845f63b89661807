/*
 * Runs the live-room search for the live search page. load, the LoadMoreVM hook, sends the stored
 * term as search type "3". It publishes only the live-room list from the response through
 * refreshData, or an error result on failure.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchLive;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;

import java.util.List;

/**
 * @description:直播-搜索-直播
 */
public class LiveSearchResultLiveVM extends LoadMoreVM<LiveSearchLive> {

    /**
     * Set through setSearch before a load and sent as it is.
     */
    private String search;
    private LiveHttpApi api = new LiveHttpApi();


    public LiveSearchResultLiveVM(@NonNull Application application) {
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

        onScopeStart(api.postLiveSearch(search, "3", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response publishes nothing, so observers receive no update for it.
                if (data != null) {

                    List<LiveSearchLive> liveRoomList = data.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> liveRoomListResult = new LiveDataResult<>();
                    liveRoomListResult.setData(liveRoomList);
                    refreshData.setValue(liveRoomListResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The failure result carries the server's code and message with no default text.
                LiveDataResult<List<LiveSearchLive>> liveRoomListResult = new LiveDataResult<>();
                liveRoomListResult.setError(errCode, errMsg);
                refreshData.setValue(liveRoomListResult);
            }
        }));
    }


}
