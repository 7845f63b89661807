/*
 * Abstract base fragment for one match score list. It requests the list through ScoreListVM, shows
 * it in a RecyclerView whose adapter each subclass builds, and keeps it current from LiveEventBus
 * events (timer ticks, login and logout, follow changes, the app returning to the front) and from
 * FollowedVM's follow and unfollow results. Subclasses supply the adapter, sport type and status,
 * and fill the list by overriding handlerNetResult(MatchScheduleTodayResponse, RefreshType).
 * observeEvent and the observers use the fields that initVM sets, and bindEvent uses the views
 * that initView finds, so those set-up steps must run first. refreshData does nothing until the
 * first list response, success or failure, calls setInitFinished. The fragment also shows floating
 * score popups for pushed scores, plus a floating icon that swaps with a filter tab bar and hides
 * it again after a delay.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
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
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.data.match.LeagueListItem;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baseapp.AppFrontBack;
import com.galvarel.app.base.common.im.entity.PushScoreBasketball;
import com.galvarel.app.base.common.im.entity.PushScoreTennis;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AnimUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.base.common.widget.refresh.RecyclerViewNoBugLinearLayoutManager;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.manager.MatchListManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchScoreRootBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.widget.DividerItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.AttentionCountEvent;
import com.galvarel.app.score.common.event.AttentionMatchsEvent;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.common.utils.PinYinUtil;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.manager.CurrMatchBean;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.score.ScoreDataUtil;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchEventListResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListStaticInfoResponse;
import com.galvarel.app.score.ui.match.scorelist.ui.football.ScoreFootballAdapter;
import com.galvarel.app.score.ui.match.scorelist.vm.CollectionDataHandlerResult;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.galvarel.app.score.ui.match.scorelist.vm.MergeDataUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListVM;
import com.galvarel.app.score.ui.match.widget.MatchBasketFootBallTab;
import com.galvarel.app.score.ui.match.widget.ScoreModelItemDataView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

/**
 * Implements the adapter's child-click callback so that taps on a row's star view reach
 * execFollowed through onItemChildClick.
 */
public abstract class BaseScoreListFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Argument key for the page slot. The slot is compared with MatchHomeDataManager's current
     * index to decide whether this page is the one on screen.
     */
    public static final String INDEX = "index";

    /**
     * Argument key for a league id. When the key is absent, leagueId stays -1, and initView only
     * allows the floating icon in that case.
     */
    public static final String LEAGUE_ID = "league_id";

    /**
     * Argument key. When it is true, optivMatchScrollHotVisibility keeps the floating icon GONE
     * whatever else asks for it.
     */
    public static final String NEED_LEAGUE_FILTER = "isNeedLeagueFilter";

    private HomePlaceholderView placeholder;

    private LinearLayout llHeaderView;

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView recyclerView;

    /**
     * Built once by buildAdapter in initView. Its getData() list is the one that the merge
     * handlers, the follow observers and removeDateItem read and change in place.
     */
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;

    /**
     * Filter tab bar that fades in when the floating icon is tapped. animationRun fades it out
     * again after a delay.
     */
    protected MatchBasketFootBallTab basketFootmatchTab;

    private FilterHeaderView filterHeaderView = null;

    /**
     * Screen height in pixels, filled in initView and left for subclasses to use.
     */
    protected int screenHeight = 0;

    protected ScoreListVM scoreListVM;

    /**
     * Page slot read from the INDEX argument, 0 when absent. Timer, login and logout refreshes
     * only act when it equals the current index kept by MatchHomeDataManager. Slots 1, 4 and 5
     * never show the floating icon.
     */
    protected int index = 0;

    /**
     * -1 means no league. getLeagueId hands the value to every AttentionCountEvent posted here.
     */
    protected int leagueId = -1;
    protected boolean isNeedLeagueFilter = false;

    /**
     * Stays false until the first list response arrives, whether it succeeds or fails. Until then
     * refreshData ignores every call, so timer or login events during the first load cannot start
     * a second request.
     */
    private boolean isInit = false;

    /**
     * Backing list for getDataList. loadMatchPosition, updateRootData and the attention count read
     * this list while removals go to the adapter's list, so the positions found only line up when
     * the two hold the same items.
     */
    private List<MultiItemEntity> mDataList = new ArrayList<>();

    /**
     * Refresh type of the last successful list response. It is read back from the LiveData tag and
     * defaults to LOADING.
     */
    private RefreshType currentRefreshType = null;
    /**
     * Time in milliseconds of the most recent loadNetData call.
     */
    private long lastTime = 0;

    /**
     * Static, so its value is shared by every instance of every subclass.
     */
    protected static int dateCount = 7;

    protected List<MultiItemEntity> getDataList() {
        return mDataList;
    }

    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public int getLeagueId() {
        return leagueId;
    }

    /**
     * Sort mode, 0 here. sortByLeague only regroups the list when a subclass returns 2 and the
     * sport type is 1.
     */
    public int getSortType() {
        return 0;
    }

    public String getCurrentDate() {
        return TimeUtils.getToday();
    }

    /**
     * Returns a new empty map on each call, so every request in loadNetData and loadNetOtherData
     * gets its own map. Subclasses override it to add request parameters.
     */
    protected Map<String, Object> getParamMap() {
        return new HashMap<>();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * FILTER_LOADING puts up the full-page loader before the request. Every other type, such as
     * TIMER_LOADING or NO_LOADING, reloads without it. Any call made before setInitFinished is
     * dropped.
     */
    @CallSuper
    public void refreshData(RefreshType refreshType) {
        if (isInit) {
            if (refreshType == RefreshType.FILTER_LOADING) {
                showPageLoading();
                loadNetData(refreshType);
            } else {
                loadNetData(refreshType);
            }
        }
    }

    /**
     * Used by the placeholder's retry button. It always shows the full-page loader and requests
     * with LOADING, so a failure lands on the error page again.
     */
    public void reloadData() {
        showPageLoading();
        loadNetData(RefreshType.LOADING);
    }

    /**
     * No header by default. A non-null view returned by an override is placed into llHeaderView
     * during initView.
     */
    public FilterHeaderView getFilterHeaderView() {
        return null;
    }

    /**
     * False here. Subclasses that return true make follow events remove rows or reload the list
     * instead of only updating a row's focus flag, and login or logout then reload the page.
     */
    protected boolean isAttentionPage() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_score_list;
    }

    @CallSuper
    @Override
    protected void initVM() {
        // Creates both view models and the handler that bindEvent, showBasketFootTypeTab and the
        // login observer post to, so this must run before any of them.
        scoreListVM = getViewModel(ScoreListVM.class);
        followedVM = getViewModel(FollowedVM.class);
        scoreListVM.setOwner(this);
        followedVM.setOwner(this);

        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected void getIntentData() {
        // Without arguments the defaults stay as they are: slot 0, league -1 and no league filter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(INDEX);
            leagueId = bundle.getInt(LEAGUE_ID, -1);
            isNeedLeagueFilter = bundle.getBoolean(NEED_LEAGUE_FILTER, false);
        }
    }

    @Override
    protected void onLazyLoadBefore() {
        // Before lazy loading, the placeholder gets a transparent background and shows its
        // spinner, but only if the view found is a PlaceholderView.
        View view = findViewById(R.id.placeholder);
        if (view != null) {
            if (view instanceof PlaceholderView) {
                ((PlaceholderView) view).setBackgroundColor(Color.TRANSPARENT);
                ((PlaceholderView) view).showLoading();
            }
        }
    }

    @Override
    protected void onLazyLoadAfter() {
        // The spinner is only hidden here when the cache is in use. On the network path it is
        // hidden by hidePageLoading in the response handlers.
        if (useCache()) {
            View view = findViewById(R.id.placeholder);
            if (view != null) {
                if (view instanceof PlaceholderView) {
                    ((PlaceholderView) view).hideLoading();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
    }

    /**
     * True for sport types 1, 2, 3 and 5. getSportType is called again for each comparison.
     */
    private boolean isFBTB() {
        return (getSportType() == 1 || getSportType() == 2 ||
                getSportType() == 5 || getSportType() == 3);
    }

    /**
     * True only for sport types 1 and 2.
     */
    private boolean isFootOrBasketType() {
        return (getSportType() == 1 || getSportType() == 2);
    }

    @CallSuper
    @Override
    protected void initView() {
        screenHeight = DisplayUtil.getScreenHeight(getContext());
        llHeaderView = findView(R.id.llHeaderView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        placeholder = findView(R.id.placeholder);

        // A subclass header replaces whatever llHeaderView already holds. Any exception from
        // adding it, such as the one Android throws when the view already has a parent, is
        // swallowed and leaves the container empty.
        filterHeaderView = getFilterHeaderView();
        if (filterHeaderView != null) {
            try {
                llHeaderView.removeAllViews();
                llHeaderView.addView(filterHeaderView);
            } catch (Exception e) {

            }
        }

        initRefreshView();

        recyclerView = findView(R.id.recyclerView);
        // Turning off change animations stops notifyItemChanged and the full refreshes from
        // cross-fading rows each time scores are merged.
        if (recyclerView
                .getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView
                    .getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = buildAdapter();
        adapter.setOnItemChildClickListener(this);
        // Only ScoreFootballAdapter exposes this follow listener. It reaches execFollowed
        // directly, bypassing the fast-click check and the static bean and shineButton fields that
        // onItemChildClick sets.
        if (adapter instanceof ScoreFootballAdapter) {
            ((ScoreFootballAdapter) adapter).setOnFollowedClickListener(new ScoreModelItemDataView.OnFollowedClickListener() {
                @Override
                public void onFollowed(View view, MatchScheduleListItemBean data) {
                    execFollowed(data);
                }
            });
        }
        // Kept in a field so that adapterNotifyDataSetChanged can read the visible range.
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        // A transparent 4 dp gap between rows, also drawn before the first item and after the
        // last.
        recyclerView.addItemDecoration(getItemDivider());
        recyclerView.setAdapter(adapter);
        ivMatchScrollHot = findView(R.id.ivMatchScrollHot);
        basketFootmatchTab = findView(R.id.basketFootmatchTypeTab);
        // The tab bar gets the sport type before any tab selection, which saveFullFlag later keys
        // by sport type and status.
        basketFootmatchTab.setSportType(getSportType());
        if (placeholder != null) {
            placeholder.setBackgroundColor(Color.TRANSPARENT);
        }
        // The icon is only requested for slots other than 1, 4 and 5, on sport types 1 or 2, with
        // no league. For example, slot 0, sport 2 and league -1 shows it, but slot 0, sport 2 and
        // league 17 hides it. optivMatchScrollHotVisibility still hides it when isNeedLeagueFilter
        // is set.
        if (!(index == 5 ||
                index == 1 ||
                index == 4) && (
                getSportType() == 1 || getSportType() == 2)) {
            if (leagueId == -1) {
                optivMatchScrollHotVisibility(true);
            } else {
                optivMatchScrollHotVisibility(false);
            }
        } else {
            optivMatchScrollHotVisibility(false);
        }

    }

    /**
     * Called from both onSuccess and onFailed of the list result, so refreshData starts working
     * after a failed first load as well.
     */
    public void setInitFinished() {
        isInit = true;
    }

    public boolean isInitFinished() {
        return isInit;
    }

    @Override
    protected final void initData() {

        // Final, so subclasses choose between network and cache only through useCache and
        // loadCacheData. The network path starts with the full-page loader and LOADING.
        if (!useCache()) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            loadCacheData();
        }
    }

    /**
     * Divider settings: transparent color, 4 dp converted to pixels, and the first divider, last
     * divider and last item all drawn.
     */
    private RecyclerView.ItemDecoration getItemDivider() {
        return new DividerItemDecoration(Color.TRANSPARENT, DisplayUtil.dp2px(4), 0, 0, 0)
                .setDrawFirstDivider(true)
                .setDrawLatDivider(true)
                .setDrawLastItem(true);
    }

    /**
     * 默认关闭，使用缓存需要，开启子类进行如下设置
     */
    protected boolean useCache() {
        // When this returns true, initData calls loadCacheData instead of requesting, and
        // onLazyLoadAfter hides the spinner itself.
        return false;
    }

    /**
     * Empty by default. An override that wants fresh data after the cache must start loadNetData
     * itself, because initData will not.
     */
    protected void loadCacheData() {

    }

    /**
     * The refresh type passed here is what the list observer in observeEvent expects back from
     * getTag(); when the tag is not a RefreshType it treats the response as LOADING.
     */
    protected void loadNetData(final RefreshType refreshType) {
        if (refreshType == RefreshType.FILTER_LOADING) {
            showPageLoading();
        }

        lastTime = System.currentTimeMillis();
        Logan.d("scorelist--> loadNetData, leagueId:" + leagueId + ", refreshType:" + refreshType + ", isInit:" + isInit);

        scoreListVM.getMatchDataList(getParamMap(), refreshType, getStatus());
    }

    /**
     * Requests the period and odds data. Their results arrive through matchDataListAssistResult
     * and matchDataListOddsResult and are merged into the shown list.
     */
    protected void loadNetOtherData(final RefreshType refreshType) {
        scoreListVM.getMatchDataListPeriod(getParamMap(), refreshType);
        scoreListVM.getMatchDataListOdds(getParamMap(), refreshType);
    }

    /**
     * Silent reload, used when a follow event arrives on the attention page.
     */
    private void loadNetData() {
        loadNetData(RefreshType.NO_LOADING);
    }

    @Override
    protected void onRefreshData() {
        loadNetData(RefreshType.PULL_LOADING);
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }

    @Override
    public void userPresent() {
        // Reloads without a loader when the user unlocks the device.
        super.userPresent();
        loadNetData(RefreshType.NO_LOADING);
    }

    /**
     * Floating icon. Its visibility is only changed through optivMatchScrollHotVisibility, and its
     * image through setFloatIcon2.
     */
    protected ImageView ivMatchScrollHot;

    private void showTennisBaseTypeTab() {
        // Posts the bar animation start only for slot 0 on sport types 5 or 3.
        if (index == 0 && (getSportType() == 5 || getSportType() == 3)) {
            LiveEventBus.get("KEY_BAR_ANIMATION_START").post(true);
        }
    }

    /**
     * The tab bar stays up for 5000 ms after the icon is tapped, and for 1000 ms (delayMilli2)
     * after a tab is chosen, before animationRun hides it.
     */
    private int delayMilli = 5 * 1000;
    private int delayMilli2 = 1 * 1000;

    private LinearLayoutManager layoutManager;

    /**
     * Returns early when the icon is already in the requested state, so a repeated call does not
     * replay the slide animation. When isNeedLeagueFilter is set, the show path attaches the
     * animation but the icon stays GONE.
     */
    private void setSuspendVisibility(boolean show) {
        if (show) {
            if (ivMatchScrollHot.getVisibility() == View.VISIBLE) {
                return;
            }
            ivMatchScrollHot.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            optivMatchScrollHotVisibility(true);
        } else {
            if (ivMatchScrollHot.getVisibility() == View.GONE) {
                return;
            }
            optivMatchScrollHotVisibility(false);
            ivMatchScrollHot.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    /**
     * Hides the icon and fades the tab bar in. Removing animationRun before posting it again makes
     * repeated taps restart the 5 s window instead of queueing several hides.
     */
    private void showBasketFootTypeTab() {
        setSuspendVisibility(false);
        AnimUtil.fadeIn(basketFootmatchTab, 400);
        lifecycleHandler.removeCallbacks(animationRun);
        lifecycleHandler.postDelayed(animationRun, delayMilli);
    }

    private void toastByCondition() {
    }

    protected LifecycleHandler lifecycleHandler;

    @Override
    protected void bindEvent() {
        // Choosing a tab clears the saved flag for this sport type and status, shortens the hide
        // delay to 1 s, and passes the tab code to onSwitchFilterType.
        basketFootmatchTab.setOnMatchTabSelectedListener((string, code) -> {
            MatchFilterConstants.saveFullFlag(getSportType(), getStatus(), "");
            lifecycleHandler.removeCallbacks(animationRun);
            lifecycleHandler.postDelayed(animationRun, delayMilli2);
            onSwitchFilterType(code);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollHeight = getScrollYDistance();
            }
        });

        // Any sender can close this page's refresh header by posting the string "overRefresh" on
        // this key.
        LiveEventBus.get("overRefresh", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equals("overRefresh")) {
                    mSmartRefreshLayout.finishRefresh_2();
                }
            }
        });


        //-------- 瞬时比分相关 --------
        // 篮球
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASKETBALL", PushScoreBasketball.class)
                .observe(this, new Observer<PushScoreBasketball>() {
                    @Override
                    public void onChanged(PushScoreBasketball pushScoreBasketball) {
                        // sTimeMap is keyed by the match id as a string. The first push for a
                        // match records it and continues, and later pushes with the same id return
                        // here. This file only adds to the map.
                        if (ScoreAnimationHelper.sTimeMap.containsKey("" + pushScoreBasketball.getMatchId())) {
                            return;
                        }
                        ScoreAnimationHelper.sTimeMap.put("" + pushScoreBasketball.getMatchId(), "");
                        // A match counts as followed when its id, compared as a string, appears in
                        // the collection list for sport type 2. canShow gets that flag along with
                        // the id and the activity.
                        List<MatchItem> dataList = MatchListManager.getInstance().getCollectionList(2);
                        boolean isFollow = false;
                        for (MatchItem item : dataList) {
                            if (item.getMatchId().equals(String.valueOf(pushScoreBasketball.getMatchId()))) {
                                isFollow = true;
                            }
                        }
                        if (!ScoreAnimationHelper.canShow(pushScoreBasketball.getMatchId(), 2, isFollow, getActivity())) {
                            return;
                        }
                        // Builds a popup that is taken down after 10 000 ms. The match is also
                        // dropped from the helper's matchMap at that point, using the id from
                        // pushScore rather than from the push itself.
                        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
                        View mView = getActivity().getLayoutInflater().inflate(R.layout.view_basketball_score_animation, null);
                        mView.findViewById(R.id.cl_root).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.img_pop_img));
                        TextView tvChapterNum = mView.findViewById(R.id.tv_chapter_num);
                        tvChapterNum.setText(pushScoreBasketball.basketBallChapter + "");
                        scoreAnimationHelper.basketChapterScore(pushScoreBasketball.pushScore, mView);
                        AppUtils.postDelayed(() -> {
                            scoreAnimationHelper.disappear(mView);
                            scoreAnimationHelper.matchMap.remove(Integer.valueOf(pushScoreBasketball.pushScore.getMatchId()));
                        }, 10 * 1000);
                        scoreAnimationHelper.addView(mView);
                        // Tapping the popup opens match details with sport type 2.
                        // OnMultiClickListener is used here in place of a plain click listener.
                        mView.findViewById(R.id.ll_animation_container_basket).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                RouterIntent.startMatchDetailActivity(getContext(), pushScoreBasketball.matchId, 2);
                            }
                        });

                    }
                });

        //网球
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_TENNIS", PushScoreTennis.class)
                .observe(this, new Observer<PushScoreTennis>() {
                    @Override
                    public void onChanged(PushScoreTennis pushScoreTennis) {
                        // Same dedupe and follow check as the basketball push, but against the
                        // collection list for sport type 5. The popup comes from
                        // playAnimationBySingleNode.
                        if (ScoreAnimationHelper.sTimeMap.containsKey("" + pushScoreTennis.getMatchId())) {
                            return;
                        }
                        ScoreAnimationHelper.sTimeMap.put("" + pushScoreTennis.getMatchId(), "");
                        List<MatchItem> dataList = MatchListManager.getInstance().getCollectionList(5);
                        boolean isFollow = false;
                        for (MatchItem item : dataList) {
                            if (item.getMatchId().equals(String.valueOf(pushScoreTennis.getMatchId()))) {
                                isFollow = true;
                            }
                        }
                        if (!ScoreAnimationHelper.canShow(pushScoreTennis.getMatchId(), 5, isFollow, getActivity())) {
                            return;
                        }
                        playAnimationBySingleNode(pushScoreTennis, 5);
                    }
                });

        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASE", PushScoreTennis.class)
                .observe(this, new Observer<PushScoreTennis>() {
                    @Override
                    public void onChanged(PushScoreTennis pushScoreTennis) {
                        // Same flow for this key, using sport type 3 for the collection list,
                        // canShow and the detail page.
                        if (ScoreAnimationHelper.sTimeMap.containsKey("" + pushScoreTennis.getMatchId())) {
                            return;
                        }
                        ScoreAnimationHelper.sTimeMap.put("" + pushScoreTennis.getMatchId(), "");
                        List<MatchItem> dataList = MatchListManager.getInstance().getCollectionList(3);
                        boolean isFollow = false;
                        for (MatchItem item : dataList) {
                            if (item.getMatchId().equals(String.valueOf(pushScoreTennis.getMatchId()))) {
                                isFollow = true;
                            }
                        }
                        if (!ScoreAnimationHelper.canShow(pushScoreTennis.getMatchId(), 3, isFollow, getActivity())) {
                            return;
                        }
                        playAnimationBySingleNode(pushScoreTennis, 3);
                    }
                });


        // The error page's retry button runs a full reload with the page loader.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData();
            }
        });
        // Tapping the icon swaps it for the tab bar. The pair is also registered with
        // VibratorManager, which is only done when the icon exists.
        if (ivMatchScrollHot != null) {
            ivMatchScrollHot.setOnClickListener(view -> {
                showBasketFootTypeTab();
            });
            VibratorManager.INSTANCE.addVibratorView(ivMatchScrollHot, basketFootmatchTab);
        }
    }

    /**
     * Shared popup for the push types handled by the two observers above. It uses the same layout
     * as the basketball popup, shows chapterDes as the chapter text, stays for 5000 ms instead of
     * 10 000, and opens details with the sport type that was passed in.
     */
    private void playAnimationBySingleNode(PushScoreTennis pushScoreTennis, int type) {
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.view_basketball_score_animation, null);
        mView.findViewById(R.id.cl_root).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.img_pop_img));
        TextView tvChapterNum = mView.findViewById(R.id.tv_chapter_num);
        tvChapterNum.setText(pushScoreTennis.chapterDes + "");
        scoreAnimationHelper.basketChapterScore(pushScoreTennis.pushScore, mView);
        AppUtils.postDelayed(() -> {
            scoreAnimationHelper.disappear(mView);
            scoreAnimationHelper.matchMap.remove(Integer.valueOf(pushScoreTennis.pushScore.getMatchId()));
        }, 5 * 1000);
        scoreAnimationHelper.addView(mView);
        mView.findViewById(R.id.ll_animation_container_basket).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RouterIntent.startMatchDetailActivity(getContext(), pushScoreTennis.matchId, type);
            }
        });
    }

    protected int getCode() {
        return 0;
    }

    /**
     * A timer refresh is only allowed while the saved main tab is 0; a missing key reads as -1 and
     * blocks it. Otherwise a zero timestamp allows it at once. For example, with lastTimeRefresh
     * at 100 000 and the clock at 125 000, the gap of 25 000 allows a refresh, while a gap of 15
     * 000 does not.
     */
    protected boolean checkNeedTimeRefresh() {
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastTimeRefresh == 0) {
            return true;
        } else {
            long cur = System.currentTimeMillis();
            // 超过20秒不刷新，则刷新
            long dif = cur - lastTimeRefresh;
            if (dif > 20 * 1000) {
                return true;
            }
            return false;
        }
    }

    // Emits the position of the match in the data list, then -1
    private Observable<Integer> loadMatchPosition(long matchId) {
        // A copy of the list is taken at call time, and the scan runs later on the scheduler it is
        // subscribed on. Every matching index is emitted, so a duplicated match yields several
        // positions. The trailing -1 is always sent, and onComplete never is.
        List<MultiItemEntity> list = new ArrayList<>(getDataList());
        return Observable.create(emitter -> {
            for (int i = 0; i < list.size(); i++) {
                MultiItemEntity item = list.get(i);
                if (item instanceof MatchScheduleScoreBean
                        && ((MatchScheduleScoreBean) item).getMatch().matchId == matchId) {
                    emitter.onNext(i);
                }
            }
            emitter.onNext(-1);
        });
    }

    /**
     * Posted by showBasketFootTypeTab and by tab selection. It fades the tab bar out and slides
     * the icon back in.
     */
    private final Runnable animationRun = () -> {
        AnimUtil.fadeOut(basketFootmatchTab, 400, getSportType());
        setSuspendVisibility(true);
    };

    /**
     * Starts at construction time and is reset by every successful list response and by every
     * timer refresh. The timer therefore waits at least 20 s after the last successful response.
     */
    protected long lastTimeRefresh = System.currentTimeMillis();

    /**
     * Ignores null events. It refreshes only when this fragment's sport type and slot match
     * MatchHomeDataManager's current ones. The timestamp is set before refreshData, so the 20 s
     * window restarts even when refreshData drops the call before init.
     */
    Observer<TimeToRefreshScoreDataEvent> timeRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent event) {
            if (event == null) {
                return;
            }
            if (checkNeedTimeRefresh()) {
                CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
                if (currMatchBean.sportType == getSportType() && index == currMatchBean.currIndex) {
                    lastTimeRefresh = System.currentTimeMillis();
                    refreshData(RefreshType.TIMER_LOADING);
                }
            }
        }
    };

    /**
     * On logout, only an attention page in the current slot reloads, silently.
     */
    private Observer<LogoutEvent> logoutEventBusObserver = logoutEvent -> {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        if (isAttentionPage() && index == currMatchBean.currIndex) {
            refreshData(RefreshType.NO_LOADING);
        }
    };

    /**
     * Forwards the state to the tab bar when it has been found. Before initView the field is null
     * and the call does nothing.
     */
    public void initTabBarState(int tabIndext) {
        if (basketFootmatchTab != null) {
            basketFootmatchTab.setViewState(tabIndext);
        }
    }

    /**
     * On login the current attention page reloads. 1500 ms later, a follow that execFollowed saved
     * while logged out is sent and then cleared, so it is only sent once.
     */
    private Observer<UserInfo> loginEventBusObserver = userInfo -> {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        if (isAttentionPage() && index == currMatchBean.currIndex) {
            refreshData(RefreshType.NO_LOADING);
        }

        lifecycleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //关注任务
                MatchScheduleListItemBean followedMatch = AppContext.getMatchFollowedTask();
                if (followedMatch != null) {
                    followedVM.addFollowed4User(followedMatch.matchId, followedMatch.sportType, String.valueOf(followedMatch.leagueId));
                    AppContext.putMatchFollowedTask(null);
                }
            }
        }, 1500);
    };

    /**
     * Holds the position lookups made for follow events. onDestroyView calls clear(), which
     * disposes them but leaves the container usable if the view is created again.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected FollowedVM followedVM;

    /**
     * Static fields set by onItemChildClick, so every instance of every subclass shares the last
     * tapped row and star button.
     */
    static MatchScheduleScoreBean bean;
    static ShineButton shineButton;

    /**
     * Events for other sport types are ignored. The steps below update the attention list,
     * ScoreDataManager's followed flag, and the row found by loadMatchPosition, in that order.
     */
    Observer<MatchCollectEvent> matchCollectEventObserver = new Observer<MatchCollectEvent>() {
        @Override
        public void onChanged(MatchCollectEvent event) {
            if (event.sportType != getSportType()) {
                return;
            }
            // Only an unfollow (focus 0) handled by an attention page whose sport type is the one
            // MatchHomeDataManager shows changes the list here.
            if (MatchHomeDataManager.getInstance().getSportType() == getSportType()
                    && isAttentionPage() && event.getFocus() == 0) {
                if (getAdapter().getData() != null) {
                    MultiItemEntity tempItem = null;
                    // The loop has no break, so when the same match appears twice, the last
                    // matching row is the one removed.
                    for (MultiItemEntity item : getAdapter().getData()) {
                        if (item != null && item instanceof MatchScheduleScoreBean) {
                            try {
                                if (((MatchScheduleScoreBean) item).getMatch().getMatchId() == event.getMatchId()) {
                                    tempItem = item;
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    if (tempItem != null) {
                        getAdapter().getData().remove(tempItem);
                        getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // The match is looked up in this sport type's soft-referenced cache. A missing
                    // entry or a cleared reference adds nothing. An added row is sorted in with
                    // ScoreDataUtil.sortDataList.
                    SoftReference<MatchScheduleListItemBean> itemTask
                            = ScoreDataManager.getMapData(getSportType()).get(event.matchId);
                    if (itemTask != null) {
                        MatchScheduleListItemBean itemBean = itemTask.get();
                        if (itemBean != null) {
                            getAdapter().getData().add(ScoreDataManager.buildMultiItemEntity(itemBean));
                            ScoreDataUtil.sortDataList(getAdapter().getData());
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                }
                // This count is the size of the whole adapter list, counting every row kind. The
                // count posted after a row removal uses ScoreDataUtil.loadDataLength instead.
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(
                        new AttentionCountEvent(
                                getAdapter().getData().size(),
                                getSportType(),
                                getLeagueId()
                        )
                );
                if (getAdapter().getData().isEmpty()) {
                    showAttentionEmpty(true);
                }
            }

            // Records the new focus value in the sport type's ScoreDataManager regardless of the
            // page type.
            ScoreDataManager sdm = ScoreDataManager.getScoreDataManager(getSportType());
            sdm.updateFollowed(event.getMatchId(), event.getFocus());

            // The scan runs off the main thread and its results are handled on the main thread.
            // The lambda's index parameter shadows the field. It runs once per emission, including
            // the trailing -1, so on an attention page a follow found once leads to two
            // loadNetData calls.
            compositeDisposable.add(loadMatchPosition(event.getMatchId()).subscribeOn(SchedulersUtils.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(index -> {
                if (isAttentionPage()) {
                    if (event.getFocus() == 1 && isAttentionPage()) {
                        loadNetData();
                    } else {
                        // Skips -1 and checks again that the row at that position still holds this
                        // match id, because the adapter may have changed since loadMatchPosition
                        // copied the list.
                        if (index >= 0 && getAdapter().getItem(index) instanceof MatchScheduleScoreBean
                                && ((MatchScheduleScoreBean) getAdapter().getItem(index)).getMatch().getMatchId() == event.getMatchId()) {
                            // After the row is removed, removeDateItem drops headers left without
                            // matches, the empty state follows getDataList, and the count posted
                            // is loadDataLength's first value.
                            getAdapter().remove(index.intValue());
                            removeDateItem();
                            showAttentionEmpty(getDataList().isEmpty());
                            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(
                                    new AttentionCountEvent(
                                            ScoreDataUtil.loadDataLength(getDataList()
                                            )[0], getSportType(), getLeagueId()));
                        }
                    }
                } else {
                    // Outside the attention page only the row's focus field is changed, and only
                    // that position is redrawn. Any exception from the notify is printed and
                    // swallowed.
                    if (index >= 0) {
                        MultiItemEntity itemEntity = getAdapter().getItem(index);
                        if (itemEntity != null && itemEntity instanceof MatchScheduleScoreBean) {
                            if (((MatchScheduleScoreBean) itemEntity).getMatch().getMatchId() == event.getMatchId()) {
                                ((MatchScheduleScoreBean) itemEntity).getMatch().focus = event.getFocus();
                                try {
                                    BaseScoreListFragment.this.getAdapter().notifyItemChanged(index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }));
        }
    };

    /**
     * 1, 2 or 3, as set by setFloatIcon2.
     */
    public int floatingType = 1;

    /**
     * Forwards non-null configs to onSelectedEventFilterIds with isOdds false.
     */
    public Observer<MatchEventFilterLeagueConfig> matchEventFilterLeagueConfigObserver = new Observer<MatchEventFilterLeagueConfig>() {
        @Override
        public void onChanged(MatchEventFilterLeagueConfig event) {
            if (event == null) {
                return;
            }
            onSelectedEventFilterIds(event, false);
        }
    };

    /**
     * Registered on key_MatchEventFilterLeagueConfigOdds in observeEvent. It forwards non-null
     * configs with isOdds true.
     */
    Observer<MatchEventFilterLeagueConfig> matchEventFilterLeagueConfigOddsObserver = new Observer<MatchEventFilterLeagueConfig>() {
        @Override
        public void onChanged(MatchEventFilterLeagueConfig event) {
            if (event == null) {
                return;
            }
            onSelectedEventFilterIds(event, true);
        }
    };

    /**
     * Empty hook. Subclasses apply the selected league filter here.
     */
    public void onSelectedEventFilterIds(MatchEventFilterLeagueConfig event, boolean isOdds) {

    }

    /**
     * League name mapped to the most recent group header. It lets sortByLeague carry each league's
     * open or closed state into newly built headers. It is written from the worker thread in
     * handlerCollectionResultData.
     */
    private Map<String, LeagueListItem> leagueMap = new HashMap<>();

    @Override
    @CallSuper
    protected void observeEvent() {
        // Every registration uses observe(this, ...), so the observers stop with this fragment's
        // lifecycle. The list result observers below rely on scoreListVM and followedVM from
        // initVM.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, timeRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutEventBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginEventBusObserver);
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, matchCollectEventObserver);
        LiveEventBus.get("key_MatchEventFilterLeagueConfigOdds", MatchEventFilterLeagueConfig.class).observe(this, matchEventFilterLeagueConfigOddsObserver);
        // Returning to the foreground triggers a silent reload.
        LiveEventBus.get("key_app_front_or_back", AppFrontBack.class).observe(this, new Observer<AppFrontBack>() {
            @Override
            public void onChanged(AppFrontBack appFrontBack) {
                if(appFrontBack.isFront()){
                    loadNetData(RefreshType.NO_LOADING);
                }
            }
        });
        // The home sort event only reloads sport type 1, and with FILTER_LOADING, so the page
        // loader is shown.
        LiveEventBus.get("key_home_sort_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (getSportType() == 1) {
                    loadNetData(RefreshType.FILTER_LOADING);
                }
            }
        });
        // On success it closes the refresh header, marks init, restarts the 20 s timer window and
        // makes the list visible again after showPageError hid it. The response then goes to the
        // subclass with the refresh type taken from the tag.
        scoreListVM.matchDataListResult.observe(this, new LiveDataObserver<MatchScheduleTodayResponse>() {
            @Override
            public void onSuccess(MatchScheduleTodayResponse matchResponse) {
                getSmartRefreshLayout().finishRefresh_2();
                setInitFinished();
                lastTimeRefresh = System.currentTimeMillis();
                recyclerView.setVisibility(View.VISIBLE);
                if (getTag().toString().equals(RefreshType.PULL_LOADING.toString())) {
                } else if (getTag().toString().equals(RefreshType.FILTER_LOADING.toString())) {
                }

                if (getTag() != null && getTag() instanceof RefreshType) {
                    currentRefreshType = (RefreshType) getTag();
                } else {
                    currentRefreshType = RefreshType.LOADING;
                }
                handlerNetResult(matchResponse, currentRefreshType);
            }

            // Failure also marks init, so refreshData works afterwards. The refresh type from the
            // tag, or LOADING, decides in handlerNetError whether the error page replaces the
            // list.
            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hidePageLoading();
                getSmartRefreshLayout().finishRefresh_2();
                setInitFinished();

                RefreshType refreshType = RefreshType.LOADING;
                if (getTag() != null && getTag() instanceof RefreshType) {
                    refreshType = (RefreshType) getTag();
                } else {
                    refreshType = RefreshType.LOADING;
                }
                handlerNetError(errorMsg, refreshType);
            }
        });

        // A successful follow is posted as a MatchCollectEvent with focus 1 and the sport type
        // from the response. Every observing list, this one included, then updates through
        // matchCollectEventObserver.
        followedVM.addFollowedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean bean) {
                hideDialogLoading();
                LiveEventBus.get("KEY_MatchCollectEvent").post(
                        new MatchCollectEvent(bean.matchId, 1, bean.sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }
        });

        // The unfollow result only carries the match id, so the event takes this fragment's sport
        // type and focus 0.
        followedVM.cancelFollowedResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                LiveEventBus.get("KEY_MatchCollectEvent").post(
                        new MatchCollectEvent(matchId, 0, getSportType()));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }
        });

        // The static-info, period, odds and extends results are merged into the shown list. Their
        // failures are ignored and leave the list as it was.
        scoreListVM.matchDataListStaticInfoResult.observe(this, new LiveDataObserver<MatchListStaticInfoResponse>() {
            @Override
            public void onSuccess(MatchListStaticInfoResponse matchResponse) {
                handlerNetResult(matchResponse);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
            }
        });

        scoreListVM.matchDataListAssistResult.observe(this, new LiveDataObserver<MatchListPeriodAndStatsResponse>() {
            @Override
            public void onSuccess(MatchListPeriodAndStatsResponse matchResponse) {
                handlerNetResult(matchResponse);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
            }
        });

        scoreListVM.matchDataListOddsResult.observe(this, new LiveDataObserver<MatchListOddsResponse>() {
            @Override
            public void onSuccess(MatchListOddsResponse matchResponse) {
                handlerNetResult(matchResponse);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
            }
        });

        scoreListVM.matchDataListExtendsResult.observe(this, new LiveDataObserver<MatchListExtendsResponse>() {
            @Override
            public void onSuccess(MatchListExtendsResponse matchResponse) {
                handlerNetResult(matchResponse);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
            }
        });

        // The event list response carries nothing that is merged here. It only triggers a full
        // redraw when the list has rows.
        scoreListVM.matchEventListResult.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onSuccess(MatchEventListResponse matchResponse) {
                if (getAdapter() != null && getAdapter().getData().size() > 0) {
                    adapterNotifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
            }
        });

    }

    /**
     * Full redraw of the adapter. The merge handlers, showDataList, handlerCollectionResultData
     * and the event-list observer all go through it.
     */
    private void adapterNotifyDataSetChanged() {
        if (layoutManager != null) {
            int f = layoutManager.findFirstVisibleItemPosition();
            int l = layoutManager.findLastVisibleItemPosition();

            if (f != l && l != 0) {
                getAdapter().notifyDataSetChanged();
            } else {
                getAdapter().notifyDataSetChanged();
            }
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * All four merge handlers follow one pattern. The adapter's own data list is returned from a
     * worker thread, and the UI step merges the response into that same list on the main thread
     * and notifies. An empty list skips the notify.
     */
    protected void handlerNetResult(MatchListStaticInfoResponse matchResponse) {
        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<MatchListStaticInfoResponse, List<MultiItemEntity>>(matchResponse) {
                    @Override
                    public List<MultiItemEntity> doInThread(MatchListStaticInfoResponse matchResponse) {
                        return getAdapter().getData();
                    }

                    @Override
                    public void doInUIThread(List<MultiItemEntity> dataList) {
                        MergeDataUtil.mergeStaticInfoResponse(dataList, matchResponse);
                        if (getAdapter() != null && dataList.size() > 0) {
                            adapterNotifyDataSetChanged();
                        }
                    }
                }
        );
    }

    protected void handlerNetResult(MatchListPeriodAndStatsResponse matchResponse) {
        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<MatchListPeriodAndStatsResponse, List<MultiItemEntity>>(matchResponse) {
                    @Override
                    public List<MultiItemEntity> doInThread(MatchListPeriodAndStatsResponse matchResponse) {
                        return getAdapter().getData();
                    }

                    @Override
                    public void doInUIThread(List<MultiItemEntity> dataList) {
                        MergeDataUtil.mergePeriodAndStatsResponse(dataList, matchResponse);
                        if (getAdapter() != null && dataList.size() > 0) {
                            adapterNotifyDataSetChanged();
                        }
                    }
                }
        );
    }

    protected void handlerNetResult(MatchListOddsResponse matchResponse) {
        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<MatchListOddsResponse, List<MultiItemEntity>>(matchResponse) {
                    @Override
                    public List<MultiItemEntity> doInThread(MatchListOddsResponse matchResponse) {
                        return getAdapter().getData();
                    }

                    @Override
                    public void doInUIThread(List<MultiItemEntity> dataList) {
                        MergeDataUtil.mergeOddsResponse(dataList, matchResponse);
                        if (getAdapter() != null && dataList.size() > 0) {
                            adapterNotifyDataSetChanged();
                        }
                    }
                }
        );
    }

    protected void handlerNetResult(MatchListExtendsResponse matchResponse) {
        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<MatchListExtendsResponse, List<MultiItemEntity>>(matchResponse) {
                    @Override
                    public List<MultiItemEntity> doInThread(MatchListExtendsResponse matchResponse) {
                        return getAdapter().getData();
                    }

                    @Override
                    public void doInUIThread(List<MultiItemEntity> dataList) {
                        MergeDataUtil.mergeExtendsResponse(dataList, matchResponse);
                        if (getAdapter() != null && dataList.size() > 0) {
                            adapterNotifyDataSetChanged();
                        }
                    }
                }
        );
    }


    /**
     * Called once in initView. The adapter's data list is the one every handler in this class
     * changes.
     */
    protected abstract BaseQuickAdapter<MultiItemEntity, BaseViewHolder> buildAdapter();

    /**
     * Filters bus events, picks the collection list for pushes, keys ScoreDataManager and controls
     * the floating icon.
     */
    public abstract int getSportType();

    /**
     * Sent with each list request and used with the sport type as the key for the saved filter
     * flag.
     */
    public abstract int getStatus();

    /**
     * Always hides the page loader. The empty page, with an empty text, is only shown when the
     * adapter list has no rows.
     */
    protected void showDataEmpty() {
        hidePageLoading();
        if (getAdapter().getData().isEmpty()) {
            showPageEmpty("");
        }
    }

    /**
     * Replaces the adapter's rows with the given list. A null list leaves the adapter empty and
     * ends on the empty page.
     */
    @MainThread
    protected void showDataList(List<MultiItemEntity> dataList, RefreshType refreshType) {
        getAdapter().getData().clear();
        if (dataList != null) {
            getAdapter().getData().addAll(dataList);
        }
        adapterNotifyDataSetChanged();
        showDataEmpty();
    }

    /**
     * Base behaviour only hides the page loader. Overrides that skip super must hide it themselves
     * or the loader stays up.
     */
    protected void handlerNetResult(MatchScheduleTodayResponse data, RefreshType refreshType) {
        hidePageLoading();
    }

    /**
     * LOADING and FILTER_LOADING always end on the error page, and so does PULL_LOADING.
     * TIMER_LOADING and NO_LOADING only show it when the list is empty and the placeholder already
     * shows an error, so a failed background refresh keeps a visible list.
     */
    protected void handlerNetError(String errorMsg, RefreshType refreshType) {
        Logan.d("scorelist--> errorMsg=" + errorMsg + ", refreshType=" + refreshType);
        if (refreshType == RefreshType.FILTER_LOADING || refreshType == RefreshType.LOADING) {
            showPageError(errorMsg);
        } else if (refreshType == RefreshType.PULL_LOADING) {
            if (getAdapter().getData().isEmpty() && getPlaceholderView().isShowError()) {
                showPageError(errorMsg);
            } else {
                showPageError(errorMsg);
            }
        } else if (refreshType == RefreshType.TIMER_LOADING || refreshType == RefreshType.NO_LOADING) {
            if (getAdapter().getData().isEmpty() && getPlaceholderView().isShowError()) {
                showPageError(errorMsg);
            }
        }
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    public LinearLayout getLlHeaderView() {
        return llHeaderView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Scrolls with animation. The position is an adapter index and includes header rows.
     */
    protected void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Estimates the vertical offset as if every row were as tall as the first visible one. For
     * example, at position 3 with a row height of 200 and a top of -50 it gives 3 × 200 + 50 =
     * 650. It returns 0 when that row has no view.
     */
    protected int getScrollYDistance() {
        int position = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = 0;
        if (firstVisiableChildView == null) {
            return itemHeight;
        }
        itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Any value other than 1 or 2 falls to type 3 and the third drawable. For example, 0 gives
     * floatingType 3. The tab bar state is then set from the raw iconType.
     */
    public void setFloatIcon2(int iconType) {
        if (iconType == 1) {
            floatingType = 1;
            ivMatchScrollHot.setImageResource(R.drawable.floating_but_qb_1);
        } else if (iconType == 2) {
            floatingType = 2;
            ivMatchScrollHot.setImageResource(R.drawable.floating_but_hot_1);
        } else  {
            floatingType = 3;
            ivMatchScrollHot.setImageResource(R.drawable.floating_but_jingcai);
        }
        initTabBarState(iconType);
    }

    /**
     * Logs the type and syncs the tab bar. The icon image is only changed when the icon exists.
     * setFloatIcon2 sets the tab bar state again with the same value.
     */
    public void showFilterSwitch(int filterType) {
        LogUtil.log("printFilterType:" + filterType);
        initTabBarState(filterType);
        if (ivMatchScrollHot != null) {
            setFloatIcon2(filterType);
        }
    }

    /**
     * Empty hook that receives the code of the tab chosen in the tab bar.
     */
    protected void onSwitchFilterType(int filterType) {

    }

    /**
     * Hides the list with INVISIBLE before showing the error. onSuccess of the list result makes
     * it visible again.
     */
    @Override
    public void showPageError(String errorMsg) {
        recyclerView.setVisibility(View.INVISIBLE);
        super.showPageError(errorMsg);
    }

    @Override
    public void showPageEmpty(String tv) {
        super.showPageEmpty(tv);
    }

    /**
     * A date header is kept while some match row has the same year-month-day and the same status.
     * A group header is kept while some match row has its type as data type. Every other header is
     * collected for removal.
     */
    protected void removeDateItem() {
        List<Integer> tempL = new ArrayList<>();
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            MultiItemEntity item = getAdapter().getData().get(i);

            if (item instanceof MatchTimeBean) {
                String oldItemStr = TimeUtils.getYearMonthDay(((MatchTimeBean) item).getMatchTime());
                boolean isRemove = true;
                for (MultiItemEntity mItem : getAdapter().getData()) {
                    if (!(mItem instanceof MatchScheduleScoreBean)) {
                        continue;
                    }

                    String current = TimeUtils.getYearMonthDay(((MatchScheduleScoreBean) mItem).getMatch().matchTime);
                    if (oldItemStr.equals(current) && ((MatchScheduleScoreBean) mItem).getMatch().status == ((MatchTimeBean) item).getStatus()) {
                        isRemove = false;
                        break;
                    }
                }
                if (isRemove) {
                    tempL.add(i);
                }
            } else if (item instanceof MatchScoreRootBean) {
                boolean isRemove = true;
                for (MultiItemEntity mItem : getAdapter().getData()) {
                    if (!(mItem instanceof MatchScheduleScoreBean)) {
                        continue;
                    }
                    if (((MatchScoreRootBean) item).type == ((MatchScheduleScoreBean) mItem).getDataType()) {
                        isRemove = false;
                        break;
                    }
                }

                if (isRemove) {
                    tempL.add(i);
                }
            }
        }
        // Indexes are collected in ascending order, and each removal shifts later rows up by one,
        // hence item minus the count already removed. For example, [2, 5] removes 2 and then 4.
        int index = 0;
        for (Integer item : tempL) {
            getAdapter().remove(item - index);
            index++;
        }

        updateRootData();
    }

    /**
     * Group header texts are recounted from getDataList: type 3 uses infos[3], type 1 uses
     * infos[2] and type 4 uses infos[4]. Headers of any other type keep their text but are still
     * redrawn.
     */
    private void updateRootData() {
        int[] infos = ScoreDataUtil.loadDataLength(getDataList());
        int idx = 0;
        for (MultiItemEntity item : getAdapter().getData()) {
            if (item instanceof MatchScoreRootBean) {
                switch (((MatchScoreRootBean) item).type) {
                    case 3:
                        ((MatchScoreRootBean) item).setValue(String.format(getString(R.string.score_finish_count), String.valueOf(infos[3])));
                        break;
                    case 1:
                        ((MatchScoreRootBean) item).setValue(String.format(getString(R.string.score_uncoming_count), infos[2]));
                        break;
                    case 4:
                        ((MatchScoreRootBean) item).setValue(String.format(getString(R.string.score_unknown_count), String.valueOf(infos[4])));
                        break;
                    default:
                        break;
                }
                getAdapter().notifyItemChanged(idx);
            }
            idx++;
        }
    }

    /**
     * Empty hook. Attention pages show or hide their empty view here; the follow handlers call it
     * with true when the list becomes empty.
     */
    public void showAttentionEmpty(boolean remove) {

    }

    private boolean isOnResume = false;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        if(view instanceof ShineButton){
            shineButton = (ShineButton) view;
        }
        MultiItemEntity data = getAdapter().getItem(position);
        if (data instanceof MatchScheduleScoreBean) {
            bean = (MatchScheduleScoreBean) data;
            if (view.getId() == R.id.hisfrStarIv) {
                execFollowed(((MatchScheduleScoreBean) data).getMatch());
            }
        }
    }

    /**
     * Logged out, it opens the login route with request code 3003 when following and 3004
     * otherwise, and saves the match so the login observer can follow it after 1500 ms. Logged in,
     * it shows the dialog loader, which the add and cancel result observers hide, and follows or
     * unfollows according to focus.
     */
    private void execFollowed(MatchScheduleListItemBean data) {
        if (LoginManager.getUserInfo() == null) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity")
                    .navigation(getActivity(), data.getFocus() == 0 ? 3003 : 3004);
            AppContext.putMatchFollowedTask(data);
        } else {
            showDialogLoading();
            if (data.focus == 0) {
                followedVM.addFollowed4User(data.matchId, data.sportType, String.valueOf(data.leagueId));
            } else {
                followedVM.cancelFollowed4User(data.matchId, data.sportType);
            }
        }
    }

    /**
     * Disposes any pending position lookups with the view, so their callbacks do not touch a
     * destroyed adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Only regroups when the sort type is 2, the sport type is 1 and the list is not null;
     * otherwise the list is returned untouched. Rows that are not MatchScheduleScoreBean are
     * dropped, and the list passed in is refilled in place and returned.
     */
    protected List<MultiItemEntity> sortByLeague(List<MultiItemEntity> dataLsit) {
        if (getSortType() == 2 && getSportType() == 1 && dataLsit != null) {
            List<MatchScheduleScoreBean> tempList = new ArrayList<>();
            for (MultiItemEntity item : dataLsit) {
                if (item instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean tempItem = (MatchScheduleScoreBean) item;
                    tempList.add(tempItem);
                }
            }
            // Matches whose isNumberOrChar is true come first, ordered by first character. Next,
            // the full league names are compared one character at a time by their PinYinUtil
            // spelling. Ties then order by status 2, 1, 3, then others, and equal statuses by
            // matchTime.
            Collections.sort(tempList, new Comparator<MatchScheduleScoreBean>() {
                @Override
                public int compare(MatchScheduleScoreBean o1, MatchScheduleScoreBean o2) {
                    if (o1.getMatch().isNumberOrChar() && !o2.getMatch().isNumberOrChar()) {
                        return -1;
                    } else if (!o1.getMatch().isNumberOrChar() && o2.getMatch().isNumberOrChar()) {
                        return 1;
                    } else if (o1.getMatch().isNumberOrChar() && o2.getMatch().isNumberOrChar()) {
                        int result = o1.getMatch().getFirstChar() - o2.getMatch().getFirstChar();
                        if (result != 0) {
                            return result;
                        }
                    }

                    int i = 0;
                    int result = 0;
                    String leagueName1 = o1.getMatch().getAllLeagueName();
                    String leagueName2 = o2.getMatch().getAllLeagueName();
                    int length1 = leagueName1.length();
                    int length2 = leagueName2.length();
                    int min = (length1 > length2) ? length2 : length1;
                    // Only the shared prefix is compared. For example, "AB" against "ABC" finds no
                    // difference, so the order falls through to status and time.
                    for (; i < min; i++) {
                        String u1 = String.valueOf(leagueName1.charAt(i));
                        String u2 = String.valueOf(leagueName2.charAt(i));

                        String p1 = PinYinUtil.chineseToSpell(u1);
                        String p2 = PinYinUtil.chineseToSpell(u2);
                        result = p1.compareTo(p2);
                        if (result != 0) {
                            return result;
                        }
                    }

                    if (result != 0) {
                        return result;
                    }

                    if (o1.getMatch().getStatus() == o2.getMatch().getStatus()) {
                        return (int) (o1.match.matchTime - o2.match.matchTime);
                    } else if (o1.getMatch().getStatus() == 2) {
                        return -1;
                    } else if (o2.getMatch().getStatus() == 2) {
                        return 1;
                    } else if (o1.getMatch().getStatus() == 1) {
                        return -1;
                    } else if (o2.getMatch().getStatus() == 1) {
                        return 1;
                    } else if (o1.getMatch().getStatus() == 3) {
                        return -1;
                    } else if (o2.getMatch().getStatus() == 3) {
                        return 1;
                    }
                    return 0;
                }


            });

            // Walks the sorted matches and starts a new league header each time getLeagueName
            // differs from the previous match's. Each header records the index of its first match
            // in startPosition.
            List<LeagueListItem> leagueList = new ArrayList<>();
            List<MultiItemEntity> tempDataList = new ArrayList<>();

            LeagueListItem tempLeagueItem = null;
            for (int i = 0; i < tempList.size(); i++) {
                MatchScheduleScoreBean tempData = tempList.get(i);
                MatchScheduleScoreBean tempOldData = null;
                if (i - 1 >= 0) {
                    tempOldData = tempList.get(i - 1);
                }

                String oldLeagueName = tempOldData == null ? "" : tempOldData.match.getLeagueName();

                if (tempOldData == null || !oldLeagueName.equals(tempData.match.getLeagueName())) {
                    tempLeagueItem = LeagueListItem.buildLeagueListItem(tempData.match);
                    tempLeagueItem.startPosition = i;
                    tempDataList.add(tempLeagueItem);
                    leagueList.add(tempLeagueItem);

                    // A header built for a league seen before takes its isOpen value, so collapsed
                    // leagues stay collapsed after a re-sort.
                    LeagueListItem temp = leagueMap.get(tempLeagueItem.leagueName);
                    if (temp != null) {
                        tempLeagueItem.isOpen = temp.isOpen;
                    }
                    leagueMap.put(tempLeagueItem.leagueName, tempLeagueItem);
                }

                // Every match is stored under its header's itemList, but only matches of open
                // leagues are added to the displayed list.
                tempLeagueItem.itemList.put(tempData.match.matchId, tempData);

                if (tempLeagueItem.isOpen) {
                    tempDataList.add(tempData);
                }

            }

            dataLsit.clear();
            dataLsit.addAll(tempDataList);
        }
        return dataLsit;
    }

    /**
     * The collection list is built and sorted on a worker thread. The adapter is then refilled on
     * the main thread, the followed flag is marked changed, and the match ids and a count are
     * posted. The count is the size of the input list, not the number of rows shown.
     */
    @SuppressLint("CheckResult")
    protected void handlerCollectionResultData(List<MatchScheduleListItemBean> datalist) {
        int followSize = datalist.size();

        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(datalist) {
                    @Override
                    public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> datalist) {
                        // ScoreListUtil fills matchIds while it builds the rows. That list is
                        // posted as the AttentionMatchsEvent.
                        ArrayList<Integer> matchIds = new ArrayList<>();
                        CollectionDataHandlerResult result = new CollectionDataHandlerResult();
                        result.matchIds = matchIds;
                        result.datas = ScoreListUtil.handlerCollectionDatalist(datalist, matchIds);
                        result.datas = sortByLeague(result.datas);
                        return result;
                    }

                    @Override
                    public void doInUIThread(CollectionDataHandlerResult result) {
                        showAttentionEmpty(false);
                        getAdapter().getData().clear();
                        if (result.datas != null) {
                            getAdapter().getData().addAll(result.datas);
                            adapterNotifyDataSetChanged();
                        }
                        showDataEmpty();
                        ScoreDataManager sdm = ScoreDataManager.getScoreDataManager(getSportType());
                        sdm.setFollowedChanged(true);
                        LiveEventBus.get("KEY_MatchAttDatas",
                                AttentionMatchsEvent.class).post(
                                new AttentionMatchsEvent(getSportType(),
                                        result.matchIds));
                        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(
                                new AttentionCountEvent(followSize, getSportType(), getLeagueId()));
                    }
                });
    }

    /**
     * Removes every pending callback on the handler, including animationRun and the delayed follow
     * after login, so none of them run after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleHandler != null) {
            lifecycleHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * isNeedLeagueFilter overrides every request to show the icon.
     */
    private void optivMatchScrollHotVisibility(boolean isVisibility) {
        if (isVisibility && (!isNeedLeagueFilter)) {
            setivMatchScrollHotVisibility(true);
        } else {
            setivMatchScrollHotVisibility(false);
        }

    }

    /**
     * Uses GONE rather than INVISIBLE, which is the state that setSuspendVisibility checks before
     * hiding.
     */
    private void setivMatchScrollHotVisibility(boolean isVisibility) {
        if (isVisibility) {
            ivMatchScrollHot.setVisibility(View.VISIBLE);
        } else {
            ivMatchScrollHot.setVisibility(View.GONE);
        }
    }
}
