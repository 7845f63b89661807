/*
 * Shows a season's standings: it asks the view model for the season's group tabs, builds a row of
 * equal-width tabs, and shows one child fragment per group in the container. Each group's
 * promotionFlag decides between a points-table child (the Sub fragment, used with the float filter
 * tab) and a knockout child (the TaoTai fragment, float tab hidden). Children are found by
 * tab-name tag in the child fragment manager and are hidden or shown rather than replaced.
 * seasonId comes from the hosting detail activity and is replaced by season-selection bus events,
 * which reload the tabs. The float tab hides while the scroll view is dragged and fades back in on
 * release when the shown group uses it.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.api.data.HidePageLoading;
import com.galvarel.app.base.baselib.api.data.IntegralTabBean;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.AnimUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibIntegralVM;
import com.galvarel.app.score.ui.match.widget.MatchFloatTab;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 积分榜
 */
public class MatchLibIntegralFragmentNew extends BaseRefreshIntervalFragment {
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefresh;
    private MatchLibIntegralVM mPresenter;
    protected LifecycleHandler lifecycleHandler;
    private LinearLayout tabLayoutContainer;
    private MatchFloatTab matchFloatTab;
    private FrameLayout fl_integral_container;
    private NestedScrollView nestedScrollView;
    /**
     * Child fragment now on screen; changeFragment hides it when another group is picked, and
     * float-tab selections are forwarded to it.
     */
    private Fragment currentFragment;
    /**
     * Filter code last picked on the float tab; it starts at 1, the football "all" code in the
     * mapping in bindEvent.
     */
    private int floatTabType = 1;
    /**
     * Overwritten from the arguments in getIntentData; 1 is only the fallback when there are no
     * arguments.
     */
    private int sportType = 1;
    /**
     * Taken from MatchLibDetailActivity in getIntentData and replaced by season-selection events;
     * passed to the view model and to every child created or refreshed.
     */
    private String seasonId;

    /**
     * True while the shown group is not a promotion group; set in changeFragment and read when a
     * touch ends to decide whether to bring the float tab back.
     */
    private boolean isNeedShowFloatView = false;

    /**
     * The sport type goes under the same key that getIntentData reads back.
     */
    public static MatchLibIntegralFragmentNew newInstance(int sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibIntegralFragmentNew fragment = new MatchLibIntegralFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibIntegralVM.class);
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_match_lib_integral_new;
    }

    @Override
    protected void initView() {
        smartRefresh = findViewById(R.id.srl_integral_refresh_layout);
        smartRefresh.setRefreshHeader_2(getRefreshHeader());

        nestedScrollView = findViewById(R.id.nestedScrollView);

        tabLayoutContainer = findViewById(R.id.ll_tab_container);
        fl_integral_container = findViewById(R.id.fl_integral_container);

        placeholder = findViewById(R.id.placeholder);

        matchFloatTab = findViewById(R.id.matchFloatTabIntegral);
        matchFloatTab.setSportType(sportType);

        // Moves and scrolls hide the float tab; up or cancel fades it back in only for
        // points-table groups. Returning false leaves the event to the scroll view, so scrolling
        // still works.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_SCROLL://滚动
                    case MotionEvent.ACTION_MOVE:// 移动
                        matchFloatTab.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:// 取消
                    case MotionEvent.ACTION_UP:// 抬起
                        if (isNeedShowFloatView) {
                            showMatchFloatTabs();
                        }
                        break;
                }
                return false;
            }
        });

        // Only pull-to-refresh is enabled, and it runs onRefreshData.
        enableLoadMore(false);

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefresh;
    }

    /**
     * Rebuilds the tab row from scratch. A null or empty list hides the tabs and the float tab and
     * shows the empty page. With one group the row stays hidden but that group's child is still
     * shown. With more, each group gets a tab and the first is selected and shown. For example,
     * three groups give three tabs, the first white and selected, the others grey.
     */
    private void updateTabUI(List<IntegralTabBean> data) {
        if (data != null && data.size() > 0) {
            tabLayoutContainer.removeAllViews();
            tabLayoutContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_integral_tab_view, null);
                TextView tvTabView = rootView.findViewById(R.id.tv_tab_view);
                tvTabView.setText(data.get(i).getGroupName());

                // One group needs no switcher, so the row is hidden and the group's child is
                // loaded directly.
                if (data.size() == 1 && i == 0) {
                    tabLayoutContainer.setVisibility(View.GONE);
                    changeFragment(data.get(i).getGroupId(), data.get(i).getGroupName(), 1, data.get(i).promotionFlag);
                } else {
                    if (i == 0) {
                        tvTabView.setSelected(true);
                        tvTabView.setTextColor(getResources().getColor(R.color.white));
                        changeFragment(data.get(i).getGroupId(), data.get(i).getGroupName(), 1, data.get(i).promotionFlag);
                    } else {
                        tvTabView.setSelected(false);
                        tvTabView.setTextColor(getResources().getColor(R.color.color_8D8E90));
                    }
                }

                // The tab is added before its layout params are read. addView without params gives
                // it the container's default LinearLayout.LayoutParams, which the cast below
                // relies on.
                tabLayoutContainer.addView(tvTabView);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTabView.getLayoutParams();
                // Zero width with weight 1 splits the row evenly between tabs.
                lp.width = 0;
                lp.weight = 1;
                lp.height = DpUtil.dp2px(32);
                // The first tab gets 12dp on both sides and the rest only on the right, so every
                // gap, including both edges, is 12dp.
                if (i == 0) {
                    lp.leftMargin = DpUtil.dp2px(12);
                    lp.rightMargin = DpUtil.dp2px(12);
                } else {
                    lp.rightMargin = DpUtil.dp2px(12);
                }
                lp.topMargin = DpUtil.dp2px(10);
                lp.bottomMargin = DpUtil.dp2px(10);
                tvTabView.setLayoutParams(lp);

                // A final copy of the loop index for the click listener; the listener reads the
                // data list it was built with.
                int finalI = i;
                tvTabView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Gives haptic feedback, swaps in the tapped group's child, then moves the
                        // selected look to the tapped tab.
                        VibratorManager.INSTANCE.optGlobeVibrator();

                        changeFragment(data.get(finalI).getGroupId(), data.get(finalI).getGroupName(), 1, data.get(finalI).promotionFlag);
                        updateTabUIWhenChange(finalI);
                    }
                });
            }
        } else {
            tabLayoutContainer.setVisibility(View.GONE);
            matchFloatTab.setVisibility(View.GONE);
            showPageEmpty("暂无数据");
        }
    }

    /**
     * Styles each child by position: white and selected for the chosen index, grey for the rest.
     * Every child of the row is cast to TextView.
     */
    private void updateTabUIWhenChange(int selectedIndex) {
        if (tabLayoutContainer != null && tabLayoutContainer.getChildCount() > 0) {
            for (int i = 0; i < tabLayoutContainer.getChildCount(); i++) {
                TextView tvTabView = (TextView) tabLayoutContainer.getChildAt(i);
                if (i == selectedIndex) {
                    tvTabView.setSelected(true);
                    tvTabView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvTabView.setSelected(false);
                    tvTabView.setTextColor(getResources().getColor(R.color.color_8D8E90));
                }
            }
        }
    }


    @Override
    protected void bindEvent() {
        // The loader is hidden on every result. A non-null list, even an empty one, goes to
        // updateTabUI. A missing result shows the default empty page, and a result without data
        // shows its error message; in both cases the tabs and the float tab are hidden.
        mPresenter.integralTabData.observe(this, new Observer<LiveDataResult<List<IntegralTabBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IntegralTabBean>> listLiveDataResult) {
                hidePageLoading();

                if (listLiveDataResult != null && listLiveDataResult.getData() != null) {
                    List<IntegralTabBean> data = listLiveDataResult.getData();
                    updateTabUI(data);
                } else if ((listLiveDataResult == null || listLiveDataResult.getData() == null)) {
                    if (listLiveDataResult != null) {
                        showPageEmpty(listLiveDataResult.getErrorMsg());
                    } else {
                        showPageEmpty();
                    }
                    tabLayoutContainer.setVisibility(View.GONE);
                    matchFloatTab.setVisibility(View.GONE);
                }
            }
        });

        // Maps the picked option to a filter code: football all, home, away, first half and second
        // half give 1 to 5; basketball all, home and away give 10 to 12. Any other code keeps the
        // previous value. The code is then passed to currentFragment, cast to the points-table
        // child, which reloads with it.
        matchFloatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void tabSelected(String txt, int code) {
                if (code == MatchEnum.MATCH_FOOTBALL_ALL.code) {
                    floatTabType = 1;
                } else if (code == MatchEnum.MATCH_FOOTBALL_HOST.code) {//足球主客
                    floatTabType = 2;
                } else if (code == MatchEnum.MATCH_FOOTBALL_AWAY.code) {
                    floatTabType = 3;
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) {//半场上下
                    floatTabType = 4;
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) {
                    floatTabType = 5;
                } else if (code == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    floatTabType = 10;
                } else if (code == MatchEnum.MATCH_BASKETBALL_HOST.code) {//篮球主客
                    floatTabType = 11;
                } else if (code == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    floatTabType = 12;
                }

                ((MatchLibIntegralFragmentNewSub) currentFragment).updateDataByFloatBtn(floatTabType);
            }
        });

        // 需要设置(hidePageLoading)
        LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).observe(this, new Observer<HidePageLoading>() {
            // Children post this event when their data arrives, so the loader this fragment
            // started is cleared as well.
            @Override
            public void onChanged(HidePageLoading hidePageLoading) {
                hidePageLoading();
            }
        });

        // A null season or empty id is ignored; otherwise the new id is stored and initData runs
        // again, showing the loader and fetching that season's tabs.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    seasonId = matchLibSeason.getSeasonId();
                    //刷新页面
                    initData();
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh fetches the tabs again without showing the full-page loader.
        mPresenter.getIntegralTabs(seasonId);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }

        // seasonId is only set when the host is the detail activity; otherwise it stays null until
        // a season event arrives.
        if (getActivity() instanceof MatchLibDetailActivity) {
            seasonId = ((MatchLibDetailActivity) getActivity()).getSeasonId();
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.getIntegralTabs(seasonId);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    /**
     * A group with no promotion flag uses a points-table child and shows the float tab; a flagged
     * group uses a knockout child and hides it. A child already tagged with tabName is given the
     * new ids and reloaded through initData. A missing child is created with them as arguments and
     * added. Because the tag is the group name, two groups with the same name share one child.
     */
    private void changeFragment(String groupId, String tabName, int type, boolean promotionFlag) {

        isNeedShowFloatView = !promotionFlag;
        Fragment fragment;
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        fragment = manager.findFragmentByTag(tabName);
        if (promotionFlag == false) {
            matchFloatTab.setVisibility(View.VISIBLE);
            if (fragment == null) {
                fragment = MatchLibIntegralFragmentNewSub.newInstance(groupId, seasonId, type, tabName, sportType);
                transaction.add(R.id.fl_integral_container, fragment, tabName);
            } else {
                MatchLibIntegralFragmentNewSub f = (MatchLibIntegralFragmentNewSub) fragment;
                f.setParms(groupId, seasonId, type, sportType);
                f.initData();
            }
        } else {
            matchFloatTab.setVisibility(View.GONE);
            if (fragment == null) {
                fragment = MatchLibIntegralFragmentNewTaoTai.newInstance(groupId, seasonId, type, tabName, sportType);
                transaction.add(R.id.fl_integral_container, fragment, tabName);
            } else {
                MatchLibIntegralFragmentNewTaoTai f = (MatchLibIntegralFragmentNewTaoTai) fragment;
                f.setParms(groupId, seasonId, type, sportType);
                f.initData();
            }
        }

        // The previous child is hidden before the new one is shown, so the container shows one
        // group at a time.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        currentFragment = fragment;
        // Commits even after the host has saved its state; in that case the change can be lost
        // when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showMatchFloatTabs() {
        if (matchFloatTab != null) {
            AnimUtil.fadeIn(matchFloatTab, 50);
        }
    }


}
