/*
 * Shows a date-driven basketball match list: upcoming matches for list type 2, or finished results
 * for list type 3, with a date strip and a date picker in a filter header. Changing the date
 * through either control resets the stored match filter for this sport and status, then reloads.
 * The strip path clears the rows and loads from the network. The picker path hands the new and old
 * date to ScoreListUtil. Refreshes go through the cache when the home data manager's basketball
 * filter config matches this fragment's; otherwise they go through the base class's network load,
 * whose response is turned into rows off the main thread.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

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
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OtherBasketballFragment extends BaseBasketballFragment {

    /**
     * Index of the selected entry in the date strip. initView starts it at the first entry for
     * schedules and at the last entry (dateCount - 1) for results, and each strip click overwrites
     * it.
     */
    private int currentDatePosition = 0;
    /**
     * Selected day as a TimeUtils date string. It is set to today in initView, so it is null
     * before that, and every date change compares against it with equals.
     */
    private String currentDate;
    private FilterHeaderView filterHeaderView;

    /**
     * Stores the index only in the arguments; unlike the league overload, this one does not assign
     * the index field on the instance.
     */
    public static OtherBasketballFragment newInstance(int index) {
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OtherBasketballFragment newInstance(int index, boolean isNeedLeagueFilter) {
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets index and leagueId on the instance as well as in the arguments, so both fields hold
     * their values straight away without the arguments being read.
     */
    public static OtherBasketballFragment newInstance(int index, int leagueId) {
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.index = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getStatus() {
        // Status used for the filter config: 3 for results (type 3), and 1 for schedules and any
        // other list type.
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
     * Deletes the saved filter for this sport and status before storing the date, so a new day
     * starts unfiltered. The picker callback calls this only when the chosen date differs from the
     * current one.
     */
    public void setCurrentDate(String currentDate) {
        //年月日变更之后 赛事筛选变成默认值
        MatchFilterConstants.deleteConfig(getSportType(), getStatus());
        setFloatIcon2(1);
        this.currentDate = currentDate;
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // Built on first access and reused afterwards, so every caller in this class gets the same
        // header, always with its date list shown.
        if (filterHeaderView == null) {
            filterHeaderView = new FilterHeaderView(getContext());
            filterHeaderView.showDateListView();
        }
        return filterHeaderView;
    }

    @Override
    protected void initView() {
        super.initView();
        // Today is passed to showDateList below as the selected date.
        currentDate = TimeUtils.getToday();

        if (getFilterHeaderView() != null) {
            getFilterHeaderView().setVisibility(View.VISIBLE);
            if (getMatchListType() == 2) {
                currentDatePosition = 0;
            } else if (getMatchListType() == 3) {
                // Results start on the last entry of the strip, e.g. position 6 when dateCount is
                // 7.
                currentDatePosition = dateCount - 1;
            }
            getFilterHeaderView().showDateList(ScoreListUtil.buildDateList(getMatchListType(), dateCount), getCurrentDate());
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (getFilterHeaderView() != null) {
            if (getSmartRefreshLayout() != null) {
                getSmartRefreshLayout().setPadding(0, 0, 0, 0);
            }

            getFilterHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onItemClick(FilterHeaderView.MatchDateBean item, int position) {
                    currentDatePosition = position;//记录点击后当前时间的位置

                    /** 切换日期,重置过滤条件 */
                    String newDate = TimeUtils.getDate(item.getDate());
                    // The in-memory filter is dropped only on a real date change. The stored
                    // config below is deleted on every click, including a click on the day already
                    // selected.
                    if (!currentDate.equals(newDate)) { //日期发生变化
                        if (matchFilterConfig != null) {
                            matchFilterConfig = null;
                        }
                    }
                    currentDate = newDate;

                    MatchFilterConstants.deleteConfig(getSportType(), getStatus());
                    setFloatIcon2(1);
                    // Shares the chosen day through the singleton home data manager.
                    MatchHomeDataManager.getInstance().setMatchDate(currentDate);

                    /** 加载数据 */
                    if (getMatchListType() == 2) {//赛程tab
                    } else if (getMatchListType() == 3) { //赛果tab
                    }

                    // Old rows are cleared and the loading page is shown before the reload, so the
                    // previous day's matches are not left on screen while the new day loads.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    showPageLoading();
                    loadNetData(RefreshType.LOADING);
                }
            });

            getFilterHeaderView().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that follow too quickly are ignored, so one tap burst opens one date
                    // picker.
                    if (ClickQuitUtil.isFastClick()) {
                        return;
                    } else {
                        // Only the schedule list (type 2) opens the picker in schedule mode;
                        // results and any other type use the non-schedule mode.
                        boolean isSchedulePage;
                        if (getMatchListType() == 2) {
                            isSchedulePage = true;
                        } else if (getMatchListType() == 3) {
                            isSchedulePage = false;
                        } else {
                            isSchedulePage = false;
                        }
                        ScoreListUtil.showDateSet(getActivity(), isSchedulePage, new Utils.Callback<String>() {
                            @Override
                            public void onCall(String data) {
                                // oldDate is captured before setCurrentDate so
                                // postSelectedDateData gets both the previous and the chosen day.
                                // It is posted even when the two are equal.
                                String oldDate = getCurrentDate();
                                if (!getCurrentDate().equals(data)) {
                                    setCurrentDate(data);
                                }
                                ScoreListUtil.postSelectedDateData(getMatchListType(), OtherBasketballFragment.this, data, oldDate);
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 使用缓存
     */
    @Override
    protected boolean useCache() {
        // The cache is usable only when the home manager's full basketball filter config matches
        // this fragment's current one.
        boolean result = ScoreListUtil.compareMatchFilterConfig(MatchHomeDataManager.getInstance().getBasketAllFilterConfig(), getFilterConfig());
        return result;
    }

    /**
     * 加载缓存数据
     */
    @Override
    protected void loadCacheData() {
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        // Observers from an earlier call are removed first, so repeated calls do not stack
        // observers that would each handle the same result.
        scoreListVM.matchCacheDataResult.removeObservers(this);
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> datalist) {
                // Ends any pull-to-refresh animation before the cached rows are applied.
                getSmartRefreshLayout().finishRefresh();
                handlerCacheResult(datalist);
            }
        });
    }

    /**
     * 处理网络请求结果
     */
    @Override
    @SuppressLint("CheckResult")
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        // The conversion runs on RxJava's single scheduler and the list is delivered on the main
        // thread, where the loading page is hidden and the rows are shown.
        Observable.just(matchResponse)
                .map(new Function<MatchScheduleTodayResponse, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(MatchScheduleTodayResponse matchScheduleTodayResponse) throws Exception {
                        List<MultiItemEntity> list = null;
                        if (getMatchListType() == 2) {
                            // Schedule view: upcoming matches followed by matches of unknown
                            // state. The unknown ones are appended only when the upcoming list is
                            // non-null.
                            list = ScoreDataManager.buildUncomingDataList(matchResponse.uncoming);
                            if (list != null) {
                                List<MultiItemEntity> unknownDataList = ScoreDataManager.buildUnknownDataList(matchScheduleTodayResponse.unknown);
                                if (unknownDataList != null) {
                                    list.addAll(unknownDataList);
                                }
                            }
                        } else if (getMatchListType() == 3) {
                            list = ScoreDataManager.buildFinishedDataList(matchResponse.finished);
                        }
                        // Any other list type, or a null build result, yields an empty list, so
                        // showDataList never receives null.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    hidePageLoading();
                    showDataList(list, refreshType);
                });

    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData(RefreshType refreshType) {

        // Timer refreshes always go to the base class's network refresh. Other refreshes use the
        // cache once the fragment has finished initialising and the filter configs match.
        if (useCache() && isInitFinished() && refreshType != RefreshType.TIMER_LOADING) {

            loadCacheData(); //先加载一次缓存数据

            // If the home manager's basketball data was updated after the basketball manager's
            // last load, the cache is loaded a second time. Otherwise the base class refresh runs
            // after the first cache load.
            if (MatchHomeDataManager.getInstance().getBasketAllLastUpdateTime() > BasketballDataManager.getInstance().getLoadLastTime()) {
                loadCacheData();//再加载一次缓存数据
            } else {
                super.refreshData(refreshType);
            }
        } else {
            super.refreshData(refreshType);
        }
    }

    /**
     * 显示数据
     */
    @Override
    @MainThread
    protected void showDataList(List<MultiItemEntity> list, RefreshType refreshType) {
        super.showDataList(list, refreshType);
    }

    @Override
    public void showFilterHeader(boolean isSingleSelect) {
        // Reads the field directly, so the header must already have been created through
        // getFilterHeaderView.
        filterHeaderView.setVisibility(View.VISIBLE);
        filterHandlerHelper.bindData(this, matchFilterConfig, getFilterHeaderView());
        filterHandlerHelper.showFilterHeader4Other(isSingleSelect);
    }


    /**
     * 处理缓存结果
     */
    protected void handlerCacheResult(List<MultiItemEntity> cacheData) {
        // A null or empty cache falls back to a full network load with the loading page. A
        // non-empty cache replaces the current rows.
        if (cacheData == null || cacheData.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(cacheData);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is set after the super call and cleared in onPause, so it tracks whether the
        // fragment is resumed.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
