/*
 * Shows live basketball matches with status 2. It uses the filter config of the full basketball
 * list and a parameter map without filterType. A network response goes to BasketballDataManager on
 * a background thread. The manager's going list is then narrowed to the fragment's league when a
 * league id is set, and shown on the main thread. A cache path through scoreListVM exists, but
 * useCache returns false, so refreshData always goes to the base refresh.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 篮球进行中赛程列表
 */
public class GoingBasketballFragment extends BaseBasketballFragment {

    public static GoingBasketballFragment newInstance(int index) {
        GoingBasketballFragment scoreListFragment = new GoingBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        scoreListFragment.setArguments(bundle);
        return scoreListFragment;
    }

    public static GoingBasketballFragment newInstance(int index, boolean isNeedLeague) {
        GoingBasketballFragment scoreListFragment = new GoingBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeague);
        scoreListFragment.setArguments(bundle);
        return scoreListFragment;
    }

    public static GoingBasketballFragment newInstance(int index, int leagueId) {
        GoingBasketballFragment scoreListFragment = new GoingBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        scoreListFragment.setArguments(bundle);
        scoreListFragment.index = index;
        scoreListFragment.leagueId = leagueId;
        return scoreListFragment;
    }

    @Override
    public int getStatus() {
        return 2;
    }


    @Override
    public MatchFilterConfig getFilterConfig() {
        // Reuses the filter config that MatchHomeDataManager holds for the full basketball list
        // instead of a separate one.
        return MatchHomeDataManager.getInstance().getBasketAllFilterConfig();
    }

    @Override
    protected Map<String, Object> getParamMap() {
        Map<String, Object> paramMap = super.getParamMap();
        // filterType is removed whatever value the base class put in it; a null map is returned
        // unchanged.
        if (paramMap != null && paramMap.containsKey("filterType")) {
            paramMap.remove("filterType");
        }
        return paramMap;
    }


    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // With useCache false this test is never true. If it were true, the cache would load
        // first. The network would then be used only when the home manager's basketball update
        // time is not newer than the basketball manager's load time.
        if (useCache() && isInitFinished() && refreshType != RefreshType.TIMER_LOADING) {
            loadCacheData();
            if (MatchHomeDataManager.getInstance().getBasketAllLastUpdateTime() > BasketballDataManager.getInstance().getLoadLastTime()) {
                loadCacheData();
            } else {
                super.refreshData(refreshType);
            }
        } else {
            super.refreshData(refreshType);
        }
    }

    @Override
    protected void loadCacheData() {
        // The request is made before matchCacheDataResult is observed, and the result is delivered
        // through that LiveData.
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                setInitFinished();
                getSmartRefreshLayout().finishRefresh_2();
                // Non-empty cached rows go to handlerCacheResult, and an empty or null result
                // shows the empty state.
                if (data != null && data.size() > 0) {
                    handlerCacheResult(data);
                } else {
                    showDataEmpty();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse data, RefreshType refreshType) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(data) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                // The manager updates its shared going list with the response and refresh type
                // before the list is read, so these two calls must stay in this order.
                BasketballDataManager.getInstance().updateGoingData(matchScheduleTodayResponse, refreshType);
                List<MultiItemEntity> goingDataList = BasketballDataManager.getInstance().getGoingDataList();
                List<MultiItemEntity> dataListTemp = new ArrayList<>();
                // With a league id set, a new list keeps only the MatchScheduleScoreBean rows from
                // that league and drops rows of other types. Without one, the manager's own list
                // is returned. Example: league id 5 with rows for leagues 5, 9, 5 leaves two rows.
                if (goingDataList != null && getLeagueId() != -1) {
                    for (MultiItemEntity data : goingDataList) {
                        if (data instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean bean = (MatchScheduleScoreBean) data;
                            if (bean != null && bean.match != null && getLeagueId() == bean.match.getLeagueId()) {
                                dataListTemp.add(data);
                            }
                        }
                    }
                    return dataListTemp;
                }
                return goingDataList;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                // Runs on the UI thread, where the loading state is hidden and the rows go to
                // showDataList.
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);
            }
        });
    }

    protected void handlerCacheResult(List<MultiItemEntity> data) {

        // A non-empty cache replaces the adapter's data in place. An empty one shows the loading
        // page and falls back to the network with RefreshType.LOADING.
        if (data != null && data.size() != 0) {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(data);
            getAdapter().notifyDataSetChanged();
            showDataEmpty();
        } else {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        }
    }

    @MainThread
    @Override
    protected void showDataList(List<MultiItemEntity> dataList, RefreshType refreshType) {
        super.showDataList(dataList, refreshType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is set after the base onResume, and cleared after the base onPause below.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
