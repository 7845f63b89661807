/*
 * Builds a sports material home screen: a collapsing app bar header with sport tabs, a carousel of
 * pushed matches, a ranking grid and drop-down filter panels, above a ViewPager whose first page
 * is a list fragment and whose second page, for logged-in users, is a subscribe fragment. Data
 * comes from MaterialHomeVM: initData issues the requests and the LiveData observers registered in
 * bindEvent apply the results to the views. The list page and this fragment exchange refresh
 * start/end, load-more start/end and scroll-to-top signals through LiveEventBus keys. Tab
 * positions are shared state: when WorldCupDataManager supplies league tabs they come first and
 * shift the football, basketball and focus tabs by their count, a layout that
 * getFilterViewByPosition and getSelectFilter both rely on. Two self-reposting Runnables advance
 * the match carousel every 5 seconds and rerun the full refresh every five minutes.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.galvarel.app.base.baselib.api.WorldCupDataManager;
import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.base.BaseFragmentAdapter;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.BannerClickManager;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.widget.AppBarStateChangeListener;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.material.widget.GridSpaceItemDecoration;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.material.model.entity.MatchItemWholeBean;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;
import com.galvarel.app.news.material.model.entity.MaterialMatchSelectParams;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;
import com.galvarel.app.news.material.model.entity.SelectorFilter;
import com.galvarel.app.news.material.model.vm.MaterialHomeVM;
import com.galvarel.app.news.material.view.ui.activity.MaterialMatchSelectActivity;
import com.galvarel.app.news.material.view.ui.activity.MaterialSpecialSearchActivity;
import com.galvarel.app.news.material.view.ui.adapter.AZPagerNewAdapter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialRankProAdapter;
import com.galvarel.app.news.material.view.widget.AppBarLayoutBehavior;
import com.galvarel.app.news.material.view.widget.BaseFilterView;
import com.galvarel.app.news.material.view.widget.CommonFilterView;
import com.galvarel.app.news.material.view.widget.MaterialAllView;
import com.galvarel.app.news.material.view.widget.MaterialBasketballView;
import com.galvarel.app.news.material.view.widget.MaterialHomeTab;
import com.galvarel.app.news.material.view.widget.MaterialRankTab;
import com.galvarel.app.news.material.view.widget.ScrollOffsetTransformer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this ARouter path so other modules can obtain the fragment through the router
 * without a compile-time reference.
 */
@Route(path = "/MATERIAL/MaterialFragment")
public class MaterialHomeFragment extends BaseRefreshFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private AppBarLayout appBarLayout;
    /**
     * viewPager hosts the list and subscribe pages; viewPagerMatch is the match carousel inside
     * the header.
     */
    private ViewPager viewPager, viewPagerMatch;
    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Assigned in initVM and used without null checks in bindEvent and initData, so initVM must
     * run before either of them.
     */
    private MaterialHomeVM mPresenter;
    private ViewGroup layoutTitle, layoutFilterContainer, layoutHotMatchTitle, layoutMore;
    private View includeTitle, statusView, btMySubscribe;
    private RelativeLayout rlZlk, rl_layout_material_select;
    private MaterialAllView footballView;
    private MaterialAllView basketBallView;
    private TextView tvAttnetCount, tvRedCount;
    private MaterialHomeTab tabLayout;
    /**
     * Index 0 is always the list fragment; index 1 is the subscribe fragment, added only when a
     * user is logged in.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonFilterView filterView;
    private LinearLayout layoutSortBy;
    private ViewGroup headView;
    /**
     * Read once in initHeadView; null or empty means only the three fixed tabs are shown and
     * football and basketball sit at positions 0 and 1.
     */
    private List<WorldCupBean> worldCupBeans;
    /**
     * Parallel to the tab items, in the same order, so a tab position indexes its title here.
     */
    private List<String> titles = new ArrayList<>();
    private ImageView btPublish, ivSaicheng, ivDailyPlan, ivHotSubscription, ivHotDan ;
    private ImageView iv_red_model;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it only drives refreshTimer.
     */
    private Handler handler = new Handler();
    /**
     * 1000 * 60 * 5 = 300000 ms, so the automatic refresh runs every five minutes.
     */
    private static long REFRESH_TIME = 1000 * 60 * 5;
    /**
     * Cached once in initView; used to size the spacer above the title and to limit how far the
     * title slides up on collapse.
     */
    private int statusHeight;
    /**
     * Set true by the load-more start event and false by the load-more end event; while true,
     * onRefreshData ends a refresh at once instead of reloading.
     */
    private boolean isLoadingMore;
    /**
     * First banner received from bannerData; stays null until a successful non-empty result
     * arrives and is what the daily plan button opens.
     */
    private CommonBannerInfo item = null;
    /**
     * Last app bar state reported by onStateChanged; starts EXPANDED so a skin change before any
     * scroll repaints the expanded colors.
     */
    private AppBarStateChangeListener.State mState = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Shared by the football and basketball panels and also called directly when the sort panel
     * closes a sport panel.
     */
    private BaseFilterView.OnDismissListener dismissListener = new BaseFilterView.OnDismissListener() {
        @Override
        public void onDismiss(boolean isConfirm) {
            if (tabLayout != null) {
                // Reapplies the current tab selection to the tab widget so its state matches the
                // closed panel; only a confirmed dismissal reloads the list.
                tabLayout.setCurrentItem(tabLayout.getCurrentItem());
                if (isConfirm) {
                    refreshList();
                }
            }
        }
    };
    /**
     * Advances the carousel one page and wraps to the start: with 4 pages at index 3, currentItem
     * becomes 4, which is not below 4, so it resets to 0. With one page or no adapter nothing
     * moves.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                int currentItem = viewPagerMatch.getCurrentItem();
                if (viewPagerMatch.getAdapter() != null && viewPagerMatch.getAdapter().getCount() > 1) {
                    int totalCount = viewPagerMatch.getAdapter().getCount();
                    currentItem = currentItem + 1;
                    if (currentItem >= totalCount) {
                        currentItem = 0;
                    }
                    viewPagerMatch.setCurrentItem(currentItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduled outside the try so a failed step still keeps the 5000 ms loop going.
            viewPagerMatch.postDelayed(this, 5000);
        }
    };
    private MaterialRankTab rankTab;
    private RecyclerView rankRecyclerView;
    private AZPagerNewAdapter viewPageAdapter;
    private MaterialRankProAdapter rankProAdapter;
    private TextView tvTitleBar;
    private View dividerLine;

    public static MaterialHomeFragment newInstance() {
        return new MaterialHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        // Must contain every id looked up in initView, initHeadView and initFilterView, or
        // findViewById returns null and later calls fail.
        return R.layout.fragment_material_new_home_layout;
    }

    @Override
    protected void initView() {
        // Read before the spacer height and the app bar offset listener use it.
        statusHeight = getStatusHeight();
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        appBarLayout = findViewById(R.id.appbar);
        viewPager = findViewById(R.id.viewPager);
        layoutTitle = findViewById(R.id.ll_title);
        includeTitle = findViewById(R.id.layout_title);
        statusView = findViewById(R.id.status_view);
        tvAttnetCount = findViewById(R.id.tv_expert_attention_count);
        btMySubscribe = findViewById(R.id.rl_right_collect);
        rlZlk = findViewById(R.id.layout_zlk);
        btPublish = findViewById(R.id.iv_publish_mtl);
        tvTitleBar = findViewById(R.id.tv_title);
        // Header and filter views are built first because bindEvent attaches listeners to them.
        initHeadView();
        initFilterView();
        fragments.addAll(getFragments());
        // The subscribe page is added only for a user logged in when the view is created; a later
        // login adds it through the login event observer in bindEvent.
        if (NavigateToDetailUtil.isLogin()) {
            fragments.add(getSubscribeFragment());
        }
        fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // Setting the limit to the page count keeps every page alive, so switching tabs never
        // recreates the list fragment.
        viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);
        // First automatic refresh fires five minutes after the view is built; refreshTimer then
        // reschedules itself.
        handler.postDelayed(refreshTimer, REFRESH_TIME);
        View view_title_top = findViewById(R.id.view_title_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view_title_top.getLayoutParams();
        // The spacer above the title gets the status bar height plus dp_2 so the title clears the
        // status bar.
        layoutParams.height = (int) (statusHeight + AppUtils.getDimension(R.dimen.dp_2));
        settingSkin();
    }

    private void settingSkin() {
        // Applies the selected-tab background drawable to the tab widget.
        tabLayout.changeSelectorTextViewBg(R.drawable.bg_material_tab_select);
    }

    /**
     * Looks up the header views, builds the tab titles, sets up the ranking grid and the match
     * carousel, starts the carousel loop and wires the hot-dan button.
     */
    private void initHeadView() {
        headView = findViewById(R.id.head_view);
        tabLayout = headView.findViewById(R.id.x_tab_com);
        rl_layout_material_select = headView.findViewById(R.id.rl_layout_material_select);
        layoutSortBy = headView.findViewById(R.id.layout_sort_by);
        ivSaicheng = headView.findViewById(R.id.iv_material_saicheng);
        ivDailyPlan = headView.findViewById(R.id.iv_daily_plan);
        ivHotSubscription = headView.findViewById(R.id.iv_hot_subscription);
        ivHotDan = headView.findViewById(R.id.iv_hot_dan);
        tvRedCount = headView.findViewById(R.id.tv_red_count);
        layoutMore = headView.findViewById(R.id.layout_match_more);
        layoutHotMatchTitle = headView.findViewById(R.id.layout_hot_match);
        viewPagerMatch = headView.findViewById(R.id.view_pager_match);
        rankTab = headView.findViewById(R.id.player_tab);
        rankRecyclerView = headView.findViewById(R.id.rv_rank);
        dividerLine = headView.findViewById(R.id.tv_divider_3);

        worldCupBeans = WorldCupDataManager.getInstance().getWorldCupBeanMaterials();
        if (worldCupBeans != null && worldCupBeans.size() > 0) {
            // League names fill indices 0 to n-1, then football at n, basketball at n+1 and focus
            // at n+2; with 2 leagues the array is [L0, L1, football, basketball, focus], length 5.
            String[] sportArr = new String[3 + worldCupBeans.size()];
            for (int i = 0; i < worldCupBeans.size(); i++) {
                WorldCupBean worldCupBean = worldCupBeans.get(i);
                sportArr[i] = worldCupBean.getLeagueName();
            }
            sportArr[worldCupBeans.size()] = getString(R.string.info_football);
            sportArr[worldCupBeans.size() + 1] = getString(R.string.info_basketball);
            if (sportArr.length > worldCupBeans.size() + 2) {
                sportArr[worldCupBeans.size() + 2] = getString(R.string.info_focus);
            }
            tabLayout.setItems(sportArr);
            for (String str : sportArr) {
                titles.add(str);
            }
        } else {
            // Without league data the tabs are fixed: 0 football, 1 basketball, 2 focus, and
            // titles is filled in the same order.
            tabLayout.setItems(new String[]{getString(R.string.info_football), getString(R.string.info_basketball), getString(R.string.info_focus)});
            titles.add(getString(R.string.info_football));
            titles.add(getString(R.string.info_basketball));
            titles.add(getString(R.string.info_focus));
        }
        tabLayout.setCurrentItem(0);
        tabLayout.setChildInitSelector();
        // Screen width in pixels, used for both the ranking grid spacing and the carousel page
        // offset.
        int width = ScreenUtils.getScreenWidth(AppUtils.getApplication());
        int column = 5;
        rankRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
        rankProAdapter = new MaterialRankProAdapter();
        rankProAdapter.bindToRecyclerView(rankRecyclerView);
        // Pixel size of one dp taken from the dp_1 resource, so multiplying by it converts dp
        // counts to pixels.
        float density = getResources().getDimension(R.dimen.dp_1);
        int padding = (int) (13 * density);//间距
        float itemWidth = 60 * column * density;//所有item的总宽度
        // Spreads the space left after five 60dp cells and a 24dp margin across the four gaps:
        // width 1080 and density 3 give (1080 - 900 - 72) / 4 = 27 px.
        int hSpace = (int) ((width - itemWidth - 24 * density) / (column - 1));
        // Passed to GridSpaceItemDecoration together with the column count and a 20dp value
        // converted by CommondUtil.
        rankRecyclerView.addItemDecoration(new GridSpaceItemDecoration(column, CommondUtil.dp2px(20), hSpace));

        viewPageAdapter = new AZPagerNewAdapter();
        // 60.5 percent of the width; the transformer receives the rest, so on a 1080 px screen
        // 1080 - 653.4 gives an offset of 426 px.
        float ratio = width * 0.605f;
        viewPagerMatch.setPageTransformer(true, new ScrollOffsetTransformer((int) (width - ratio)));
        // Keeping three pages on each side alive lets the transformer show neighbouring pages
        // while scrolling.
        viewPagerMatch.setOffscreenPageLimit(3);
        viewPagerMatch.setAdapter(viewPageAdapter);
        // First carousel step runs after 5 seconds; runnable then reposts itself.
        viewPagerMatch.postDelayed(runnable, 5000);
        setSortChildSelected(false);
        ivHotDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unauthenticated users are routed to the login screen and the web page is not
                // opened.
                if (!LoginManager.isLogin()) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation();
                    return;
                }
                String url;
                // The page address depends on whether DebugUtils reports a release build.
                if (!DebugUtils.isReleaseModel()) {
                    //测试环境
                    url = "https://test-h5.example/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
                } else {
                    url = "https://h5.example/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
                }
                WebActivity.start(mContext, url, "key_dynaic_web_title",
                        true, 0, "");
            }
        });
    }

    /**
     * All three panels share layoutFilterContainer and start hidden; football and basketball use
     * the shared dismissListener, while filterView gets its own listener in bindEvent.
     */
    private void initFilterView() {
        layoutFilterContainer = findViewById(R.id.layout_filter_Container);
        footballView = new MaterialAllView(getActivity());
        // Typed as MaterialAllView but created as MaterialBasketballView, so
        // getFilterViewByPosition can return either panel through one type.
        basketBallView = new MaterialBasketballView(getActivity());
        filterView = new CommonFilterView(getActivity());
        layoutFilterContainer.addView(footballView);
        layoutFilterContainer.addView(basketBallView);
        layoutFilterContainer.addView(filterView);
        footballView.dismiss();
        basketBallView.dismiss();
        filterView.dismiss();
        footballView.setListener(dismissListener);
        basketBallView.setListener(dismissListener);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        // Gives the base refresh fragment the layout it drives for pull-to-refresh.
        return smartRefreshLayout;
    }

    @Override
    protected void bindEvent() {
        // Registers click handlers, event bus observers and view model observers; all observers
        // use this fragment as lifecycle owner, so they stop when it is destroyed.
        rlZlk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MaterialSpecialSearchActivity.lunch(MaterialHomeFragment.this);
            }
        });
        // The list page posts this when its reload finishes, which ends the refresh spinner here.
        LiveEventBus.get("KEY_REFRESH_EVENT_END_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                smartRefreshLayout.finishRefresh_2();
            }
        });
        // Load-more end and start events keep isLoadingMore in step with the list page so
        // refreshes are not started during paging.
        LiveEventBus.get("KEY_LOADMORE_EVENT_END_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                isLoadingMore = false;
            }
        });
        LiveEventBus.get("KEY_LOADMORE_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                isLoadingMore = true;
            }
        });
        ivHotSubscription.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hands off to NavigateToDetailUtil, which opens the user's subscriptions from
                // this activity.
                NavigateToDetailUtil.navigateToMySubscribe(getActivity());
            }
        });
        layoutSortBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of the sort button records whether the common filter panel is
                // open.
                v.setSelected(!v.isSelected());
                setSortChildSelected(v.isSelected());
                if (v.isSelected()) {
                    // Opening collapses the app bar so the panel sits under the pinned tabs, and
                    // any open sport panel is closed with a non-confirming dismiss so the list is
                    // not reloaded.
                    appBarLayout.setExpanded(false, true);
                    filterView.show();
                    MaterialAllView materialAllView = getFilterViewByPosition(tabLayout.getCurrentItem());
                    if (materialAllView != null && materialAllView.isShowing()) {
                        materialAllView.dismiss();
                        if (dismissListener != null) {
                            dismissListener.onDismiss(false);
                        }
                    }
                } else {
                    filterView.dismiss();
                }
            }
        });
        filterView.setListener(new CommonFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean isConfirm) {
                // Closing goes through the sort button's click so its selected state flips back
                // and filterView is hidden in one place; this assumes the button is selected
                // whenever filterView is showing.
                layoutSortBy.performClick();
                if (isConfirm) {
                    refreshList();
                }
            }
        });
        rankTab.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                // New ranking data returns through rankProData, which refills the grid.
                mPresenter.getRanks(rankTab.getTypeSelected());
            }
        });
        VibratorManager.INSTANCE.addVibratorView(rankTab);

        tabLayout.setTabClickListener(new MaterialHomeTab.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The focus tab is recognised by its title equal to this literal, not by its
                // position.
                if (!titles.get(position).equals("关注")) {
                    layoutSortBy.setVisibility(View.VISIBLE);
                    if (viewPager != null) {
                        // Every non-focus tab shows the list page at index 0.
                        viewPager.setCurrentItem(0);
                    }
                    // Sub-filters are requested again here only without league tabs, since only
                    // then are positions 0 and 1 the football and basketball tabs; hasSubFilter
                    // avoids repeating a request that already succeeded.
                    if (worldCupBeans == null || worldCupBeans.size() <= 0) {
                        if (position == 0 && footballView != null && !footballView.hasSubFilter()) {
                            mPresenter.getFootballFilter();
                        }
                        if (position == 1 && basketBallView != null && !basketBallView.hasSubFilter()) {
                            mPresenter.getBasketballFilter();
                        }
                    }
                    refreshList();
                } else {
                    layoutSortBy.setVisibility(View.GONE);
                    // Without a login the user is sent to login and the pager stays where it was.
                    if (!NavigateToDetailUtil.isLogin()) {
                        NavigateToDetailUtil.toLogin(getActivity());
                    } else {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(1);
                        }
                        filterView.dismiss();
                        // Posts refresh start with value 111, while refreshList posts 0, so
                        // receivers can tell the two sources apart.
                        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).post(111);
                    }
                }
            }

            @Override
            public void onChangeDropDown(int position, boolean isSelected) {
                MaterialAllView materialAllView = getFilterViewByPosition(position);
                if (materialAllView != null) {
                    if (isSelected) {
                        appBarLayout.setExpanded(false, true);
                        // Stops any running refresh before the panel opens, and closes the common
                        // filter through the sort button click so only one panel is open.
                        smartRefreshLayout.finishRefresh_2();
                        materialAllView.show();
                        if (filterView != null && filterView.isShowing()) {
                            layoutSortBy.performClick();
                        }
                    } else {
                        materialAllView.dismiss();
                    }
                }
            }
        });
        VibratorManager.INSTANCE.addVibratorView(tabLayout);
        // On login, the subscribe fragment is appended if not yet present and the pager jumps to
        // page 1. This relies on the list fragment being the only page before it, as built by
        // getFragments.
        LiveEventBus
                .get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, userInfo -> {
                    if (fragments.size() < 2) {
                        fragments.add(getSubscribeFragment());
                        fragmentAdapter.notifyDataSetChanged();
                    }
                    if (viewPager != null) {
                        //切换至关注页
                        viewPager.setCurrentItem(1);
                    }
                });
        // Slides the title up in proportion to the collapse: sc runs from 0 when expanded to 1
        // when fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onScroll(AppBarLayout appBarLayout, int verticalOffset) {
                super.onScroll(appBarLayout, verticalOffset);
                try {
                    float sc = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                    // Distance the title must travel: a 200 px title, dp_2 of 6 px and a 72 px
                    // status bar give 134 px, so halfway (sc 0.5) the top margin is -67.
                    float rTop = layoutTitle.getHeight() + AppUtils.getDimension(R.dimen.dp_2) - statusHeight;
                    int realTop = (int) (rTop * sc);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutTitle.getLayoutParams();
                    lp.topMargin = -realTop;
                    layoutTitle.setLayoutParams(lp);
                } catch (Exception e) {
                    // Any exception is printed and that frame's title update is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Stored so the skin change observer can repaint the same colors later.
                mState = state;
                if (state == State.EXPANDED) {
                    // Expanded: title bar visible on its own background while the header areas are
                    // transparent over the app bar content.
                    dividerLine.setVisibility(View.INVISIBLE);
                    includeTitle.setVisibility(View.VISIBLE);
                    layoutTitle.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    headView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                    rl_layout_material_select.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                    ((View) tabLayout.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    // Collapsed: the title bar is hidden and the title, header, select row and tab
                    // parent share one color so they read as a single pinned bar.
                    includeTitle.setVisibility(View.INVISIBLE);
                    layoutTitle.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                    headView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                    rl_layout_material_select.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                    ((View) tabLayout.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                } else {
                    // Any intermediate state uses the expanded colors.
                    includeTitle.setVisibility(View.VISIBLE);
                    layoutTitle.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    headView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                    rl_layout_material_select.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                    ((View) tabLayout.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                    dividerLine.setVisibility(View.INVISIBLE);
                }
            }
        });
        btPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                // The publish flag set true opens match selection for publishing; layoutMore opens
                // the same screen with it set false.
                params.setPublish(true);
                MaterialMatchSelectActivity.start(getActivity(), params);
            }
        });
        ivDailyPlan.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses the first banner cached from bannerData; before one arrives item is still
                // null.
                BannerClickManager.bannerJump(getActivity(), item);
            }
        });
        mPresenter.bannerData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> result) {
                // A failed or empty result keeps the previously cached banner.
                if (result.isSuccessed() && !result.getData().isEmpty()) {
                    item = result.getData().get(0);
                }
            }
        });
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                params.setPublish(false);
                MaterialMatchSelectActivity.start(getActivity(), params);
            }
        });
        mPresenter.matchPushData.observe(this, new Observer<LiveDataResult<List<MatchItemWholeBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchItemWholeBean>> result) {
                // A successful non-null list shows the carousel and its title and reattaches the
                // adapter so the pager rebuilds its pages; any other result hides both.
                if (result.isSuccessed() && result.getData() != null) {
                    viewPagerMatch.setVisibility(View.VISIBLE);
                    layoutHotMatchTitle.setVisibility(View.VISIBLE);
                    viewPageAdapter.setList(result.getData());
                    viewPagerMatch.setAdapter(viewPageAdapter);
                } else {
                    viewPagerMatch.setVisibility(View.GONE);
                    layoutHotMatchTitle.setVisibility(View.GONE);
                }
            }
        });
        mPresenter.rankProData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> result) {
                if (result.isSuccessed() && result.getData() != null) {
                    List<ProphecyListBean.RankingBean> beans = result.getData();
                    // Fewer than 10 entries gets an empty RankingBean appended in place as the
                    // last cell, which the click handler maps to the full ranking.
                    if (beans.size() < 10) {
                        ProphecyListBean.RankingBean recommendBean = new ProphecyListBean.RankingBean();
                        beans.add(recommendBean);
                    }
                    rankProAdapter.setNewData(beans);
                } else {
                    // A failed result empties the grid rather than keeping stale ranks.
                    rankProAdapter.setNewData(new ArrayList<>());
                }
            }
        });

        rankProAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Positions outside the adapter are ignored; the last cell opens the full
                    // ranking for the selected rank type and any other cell opens that expert's
                    // personal page with type 3.
                    if (rankProAdapter.getItemCount() > position) {
                        if (position == rankProAdapter.getItemCount() - 1) {
                            //查看全部排行
                            NavigateToDetailUtil.navigateToMaterialRanKing(getActivity(), rankTab.getTypeSelected());
                        } else {
                            ProphecyListBean.RankingBean hotPro = rankProAdapter.getData().get(position);
                            InformationPersonalActivityNew.startActivity(getContext(), hotPro.getUserId(), 3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPresenter.footballFilterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
                // Stores the panel's sub-filters; the tab click later checks hasSubFilter before
                // requesting them again.
                if (result.isSuccessed()) {
                    MaterialFilterGroup sportFilterGroup = result.getData();
                    if (footballView != null) {
                        footballView.setSubFilter(sportFilterGroup);
                    }
                }
            }
        });
        mPresenter.basketballFilterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
                if (result.isSuccessed()) {
                    MaterialFilterGroup sportFilterGroup = result.getData();
                    if (basketBallView != null) {
                        basketBallView.setSubFilter(sportFilterGroup);
                    }
                }
            }
        });
        mPresenter.attentionCount.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                try {
                    String str = result.getData();
                    // Counts above 99 show "..."; "150" becomes "...", "0" or a negative hides
                    // both badges, and a null or non-numeric value throws inside parseInt and is
                    // handled by the catch, which also hides them.
                    int count = Integer.parseInt(str);
                    if (count > 0) {
                        if (count > 99) {
                            str = "...";
                        }
                        tvAttnetCount.setText(str);
                        tvAttnetCount.setVisibility(View.VISIBLE);
                        tvRedCount.setText(str);
                        tvRedCount.setVisibility(View.VISIBLE);
                    } else {
                        tvAttnetCount.setVisibility(View.GONE);
                        tvRedCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvAttnetCount.setVisibility(View.GONE);
                    tvRedCount.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
        // A second login observer on the same key, separate from the one that adds the subscribe
        // page; it only reloads the badge count.
        LiveEventBus
                .get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(@Nullable UserInfo userInfo) {
                        mPresenter.getExpertAttentionNewsCount();
                    }
                });
        // 监听退出登录
        LiveEventBus
                .get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, logoutEvent -> {
                    // Logging out hides both badges without asking the view model.
                    tvAttnetCount.setVisibility(View.GONE);
                    tvRedCount.setVisibility(View.GONE);
                });

        LiveEventBus.get("KEY_MATERIAL_HOME_FRAGMENT_SHOW_CHANGED", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisibleToUser) {
                // The count is reloaded only when the fragment becomes visible, not when it is
                // hidden.
                if (isVisibleToUser) {
                    mPresenter.getExpertAttentionNewsCount();
                }
            }
        });
        LiveEventBus.get("KEY_MAIN_MATERIAL_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            // enableRefresh and registerTime belong to this observer instance; events arriving
            // within 500 ms of its creation are ignored.
            private boolean enableRefresh;
            private long registerTime = System.currentTimeMillis();

            @Override
            public void onChanged(Boolean aBoolean) {
                // Once one event arrives after the 500 ms window, the flag stays set and every
                // later event scrolls to the top and refreshes.
                if (!enableRefresh && System.currentTimeMillis() - registerTime > 500) {
                    enableRefresh = true;
                }
                if (enableRefresh) {
                    scrollToTop();
                }
            }
        });

        tvTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, s -> {
            // Rebinds the rank cells so they pick up the new skin colors.
            if (rankProAdapter != null) {
                rankProAdapter.notifyDataSetChanged();
            }
            // Repaints the header from mState with the same colors as onStateChanged, since the
            // skin change replaces the color resources.
            if (mState == AppBarStateChangeListener.State.EXPANDED) {
                includeTitle.setVisibility(View.VISIBLE);
                layoutTitle.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                headView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                rl_layout_material_select.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                ((View) tabLayout.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
            } else if (mState == AppBarStateChangeListener.State.COLLAPSED) {
                includeTitle.setVisibility(View.INVISIBLE);
                layoutTitle.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                headView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                rl_layout_material_select.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
                ((View) tabLayout.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_edf2f7_181920));
            } else {
                includeTitle.setVisibility(View.VISIBLE);
                layoutTitle.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                headView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                rl_layout_material_select.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
                ((View) tabLayout.getParent()).setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.transparent));
            }
        });
    }

    /**
     * Returns null when LoginManager has no user; otherwise builds the subscribe fragment through
     * ARouter with the user id passed as a string in MaterialParams.
     */
    private Fragment getSubscribeFragment() {
        Fragment fragment = null;
        UserInfo user = LoginManager.getUserInfo();
        if (user != null) {
            Long userId = user.getUid();
            MaterialParams params = new MaterialParams();
            params.setUserId(String.valueOf(userId));
            fragment = (Fragment) ARouter.getInstance()
                    .build("/INFORMATION/MaterialSubscribeFragment")
                    .withSerializable("params", params)
                    .navigation();
        }
        return fragment;
    }

    /**
     * Refreshes and reposts itself only while the host activity exists and is not finishing, so
     * the chain ends with the activity; onDestroy also removes it.
     */
    private Runnable refreshTimer = new Runnable() {
        @Override
        public void run() {
            if (handler != null && getActivity() != null && !getActivity().isFinishing()) {
                onRefreshData();
                handler.postDelayed(this, REFRESH_TIME);
            }
        }
    };

    /**
     * Stops the app bar behavior's motion first so the expansion below is not overridden, tells
     * the list to scroll to its top, expands without animation and starts the refresh animation.
     */
    private void scrollToTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (layoutParams != null) {
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayoutBehavior) {
                ((AppBarLayoutBehavior) behavior).abort();
            }
        }
        LiveEventBus.get("KEY_MATERIAL_List_SCROLL_TOP_xx", Integer.class).post(1);
        appBarLayout.setExpanded(true, false);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        // Six requests whose results come back through the observers registered in bindEvent;
        // onRefreshData calls this again on every refresh.
        mPresenter.loadBanner();
        mPresenter.getPushMatch();
        mPresenter.getRanks(rankTab.getTypeSelected());
        mPresenter.getExpertAttentionNewsCount();
        mPresenter.getFootballFilter();
        mPresenter.getBasketballFilter();
    }

    @Override
    protected void onRefreshData() {
        // While the list is paging, the refresh is closed at once so a refresh and a load-more
        // never run together; otherwise the header data and the list are both reloaded.
        if (isLoadingMore) {
            smartRefreshLayout.finishRefresh_2();
        } else {
            initData();
            refreshList();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void initVM() {
        // The view model is obtained through the base class and given this fragment in init.
        mPresenter = getViewModel(MaterialHomeVM.class);
        mPresenter.init(this);
    }

    /**
     * Builds only the list page, tagged with this fragment's hashCode and index 0; the subscribe
     * page is added separately.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        MaterialParams params = new MaterialParams();
        params.setParentHashCode(this.hashCode());
        params.setIndex(0);
        Fragment fragment = MaterialListFragment.newInstance(params);
        fragments.add(fragment);
        return fragments;
    }

    /**
     * Maps a tab position to its panel; with 2 leagues position 2 gives football, 3 basketball,
     * and 0, 1 and 4 give null.
     */
    private MaterialAllView getFilterViewByPosition(int position) {
        if (worldCupBeans != null && worldCupBeans.size() > 0) {
            if (position == worldCupBeans.size()) {
                return footballView;
            } else if (position == worldCupBeans.size() + 1) {
                return basketBallView;
            }
        } else {
            if (position == 0) {
                return footballView;
            } else if (position == 1) {
                return basketBallView;
            }
        }
        return null;
    }

    private void refreshList() {
        // Value 0 marks a refresh requested by this screen; the focus tab posts 111 on the same
        // key.
        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).post(0);
    }

    /**
     * Starts from the common filter's selection, then sets filters and sport type for the current
     * tab: football "1", basketball "2", a league tab its league id and sport type.
     */
    public SelectorFilter getSelectFilter() {
        SelectorFilter filter = null;
        try {
            int tabPosition = tabLayout.getCurrentItem();
            filter = filterView.getCurrentSelect();
            if (worldCupBeans != null && worldCupBeans.size() > 0) {
                if (tabPosition == worldCupBeans.size()) {
                    filter.setFilters(footballView.getCurrentSelects());
                    filter.setSportType("1");
                } else if (tabPosition == worldCupBeans.size() + 1) {
                    filter.setFilters(basketBallView.getCurrentSelects());
                    filter.setSportType("2");
                } else {
                    // On the focus tab with leagues present the index n+2 is past the league list;
                    // the exception is caught and the common-filter selection comes back without
                    // sport fields set.
                    filter.setFilters(String.valueOf(worldCupBeans.get(tabPosition).getLeagueId()));
                    filter.setSportType(worldCupBeans.get(tabPosition).getSportType() + "");
                }
            } else {
                if (tabPosition == 0) {
                    filter.setFilters(footballView.getCurrentSelects());
                    filter.setSportType("1");
                } else if (tabPosition == 1) {
                    filter.setFilters(basketBallView.getCurrentSelects());
                    filter.setSportType("2");
                }
            }
        } catch (Exception e) {
            // If getCurrentSelect returns null the first setter throws, and null is returned.
            e.printStackTrace();
        }
        return filter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The view model may not exist yet when onResume runs, hence the check.
        if (mPresenter != null) {
            mPresenter.getExpertAttentionNewsCount();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private void setSortChildSelected(boolean isSelected) {
        if (layoutSortBy != null) {
            TextView tvSortBy = layoutSortBy.findViewById(R.id.tv_sort_by);
            ImageView ivSortBy = layoutSortBy.findViewById(R.id.iv_sort_by);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the five-minute refresh chain so it does not call into a destroyed fragment.
            if (handler != null && refreshTimer != null) {
                handler.removeCallbacks(refreshTimer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getBgColor(float scale) {
        // Maps the top fifth of scale to full alpha: 0.9 gives (0.9 - 0.8) * 5 = 0.5, and values
        // below 0.8 clamp to 0.
        scale = (scale - 0.8f) * 5;
        if (scale < 0) {
            scale = 0;
        }
        return getColorWithAlpha(scale, 0xffffffff);
    }

    private static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is clamped to 0 to 255 and moved to the top byte; 0.5 gives 127, so the result is
        // 0x7F000000 + 0x00FFFFFF = 0x7FFFFFFF.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The alpha and RGB bytes do not overlap, so adding them gives the same result as a
        // bitwise OR.
        return a + rgb;
    }
}
