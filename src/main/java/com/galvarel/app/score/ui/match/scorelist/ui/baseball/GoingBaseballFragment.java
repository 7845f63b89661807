/*
 * Shows the baseball match list for the fixed status that getStatus returns, refreshed through the
 * base class. Each network response is handled on a background thread. There it is merged into the
 * shared ScoreDataManager instance for getSportType(), and the merged going list is read back and
 * then shown on the UI thread. A cache path through the view model's LiveData is wired in, but
 * refreshData takes it only when useCache is true. The isResume flag follows the fragment's resume
 * and pause callbacks.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class GoingBaseballFragment extends BaseBaseballFragment {
    /**
     * Puts only the index into the arguments bundle under "index". Unlike the two-argument
     * overload, it does not assign the index field directly.
     */
    public static GoingBaseballFragment newInstance(int id) {
        GoingBaseballFragment goingFragment = new GoingBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", id);
        goingFragment.setArguments(args);
        return goingFragment;
    }

    /**
     * Writes both values into the arguments bundle and also assigns the inherited index and
     * leagueId fields on the new instance at once.
     */
    public static GoingBaseballFragment newInstance(int id, int leagueId) {
        GoingBaseballFragment goingFragment = new GoingBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", id);
        args.putInt("league_id", leagueId);
        goingFragment.setArguments(args);
        goingFragment.index = id;
        goingFragment.leagueId = leagueId;
        return goingFragment;
    }

    @Override
    public int getSportType() {
        return 3;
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
        // The cache is used only when all three conditions hold, and timer-driven refreshes always
        // go through the superclass. Because useCache returns false here, every refresh type takes
        // the else branch.
        if (useCache() && isInitFinished() && refreshType != RefreshType.TIMER_LOADING) {
            loadCacheData();
        } else {
            super.refreshData(refreshType);
        }
    }

    @Override
    protected void loadCacheData() {
        // The cache request is triggered before observing. The observer is bound to this
        // fragment's lifecycle, so results arrive only while the fragment is active.
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> datalist) {
                // Initialization is marked finished before the result is inspected, so an empty
                // cache still counts as a completed first load.
                setInitFinished();
                getSmartRefreshLayout().finishRefresh_2();
                if (datalist != null && datalist.size() > 0) {
                    handlerCacheResult(datalist);
                } else {
                    showDataEmpty();
                }
            }
        });
    }

    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        // Update and read must both target the same manager, and the update must run first.
        // Otherwise the returned list would reflect the previous response rather than this one.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(matchResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse param) {
                ScoreDataManager.getScoreDataManager(getSportType()).updateGoingData(param, refreshType);
                List<MultiItemEntity> goingList = ScoreDataManager.getScoreDataManager(getSportType()).getGoingDataList();
                return goingList;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                // Runs on the UI thread, so the adapter is touched only there.
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);

            }
        });

    }

    /**
     * A null or empty cache falls back to a full-page loading network request. Otherwise the
     * adapter's data is replaced wholesale (cleared, then refilled) and the adapter is notified.
     */
    protected void handlerCacheResult(List<MultiItemEntity> data) {
        if (data == null || data.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(data);
            getAdapter().notifyDataSetChanged();
            showDataEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume=false;
    }


}
