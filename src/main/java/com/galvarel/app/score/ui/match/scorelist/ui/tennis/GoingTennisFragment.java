/*
 * Shows in-progress tennis matches, using status 2. Each network response is merged into the
 * shared TennisDataManager on a worker thread, and its going-match list is shown on the UI thread.
 * useCache returns false, so refreshData hands every request to the base class.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.TennisDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class GoingTennisFragment extends BaseTennisFragment {

    public static GoingTennisFragment newInstance(int type) {
        GoingTennisFragment fragment = new GoingTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GoingTennisFragment newInstance(int type, int leagueId) {
        GoingTennisFragment fragment = new GoingTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.index = type;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // Cached data is used only when caching is on, the first load has finished and the refresh
        // is not timer-driven; here useCache is false, so the else branch always runs.
        if (useCache() && isInitFinished() && refreshType != RefreshType.TIMER_LOADING) {
            loadCacheData();
        } else {
            super.refreshData(refreshType);
        }
    }

    @Override
    protected void loadCacheData() {

        // Requests the cached list for this sport and list type, then observes the result. A null
        // or empty result shows the empty state; otherwise the list goes to handlerCacheResult.
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> datalist) {
                setInitFinished();
                getSmartRefreshLayout().finishRefresh();
                if (datalist == null || datalist.size() <= 0) {
                    showDataEmpty();
                } else {
                    handlerCacheResult(datalist);
                }
            }
        });
    }

    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        // Merge and read happen in that order on the worker thread, so the list returned includes
        // this response. Views are touched only in doInUIThread.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(matchResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                TennisDataManager.getInstance().updateGoingData(matchScheduleTodayResponse, refreshType);
                List<MultiItemEntity> list = TennisDataManager.getInstance().getGoingDataList();
                return list;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);
            }
        });
    }

    protected void handlerCacheResult(List<MultiItemEntity> cacheData) {
        // An empty cache falls back to a full-page loading state and a network load. Otherwise the
        // adapter's list is replaced with the cached items and redrawn.
        if (cacheData == null || cacheData.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
            return;
        }
        getAdapter().getData().clear();
        getAdapter().getData().addAll(cacheData);
        getAdapter().notifyDataSetChanged();
        showDataEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
