/*
 * Hosts a pager of up to two sport score lists, tennis then baseball, each added only when
 * MatchConfig enables it, and keeps a floating button and a sport tab bar in step with the page
 * shown. Showing the tab bar hides the floating button and schedules animationRun, which fades the
 * bar out and brings the button back after delayMilli; each pick on the bar restarts that timer.
 * Each switch records the sport in currentSportType, posts 1 or 2 on the KEY_MATCH_BASE_TENNIS bus
 * and swaps the button icon. initData uses the views found in initView, so those must already be
 * bound.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.utils.AnimUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.config.match.MatchConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.ui.home.ui.HotSearchActivity;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.BaseballIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.TennisIndexFragment;
import com.galvarel.app.score.ui.match.widget.MatchTennisBaseBallTab;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class MatchOtherFragment extends BaseFragment {
    /**
     * Queued by showTennisBaseTypeTab and the tab listener; fades the tab bar out, passing the
     * current sport, and shows the floating button again.
     */
    private final Runnable animationRun = new Runnable() {
        @Override
        public void run() {
            AnimUtil.fadeOut(tennisBaseBallTab, 400L, currentSportType);
            setSuspendVisibility(true);
        }
    };
    /**
     * Milliseconds the tab bar stays up after it is shown or used, 5000 by default.
     */
    private int delayMilli = 5000;
    /**
     * Pager pages in order: tennis, when enabled, goes in first and baseball, when enabled, last,
     * so with both present they sit at 0 and 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Sport of the shown page: 5 for tennis, 3 for baseball; initData switches it to 3 when only
     * baseball is enabled.
     */
    private int currentSportType = 5;
    private NoScrollViewPager viewPager;
    private ImageView ivTab, ivSwitchIcon;
    protected MatchTennisBaseBallTab tennisBaseBallTab;
    protected LifecycleHandler lifecycleHandler;

    public static MatchOtherFragment newInstance() {
        return new MatchOtherFragment();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_other_fragment_layout;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager_other);
        ivTab = findViewById(R.id.iv_match_other_type);
        tennisBaseBallTab = findView(R.id.tennisBaseMatchTypeTab);
        ivSwitchIcon = findView(R.id.ivSwitchIcon);

        lifecycleHandler = new LifecycleHandler(this);

        // Stores 1 under the selected-sport key on each view setup; the tab listener later writes
        // 1 for tennis or 2 for baseball under the same key.
        SpUtil.put("KEY_MAIN_TBA_SELECTED_WB", 1);
    }

    /**
     * Cancels any pending fade-out before posting a new one, so only one is queued and the bar
     * stays a full delayMilli after the latest call.
     */
    private void showTennisBaseTypeTab() {
        setSuspendVisibility(false);
        AnimUtil.fadeIn(tennisBaseBallTab, 400L);
        lifecycleHandler.removeCallbacks(animationRun);
        lifecycleHandler.postDelayed(animationRun, delayMilli);
    }

    /**
     * Each branch returns early when ivTab is already in the target state, so repeated calls do
     * not replay the slide animation.
     */
    private void setSuspendVisibility(boolean visibility) {
        if (visibility) {
            if (ivTab.getVisibility() == View.VISIBLE) {
                return;
            }
            ivTab.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            ivTab.setVisibility(View.VISIBLE);
        } else {
            if (ivTab.getVisibility() == View.GONE) {
                return;
            }
            ivTab.setVisibility(View.GONE);
            ivTab.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VibratorManager.INSTANCE.addVibratorView(ivSwitchIcon, tennisBaseBallTab, ivTab);
    }

    @Override
    protected void bindEvent() {

        tennisBaseBallTab.setOnMatchTabSelectedListener((txt, code) -> {
            // Search opens the search screen and returns before the timer is reset or any sport
            // state changes.
            if (code == MatchEnum.SEARCH.code) {
                startActivity(new Intent(getActivity(), HotSearchActivity.class));
                return;
            }
            lifecycleHandler.removeCallbacks(animationRun);
            lifecycleHandler.postDelayed(animationRun, delayMilli);

            // Filter cache key: stays 5 unless baseball is picked, so any code other than tennis
            // or baseball also saves under the tennis key.
            int selectType = 5;
            if (code == MatchEnum.TENNIS_BALL.code) {
                currentSportType = 5;

                LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
                // Tennis is expected at page 0.
                if ((fragments.get(0) != null)) {
                    viewPager.setCurrentItem(0, false);
                    setTennisBall();
                }
                SpUtil.put("KEY_MAIN_TBA_SELECTED_WB", 1);
            } else if (code == MatchEnum.BASE_BALL.code) {
                currentSportType = 3;
                selectType = 3;

                LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
                if (MatchConfig.isShowBaseball()) {
                    // Baseball is the last page whether or not tennis is present, e.g. index 0
                    // with one page and 1 with two.
                    viewPager.setCurrentItem(fragments.size() - 1, false);
                    setBaseBall();
                }
                SpUtil.put("KEY_MAIN_TBA_SELECTED_WB", 2);
            }

            // Saves an all-matches filter for the chosen sport, then shows the filter with the
            // shown page's title; getTabText reads the pager, so this must follow setCurrentItem.
            MatchFilterConfig config = new MatchFilterConfig();
            config.isAll = true;
            MatchFilterConstants.saveCacheFilter(selectType, 1, config);
            MatchFilterConstants.show(getContext(), getTabText());
        });

        ivTab.setOnClickListener(v -> showTennisBaseTypeTab());

        // true shows the bar with a fresh timer; false first cancels the pending fade-out so it
        // cannot bring the floating button back, then hides both views.
        LiveEventBus.get("SCORE_HOT_TENNIS_FLAG", Boolean.class).observe(this,
                showAllTab -> {
                    if (showAllTab) {
                        showTennisBaseTypeTab();
                    } else {
                        lifecycleHandler.removeCallbacks(animationRun);
                        ViewUtils.INSTANCE.setGone(ivTab);
                        ViewUtils.INSTANCE.setGone(tennisBaseBallTab);
                    }
                });
        // Any posted value, true or false, shows the bar.
        LiveEventBus.get("KEY_BAR_ANIMATION_START", Boolean.class).observe(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        showTennisBaseTypeTab();
                    }
                });

        ivSwitchIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Toggles only when two pages exist; with one page a click does nothing. Unlike
                // the tab listener it neither restarts the fade-out timer, stores the selected
                // sport nor saves a filter.
                if (currentSportType == 3 && fragments.size() > 1) {
                    currentSportType = 5;

                    LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
                    if ((fragments.get(0) != null)) {
                        viewPager.setCurrentItem(0, false);
                        setTennisBall();
                    }
                } else if (currentSportType == 5 && fragments.size() > 1) {
                    currentSportType = 3;

                    LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
                    if ((fragments.get(1) != null)) {
                        viewPager.setCurrentItem(1, false);
                        setBaseBall();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        if (MatchConfig.isShowTennisball()) {
            fragments.add(TennisIndexFragment.newInstance());
        }
        if (MatchConfig.isShowBaseball()) {
            fragments.add(BaseballIndexFragment.newInstance());
        }
        // When both are enabled tennis is the starting page and currentSportType keeps its default
        // of 5.
        if (MatchConfig.isShowTennisball() && MatchConfig.isShowBaseball()) {
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
            setTennisBall();
        } else if (MatchConfig.isShowTennisball()) {
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
            setTennisBall();
        } else if (MatchConfig.isShowBaseball()) {
            currentSportType = 3;
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
            setBaseBall();
        }

        // With no sport enabled the floating button is hidden and the pager gets an empty adapter.
        if (fragments.size() == 0) {
            ivTab.setVisibility(View.GONE);
        }
        // The adapter gets the list after it is filled; nothing here adds pages later.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void setTennisBall() {
        // Both setters mark the button selected; only the icon differs.
        ivTab.setImageResource(R.drawable.floating_but_wq);
        ivTab.setSelected(true);
    }

    private void setBaseBall() {
        ivTab.setImageResource(R.drawable.floating_but_bq);
        ivTab.setSelected(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token clears every queued post, so animationRun cannot touch views after
        // destruction.
        if (lifecycleHandler != null) {
            lifecycleHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the shown page's title, or "" when the index has no fragment or the page is not a
     * BaseIndexFragment.
     */
    public String getTabText() {
        int index = this.viewPager.getCurrentItem();
        Fragment fragment = ListUtil.getItem(fragments, index);
        if (fragment == null) {
            return "";
        } else {
            if (fragment instanceof BaseIndexFragment) {
                return ((BaseIndexFragment) fragment).getTabText();
            } else {
                return "";
            }
        }
    }

}
