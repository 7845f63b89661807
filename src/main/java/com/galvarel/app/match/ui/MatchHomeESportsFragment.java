/*
 * Hosts the e-sports match home screen: a ViewPager with one sub-list fragment per enabled game, a
 * sliding tab bar, a floating game-type selector (matchTypeTab) and a collapsed bar (ll_suspend).
 * A game switch can come from the selector, from sticky jump events or from swiping. The pager's
 * onPageSelected keeps currentMatchType and mCurFragmentPosition in step and broadcasts
 * MATCH_LIST_CHANGE. A lifecycle handler runs animationRun after delays to fade the selector out,
 * and the bar is shown only while the sub fragment sits on its first inner page. Live score pushes
 * are filtered by a saved preference and by the current game before they are forwarded.
 */
package com.galvarel.app.match.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AnimUtil;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.vm.CommonVM;
import com.galvarel.app.base.common.widget.MatchFilterToast;
import com.galvarel.app.base.config.match.MatchESportConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.manager.ESportPushManager;
import com.galvarel.app.match.model.MatchPush;
import com.galvarel.app.match.model.MatchPushEvent;
import com.galvarel.app.match.ui.activity.MatchFilterESportsActivity;
import com.galvarel.app.match.ui.activity.MatchNoticeConfigESportsActivity;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.galvarel.app.match.ui.fragment.MatchHomeSubESportsFragment;
import com.galvarel.app.match.util.MatchUtil;
import com.galvarel.app.match.widget.MatchTypeTab;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事共用父列表
 */
@Route(path = "/E_MATCH/EMATCH_HOME_FRAGMENT")
public class MatchHomeESportsFragment extends BaseESportsFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonVM commonVM;
    private ImageView filterIv;
    private LinearLayout ll_suspend;
    private MatchTypeTab matchTypeTab;
    private ImageView iv_selected_tab;

    /**
     * Idle time in milliseconds before the type selector fades out after a selection or after
     * showTypeTab.
     */
    private final long delayMilli = 5 * 1000; // 5s
    /**
     * Starts at the DOTA code, but initViewPager overwrites it with the first enabled game's code.
     * It stays DOTA only when no game is enabled.
     */
    private int currentMatchType = MatchEnum.DOTA.code; // 当前是哪个电竞
    /**
     * Parallel to titleList: index i of both lists refers to the same game, and pager positions
     * index into both.
     */
    private List<Fragment> fragmentList;
    private final List<String> titleList = new ArrayList<>();
    private String selectDate;
    /**
     * Inner page index last reported by any sub fragment through onPageChangeListener. The value 0
     * lets the suspend bar show and lets onResume reopen the type selector.
     */
    private int subPosition = 0;//记录每次切换tab时 当前是滑动到第几个tab

    private String currentTxt = MatchEnum.LOL.desc;

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_home;
    }

    @Override
    protected void initVM() {
        commonVM = getViewModel(CommonVM.class);
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.stl_match_tab);
        viewPager = (ViewPager) findView(R.id.vp_match_home);
        filterIv = (ImageView) findView(R.id.iv_match_filter);
        matchTypeTab = (MatchTypeTab) findView(R.id.matchTypeTab);
        ll_suspend = (LinearLayout) findView(R.id.ll_suspend);
        iv_selected_tab = (ImageView) findView(R.id.iv_selected_tab);

        ESportPushManager.getInstance().init();
        initViewPager();
        // Clicking the collapsed bar brings the type selector back; showTypeTab then hides the
        // bar.
        ll_suspend.setOnClickListener(v -> {
            int visibility = ll_suspend.getVisibility();
            if (visibility == View.GONE) return;
            showTypeTab();
        });
    }

    @Override
    protected void initData() {
        // The app-start commit is sent only for a logged-in user; loadOnResume repeats the same
        // check.
        if (LoginManager.isLogin()) {
            commonVM.commitAppStart();
        }
    }

    @Override
    protected void setListener() {
        // Re-selecting the current game returns early, so no toast is shown and no animation
        // restarts.
        matchTypeTab.setOnMatchTabSelectedListener(txt -> {
            if (currentMatchType == MatchEnum.getCode(txt)) return;
            // mCurFragmentPosition is set before the toast because getTabText reads it, and the
            // pager's own onPageSelected has not yet run at this point. An unknown title maps to
            // index 0.
            mCurFragmentPosition = getTabIndex(txt);
            currentTxt = txt;
            MatchFilterToast.show(getContext(), getTabText());
            changeTab(txt);
            iv_selected_tab.setImageResource(MatchUtil.getMatchFloatingIcon(txt));
            handler.removeCallbacks(animationRun);
            // Restarts the 5-second fade-out timer and drops any fade-out already pending.
            handler.postDelayed(animationRun, delayMilli);
        });
    }

    @Override
    protected void observeEvent() {
        // 收藏、赛果、未开始切换 筛选按钮显示/隐藏
        LiveEventBus.get("MATCH_TAB_COLLECTION", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                // INVISIBLE rather than GONE keeps the filter icon's space, so the layout does not
                // shift when the icon is hidden.
                filterIv.setVisibility(View.INVISIBLE);
            } else {
                filterIv.setVisibility(View.VISIBLE);
            }
        });

        // 从首页跳转或者APP其他按钮跳转时 组装联动比赛列表
        LiveEventBus.get("COMMON_JUMP_DOTA", Boolean.class).observeSticky(this, aBoolean -> {
            changeTab(MatchEnum.DOTA.desc);
        });

        LiveEventBus.get("COMMON_JUMP_LOL", Boolean.class).observeSticky(this, aBoolean -> {
            changeTab(MatchEnum.LOL.desc);
        });

        LiveEventBus.get("COMMON_JUMP_CS", Boolean.class).observeSticky(this, aBoolean -> {
            changeTab(MatchEnum.CS.desc);
        });

        LiveEventBus.get("COMMON_JUMP_KOG", Boolean.class).observeSticky(this, aBoolean -> {
            changeTab(MatchEnum.KOG.desc);
        });

        // 选择日期
        LiveEventBus.get("MATCH_LIST_SELECT_DATE", String.class).observe(this, s -> {
            // Stays null until a date event arrives; it is passed unchanged to the filter screen.
            selectDate = s;
        });

        // 筛选
        LiveEventBus.get("MATCH_MATCH_FILTER", String.class).observe(this, s -> {
            MatchFilterESportsActivity.start(getBaseActivity(), currentMatchType, selectDate);
        });

        // 赛事订阅
        LiveEventBus.get("MATCH_NOTICE_CONFIG", String.class).observe(this, s -> {
            MatchNoticeConfigESportsActivity.start(getBaseActivity());
        });

        // 赛程列表滚动
        LiveEventBus.get("MATCH_LIST_SCROLL", String.class).observe(this, s -> {
            // Scrolling replaces any pending 5-second timer with a 200 ms one, so the selector
            // hides almost at once.
            handler.removeCallbacks(animationRun);
            handler.postDelayed(animationRun, 200);
        });

        LiveEventBus.get("esportScore", String.class)
                .observe(this, matchObserver);

        LiveEventBus.get("KEY_BAR_SCOLL_TOTAST", Integer.class).observe(this, o -> {
            // Only the value 6 triggers the toast. The empty check matters because getTabText
            // indexes titleList.
            if (o == 6 && !titleList.isEmpty()) {
                MatchFilterToast.show(getContext(), getTabText());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        ESportPushManager.getInstance().showFloatMatchAnim(getBaseActivity());
        // The selector reopens only when the sub fragment is on its first inner page.
        if (subPosition == 0) {
            showTypeTab();
        }
        VibratorManager.INSTANCE.addVibratorView(matchTypeTab, ll_suspend);
    }

    @Override
    protected void loadOnResume() {
        if (LoginManager.isLogin()) {
            commonVM.commitAppStart();
        }
    }

    /**
     * Builds one sub fragment per enabled game in the fixed order LOL, DOTA, CS, KOG, and imgeRes
     * keeps the floating icon of the first enabled game. Example: with only DOTA and CS enabled,
     * the titles are DOTA then CS, the icon is the dota2 one, and currentMatchType ends as the
     * DOTA code.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        int imgeRes = -1;
        if (MatchESportConfig.isShowLOL()) {
            titleList.add(MatchEnum.LOL.desc);
            MatchHomeSubESportsFragment fragment_1 = MatchHomeSubESportsFragment.newInstance(MatchEnum.LOL, -1);
            fragment_1.setOnPageChangeListener(onPageChangeListener);
            fragmentList.add(fragment_1);
            if (imgeRes == -1) {
                imgeRes = R.drawable.icon_match_floating_lol;
            }
        }

        if (MatchESportConfig.isShowDOTA2()) {
            titleList.add(MatchEnum.DOTA.desc);
            MatchHomeSubESportsFragment fragment_2 = MatchHomeSubESportsFragment.newInstance(MatchEnum.DOTA, -1);
            fragment_2.setOnPageChangeListener(onPageChangeListener);
            fragmentList.add(fragment_2);

            if (imgeRes == -1) {
                imgeRes = R.drawable.icon_match_floating_dota2;
            }
        }

        if (MatchESportConfig.isShowCSGO()) {
            titleList.add(MatchEnum.CS.desc);
            MatchHomeSubESportsFragment fragment_3 = MatchHomeSubESportsFragment.newInstance(MatchEnum.CS, -1);
            fragment_3.setOnPageChangeListener(onPageChangeListener);
            fragmentList.add(fragment_3);
            if (imgeRes == -1) {
                imgeRes = R.drawable.icon_match_floating_csgo;
            }
        }

        if (MatchESportConfig.isShowKOG()) {
            titleList.add(MatchEnum.KOG.desc);
            MatchHomeSubESportsFragment fragment_4 = MatchHomeSubESportsFragment.newInstance(MatchEnum.KOG, -1);
            fragment_4.setOnPageChangeListener(onPageChangeListener);
            fragmentList.add(fragment_4);
            if (imgeRes == -1) {
                imgeRes = R.drawable.icon_match_floating_kog;
            }
        }

        // When no game is enabled, the method logs and returns without an adapter. The guards in
        // changeTab and getTabIndex then rely on titleList being empty.
        if (titleList.isEmpty() || fragmentList.isEmpty() || titleList.size() != fragmentList.size()) {
            Logan.e("未开启显示任何电竞赛事");
            return;
        }

        iv_selected_tab.setImageResource(imgeRes);
        viewPager.setAdapter(new CommonVpStateAdapter(getChildFragmentManager(), fragmentList));
        // Setting the limit to the page count keeps every sub fragment alive, so switching games
        // does not recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager, titleList);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions outside titleList are ignored before indexing, which prevents an
                // out-of-range lookup.
                if (position < 0 || position >= titleList.size()) return;
                mCurFragmentPosition = position;
                currentMatchType = MatchEnum.getCode(titleList.get(position));
                LiveEventBus.get("MATCH_LIST_CHANGE", Integer.class).post(currentMatchType);
            }
        });
        // The pager starts on page 0 without firing onPageSelected, so the initial game type is
        // set here by hand.
        currentMatchType = MatchEnum.getCode(titleList.get(0));
    }

    /**
     * 切换正在联动比赛列表的Tab
     */
    private void changeTab(String title) {
        // Moves the pager to the page whose title matches. A title that is not found falls back to
        // the first page through getTabIndex.
        if (titleList.isEmpty() || TextUtils.isEmpty(title) || viewPager == null) return;
        viewPager.setCurrentItem(getTabIndex(title));
    }

    /**
     * 获取联动比赛列表的Tab的位置
     */
    private int getTabIndex(String title) {
        // A linear search by exact string match. It returns 0 both for a miss and for an empty
        // list, so callers cannot tell a miss from the first tab.
        if (titleList.isEmpty() || TextUtils.isEmpty(title) || viewPager == null) return 0;
        for (int i = 0; i < titleList.size(); i++) {
            if (title.equals(titleList.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setSuspendVisibility(boolean isShow) {
        // The early returns keep the slide animation from restarting when the bar is already in
        // the target state. The bar slides in from the right and slides out to the right.
        if (isShow) {
            int visibility = ll_suspend.getVisibility();
            if (visibility == View.VISIBLE) return;
            ll_suspend.setAnimation(AnimationUtils.makeInAnimation(getBaseActivity(), false));
            ll_suspend.setVisibility(View.VISIBLE);
        } else {
            int visibility = ll_suspend.getVisibility();
            if (visibility == View.GONE) return;
            ll_suspend.setVisibility(View.GONE);
            ll_suspend.setAnimation(AnimationUtils.makeOutAnimation(getBaseActivity(), true));
        }
    }


    private void showTypeTab() {
        // With one or no game types, the selector is never shown. Otherwise the method hides the
        // bar, fades the selector in over 400 ms and schedules the fade-out 5 seconds later.
        if (matchTypeTab.getNum() <= 1) return;
        setSuspendVisibility(false);
        AnimUtil.fadeIn(matchTypeTab, 400);
        handler.removeCallbacks(animationRun);
        handler.postDelayed(animationRun, delayMilli);
    }

    /**
     * All delayed animation runnables are posted here, and onDestroy clears them.
     */
    private final Handler handler = new LifecycleHandler(this);

    //动画延迟执行
    private final Runnable animationRun = new Runnable() {
        // Fades the selector out and shows the suspend bar only when subPosition is 0; otherwise
        // the bar is hidden.
        public void run() {
            AnimUtil.fadeOut(matchTypeTab, 400, currentMatchType);
            setSuspendVisibility(subPosition == 0);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ESportPushManager.getInstance().removeFloatMatchAnim(getBaseActivity());
        // Clearing pending callbacks stops animationRun from touching views after destruction. The
        // push manager state set up in initView is cleared too.
        handler.removeCallbacksAndMessages(null);
        ESportPushManager.getInstance().clear();
    }

    /**
     * 回调点击每个列表界面的fragment
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 用于记录当前是哪个电竞的 切换某个电竞的时候 点击顶部的时候 锁定滑动到第-几tab
            subPosition = position;
            handler.removeCallbacks(animationRun);
            handler.postDelayed(animationRun, 100);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private Observer<String> matchObserver = (jsonStr) -> {
        Logan.d("matchObserver", jsonStr);
        // Pushes are handled only when the saved preference equals 1; the default of 0 skips them
        // all.
        if (SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) != 1) return;
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            MatchPush matchPush = JsonUtil.jsonToObject(jsonStr, MatchPush.class);
            int sportId = matchPush.getSportId();
            // Pushes for other games are dropped, and so are pushes without events. The rest are
            // forwarded on MATCH_PUSH_SCORE and queued in the push manager.
            if (currentMatchType != sportId) return;

            List<MatchPushEvent> eventList = matchPush.getEvents();
            if (eventList == null || eventList.isEmpty()) return;
            LiveEventBus.get("MATCH_PUSH_SCORE", MatchPush.class).post(matchPush);
            ESportPushManager.getInstance().addData(matchPush);

        } catch (Exception e) {
            // Parse failures, and a null result from parsing, are caught here, so a malformed push
            // is logged and ignored.
            e.printStackTrace();
        }
    };

    /**
     * Index into titleList and fragmentList for getTabText. Both the pager and the type selector
     * update it.
     */
    private int mCurFragmentPosition = 0;

    /**
     * Separator between the game name and the sub fragment's tab text in getTabText.
     */
    String tabLink = "-";

    /**
     * Returns the game description followed by the current sub fragment's tab text, for example
     * "<game desc>-<sub tab text>". The sub part is left out when the fragment is missing.
     * titleList must be non-empty and mCurFragmentPosition must be in range, or titleList.get
     * throws.
     */
    public String getTabText() {
        List<String> list = new ArrayList<>();
        list.add(MatchEnum.typeOfValue(MatchEnum.getCode(titleList.get(mCurFragmentPosition))).desc);
        Fragment fragment = ListUtil.getItem(fragmentList, mCurFragmentPosition);
        if (fragment != null && fragment instanceof MatchHomeSubESportsFragment) {
            MatchHomeSubESportsFragment curFragment = (MatchHomeSubESportsFragment) fragment;
            list.add(curFragment.getTabText());
        }
        return StringUtils.join(tabLink, list);
    }
}
