/*
 * Shows the user's followed matches for one sport, narrowed to a single selected date. The sport
 * code comes in through start() as an intent extra, and buildAdapter uses it to pick a
 * sport-specific adapter, so getIntentData must run before buildAdapter. Every load path goes
 * through followedVM.getMatchAttention with the sport, the sort order and currentDate. Those paths
 * are the first load, a date change, pull-to-refresh, the shared timer, and login or logout. The
 * answer arrives on attentionDataList, is reshaped on a background thread, then filtered to
 * currentDate on the UI thread before it reaches the adapter. Star taps add or cancel a follow,
 * and the outcomes are broadcast on LiveEventBus.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.Utils;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.widget.DividerItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.AttentionCountEvent;
import com.galvarel.app.score.common.event.AttentionMatchsEvent;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.ui.match.manager.CurrMatchBean;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.ScoreBaseballAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.ScoreBasketballAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.football.ScoreFootballAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.ScoreTennisballAdapter;
import com.galvarel.app.score.ui.match.scorelist.vm.CollectionDataHandlerResult;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the item-child click listener for whichever sport adapter is built, so star taps from
 * every sport land in onItemChildClick.
 */
public class MatchCollectionListActivity extends BaseRefreshActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView recyclerView;
    private HomePlaceholderView placeholder;

    /**
     * Built over mDataList by buildAdapter; later code changes the rows only through
     * adapter.getData() followed by notifyDataSetChanged.
     */
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;

    private CommonTitleBar commonTitleBar;
    private FilterHeaderView filterHeaderView;
    /**
     * Handed unchanged to every sport adapter and, together with dateCount, to
     * ScoreListUtil.buildDateList when the date strip is filled.
     */
    private int index = 4;
    private int dateCount = 7;

    private List<MultiItemEntity> mDataList = new ArrayList<>();
    protected ScoreListVM scoreListVM;
    protected FollowedVM followedVM;
    protected LifecycleHandler lifecycleHandler;
    /**
     * The "SPORT_TYPE" key must match the one getIntentData reads back.
     */
    public static void start(Context context, int sportType) {
        Intent i = new Intent(context, MatchCollectionListActivity.class);
        i.putExtra("SPORT_TYPE", sportType);
        context.startActivity(i);
    }
    private int sportType;

    protected void getIntentData() {
        super.getIntentData();
        // A missing extra falls back to 1, which buildAdapter maps to the football adapter.
        sportType = getIntent().getIntExtra("SPORT_TYPE", 1);
    }

    protected void initVM() {
        scoreListVM = getViewModel(ScoreListVM.class);
        followedVM = getViewModel(FollowedVM.class);
        // Both view models are given this activity as owner before any request is made through
        // them.
        scoreListVM.setOwner(this);
        followedVM.setOwner(this);

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_collection_list;
    }


    protected List<MultiItemEntity> getDataList() {
        return mDataList;
    }

    /**
     * Picks the adapter by sport code: 1 is football, 2 basketball, 3 baseball and 5 tennis. Any
     * other value, such as 4, also gets the football adapter, so the list always has an adapter.
     */
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> buildAdapter() {
        BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
        if (sportType == 1) {
            adapter = new ScoreFootballAdapter(index, getDataList(), getContext());
        } else if (sportType == 2) {
            adapter = new ScoreBasketballAdapter(index, getDataList());
        } else if (sportType == 5) {
            adapter = new ScoreTennisballAdapter(index, getDataList());
        } else if (sportType == 3) {
            adapter = new ScoreBaseballAdapter(index, getDataList());
        } else {
            adapter = new ScoreFootballAdapter(index, getDataList(), getContext());
        }
        return adapter;
    }

    /**
     * Looks up the views, then builds and attaches the adapter. It also creates lifecycleHandler,
     * which showToastDelayed relies on, so that method only works after this one has run.
     */
    protected void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        filterHeaderView = (FilterHeaderView) findViewById(R.id.filterHeaderView);
        filterHeaderView.showDateListView();
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        initRefreshView();
        // Load-more is switched off because each request returns the whole followed list for the
        // chosen date; only pull-to-refresh stays active.
        enableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Turning off change animations stops the default item-change animation when rows are
        // rebound after notifyDataSetChanged.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        placeholder = findViewById(R.id.placeholder);


        adapter = buildAdapter();
        adapter.setOnItemChildClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(getItemDivider());
        recyclerView.setAdapter(adapter);
        lifecycleHandler = new LifecycleHandler(this);
    }

    /**
     * Draws a 5 dp band in the bg_f8faff colour between rows and also before the first row and
     * after the last one.
     */
    private RecyclerView.ItemDecoration getItemDivider() {
        return new DividerItemDecoration(AppUtils.getColor(R.color.bg_f8faff), DisplayUtil.dp2px(5.0F), 0, 0, 0)
                .setDrawFirstDivider(true).setDrawLatDivider(true).setDrawLastItem(true);
    }

    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2 is the title bar's back button
                if (action == 2) {
                    finish();
                }
            }
        });


        filterHeaderView.setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
            @Override
            public void onItemClick(FilterHeaderView.MatchDateBean bean, int position) {
                // Converts the strip item's Date into the same string form that currentDate holds,
                // so later filtering compares like with like.
                String selectedDate = TimeUtils.getDate(bean.getDate());

                // A tap on the strip always reloads, even when the same date is tapped again; the
                // picker path in postSelectedDateData skips unchanged dates.
                setCurrentDate(selectedDate);
                reloadData();
            }
        });

        filterHeaderView.setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker hands back a date string, which goes through the same future-date and
                // unchanged-date checks as any other picked date.
                ScoreListUtil.showDateSet(MatchCollectionListActivity.this, false, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String data) {
                        postSelectedDateData(data);
                    }
                });

            }
        });
    }

    /**
     * Set to today in initData, sent with every attention request, and compared against each
     * match's formatted matchTime in handlerCollectionResultData.
     */
    private String currentDate;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * Example: if today is the 10th, picking the 11th only shows a toast. Picking the date already
     * in currentDate does nothing. Picking the 8th stores it, reloads, and moves the strip's
     * selection to the 8th.
     */
    private void postSelectedDateData(String dateString) {
        Date selectDate = TimeUtils.getDate(dateString);
        // Today is turned into its date string and later parsed back, so both sides of the
        // comparison are whole-day dates with no time of day.
        String todayDate = TimeUtils.getDate(new Date());

        // future dates have no followed matches to show
        if (selectDate.after(TimeUtils.getDate(todayDate))) {
            showToastMsgShort("当天没有任何比赛");
        } else {
            // Needs currentDate to be non-null, which initData guarantees by setting it to today
            // before the picker can be opened.
            if (!getCurrentDate().equals(dateString)) {
                setCurrentDate(dateString);
                TimeUtils.isInNDayBefore(selectDate.getTime(), 5L);

                // The reload is issued before the header is updated, so the request already
                // carries the new currentDate.
                reloadData();
                filterHeaderView.currentDateSelected(selectDate);
            }
        }

    }


    /**
     * Waits 300 ms on lifecycleHandler before showing the toast; lifecycleHandler is only created
     * in initView.
     */
    public void showToastDelayed(final String msgStr) {
        lifecycleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastMsgShort(msgStr);
            }
        }, 300);
    }


    /**
     * Reads the global match-sort setting: true sends sort type 1, false sends 2.
     */
    protected int getSortType() {
        return Constants.ScoreSetConstant.Companion.getMatch_sort() ? 1 : 2;
    }

    /**
     * Shows the loading page, fixes currentDate to today, requests with the full LOADING style,
     * and then fills the date strip with today selected.
     */
    protected void initData() {
        showPageLoading();
        currentDate = TimeUtils.getToday();
        followedVM.getMatchAttention(sportType, getSortType(), -1, RefreshType.LOADING, currentDate);
        filterHeaderView.showDateList(ScoreListUtil.buildDateList(index, dateCount), currentDate);
    }

    /**
     * Sends the same request as initData for whatever date is current, without rebuilding the date
     * strip.
     */
    protected void reloadData() {
        showPageLoading();
        followedVM.getMatchAttention(sportType, getSortType(), -1, RefreshType.LOADING, currentDate);
    }


    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // Uses PULL_LOADING; the attentionDataList observer calls finishRefresh on both success
        // and failure, so the pull indicator is always closed.
        followedVM.getMatchAttention(sportType, getSortType(), -1, RefreshType.PULL_LOADING, currentDate);
    }


    // timed refresh only on the first main tab and at most every 20 seconds
    protected boolean checkNeedTimeRefresh() {
        // This local index is the saved main-tab selection, not the field of the same name passed
        // to the adapters.
        int index = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        if (index != 0) {
            return false;
        }
        if (lastTimeRefresh == 0) {
            return true;
        }
        return (System.currentTimeMillis() - lastTimeRefresh) > 20 * 1000;
    }

    /**
     * Starts at construction time, not 0. As a result, a timer event 15 s after the screen opens
     * is ignored, while one 25 s after it passes the 20-second check.
     */
    protected long lastTimeRefresh = System.currentTimeMillis();


    /**
     * Refreshes only when the event is non-null, checkNeedTimeRefresh passes, and the sport held
     * by MatchHomeDataManager matches this screen's sport. The time is stamped before the request
     * so the next event is measured from this refresh.
     */
    Observer<TimeToRefreshScoreDataEvent> timeRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent timeRefreshScoreData) {
            if (null == timeRefreshScoreData) {
                return;
            }
            if (checkNeedTimeRefresh()) {
                CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
                if (currMatchBean.sportType == sportType) {
                    lastTimeRefresh = System.currentTimeMillis();

                    followedVM.getMatchAttention(sportType, getSortType(), -1, RefreshType.TIMER_LOADING, currentDate);
                }
            }
        }
    };
    /**
     * Login and logout both trigger a reload with NO_LOADING, so the list updates to the new
     * account's follows without a loading page.
     */
    private Observer<LogoutEvent> logoutEventBusObserver = userInfo -> followedVM.getMatchAttention(sportType, getSortType(), -1, RefreshType.NO_LOADING, currentDate);
    private Observer<UserInfo> loginEventBusObserver = userInfo -> followedVM.getMatchAttention(sportType, getSortType(), -1, RefreshType.NO_LOADING, currentDate);

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Every subscription is bound to this activity's lifecycle, so the handlers stop receiving
        // once it is destroyed.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, timeRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutEventBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginEventBusObserver);

        // Both outcomes stop the pull indicator and the loading page first. Success then passes
        // the raw list on for processing; failure shows the error page with the server message.
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onSuccess(List<MatchScheduleListItemBean> datalist) {
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                handlerNetResult(datalist);

            }

            @Override
            public void onFailed(int errorCode, @Nullable String msg) {
                if (getSmartRefreshLayout() != null) {
                    getSmartRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                showPageEmpty();
                showPageError(msg);
            }
        });

        followedVM.addFollowedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean followedResultBean) {
                hideDialogLoading();
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(followedResultBean.matchId, 1, followedResultBean.sportType));

            }

            @Override
            public void onFailed(int errorCode, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }
        });

        followedVM.cancelFollowedResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer matchId) {
                // Status 0 means unfollowed; the match id comes from the result, but the sport
                // type is this screen's sportType.
                hideDialogLoading();
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(matchId, 0, sportType));

            }

            @Override
            public void onFailed(int errorCode, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }
        });
    }

    /**
     * A null or empty answer clears the rows, shows the empty page, and posts a follow count of 0,
     * so other listeners also see the list as empty.
     */
    protected void handlerNetResult(List<MatchScheduleListItemBean> datalist) {
        if (null == datalist || datalist.size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            showPageEmpty();
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(datalist != null ? datalist.size() : 0, sportType, -1));
            return;
        }
        handlerCollectionResultData(datalist);
    }

    @SuppressLint("CheckResult")
    protected void handlerCollectionResultData(List<MatchScheduleListItemBean> datalist) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(datalist) {
            @Override
            public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> matchScheduleListItemBeans) {
                ArrayList<Integer> matchIds = new ArrayList<>();
                CollectionDataHandlerResult collectionDataHandlerResult = new CollectionDataHandlerResult();
                collectionDataHandlerResult.matchIds = matchIds;
                // handlerCollectionDatalist fills matchIds as a side effect while building the
                // display items; both are carried back together in one result object.
                collectionDataHandlerResult.datas = ScoreListUtil.handlerCollectionDatalist(matchScheduleListItemBeans, matchIds);
                return collectionDataHandlerResult;
            }

            @Override
            public void doInUIThread(CollectionDataHandlerResult handlerResult) {
                // The rows are always cleared, even when datas is null, so stale rows from a
                // previous date never stay on screen.
                showPageEmpty();
                adapter.getData().clear();
                if (null != handlerResult.datas) {
                    List<MultiItemEntity> datas = new ArrayList<>();

                    // keep only the matches on the currently selected date
                    for (MultiItemEntity bean : handlerResult.datas) {
                        if (bean instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean scoreItem = (MatchScheduleScoreBean) bean;

                            if (null != scoreItem && null != scoreItem.match) {
                                String date = TimeUtils.getDate(new Date(scoreItem.match.matchTime));
                                if (getCurrentDate().equalsIgnoreCase(date)) {
                                    datas.add(bean);
                                }
                            }
                        }

                    }
                    adapter.getData().addAll(datas);
                    adapter.notifyDataSetChanged();
                }
                // Decides the final page state from the filtered rows. If the date filter removed
                // everything, the empty page stays; otherwise the loading state is hidden.
                showDataEmpty();
                // Flags this sport's ScoreDataManager so it knows the followed set has changed.
                ScoreDataManager.getScoreDataManager(sportType).setFollowedChanged(true);

                // Broadcasts all followed match ids. The count uses the full processed list,
                // including entries the date filter dropped, so with 5 processed items and 2 on
                // the current date, the list shows 2 while the count event reports 5.
                LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).post(new AttentionMatchsEvent(sportType, handlerResult.matchIds));
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(handlerResult.datas.size(), sportType, -1));
            }
        });
    }

    /**
     * Holds the last tapped match item; being static, it is shared by every instance of this
     * activity.
     */
    static MatchScheduleScoreBean bean;

    protected void showDataEmpty() {
        if (adapter.getData().isEmpty()) {
            // Passes an empty string, so the empty page appears without any message text.
            showPageEmpty("");
        } else {
            hidePageLoading();
        }
    }

    /**
     * Reacts only to the star view on match items. A logged-out user is sent to login with request
     * code 3003 when the match is not followed (focus 0) and 3004 otherwise. A logged-in user gets
     * a dialog loading that is closed by the add or cancel result observers.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof MatchScheduleScoreBean) {
            bean = (MatchScheduleScoreBean) object;
            int viewId = view.getId();
            if (viewId == R.id.hisfrStarIv) {
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .navigation(MatchCollectionListActivity.this, bean.getMatch().getFocus() == 0 ? 3003 : 3004);
                } else {
                    showDialogLoading();
                    if (((MatchScheduleScoreBean) object).getMatch().focus == 0) {
                        // Focus 0 means not yet followed, so the tap adds a follow; the league id
                        // is sent as a string.
                        followedVM.addFollowed4User(((MatchScheduleScoreBean) object).getMatch().matchId,
                                ((MatchScheduleScoreBean) object).getMatch().sportType,
                                String.valueOf(((MatchScheduleScoreBean) object).getMatch().leagueId));
                    } else {
                        // Any non-zero focus counts as followed, so the tap cancels the follow by
                        // match id and sport type.
                        followedVM.cancelFollowed4User(((MatchScheduleScoreBean) object).getMatch().matchId,
                                ((MatchScheduleScoreBean) object).getMatch().sportType);
                    }
                }
            }

        }
    }

}
