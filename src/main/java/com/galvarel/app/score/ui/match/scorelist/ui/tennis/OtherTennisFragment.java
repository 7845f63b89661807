/*
 * Shows a date-driven tennis match list for two list types: type 2 is a schedule of upcoming and
 * unknown-time matches, and type 3 is finished matches. Picking a date in the header's date strip
 * or in the date picker dialog changes currentDate and deletes the filter config stored for this
 * sport and status. A strip click also clears the adapter and reloads from the network. Network
 * responses are turned into list items on an Rx single-thread scheduler and shown on the main
 * thread. useCache returns false, so refreshData always hands off to the base class.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.Utils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OtherTennisFragment extends BaseTennisFragment {

    private FilterHeaderView filterHeaderView;
    /**
     * Index of the selected entry in the date strip: initView sets it to 0 for type 2 or dateCount
     * - 1 for type 3, and each strip click replaces it.
     */
    private int currentDatePosition = 0;
    /**
     * Date string the list is showing. initView sets it to today before any click, and the click
     * handler calls equals on it, so it must not be null by then.
     */
    private String currentDate;

    public static OtherTennisFragment newInstance(int index) {
        OtherTennisFragment mBaseFragment = new OtherTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        mBaseFragment.setArguments(bundle);
        return mBaseFragment;
    }

    /**
     * Besides putting both values in the Bundle, this factory also sets the index and leagueId
     * fields directly; the one-argument factory only stores index in the arguments.
     */
    public static OtherTennisFragment newInstance(int index, int leaguId) {
        OtherTennisFragment mBaseFragment = new OtherTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leaguId);
        mBaseFragment.setArguments(bundle);
        mBaseFragment.index = index;
        mBaseFragment.leagueId = leaguId;
        return mBaseFragment;
    }

    @Override
    public int getStatus() {
        // Type 3 maps to status 3, while type 2 and any other type map to 1. Together with the
        // sport type, this status selects the filter config that MatchFilterConstants.deleteConfig
        // removes.
        if (getMatchListType() == 2) {
            return 1;
        } else if (getMatchListType() == 3) {
            return 3;
        }
        return 1;
    }

    @Override
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Clears the stored filter config and switches to the given date.
     * @param currentDate currentDate
     */
    public void setCurrentDate(String currentDate) {
        MatchFilterConstants.deleteConfig(getSportType(), getStatus());
        setFloatIcon2(1);
        // Only the field changes here; the picker callback triggers the follow-up through
        // ScoreListUtil.postSelectedDateData.
        this.currentDate = currentDate;

    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // Builds the header once and caches it, so every later call returns the same view with
        // date-list mode already on.
        if (null != filterHeaderView) return filterHeaderView;
        this.filterHeaderView = new FilterHeaderView(getContext());
        filterHeaderView.showDateListView();
        return this.filterHeaderView;
    }

    @Override
    protected void initView() {
        super.initView();

        // Today is stored before showDateList so that getCurrentDate hands a non-null selected
        // date to the strip.
        currentDate = TimeUtils.getToday();

        if (null != getFilterHeaderView()) {
            getFilterHeaderView().setVisibility(View.VISIBLE);
            if (getMatchListType() == 2) {
                currentDatePosition = 0;
            } else if (getMatchListType() == 3) {
                // For results the strip starts at its last entry, e.g. dateCount 7 gives position
                // 6.
                currentDatePosition = dateCount - 1;
            }
            getFilterHeaderView().showDateList(ScoreListUtil.buildDateList(getMatchListType(), dateCount), getCurrentDate());
        }
    }

    @Override
    @CallSuper
    protected void bindEvent() {
        super.bindEvent();
        if (null != getFilterHeaderView()) {
            if (null != getSmartRefreshLayout()) {
                getSmartRefreshLayout().setPadding(0, 0, 0, 0);
            }
            getFilterHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onItemClick(FilterHeaderView.MatchDateBean item, int position) {
                    currentDatePosition = position;
                    String itemDate = TimeUtils.getDate(item.getDate());
                    // Only when the clicked date differs and a config already exists is it
                    // replaced with a default config for the new date (empty id, fixed name, empty
                    // list); a null config stays null.
                    if (!currentDate.equals(itemDate)) {
                        if (matchFilterConfig != null) {
                            matchFilterConfig = new MatchFilterConfig(true, "", itemDate, 0, "\u7f51\u7403-\u5168\u90e8", new ArrayList<String>());
                            matchFilterConfig.setName("\u7f51\u7403-\u5168\u90e8");
                        }
                    }
                    // The steps from here run even when the same date is clicked again, so every
                    // click clears the list and reloads it.
                    currentDate = itemDate;
                    MatchFilterConstants.deleteConfig(getSportType(), getStatus());
                    setFloatIcon2(1);
                    MatchHomeDataManager.getInstance().setMatchDate(currentDate);
                    if (getMatchListType() == 2) {
                    } else if (getMatchListType() == 3) {
                    }
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    showPageLoading();
                    loadNetData(RefreshType.LOADING);
                }
            });
            getFilterHeaderView().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 opens the picker in schedule mode; type 3 and any other type open it
                    // in non-schedule mode.
                    boolean isSchedule = false;
                    if (getMatchListType() == 2) {
                        isSchedule = true;
                    } else if (getMatchListType() == 3) {
                        isSchedule = false;
                    }
                    ScoreListUtil.showDateSet(getActivity(), isSchedule, new Utils.Callback<String>() {
                        @Override
                        public void onCall(String date) {
                            // This local copy keeps the date from before setCurrentDate, so
                            // postSelectedDateData receives both the picked date and the previous
                            // one.
                            String currentDate = getCurrentDate();
                            if (!getCurrentDate().equals(date)) {
                                setCurrentDate(date);
                            }
                            ScoreListUtil.postSelectedDateData(getMatchListType(), OtherTennisFragment.this, date, currentDate);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected boolean useCache() {
        // Returning false keeps refreshData from ever reaching loadCacheData through its cache
        // branch.
        return false;
    }

    @Override
    protected void loadCacheData() {
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        // The cached items come back through LiveData; on success the refresh indicator is closed
        // and the list goes to handlerCacheResult.
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> datalist) {
                getSmartRefreshLayout().finishRefresh_2();
                handlerCacheResult(datalist);
            }
        });
    }


    @Override
    public void refreshData(RefreshType refreshType) {
        if (useCache() && isInitFinished() && refreshType != RefreshType.TIMER_LOADING) {
            loadCacheData();
        } else {
            super.refreshData(refreshType);
        }
    }


    /* Builds the list items off the main thread, then shows them. */
    @SuppressLint("CheckResult")
    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        // The map step runs on Schedulers.single() and the subscriber runs on the main thread, so
        // the lists are built off the UI thread and hidePageLoading and showDataList run on it.
        Observable.just(matchResponse).map(matchScheduleTodayResponse -> {

            List<MultiItemEntity> items = null;

            // For type 2 the unknown-time items are appended after the upcoming ones, but only
            // when the upcoming builder returned a non-null list.
            if (getMatchListType() == 2) {
                items = ScoreDataManager.buildUncomingDataList(matchResponse.uncoming);
                if (null != items) {
                    List<MultiItemEntity> unknownList = ScoreDataManager.buildUnknownDataList(matchScheduleTodayResponse.unknown);
                    if (null != unknownList) items.addAll(unknownList);
                }

            } else if (getMatchListType() == 3) {
                items = ScoreDataManager.buildFinishedDataList(matchResponse.finished);
            }

            // Any other list type, or a null from a builder, ends up as an empty list, so
            // showDataList never receives null.
            if (items == null) {
                items = new ArrayList<>();
            }

            return items;
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    hidePageLoading();
                    showDataList(list, refreshType);
                });
    }


    protected void handlerCacheResult(List<MultiItemEntity> cacheData) {
        // A null or empty cache falls back to a full network load with the loading page. Otherwise
        // the cached items are appended to whatever the adapter already holds rather than
        // replacing it.
        if (null == cacheData || cacheData.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().addAll(cacheData);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is set to true after the base onResume and set back to false in onPause.
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }
}
