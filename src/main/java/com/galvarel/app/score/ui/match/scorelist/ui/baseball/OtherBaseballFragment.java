/*
 * Shows a baseball schedule (list type 2) or results (list type 3) list, with a header for picking
 * the date. The date can be chosen from the header's date list or from a date dialog, and
 * currentDate holds the choice. A change of date clears the saved filter config for this sport and
 * status and resets the float icon. A header date tap also publishes the date to
 * MatchHomeDataManager and reloads from the network. Network responses are turned into list items
 * on a single background scheduler and then shown on the main thread.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OtherBaseballFragment extends BaseBaseballFragment {
    private FilterHeaderView filterHeaderView;
    /**
     * Set to today's date in initView and compared with equals in the click handlers, so initView
     * must run before any date click.
     */
    private String currentDate;
    /**
     * Index of the selected header date: 0 for list type 2 and dateCount - 1 for list type 3, then
     * updated on each header tap.
     */
    private int currentDatePosition = 0;

    public static OtherBaseballFragment newInstance(int index) {
        OtherBaseballFragment otherFragment = new OtherBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        otherFragment.setArguments(args);
        return otherFragment;
    }

    public static OtherBaseballFragment newInstance(int index, int leagueId) {
        OtherBaseballFragment otherFragment = new OtherBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        otherFragment.setArguments(args);
        otherFragment.index = index;
        otherFragment.leagueId = leagueId;

        return otherFragment;
    }


    @Override
    public int getStatus() {
        // List type 2 maps to 1 and type 3 maps to 3; any other type keeps the default 1. For
        // example, type 3 gives 3 and type 5 gives 1.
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
     * Deletes the stored filter config for this sport and status and resets the float icon before
     * storing the new date.
     */
    public void setCurrentDate(String currentDate) {
        MatchFilterConstants.deleteConfig(getSportType(), getStatus());
        setFloatIcon2(1);
        this.currentDate = currentDate;
    }

    @Override
    public FilterHeaderView getFilterHeaderView() {
        // Created lazily on first call with its date list view shown; later calls return the same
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
        // currentDate is set before showDateList so the header can mark today as selected.
        currentDate = TimeUtils.getToday();
        if (getFilterHeaderView() != null) {
            getFilterHeaderView().setVisibility(View.VISIBLE);
            if (getMatchListType() == 2) {
                currentDatePosition = 0;
            } else if (getMatchListType() == 3) {
                // Results lists start at the last date; with dateCount 7 the position is 6.
                currentDatePosition = BaseScoreListFragment.dateCount - 1;
            }
            getFilterHeaderView().showDateList(ScoreListUtil.buildDateList(getMatchListType(), BaseScoreListFragment.dateCount), getCurrentDate());
        }

    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (getFilterHeaderView() != null) {
            if (getSmartRefreshLayout()!=null){
                getSmartRefreshLayout().setPadding(0,0,0,0);
            }
            getFilterHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onItemClick(FilterHeaderView.MatchDateBean item, int position) {
                    currentDatePosition = position;
                    String date = TimeUtils.getDate(item.getDate());
                    // The filter config is replaced only when the date really changes and a config
                    // already exists. The new config carries the new date and the fixed
                    // all-baseball name.
                    if (!currentDate.equals(date)) {
                        if (matchFilterConfig!=null){
                            matchFilterConfig=new MatchFilterConfig(true, "", date, 0, "棒球-全部", new ArrayList<String>());
                            matchFilterConfig.setName("棒球-全部");
                        }
                    }
                    currentDate = date;

                    // Everything from here on runs even when the tapped date equals the current
                    // one, so tapping the selected date still clears filters and reloads.
                    MatchFilterConstants.deleteConfig(getSportType(), getStatus());

                    setFloatIcon2(1);

                    MatchHomeDataManager.getInstance().setMatchDate(currentDate);
                    if (getMatchListType() == 2) {

                    } else if (getMatchListType() == 3) {

                    }
                    // The list is cleared and a full-page loader shown before the network load, so
                    // old dates' items never show while waiting.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    showPageLoading();
                    loadNetData(RefreshType.LOADING);
                }
            });
            getFilterHeaderView().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSchedule;
                    // Only list type 2 opens the picker in schedule mode; every other type opens
                    // it in non-schedule mode.
                    if (getMatchListType() == 2) {
                        isSchedule = true;
                    } else {
                        isSchedule = false;
                    }
                    ScoreListUtil.showDateSet(getActivity(), isSchedule, new Utils.Callback<String>() {
                        @Override
                        public void onCall(String date) {
                            // The previous date is captured before setCurrentDate can overwrite
                            // it, so postSelectedDateData receives both the old and the chosen
                            // date.
                            String oldCurrentDate = getCurrentDate();
                            if (!getCurrentDate().equals(date)) {
                                setCurrentDate(date);
                            }
                            //发送选择日期数据
                            ScoreListUtil.postSelectedDateData(getMatchListType(), OtherBaseballFragment.this, date, oldCurrentDate);

                        }
                    });

                }
            });

        }
    }

    @Override
    protected boolean useCache() {
        return false;
    }



    @Override
    protected void loadCacheData() {
        scoreListVM.getMatchCacheData(getSportType(), getMatchListType());
        scoreListVM.matchCacheDataResult.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> datalist) {
                // The pull-to-refresh state is closed before the data is handled, whether the
                // cache is empty or not.
                getSmartRefreshLayout().finishRefresh_2();
                handlerCacheResult(datalist);
            }


        });
    }


    @Override
    @SuppressLint("CheckResult")
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        // Observable.just emits the same object that is captured as matchResponse, so both
        // references read one response. Unknown matches are appended only when the upcoming list
        // is non-null. A null list is replaced by an empty one because RxJava 2 map may not return
        // null.
        Observable.just(matchResponse).map(new Function<MatchScheduleTodayResponse, List<MultiItemEntity>>() {
            @Override
            public List<MultiItemEntity> apply(MatchScheduleTodayResponse matchScheduleTodayResponse) throws Exception {
                List<MultiItemEntity> list = null;
                if (getMatchListType() == 2) {
                    list = ScoreDataManager.buildUncomingDataList(matchResponse.uncoming);
                    if (list != null) {
                        List<MultiItemEntity> unknownList = ScoreDataManager.buildUnknownDataList(matchScheduleTodayResponse.unknown);
                        if (unknownList != null) {
                            list.addAll(unknownList);
                        }
                    }
                } else if (getMatchListType() == 3) {
                    list = ScoreDataManager.buildFinishedDataList(matchResponse.finished);
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                return list;
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                        // Observed on the main thread, so the loader and adapter are updated
                        // there.
                        hidePageLoading();
                        showDataList(multiItemEntities, refreshType);
                    }
                });
    }

    /**
     * A null or empty cache triggers a network load. Otherwise the items are appended to the
     * adapter's existing data without clearing it first.
     */
    protected void handlerCacheResult(List<MultiItemEntity> data) {
        if (data == null || data.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().addAll(data);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the resume state in isResume; onPause sets it back to false.
        isResume=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume=false;
    }



}
