/*
 * Shows the list of matches in progress, reporting status 2 and reusing the all-matches filter
 * config. handlerNetResult passes each network response to FootballDataManager on a background
 * task, which updates and returns the going list. That list is optionally narrowed to one league
 * id, sorted by league, and shown on the UI thread. useCache returns false, so refreshData here
 * always goes through the superclass network path. onResume and onPause keep the inherited
 * isResume flag in step with the lifecycle.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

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
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName GoingFootballFragment
 * @Description 进行中的比赛
 */
public class GoingFootballFragment extends BaseFootballFragment {

    /**
     * Only the index goes into the arguments; no league id is stored by this overload.
     */
    public static GoingFootballFragment newInstance(int fragmentType) {
        GoingFootballFragment fargment = new GoingFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", fragmentType);
        fargment.setArguments(bundle);
        return fargment;

    }

    public static GoingFootballFragment newInstance(int fragmentType, boolean isNeedLeagueFilter) {
        GoingFootballFragment fargment = new GoingFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", fragmentType);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fargment.setArguments(bundle);
        return fargment;

    }

    /**
     * Besides the arguments, this overload sets the index and leagueId fields directly, so both
     * values are present on the instance before any arguments are read.
     */
    public static GoingFootballFragment newInstance(int fragmentType, int leagueId) {
        GoingFootballFragment fargment = new GoingFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", fragmentType);
        bundle.putInt("league_id", leagueId);
        fargment.setArguments(bundle);
        fargment.index = fragmentType;
        fargment.leagueId = leagueId;
        return fargment;
    }


    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    protected Map<String, Object> getParamMap() {
        // Removes the inherited filterType entry so the going request is sent without it; the null
        // check covers a base map that is null.
        Map<String, Object> map = super.getParamMap();
        if (map != null && map.containsKey("filterType")) {
            map.remove("filterType");
        }
        return map;
    }

    @Override
    public MatchFilterConfig getFilterConfig() {
        return MatchHomeDataManager.getInstance().getFootAllFilterConfig();
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // Loads from the network through super when caching is off, the page is not yet
        // initialised, or the refresh comes from the timer. Otherwise the cache is used only if
        // the all-list update time is newer than the football manager's last load. Example: update
        // time 2000 against last load 1500 reads the cache; equal times go to the network.
        if (!useCache() || !isInitFinished() || refreshType == RefreshType.TIMER_LOADING) {
            super.refreshData(refreshType);
        } else {
            if (MatchHomeDataManager.getInstance().getFootAllLastUpdateTime() > FootballDataManager.getInstance().getLoadLastTime()) {
                loadCacheData();
            } else {
                super.refreshData(refreshType);
            }

        }
    }

    @Override
    protected void loadCacheData() {
        // Requests the cached list and then observes its result; a new observer is registered on
        // each call, with this fragment as lifecycle owner.
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                // Marks init as finished and stops the refresh indicator before choosing between
                // the list and the empty view.
                setInitFinished();
                getSmartRefreshLayout().finishRefresh_2();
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
        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(data) {
                    @Override
                    public List<MultiItemEntity> doInThread(final MatchScheduleTodayResponse matchScheduleTodayResponse) {
                        // Runs off the main thread. The update must come before getGoingDataList
                        // so that the returned list reflects this response.
                        FootballDataManager.getInstance().updateGoingData(matchScheduleTodayResponse, refreshType);
                        List<MultiItemEntity> list = FootballDataManager.getInstance().getGoingDataList();
                        List<MultiItemEntity> listTemp = new ArrayList<>();
                        // 只保留当前联赛的比赛
                        if (list != null && getLeagueId() != -1) {
                            // Keeps only MatchScheduleScoreBean entries that have a non-null match
                            // whose league id equals getLeagueId; entities of any other type are
                            // dropped.
                            for (MultiItemEntity entity : list) {
                                if (entity instanceof MatchScheduleScoreBean) {
                                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) entity;
                                    if (matchScheduleScoreBean != null && matchScheduleScoreBean.match != null && getLeagueId() == matchScheduleScoreBean.match.getLeagueId()) {
                                        listTemp.add(entity);
                                    }
                                }
                            }
                            return sortByLeague(listTemp);
                        }

                        // Reached when there is no league filter (-1) or the list is null; in the
                        // null case sortByLeague receives null.
                        return sortByLeague(list);
                    }

                    @Override
                    public void doInUIThread(List<MultiItemEntity> result) {
                        // Runs on the UI thread: the loading view is hidden before the sorted list
                        // is handed to the base display.
                        hidePageLoading();
                        showDataList(result, refreshType);
                    }
                }
        );
    }


    @Override
    @MainThread
    protected void showDataList(List<MultiItemEntity> datalist, RefreshType refreshType) {
        super.showDataList(datalist, refreshType);
    }

    protected void handlerCacheResult(List<MultiItemEntity> datalist) {
        // An empty cache falls back to a network load, with the page loading view shown.
        if (datalist == null || datalist.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            // Replaces the adapter's backing list in place and then redraws every row.
            getAdapter().getData().clear();
            getAdapter().getData().addAll(datalist);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is an inherited flag, set here after the superclass resume and cleared in
        // onPause.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
