/*
 * Shows one esports game's match list in one of several modes picked by matchListType: schedule or
 * results filtered by a chosen date, the user's collection, or a today-only list for any other
 * type. Arguments from newInstance are read in getIntentData, and the base class then drives view
 * setup, data loading and VM binding. Every fetched list goes through handlerListData, which fills
 * two adapters (a normal and an alternate layout) with the same items so either can be attached
 * without reloading. Event-bus messages trigger timed refreshes, filter changes, layout swaps,
 * live score updates and collection changes. Collect taps go through CommonMatchVM, and its
 * results update the shared dataList in place.
 */
package com.galvarel.app.match.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.base.common.widget.calendar.CalendarDialog;
import com.galvarel.app.base.common.widget.xpopup.XPopup;
import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.MatchListManager;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.manager.MatchFilterManager;
import com.galvarel.app.match.model.MatchPush;
import com.galvarel.app.match.model.MatchPushEvent;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.activity.DotaDetailESportsActivity;
import com.galvarel.app.match.ui.activity.KogDetailESportsActivity;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.ui.adapter.MatchListRcvAdapter;
import com.galvarel.app.match.vm.MatchListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the last fetched list in dataList, and both adapters hold that same list. A position found
 * in dataList can therefore be notified on both adapters.
 */
public class MatchListESportsFragment extends BaseRefreshESportsFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchListRcvAdapter rcvAdapter;
    /**
     * Built with the layout flag and the list type. Both adapters get the same data and the same
     * click handlers, so they differ only in how rows are drawn.
     */
    private MatchListRcvAdapter rcvAdapterH;
    /**
     * Replaced as a whole by handlerListData. Score pushes and collection results then change its
     * items in place instead of refetching.
     */
    private List<MatchItem> dataList;

    /**
     * Stays DOTA only when there is no arguments bundle at all. With a bundle that lacks the key,
     * getInt returns 0.
     */
    private int matchType = MatchEnum.DOTA.code;   //电竞类型
    private int matchListType = 0;  //列表类型：1日程，3赛果，4收藏
    /**
     * Holds the match whose star was tapped while logged out. It is replayed once after a login
     * success and then cleared.
     */
    private MatchItem collectMatch = null;
    private MatchListVM matchListVM;
    private CommonMatchVM commonMatchVM;
    private PlaceholderView placeholderView;
    /**
     * Passed unchanged to every getMatchList call. The value -1 means no league was given.
     */
    private int leagueId=-1;
    /**
     * A yyyy-MM-dd string set from the date strip, the calendar, or today's date. Only schedule
     * and results mode read it.
     */
    private String selectDate;
    private FilterHeaderView filterLayout;

    /**
     * Stores the three values under the same keys that getIntentData reads back.
     */
    public static MatchListESportsFragment newInstance(int type, int matchListType, int leagueId) {
        Bundle args = new Bundle();

        args.putInt("matchType", type);
        args.putInt("matchListType", matchListType);
        args.putInt("leagueId", leagueId);
        MatchListESportsFragment fragment = new MatchListESportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            matchType = bundle.getInt("matchType");
            matchListType = bundle.getInt("matchListType");
            // Only leagueId gets an explicit default that matches its field. The other two fall
            // back to 0 when their keys are missing.
            leagueId = bundle.getInt("leagueId", -1);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_list;
    }

    @Override
    protected void initVM() {
        matchListVM = getViewModel(MatchListVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_refresh);
        recyclerView = (RecyclerView) findView(R.id.rcv_recycler);
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
        filterLayout = (FilterHeaderView) findView(R.id.filterLayout);
        filterLayout.showDateListView();
        // Only schedule and results mode show the date filter. Other modes keep whatever
        // visibility the layout declares.
        if (matchListType == 1 || matchListType == 3) {
            filterLayout.setVisibility(View.VISIBLE);
        }
        //初始化日期
        if (TextUtils.isEmpty(selectDate)) {
            // Defaults only when empty, so a date picked earlier in this fragment instance is kept
            // when the view is rebuilt.
            selectDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
        }
        // Seven days: today plus six days ahead for schedule, or six days back to today for
        // results.
        filterLayout.showDateList(buildDateList(7), selectDate);

        initRefreshLayout();
        initRecyclerView();
        // Each request returns the whole list, so paging is turned off.
        enableLoadMore(false);//列表关闭自动加载更多
        initDateRecyclerView();
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        // The retry path repeats initData: a full-page loader, then a non-loop fetch.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            onRefreshData();
        });
    }

    @Override
    protected void observeEvent() {

        //定时刷新
        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).observe(this, state -> {
            String tabName = SpUtil.getString("CUR_HOME_TAB_NAME");
            if (isResumed() && "电竞".equals(tabName)) {
                refreshData(true);
            }
        });
        //过滤条件改变-刷新数据
        LiveEventBus.get("MATCH_FILTER_CHANGE" + matchType, Boolean.class).observe(this, state -> {
            String tabName = SpUtil.getString("CUR_HOME_TAB_NAME");
            if (isResumed() && "电竞".equals(tabName)) {
                onRefreshData();
            }
        });

        // true attaches the alternate adapter and false the normal one. Both already hold the same
        // data, so no reload is needed.
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, state -> {
            if (rcvAdapter != null && rcvAdapterH != null) {
                if (state) {
                    recyclerView.setAdapter(rcvAdapterH);
                } else {
                    recyclerView.setAdapter(rcvAdapter);
                }
            }
        });

        //比分推送
        LiveEventBus.get("MATCH_PUSH_SCORE", MatchPush.class).observe(this,
                matchPush -> {
                    // Pushes are ignored while paused or when no list has loaded, so off-screen
                    // fragments do not churn.
                    if (!isResumed() || dataList == null || dataList.isEmpty() || matchPush == null) {
                        return;
                    }
                    String matchId = matchPush.getMatchId();
                    if (TextUtils.isEmpty(matchId)) {
                        return;
                    }
                    //取出推送的事件
                    List<MatchPushEvent> events = matchPush.getEvents();
                    if (null == events || events.isEmpty()) {
                        return;
                    }
                    // Only the first event of a push is applied. Any further events in the same
                    // push are not read.
                    MatchPushEvent matchPushEvent = events.get(0);

                    int size = dataList.size();
                    // Linear search by matchId. It stops at the first matching row.
                    for (int i = 0; i < size; i++) {
                        MatchItem item = dataList.get(i);
                        if (!matchId.equals(item.getMatchId())) {
                            continue;
                        }
                        item.isScorePush = true;
                        item.teamChange = matchPushEvent.getTeam();
                        if (null != matchPush.getBattle()) {
                            item.setHostBattleScore(matchPush.getBattle().getHostScore());
                            item.setAwayBattleScore(matchPush.getBattle().getAwayScore());
                        }
                        // Team 1 adds to the host list. Any other team value adds to the away
                        // list.
                        if (matchPushEvent.getTeam() == 1) {
                            List<Integer> list = item.getHostAchieveList();
                            // Appends the event type to the existing list and sets it back on the
                            // item.
                            list.add(matchPushEvent.getType());
                            item.setHostAchieveList(list);

                        } else {
                            List<Integer> list = item.getAwayAchieveList();
                            list.add(matchPushEvent.getType());
                            item.setAwayAchieveList(list);
                        }
                        // Both adapters are notified because either may be attached and they share
                        // item positions.
                        rcvAdapter.notifyItemChanged(i);
                        rcvAdapterH.notifyItemChanged(i);
                        break;
                    }
                });


        // Hides the dialog loader that a successful cancel shows. In collection mode it rebuilds
        // the list from MatchListManager's stored collection for this game instead of a network
        // call.
        LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE" + matchType, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                hideDialogLoading();
                //收藏列表刷新收藏数据
                if (matchListType == 4) {
                    List<MatchItem> list = MatchListManager.getInstance().getCollectionList(matchType);
                    handlerListData(list);
                }
            }
        });

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                //登录成功后延时收藏之前点击的比赛
                refreshLayout.postDelayed(() -> {
                    if (null == collectMatch) {
                        return;
                    }
                    actionCollect(collectMatch);
                    collectMatch = null;
                }, 1000);
            }
        });
    }

    @Override
    protected void bindVM() {
        // Success ends every loading indicator, then replaces the list.
        matchListVM.getMatchListResult.observe(this, new LiveDataObserver<List<MatchItem>>() {
            @Override
            public void onSuccess(List<MatchItem> data) {
                stopRefresh();
                hidePageLoading();
                hideDialogLoading();
                handlerListData(data);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                stopRefresh();
                hideDialogLoading();
                // A page error appears only when the observer's tag is a Boolean false. A true tag
                // or a missing tag shows nothing beyond stopping the loaders.
                if (getTag() instanceof Boolean) {
                    boolean isLoop = (boolean) getTag();
                    if (!isLoop) {
                        showPageError(ErrorUtil.getMsg(errorMsg));
                    }
                }
            }
        });

        // A successful add marks the item as followed. The VM delivers the matchId as the result.
        commonMatchVM.addCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String matchId) {
                changeCollection(matchId, true);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                showToastMsgShort(errorMsg);
            }
        });
        commonMatchVM.cancelCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String matchId) {
                // This loader stays up until the MATCH_COLLECTION_NUM_CHANGE observer hides it.
                showDialogLoading();
                changeCollection(matchId, false);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                showToastMsgShort(errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so listeners learn whether the visible list is the collection
        // tab.
        LiveEventBus.get("MATCH_TAB_COLLECTION", Boolean.class).post(matchListType == 4);
    }

    @Override
    protected void loadOnResume() {
        onRefreshData();
    }

    /**
     * 下拉刷新
     */
    @Override
    protected void onRefreshData() {
        // Pull-to-refresh and user actions use a non-loop request, unlike the timed poll.
        refreshData(false);
    }

    /**
     * 列表视图
     */
    private void initRecyclerView() {
        rcvAdapter = new MatchListRcvAdapter(getContext());
        rcvAdapterH = new MatchListRcvAdapter(getContext(), true, matchListType);
        // Picks the starting adapter by the stored setting, using the same rule as the layout-swap
        // event.
        if (MatchNoticeManager.getListTypeSetting()) {
            recyclerView.setAdapter(rcvAdapterH);
        } else {
            recyclerView.setAdapter(rcvAdapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(getItemDivider());

        rcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            itemClickEvent(adapter, view, position);
        });

        rcvAdapterH.setOnItemClickListener((adapter, view, position) -> {
            itemClickEvent(adapter, view, position);
        });

        // In collection mode both adapters are told the list shows collected matches.
        rcvAdapter.setCollection(matchListType == 4);
        rcvAdapterH.setCollection(matchListType == 4);

        rcvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemChildClickEvent(view, position);
        });

        rcvAdapterH.setOnItemChildClickListener((adapter, view, position) -> {
            itemChildClickEvent(view, position);
        });
        // Glide pauses image loading while the list moves and resumes when it is idle. Each
        // non-idle state change also posts MATCH_LIST_SCROLL.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getBaseActivity()).resumeRequests();
                } else {
                    LiveEventBus.get("MATCH_LIST_SCROLL", String.class).post("");
                    Glide.with(getBaseActivity()).pauseRequests();
                }
            }

        });
    }

    /**
     * 请求列表数据
     */
    private void refreshData(boolean isLoop) {
        // Collection mode fetches by game only. Schedule and results mode use selectDate. Any
        // other type always uses today and ignores selectDate. The date used is posted on
        // MATCH_LIST_SELECT_DATE.
        if (matchListType == 4) {
            matchListVM.getCollectionList(matchType, isLoop);
        } else if (matchListType == 1 || matchListType == 3) {
            if (TextUtils.isEmpty(selectDate)) {
                selectDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
            }
            matchListVM.getMatchList(selectDate, matchType, matchListType, isLoop, leagueId);
            LiveEventBus.get("MATCH_LIST_SELECT_DATE", String.class).post(selectDate);
        } else {
            String time = TimeUtil.getCurrentTime("yyyy-MM-dd");
            matchListVM.getMatchList(time, matchType, matchListType, isLoop, leagueId);
            LiveEventBus.get("MATCH_LIST_SELECT_DATE", String.class).post(time);
        }

    }

    private void handlerListData(List<MatchItem> data) {
        // An empty list shows the empty page but still clears both adapters, so no stale rows
        // remain.
        dataList = data;
        if (dataList.isEmpty()) {
            showPageEmptyMatch();

        }
        rcvAdapter.getData().clear();
        rcvAdapter.addData(dataList);

        rcvAdapterH.getData().clear();
        rcvAdapterH.addData(dataList);
    }

    /**
     * 列表条目点击事件
     */
    private void itemClickEvent(BaseQuickAdapter adapter, View view, int position) {
        // Bounds are checked against the clicked adapter's own data.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        MatchItem matchItem = (MatchItem) adapter.getData().get(position);
        // Rows of item type 2 do not open a detail screen.
        if (matchItem.getItemType() == 2) {
            return;
        }
        // Uses the item's own match type rather than the fragment's matchType to choose the detail
        // screen.
        startDetailActivity(matchItem.getMatchId(), matchItem.getMatchType());
    }

    private void itemChildClickEvent(View view, int position) {
        // Indexes dataList directly, which works because handlerListData loads the same list into
        // both adapters.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        MatchItem matchItem = dataList.get(position);
        if (matchItem == null) {
            return;
        }
        if (view.getId() == R.id.hisfrStarIv) { // 收藏
            // A logged-out user is sent to login with request code 3003, and the tapped match is
            // kept for the login-success observer.
            if (LoginManager.getUserInfo() == null) {
                collectMatch = matchItem;
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3003);
                return;
            }
            actionCollect(matchItem);
        } else if (view.getId() == R.id.anchor_view) {  //打开主播界面
            // The anchor id is turned into a string by concatenating it with an empty string.
            Intent intent = LiveLauncher.createLiveDetailIntent(getBaseActivity(),
                    new LiveParams(matchItem.getAnchorId() + "", "主播"));
            mContext.startActivity(intent);
        }
    }


    /**
     * 收藏比赛
     */
    private void actionCollect(MatchItem item) {
        // A hasFollow of 0 adds the match. Any other value cancels it. Results come back through
        // the observers set up in bindVM.
        if (item.getHasFollow() == 0) {
            commonMatchVM.addCollection(item.getMatchType(), item.getMatchId());
        } else {
            commonMatchVM.cancelCollection(item.getMatchType(), item.getMatchId());
        }
    }

    /**
     * 启动电竞详情
     *
     * @param matchId 比赛Id
     */
    private void startDetailActivity(String matchId, int matchType) {
        // Fast repeat taps are dropped. A match type that is none of the four listed does nothing.
        if (ViewUtil.isFastDoubleClick()) return;
        if (matchType == MatchEnum.CS.code) {
            CsDetailESportsActivity.start(getBaseActivity(), matchId);
        } else if (matchType == MatchEnum.DOTA.code) {
            DotaDetailESportsActivity.start(getBaseActivity(), matchId);
        } else if (matchType == MatchEnum.KOG.code) {
            KogDetailESportsActivity.start(getBaseActivity(), matchId);
        } else if (matchType == MatchEnum.LOL.code) {
            LolDetailESportsActivity.start(getBaseActivity(), matchId);
        }
    }

    /**
     * 更新收藏状态
     */
    private void changeCollection(String matchId, boolean isAdd) {
        // Finds the row by matchId and sets hasFollow to 1 on add or 0 on cancel. It then notifies
        // both adapters and posts MATCH_COLLECTION_ADD_CHANGE so collection counts can update.
        int position = -1;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            MatchItem item = dataList.get(i);
            if (!TextUtils.isEmpty(matchId) && matchId.equals(item.getMatchId())) {
                int hasFollow = isAdd ? 1 : 0;
                item.setHasFollow(hasFollow);
                position = i;
                break;
            }
        }
        rcvAdapter.notifyItemChanged(position);
        rcvAdapterH.notifyItemChanged(position);
        //收藏需要更新收藏数量
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
    }

    /**
     * 日期选择的水平RecyclerView
     */
    private void initDateRecyclerView() {

        // Date listeners are attached only in schedule and results mode, the same modes that show
        // the filter header.
        if (getContext() == null) {
            return;
        }
        if (!(matchListType == 1 || matchListType == 3)) {
            return;
        }
        //设置日期点击事件监听
        filterLayout.setOnDateItemClickListener((item, position) -> {
            // Converts the tapped day to a date string, clears that game's stored filter for the
            // date, then reloads behind a full-page loader.
            selectDate = TimeUtils.getDate(item.getDate());
            MatchFilterManager.getInstance().delDate(matchType, selectDate);
            showPageLoading();
            onRefreshData();
        });


        filterLayout.setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // Opens the calendar with a forward range in schedule mode and a backward range
                // otherwise.
                showDateSet(matchListType == 1);
            }
        });

    }

    /**
     * With day = 7, schedule gives offsets 0..6 from today with the first entry selected. Results
     * gives offsets -6..0, oldest first, with the last entry (today) selected. Any other list type
     * gets an empty list.
     */
    public List<FilterHeaderView.MatchDateBean> buildDateList(int day) {
        Date currentDate = new Date(System.currentTimeMillis());
        List<FilterHeaderView.MatchDateBean> dateBeans = new ArrayList<>();
        if (matchListType == 1) {
            for (int i = 0; i < day; i++) {
                dateBeans.add(new FilterHeaderView.MatchDateBean(TimeUtils.getYearMonthNextDay(currentDate, i), i == 0));
            }
        } else if (matchListType == 3) {
            for (int i = day - 1; i >= 0; i--) {
                dateBeans.add(new FilterHeaderView.MatchDateBean(TimeUtils.getYearMonthNextDay(currentDate, -i), i == 0));
            }
        }
        return dateBeans;
    }

    public void showDateSet(boolean showSchedule) {
        CalendarDialog dialog = new CalendarDialog(getBaseActivity());
        dialog.setOnDateSelectListener((year, month, day, week) -> {
            String mStr = String.valueOf(month);
            String dStr = String.valueOf(day);
            // Pads the month and day to two digits: month 3 and day 5 become "03" and "05",
            // matching yyyy-MM-dd.
            if (month < 10) {
                mStr = "0" + month;
            }
            if (day < 10) {
                dStr = "0" + day;
            }
            selectDate = year + "-" + mStr + "-" + dStr;
            Date newDate = TimeUtils.getDate(selectDate);
            MatchFilterManager.getInstance().delDate(matchType, selectDate);
            // Only a date other than today is highlighted on the strip through
            // currentDateSelected.
            if (!TimeUtils.getToday().equals(selectDate)) {
                filterLayout.currentDateSelected(newDate);
            }
            showPageLoading();
            onRefreshData();
        });
        long time = System.currentTimeMillis();
        if (showSchedule) {
            // 7776000000 ms is 90 days (90 × 86,400,000). Schedule allows now to 90 days ahead,
            // and results allows 90 days back to now.
            dialog.setRange(time, time + 7776000000L);
        } else {
            dialog.setRange(time - 7776000000L, time);
        }
        // The calendar is shown as a popup with a shadowed background.
        BasePopupView popupView = new XPopup.Builder(getBaseActivity()).hasShadowBg(true).asCustom(dialog);
        popupView.show();
    }

}
