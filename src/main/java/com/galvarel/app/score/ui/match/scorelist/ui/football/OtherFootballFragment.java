/*
 * Shows football matches for one chosen date, with a date strip in a filter header, for list type
 * 2 (upcoming and unknown matches; the date dialog treats it as the schedule) or list type 3
 * (finished matches). Choosing a date clears the stored filter for this sport and status before
 * new data is requested. Network responses are turned into list items on a single background
 * thread, sorted by league, and shown on the main thread. Cached items are used when the stored
 * football filter matches the current one. An empty cache falls back to a network load.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.Utils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OtherFootballFragment extends BaseFootballFragment {
    private FilterHeaderView filterHeaderView;
    private String currentDate;
    private int currentDatePosition = 0;

    /**
     * Stores only the position under "index".
     */
    public static OtherFootballFragment newInstance(int position) {
        OtherFootballFragment fragment = new OtherFootballFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the flag under the "isNeedLeagueFilter" key.
     */
    public static OtherFootballFragment newInstance(int position, boolean isFunctionOrder) {
        OtherFootballFragment fragment = new OtherFootballFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putBoolean("isNeedLeagueFilter", isFunctionOrder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Besides putting "index" and "league_id" into the arguments, writes both straight onto the
     * instance's index and leagueId fields.
     */
    public static OtherFootballFragment newInstance(int position, int leagueId) {
        OtherFootballFragment fragment = new OtherFootballFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putInt("league_id", leagueId);
        fragment.setArguments(args);
        fragment.index = position;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getStatus() {
        // Type 3 maps to status 3; type 2 and every other type map to 1. For example, a finished
        // list (type 3) returns 3.
        int status = 1;
        if (getMatchListType() == 2) {
            status = 1;
        } else if (getMatchListType() == 3) {
            status = 3;
        }
        return status;
    }

    @Override
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Drops the saved filter config for this sport and status and resets the float icon before
     * storing the date. It does not reload data itself.
     */
    public void setCurrentDate(String currentDate) {
        MatchFilterConstants.deleteConfig(getSportType(), getStatus());
        setFloatIcon2(1);
        this.currentDate = currentDate;
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // Created lazily on the first call, with its date list shown; later calls return the same
        // instance.
        if (filterHeaderView == null) {
            filterHeaderView = new FilterHeaderView(getContext());
            filterHeaderView.showDateListView();
        }
        return filterHeaderView;
    }

    @Override
    protected void initView() {
        super.initView();
        // Resets to today on every initView, before showDateList, so today's entry is the one
        // passed as current.
        currentDate = TimeUtils.getToday();
        if (getFilterHeaderView() != null) {
            getFilterHeaderView().setVisibility(View.VISIBLE);
            // Type 2 selects the first date; type 3 selects the last. For example, if dateCount
            // were 7, a finished list would start at position 6.
            if (getMatchListType() == 2) {
                currentDatePosition = 0;
            } else if (getMatchListType() == 3) {
                currentDatePosition = BaseScoreListFragment.dateCount - 1;
            }
            getFilterHeaderView().showDateList(ScoreListUtil.buildDateList(getMatchListType(), BaseScoreListFragment.dateCount), getCurrentDate());
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, str -> {
            // The header may not exist yet, so the skin refresh is skipped until it has been
            // created.
            if (filterHeaderView != null){
                filterHeaderView.notifyView();
            }
        });

        if (getFilterHeaderView() != null) {
            if (getSmartRefreshLayout() != null) getSmartRefreshLayout().setPadding(0, 0, 0, 0);
            getFilterHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onItemClick(FilterHeaderView.MatchDateBean item, int position) {
                    // The in-memory filter is dropped only when the date really changes, but the
                    // stored config below is deleted on every click, even on the same date.
                    currentDatePosition = position;
                    String date = TimeUtils.getDate(item.getDate());
                    if (!currentDate.equals(date)) {
                        if (matchFilterConfig != null) {
                            matchFilterConfig = null;
                        }
                    }
                    currentDate = date;
                    //更改日期后，把之前的筛选条件清除掉
                    MatchFilterConstants.deleteConfig(getSportType(), getStatus());
                    setFloatIcon2(1);
                    MatchHomeDataManager.getInstance().setMatchDate(currentDate);

                    // Clears the old date's rows and shows the loader before the network load, so
                    // earlier rows are not shown while the new date loads.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    showPageLoading();
                    loadNetData(RefreshType.LOADING);
                }
            });
            getFilterHeaderView().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeated taps so the date dialog is not opened twice.
                    if (ClickQuitUtil.isFastClick()) {
                        return;
                    }
                    boolean isSchedule = getMatchListType() == 2;
                    ScoreListUtil.showDateSet(getActivity(), isSchedule, new Utils.Callback<String>() {
                        @Override
                        public void onCall(String o) {
                            // Captures the previous date before setCurrentDate can replace it, so
                            // postSelectedDateData receives both the new and the old value.
                            // Picking the same date skips setCurrentDate, which keeps the saved
                            // filter.
                            String currentDate = OtherFootballFragment.this.getCurrentDate();
                            if (!OtherFootballFragment.this.getCurrentDate().equals(o)) {
                                OtherFootballFragment.this.setCurrentDate(o);
                            }
                            ScoreListUtil.postSelectedDateData(getMatchListType(), OtherFootballFragment.this, o, currentDate);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected boolean useCache() {
        // Cache use depends on ScoreListUtil.compareMatchFilterConfig, comparing the stored
        // football "all" filter with this fragment's filter.
        return ScoreListUtil.compareMatchFilterConfig(MatchHomeDataManager.getInstance().getFootAllFilterConfig(), getFilterConfig());
    }

    @Override
    protected void loadCacheData() {
        // Starts the cache request; the result comes back through matchCacheDataResult, where the
        // refresh is finished before the data is handed on.
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                getSmartRefreshLayout().finishRefresh_2();
                handlerCacheResult(data);
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    protected void handlerNetResult(MatchScheduleTodayResponse data, RefreshType refreshType) {
        // The mapping runs on Schedulers.single() and delivery happens on the main thread. For
        // type 2, unknown matches are appended after upcoming ones before the league sort; any
        // other type gets an empty list. On error the loader is only hidden and the list is left
        // as it was.
        Observable.just(data)
                .map(matchScheduleTodayResponse -> {
                    List<MultiItemEntity> datas = null;
                    if (getMatchListType() == 2) {
                        datas = ScoreDataManager.buildUncomingDataList(matchScheduleTodayResponse.uncoming);
                        List<MultiItemEntity> unknown = ScoreDataManager.buildUnknownDataList(matchScheduleTodayResponse.unknown);
                        datas.addAll(unknown);
                    } else if (getMatchListType() == 3) {
                        datas = ScoreDataManager.buildFinishedDataList(matchScheduleTodayResponse.finished);
                    }
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    //联赛排序
                    datas = sortByLeague(datas);
                    return datas;
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                        hidePageLoading();
                        showDataList(multiItemEntities, refreshType);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoading();
                    }
                });
    }

    @MainThread
    @Override
    protected void showDataList(List<MultiItemEntity> data, RefreshType refreshType) {
        super.showDataList(data, refreshType);
    }

    /**
     * 显示赛程的筛选头
     */
    @Override
    public void showFilterHeader(boolean isPinned) {
        // Reads the field directly, so the header must already have been built by
        // getFilterHeaderView, as initView does.
        filterHeaderView.setVisibility(View.VISIBLE);
        filterHandlerHelper.bindData(this, matchFilterConfig, getFilterHeaderView());
        filterHandlerHelper.showFilterHeader4Other(isPinned);
    }

    protected void handlerCacheResult(List<MultiItemEntity> data) {
        // A null or empty cache triggers a full loading page and a network load. Otherwise the
        // sorted items are appended to whatever the adapter already holds.
        if (data == null || data.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            //联赛排序
            data = sortByLeague(data);

            getAdapter().getData().addAll(data);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag mirrors the resumed state; it is true only between onResume and onPause.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
