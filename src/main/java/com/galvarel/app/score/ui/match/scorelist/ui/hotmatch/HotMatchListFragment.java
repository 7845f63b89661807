/*
 * Shows one tab of hot matches in a RecyclerView, grouped under sticky date headers, and keeps the
 * rows current from several sources. initData and onRefreshData set canScroll and call
 * loadNetData; the hotMatchDataResult observer replaces the adapter rows, and when canScroll was
 * set it finds today's first match and scrolls to it. Period, stats and odds results are merged
 * into copies of the current rows on a background thread, and then the visible range is redrawn.
 * Push status, collect, login, logout and timer events either patch single rows or call
 * refreshData, which loads nothing until the first hot-match result, success or failure, has
 * called setInitFinished.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.WrapContentLinearLayoutManager;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.widget.DividerItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.ui.match.manager.CurrMatchBean;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.galvarel.app.score.ui.match.scorelist.vm.HotMatchVM;
import com.galvarel.app.score.ui.match.scorelist.vm.MergeDataUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 赛程 - 热门数据区域实现
 */
public class HotMatchListFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Argument key for the tab index. newInstance writes it and getIntentData reads it into index,
     * which the timer, login and logout observers compare with the current tab's currIndex.
     */
    public static final String INDEX = "index";

    /**
     * 数据列表
     */
    private List<MultiItemEntity> mDataList = new ArrayList<>();
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
    private HomePlaceholderView placeholder;
    private SmartRefreshLayout mSmartRefreshLayout;
    private HotMatchVM hotMatchVM;
    private RecyclerView recyclerView;
    /**
     * 当前的索引
     */
    protected int index = 0;
    /**
     * Stays false until the first hot-match result, success or failure, arrives. While it is
     * false, refreshData ignores every call, so timer, login and logout events before that point
     * trigger no load.
     */
    private boolean isInit = false;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the row to scroll to, set by computeTodayPostion. -1 means none and is
     * restored when a result comes back empty. The scroll listener measures its distance to the
     * last visible row.
     */
    private int todayStartPosition = -1;
    /**
     * Created in initVM and tied to this fragment's lifecycle. computeTodayPostion posts its
     * delayed work through it and does nothing while it is still null.
     */
    private LifecycleHandler mHandler = null;
    /**
     * 操作刷新的时候做滚动定位
     */
    private boolean canScroll = false; //操作刷新的时候是否将列表滚动到待比赛第一行
    /**
     * 判断是否要显示悬浮框
     */

    protected ImageView ivMatchToday;
    /**
     * Recomputed on each scroll-state change. It is true when the last visible row is more than 10
     * rows away from todayStartPosition.
     */
    private boolean isShowToadyFlag = false;
    /**
     * Starts at construction time, so checkNeedTimeRefresh turns down timer events for the first
     * 20 seconds. It is updated on each successful result and on each refresh that a timer event
     * starts.
     */
    protected long lastTimeRefresh = System.currentTimeMillis();
    protected FollowedVM followedVM;

    /**
     * The keys "matchLib" and INDEX written here must match the keys getIntentData reads back.
     */
    public static HotMatchListFragment newInstance(MatchLib hotSchedule, int index) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("matchLib", hotSchedule);
        bundle.putInt(INDEX, index);
        HotMatchListFragment fragment = new HotMatchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list handed to the adapter's constructor. updateStatus and loadMatchPosition read rows
     * from it.
     */
    protected List<MultiItemEntity> getDataList() {
        return mDataList;
    }

    /**
     * Read from the arguments and passed unchanged to hotMatchVM.loadHotData on every load.
     */
    private MatchLib hotSchedule;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments, hotSchedule stays null and index keeps its default of 0.
        if (getArguments() != null) {
            hotSchedule = (MatchLib) getArguments().getParcelable("matchLib");
            index = getArguments().getInt(INDEX);
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // observeEvent and the click handler dereference hotMatchVM, followedVM and the handler,
        // so these assignments must run before them.
        hotMatchVM = getViewModel(HotMatchVM.class);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
        mHandler = new LifecycleHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotmatch_list;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    /**
     * Draws a 6 dp gap in the bg_f8faff colour between rows, and also before the first row and
     * after the last.
     */
    private RecyclerView.ItemDecoration getItemDivider() {
        return new DividerItemDecoration(AppUtils.getColor(R.color.bg_f8faff), DisplayUtil.dp2px(6.0F), 0, 0, 0)
                .setDrawFirstDivider(true)
                .setDrawLatDivider(true)
                .setDrawLastItem(true);
    }

    @Override
    protected void initView() {
        // The layout is assigned before initRefreshView, so getSmartRefreshLayout returns it from
        // then on.
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        placeholder = (HomePlaceholderView) findView(R.id.placeholder);
        initRefreshView();

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Turning off change animations keeps rows from cross-fading on the frequent
        // notifyItemChanged and notifyItemRangeChanged calls made by status, odds and collect
        // updates.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new ScoreHotMatchAdapter(getContext(), getDataList());
        adapter.setOnItemChildClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        // The sticky header decoration is added before the divider decoration.
        recyclerView.addItemDecoration(buildStickyDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(getItemDivider());
        recyclerView.setAdapter(adapter);
        ivMatchToday = (ImageView) findView(R.id.ivMatchToday);
        ivMatchToday.setVisibility(View.GONE);
        if (placeholder != null) {
            // A colour value of 0 is fully transparent, so the fragment's background shows through
            // the placeholder.
            placeholder.setBackgroundColor(0);
        }
        // On every scroll-state change, the flag is recomputed and posted on
        // "SCORE_HOT_TODAY_FLAG" for observers of that key. ivMatchToday itself stays hidden in
        // this class.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager != null) {
                    int lastP = layoutManager.findLastVisibleItemPosition();
                    // Example: last visible row 25 and todayStartPosition 12 give 13 > 10, so the
                    // flag is true. When todayStartPosition is -1 and the last row is 8, the
                    // result is 9, so the flag is false.
                    isShowToadyFlag = Math.abs(lastP - todayStartPosition) > 10;
                    LiveEventBus.get("SCORE_HOT_TODAY_FLAG", Boolean.class).post(isShowToadyFlag);
                }
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    /**
     * Each row's group name is its HotMatchScoreBean match date, so neighbouring rows with the
     * same date share one 30 dp header, and caching is turned off.
     */
    private PowerfulStickyDecoration buildStickyDecoration() {
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                String sectionTab = "";
                // Positions outside the adapter data, and rows that are not HotMatchScoreBean, get
                // an empty group name.
                if (position < 0 || adapter == null ||
                        position >= adapter.getData().size()) {
                    return sectionTab;
                }
                try {
                    if (adapter.getData().get(position) instanceof HotMatchScoreBean) {
                        HotMatchScoreBean data = (HotMatchScoreBean) adapter.getData().get(position);
                        sectionTab = data.getMatchDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return sectionTab;
            }

            @Override
            public View getGroupView(int position) {
                // 获取自定义的组View
                View view = getLayoutInflater().inflate(R.layout.item_hot_match_time, null, false);
                if (position < 0 || adapter == null ||
                        position >= adapter.getData().size()) {
                    return view;
                }
                try {
                    if (adapter.getData().get(position) instanceof HotMatchScoreBean) {
                        HotMatchScoreBean data = (HotMatchScoreBean) adapter.getData().get(position);
                        String sectionTab = data.getMatchDate();
                        ((TextView) view).setText(sectionTab);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 30.0F))
                .setCacheEnable(false)
                .build();
        return decoration;
    }

    /**
     * 根据更新时间判断是否需要刷新
     */

    protected boolean checkNeedTimeRefresh() {
        //不是列表页
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            // Timer refreshes run only when the stored main-tab selection is 0. When the key was
            // never saved, the default of -1 also blocks them.
            return false;
        }
        if (lastTimeRefresh == 0) {
            return true;
        }
        // Example: a last refresh 25,000 ms ago gives true, and one 15,000 ms ago gives false.
        // Exactly 20,000 ms also gives false, because the comparison is strict.
        return System.currentTimeMillis() - lastTimeRefresh > 20000L;
    }

    @Override
    protected void bindEvent() {
        // Retry on the error page runs initData again, so it shows the loading page and scrolls to
        // today once the data arrives.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    public void setInitFinished() {
        isInit = true;
    }

    /**
     * Only FILTER_LOADING shows the page loader, and the other types load quietly. canScroll is
     * not set here, so the result keeps the current scroll position and redraws only the visible
     * rows.
     */
    public void refreshData(RefreshType refreshType) {
        if (isInit) {
            if (refreshType == RefreshType.FILTER_LOADING) {
                showPageLoading();
            }
            loadNetData(refreshType);

        }
    }

    @Override
    protected void observeEvent() {
        // These four bus observers are bound to the fragment's lifecycle. The push-status
        // observers at the end of this method use observeForever and are removed by hand in
        // onDestroy.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, timeRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutEventBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginEventBusObserver);
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, matchCollectEventObserver);

        // A success hides the loaders, unblocks refreshData, stamps lastTimeRefresh and then hands
        // the list to handleHotMatchDataResult.
        hotMatchVM.hotMatchDataResult.observe(this, new LiveDataObserver<List<HotMatchScoreBean>>() {
            @Override
            public void onSuccess(List<HotMatchScoreBean> hotMatchScoreBeans) {
                hidePageLoading();
                mSmartRefreshLayout.finishRefresh();
                setInitFinished();
                lastTimeRefresh = System.currentTimeMillis();
                handleHotMatchDataResult(hotMatchScoreBeans);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                super.onFailed(code, errorMsg);
                hidePageLoading();
                setInitFinished();
                mSmartRefreshLayout.finishRefresh();
                // On failure, the rows are cleared and redrawn before the error page is shown, so
                // no old rows stay behind it.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showPageError(errorMsg);
            }
        });
        hotMatchVM.matchDataListAssistResult.observe(this, new LiveDataObserver<MatchListPeriodAndStatsResponse>() {
            @Override
            public void onSuccess(MatchListPeriodAndStatsResponse data) {
                if (data == null) return;
                // The rows are copied on the main thread so the background loop does not walk the
                // adapter's list while a new result replaces it. The copy holds the same bean
                // objects as the adapter, and doInThread returns nothing, so merged values show
                // only through those shared beans.
                List<MultiItemEntity> rows = new ArrayList<>(adapter.getData());
                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, Void>("") {
                    @Override
                    public Void doInThread(String s) {
                        List<HotMatchScoreBean> curList = new ArrayList<>();
                        for (MultiItemEntity info : rows) {
                            if (info instanceof HotMatchScoreBean) {
                                curList.add((HotMatchScoreBean) info);
                            }
                        }
                        MergeDataUtil.mergePeriodAndStatsHotResponse(curList, data);
                        return null;
                    }

                    @Override
                    public void doInUIThread(Void unused) {
                        if (layoutManager != null) {
                            int firstPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastPosition = layoutManager.findLastVisibleItemPosition();
                            // The partial update counts lastPosition - firstPosition + 1 rows from
                            // firstPosition. Example: first 3, last 9 gives 7 rows starting at 3.
                            // When nothing is laid out, both positions are -1
                            // (RecyclerView.NO_POSITION), which takes the full-refresh branch.
                            if (firstPosition == lastPosition || lastPosition == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "preload");
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Failures are ignored and the rows keep their previous period and stats values.
            @Override
            public void onFailed(int code, @Nullable String errorMsg) {

            }
        });

        hotMatchVM.matchDataListOddsResult.observe(this, new LiveDataObserver<MatchListOddsResponse>() {
            @Override
            public void onSuccess(MatchListOddsResponse data) {
                if (data == null) return;
                // Same snapshot-and-merge steps as for period and stats, using the odds merge
                // instead.
                if (adapter.getData() == null) return;
                List<MultiItemEntity> rows = new ArrayList<>(adapter.getData());
                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, Void>("") {
                    @Override
                    public Void doInThread(String s) {
                        List<HotMatchScoreBean> curList = new ArrayList<>();
                        for (MultiItemEntity info : rows) {
                            if (info instanceof HotMatchScoreBean) {
                                curList.add((HotMatchScoreBean) info);
                            }
                        }
                        MergeDataUtil.mergeOddsHotResponse(curList, data);
                        return null;
                    }

                    @Override
                    public void doInUIThread(Void unused) {
                        if (layoutManager != null) {
                            int firstPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastPosition = layoutManager.findLastVisibleItemPosition();
                            // Same visible-range rule as for the period and stats result: a single
                            // visible row, or a last position of 0, forces a full redraw.
                            if (firstPosition == lastPosition || lastPosition == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "preload");
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Odds failures are ignored, and the rows keep their previous odds.
            @Override
            public void onFailed(int code, @Nullable String errorMsg) {

            }
        });

        // Follow and unfollow results are not applied to the row here. They are posted as
        // MatchCollectEvent on "KEY_MatchCollectEvent", which matchCollectEventObserver in this
        // fragment receives to update the row's focus.
        followedVM.addFollowedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean resultBean) {
                hideDialogLoading();
                LiveEventBus.get("KEY_MatchCollectEvent")
                        .post(new MatchCollectEvent(resultBean.matchId, 1, resultBean.sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
                // The fragment tag must hold an Integer, or this unboxing cast throws.
                int sportType = (int) getTag();
                LiveEventBus.get("KEY_MatchCollectEvent")
                        .post(new MatchCollectEvent(code, 0, sportType));
            }
        });

        followedVM.cancelFollowedResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer mathId) {
                hideDialogLoading();
                // Same tag rule as above: the sport type comes from the fragment tag, cast to int.
                int sportType = (int) getTag();
                LiveEventBus.get("KEY_MatchCollectEvent")
                        .post(new MatchCollectEvent(mathId, 0, sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }
        });
        // One observer serves all four sport keys. observeForever keeps delivering while the
        // fragment is stopped, until onDestroy removes it.
        LiveEventBus.get("status_football", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("status_basketball", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("status_tennisball", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("status_baseball", PushStatus.class).observeForever(statusObserver);
    }

    @SuppressLint("CheckResult")
    private void handleHotMatchDataResult(List<HotMatchScoreBean> hotMatchScoreBeans) {
        // A non-empty result replaces all rows. A null or empty result shows the empty page and
        // resets todayStartPosition.
        if (hotMatchScoreBeans != null && hotMatchScoreBeans.size() > 0) {
            adapter.getData().clear();
            adapter.getData().addAll(hotMatchScoreBeans);
            // canScroll is set by initData and onRefreshData and is consumed once here: a full
            // redraw, then a scroll to today. Timer, login, logout and filter refreshes take the
            // other branch, which keeps the scroll position.
            if (canScroll) {
                canScroll = false;
                adapter.notifyDataSetChanged();
                computeTodayPostion();
            } else {
                if (layoutManager != null) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (firstPosition == lastPosition || lastPosition == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "preload");
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            todayStartPosition = -1;
            showPageEmpty();
        }
    }

    /**
     * Searches linearly for the first row with the pushed match id and stops there. Status fields
     * are copied only when the push's timePlayed is not behind the row's. Example: row 40 and push
     * 38 leave the fields unchanged, but the row is still redrawn.
     */
    private void updateStatus(PushStatus data) {
        if (data == null) {
            return;
        }
        List<MultiItemEntity> list = getDataList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity multiItemEntity = list.get(i);
            if (!(multiItemEntity instanceof HotMatchScoreBean)) {
                continue;
            }
            HotMatchScoreBean hotMatchScoreBean = (HotMatchScoreBean) multiItemEntity;
            // Rows without a match object are skipped rather than compared.
            if (hotMatchScoreBean == null || hotMatchScoreBean.match == null || data.getMatchId() != hotMatchScoreBean.match.matchId) {
                continue;
            }
            try {
                if (hotMatchScoreBean.match.timePlayed <= data.getTimePlayed()) {
                    hotMatchScoreBean.match.timePlayed = data.getTimePlayed();
                    hotMatchScoreBean.match.statusCode = data.getStatusCode();
                    hotMatchScoreBean.match.statusLable = data.getStatusDesc();
                    hotMatchScoreBean.match.status = data.getStatus();
                }
                adapter.notifyItemChanged(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * A tick refreshes only when checkNeedTimeRefresh allows it, the current sport type is -1 and
     * this fragment's index is the current tab.
     */
    Observer<TimeToRefreshScoreDataEvent> timeRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
            if (timeToRefreshScoreDataEvent == null) {
                return;
            }
            if (!checkNeedTimeRefresh()) {
                return;
            }
            CurrMatchBean matchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
            if (matchBean.sportType == -1 && index == matchBean.currIndex) {
                // The stamp is set before the request is sent, so further ticks within 20 seconds
                // are turned down even if the load is slow.
                lastTimeRefresh = System.currentTimeMillis();
                refreshData(RefreshType.TIMER_LOADING);
            }
        }
    };

    @SuppressLint("CheckResult")
    private Observer<LogoutEvent> logoutEventBusObserver = logoutEvent -> {
        CurrMatchBean matchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        if (index == matchBean.currIndex) {
            refreshData(RefreshType.NO_LOADING);
        }
    };

    @SuppressLint("CheckResult")
    private Observer<UserInfo> loginEventBusObserver = userInfo -> {
        CurrMatchBean matchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        if (index == matchBean.currIndex) {
            refreshData(RefreshType.NO_LOADING);
        }
    };

    private Observer<PushStatus> statusObserver = new Observer<PushStatus>() {
        @Override
        public void onChanged(PushStatus it) {
            if (it != null) {
                updateStatus(it);
            }
        }
    };

    /**
     * Holds the collect-event subscriptions. clear in onDestroyView disposes them and leaves the
     * container usable, so a recreated view can add new ones.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Finds the row position off the main thread and applies the new focus on the main thread. The
     * match id is checked again at that position, because the rows may have been replaced since
     * the snapshot was taken.
     */
    Observer<MatchCollectEvent> matchCollectEventObserver = new Observer<MatchCollectEvent>() {
        @SuppressLint("CheckResult")
        @Override
        public void onChanged(MatchCollectEvent event) {
            try {
                compositeDisposable.add(loadMatchPosition(event.getMatchId())
                        .subscribeOn(SchedulersUtils.getScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            // A value of -1 means the end of the search or no match, and it is
                            // ignored.
                            if (integer >= 0) {
                                MultiItemEntity itemEntity = adapter.getItem(integer);
                                if (itemEntity != null && itemEntity instanceof HotMatchScoreBean) {
                                    if (((HotMatchScoreBean) itemEntity).getMatch().getMatchId() == event.getMatchId()) {
                                        ((HotMatchScoreBean) itemEntity).getMatch().focus = event.getFocus();
                                        try {
                                            adapter.notifyItemChanged(integer);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.d("justin", "e-----------:" + e.toString());
                                        }
                                    }
                                }
                            }
                        }));
            } catch (Exception e) {
                Log.d("justin", "e:" + e.toString());
            }
        }
    };

    /**
     * Every load, whatever its type, goes through hotMatchVM with the same hotSchedule.
     */
    protected void loadNetData(RefreshType refreshType) {
        hotMatchVM.loadHotData(hotSchedule, refreshType);
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Both full loads set canScroll, so their result scrolls to today.
        canScroll = true;
        loadNetData(RefreshType.LOADING);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        Logan.d("hot--> onRefreshData");
        canScroll = true;
        loadNetData(RefreshType.PULL_LOADING);
    }

    /**
     * Holds the last clicked row. Because it is static, it is shared by every instance of this
     * fragment. It supplies the focus that chooses the login request code.
     */
    static HotMatchScoreBean bean;

    /**
     * Clicks that come too soon after the previous one are dropped. On the star, a logged-out user
     * is sent to login with request code 3003 if the match is not followed, else 3004. A logged-in
     * user gets a loading dialog and an add or cancel call chosen by focus. end_view opens the
     * match detail only when the anchor image is non-empty.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        MultiItemEntity data = (MultiItemEntity) adapter.getItem(position);
        if (data instanceof HotMatchScoreBean) {
            bean = (HotMatchScoreBean) data;
            if (view.getId() == R.id.hisfrStarIv) {
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .navigation(getActivity(), bean.getMatch().getFocus() == 0 ? 3003 : 3004);
                } else {
                    showDialogLoading();
                    if (((HotMatchScoreBean) data).getMatch().focus == 0) {
                        followedVM.addFollowed4User(((HotMatchScoreBean) data).getMatch().matchId,
                                ((HotMatchScoreBean) data).getMatch().sportType,
                                String.valueOf(((HotMatchScoreBean) data).getMatch().leagueId));
                    } else {
                        followedVM.cancelFollowed4User(((HotMatchScoreBean) data).getMatch().matchId,
                                ((HotMatchScoreBean) data).getMatch().sportType);
                    }
                }
            } else if (view.getId() == R.id.end_view) {
                if (!TextUtils.isEmpty(((HotMatchScoreBean) data).getMatch().getAnchorImg())) {
                    RouterIntent.startMatchDetailActivity(mContext, ((HotMatchScoreBean) data).match.matchId, ((HotMatchScoreBean) data).match.sportType, "直播");
                }
            }
        }
    }

    /**
     * The snapshot is taken when the method is called, on the main thread. The emitter then emits
     * the position of every row whose match id matches, followed by -1, and never calls
     * onComplete. Example: rows [id 5, id 7] with id 7 emit 1, then -1.
     */
    private Observable<Integer> loadMatchPosition(long matchId) {
        List<MultiItemEntity> list = new ArrayList<>(getDataList());
        return Observable.create(emitter -> {
            // 比赛通知位置重新定位
            int index = 0;
            for (MultiItemEntity itemEntity : list) {
                if (itemEntity instanceof HotMatchScoreBean) {
                    HotMatchScoreBean temp = (HotMatchScoreBean) itemEntity;
                    if (temp.getMatch().matchId == matchId) {
                        emitter.onNext(index);
                    }
                }
                index++;
            }
            // The -1 is emitted in every case, after all the matches.
            emitter.onNext(-1);
        });
    }

    @Override
    public void onDestroyView() {
        // Only the collect-event subscriptions end here. The push-status observers stay registered
        // until onDestroy.
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The forever observers must be removed here, because they are not tied to any lifecycle.
        LiveEventBus.get("status_football", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("status_basketball", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("status_tennisball", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("status_baseball", PushStatus.class).removeObserver(statusObserver);
    }


    /**
     * The search and the scroll run 60 ms after posting, and only when mHandler exists.
     */
    private void computeTodayPostion() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no rows, scrollToday fails its bounds check and nothing scrolls.
                    if (adapter == null || adapter.getData().isEmpty()) {
                        scrollToday();
                        return;
                    }
                    todayStartPosition = -1;
                    int indexA = 0;
                    int yesterdayLast = 0;
                    for (MultiItemEntity bean : adapter.getData()) {
                        // Every row is cast to HotMatchScoreBean, so a row of any other type would
                        // throw here.
                        HotMatchScoreBean data = (HotMatchScoreBean) bean;
                        MatchScheduleListItemBean match = data.match;
                        if (data.match == null) {
                            indexA++;
                            continue;
                        }
                        // The pick is the first row dated today with status 2; until one is found,
                        // yesterdayLast tracks the last row dated today with status 3. Example:
                        // today's rows with status 3 at 0 and 1, then status 2 at 2, give position
                        // 2.
                        if (TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd").equals(TimeUtil.getStringByFormat(match.matchTime, "yyyy-MM-dd"))
                                && match.status == 3) {
                            yesterdayLast = indexA;
                        }
                        if (TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd").equals(TimeUtil.getStringByFormat(match.matchTime, "yyyy-MM-dd"))
                                && match.status == 2) {
                            todayStartPosition = indexA;
                            break;
                        }
                        indexA++;
                    }
                    // With no status-2 row for today, the last status-3 row for today is used. If
                    // there is none of either, the position is 0, the top of the list.
                    if (todayStartPosition == -1) {
                        todayStartPosition = yesterdayLast;
                    }
                    scrollToday();
                }
            }, 60);
        }
    }

    /**
     * Scrolls so that todayStartPosition sits at the very top with no offset, and returns false
     * without scrolling when the position is -1 or outside the current rows.
     */
    public boolean scrollToday() {
        if (recyclerView != null && adapter != null && !adapter.getData().isEmpty() && todayStartPosition >= 0 && todayStartPosition < adapter.getData().size()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(todayStartPosition, 0);
            return true;
        }
        return false;
    }
}
