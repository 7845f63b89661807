/*
 * Builds the match home screen: a tab strip over a ViewPager of per-sport list fragments, plus
 * top-bar filter, score-mode and "回查" buttons. On the football page it also shows a bottom
 * data-tracking banner that expands on tap into a draggable list sheet. initVM supplies the two
 * view models that bindEvent, initData and onResume read without null checks, so it must run
 * before them; initView wires the views and the tracking panel, bindEvent registers LiveEventBus
 * observers and clicks, and initData builds the tabs, joins push rooms and observes tracking data.
 * Each page change goes through setTab, which updates the static postionType, the push room pair
 * and MatchHomeDataManager, then calls joinChatRoom. selectAll decides whether the panel shows all
 * tracking data or only followed matches.
 */
package com.galvarel.app.score.ui.home.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.WorldCupDataManager;
import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.config.match.MatchConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.config.match.MatchOtherConfig;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.match.ui.MatchHomeESportsFragment;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.MatchFilterConstants;
import com.galvarel.app.score.common.event.MatchAttentionEvent;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.common.utils.SimpleAnimationListener;
import com.galvarel.app.score.component.manager.MatchPushManager;
import com.galvarel.app.score.ui.detail.adapter.FlipperTextAdapter;
import com.galvarel.app.score.ui.detail.vm.FootballMatchOutsVM;
import com.galvarel.app.score.ui.match.filter.MatchFilterActivity;
import com.galvarel.app.score.ui.match.manager.CurrMatchBean;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.score.ScoreUtils;
import com.galvarel.app.score.ui.match.score.adapter.DatatrackingListAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchCollectionListActivity;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchOtherFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.anima.AnimationViewUtils;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.BaseballIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.MatchTopBasketLeagueFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.football.DataTrackingProvider;
import com.galvarel.app.score.ui.match.scorelist.ui.football.MatchTopFootballLeagueFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.TennisIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.worldcup.WorldCupFragmentFactory;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.galvarel.app.score.ui.match.widget.ScoreModelSelectionView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/MatchHomeFragment")
public class MatchHomeFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout scoreTabLayout;
    private ScoreModelSelectionView scoreModelSelectionView;
    /**
     * ivMatchFilter either opens MatchFilterActivity or, on the "电竞" page, posts
     * MATCH_MATCH_FILTER; ivSortFilter opens scoreModelSelectionView, and its icon mirrors the
     * chosen score mode.
     */
    private ImageView ivMatchFilter, ivSortFilter;
    /**
     * 1 shows all tracking data and 2 only followed matches. bindAdapterData records a new value
     * only while a user is logged in, so a logged-out tap on the followed toggle leaves it
     * unchanged.
     */
    private int selectAll = 1;
    /**
     * One-time guide overlay for the "电竞" page, hidden after 10 s or on a tap; either path stores
     * MATCH_ESPORT_GUIDE so it is not shown again.
     */
    private FrameLayout rl_esport_guide;
    private RelativeLayout rlSkinLayout;
    /**
     * The "回查" button only navigates while its text equals "回查", and its visibility is driven
     * mostly by openOrCloseFilterIconObserver.
     */
    private TextView tvMatchSchedule;
    private ImageView homeSearchIv;

    /**
     * Static, so the value is shared by every instance and read as MatchHomeFragment.postionType.
     * Codes set here are 1, 2, 3 and 5 for sports, -2 for the "电竞" tab and -1 for "热门"; initView
     * resets it to 1.
     */
    private static int postionType = 1;
    /**
     * Index of the selected ViewPager page, updated first in onPageSelected and compared against
     * the *_pos fields throughout.
     */
    private int mPosition = 0;
    private int sportType;

    /**
     * mLastRoomId holds the room in effect before setTab last ran, so joinChatRoom can leave it
     * once mRoomId has changed. Both start as "0", and initData sets them equal.
     */
    private String mLastRoomId = "0";
    private String mRoomId = "0";

    /**
     * Page to open with, read from the "currentTab" argument (default 0) in initViewPagerInfo.
     */
    private int currentPage = 0;
    private int count = 0;

    /**
     * fragments and titleList are parallel: the title at index i labels the fragment at index i.
     * initViewPagerInfo clears and refills both together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> sportList = new ArrayList<>();

    /**
     * Set in initView from MatchFootballConfig; while true, the filter button stays hidden on
     * football-type pages.
     */
    private boolean hideFootballFilter = false;
    private boolean hideBasketballFilter = false;
    /**
     * LifecycleHandler created in initView; the delayed room join and the offscreen-limit change
     * are posted only while it is non-null.
     */
    private Handler handler = null;
    /**
     * Last esports layout choice received on KEY_change_esport_Typesetting, also saved through
     * MatchNoticeManager.
     */
    private boolean isHorizontalSport = true;

    /**
     * Defaults used before the tabs exist. initViewPagerInfo overwrites football_pos,
     * basketball_pos, esport_pos and other_pos with the index each shown tab lands at. A tab that
     * isn't built keeps its default, which may equal a real tab's index: with football hidden and
     * tabs "篮球","电竞", basketball_pos becomes 0 while football_pos stays 0, so checks that test
     * football first treat page 0 as football.
     */
    int football_pos = 0;
    int basketball_pos = 1;
    int tennisball_pos = 3;// 网球
    int baseball_pos = 4;  // 棒球
    int esport_pos = 2;  // 电竞

    int other_pos = 5;
    // 5代表网球  3代表棒球
    private int baseAndTennisType = 5;
    /**
     * onPageSelected also assigns 6 for the esports page and 0 when no position matches.
     */
    private int sportType1 = 1;//1代表足球  2代表篮球  5代表网球  3代表棒球

    /**
     * Each toggle appears twice in the panel layout. Both copies call the same bindAdapterData
     * mode and are selected or cleared together.
     */
    private TextView tv_all_data1, tv_all_data2;
    private ImageView tv_collection_data1, tv_collection_data2;
    /**
     * ll_banner_container hosts the inflated tracking panel and is shown or hidden only by
     * setFootballDataTracking. fl_banner_bg is tinted from the flipper's current item.
     */
    private FrameLayout ll_banner_container, fl_banner_bg;
    private RecyclerView recyclerView;
    /**
     * Collapsed flipper that shows one tracking item at a time. covertBannerAdapter turns off user
     * swiping, so it only advances on its own.
     */
    private Banner tv_content;
    GestureDetector gestureDetector;
    /**
     * container_bg is the backdrop behind the expanded sheet, and tapping it closes the sheet.
     * tv_empty shows when the filtered tracking data is empty.
     */
    private View tv_empty, container_bg;

    /**
     * Sheet whose height is animated between 0 and llListHeight when it opens, closes or snaps
     * back after a drag.
     */
    private View flDatatracking;
    /**
     * Expanded sheet height in pixels, 340 dp at first. Each drag start on the handle replaces it
     * with the sheet's current height, which becomes the height restored after a short drag.
     */
    int llListHeight = DisplayUtil.dip2px(340);
    private FlipperTextAdapter flipperTextAdapter;
    private FootballMatchOutsVM footballMatchOutsVM;
    private FollowedVM followedVM;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_score_main;
    }

    @Override
    protected void initView() {
        handler = new LifecycleHandler(this);
        rlSkinLayout = findView(R.id.rl_skin_bg_match_layout);
        viewPager = findView(R.id.viewPager);
        scoreTabLayout = findView(R.id.scoreTabLayout);
        scoreModelSelectionView = findView(R.id.scoreModelSelectionView);
        rl_esport_guide = findView(R.id.rl_esport_guide);
        ivMatchFilter = findView(R.id.ivMatchFilter);
        tvMatchSchedule = findView(R.id.tvMatchSchedule);
        homeSearchIv = findView(R.id.iv_match_home_search);

        ivSortFilter = findView(R.id.ivSortFilter);
        // Because postionType is static, this discards any value left by an earlier instance and
        // starts from 1.
        postionType = 1;
        // Hidden when the filter is switched off, or when both its match and odds options are off.
        // With the filter on and only odds enabled, the button stays visible.
        hideFootballFilter = !MatchFootballConfig.isShowMatchFilter() || (!MatchFootballConfig.isShowMatchFilterMatch() && !MatchFootballConfig.isShowMatchFilterOdd());
        ivMatchFilter.setVisibility(hideFootballFilter ? View.GONE : View.VISIBLE);
        ivSortFilter.setVisibility(View.VISIBLE);
        // Pads the skinned layout by the status bar height so its content starts below the status
        // bar.
        rlSkinLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);

        initFootBallDataTracking();
    }

    /**
     * 初始化足球数据追踪View
     */
    private void initFootBallDataTracking() {
        ll_banner_container = (FrameLayout) findView(R.id.ll_banner_container);
        // Inflated with no parent, so the params built below (full width, wrap height, bottom
        // gravity) decide how it sits in ll_banner_container.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.football_datatracking_container, null);
        tv_content = inflate.findViewById(R.id.tv_content);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        fl_banner_bg = inflate.findViewById(R.id.fl_banner_bg);
        tv_empty = inflate.findViewById(R.id.tv_empty);
        // container_bg, tv_banner_layer, iv_arrow and flDatatracking are looked up on the
        // fragment's own view, not on the inflated panel.
        container_bg = findViewById(R.id.container_bg);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        findViewById(R.id.container_bg).setOnClickListener(view -> closeDatatrackingDialog());
        ll_banner_container.addView(inflate, layoutParams);
        tv_content.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tints the banner by the newly shown item: a type description containing "胜", "赢"
                // or "大" gets one background, anything else the other. covertBannerAdapter applies
                // the same rule to item 0, and the cast relies on the adapter holding
                // TeamDataTrackingV3 items.
                TeamDataTracking.TeamDataTrackingV3 item = (TeamDataTracking.TeamDataTrackingV3) tv_content.getAdapter().getData(position);
                if (item.getTypeDes().contains("胜") || item.getTypeDes().contains("赢") || item.getTypeDes().contains("大")) {
                    fl_banner_bg.setBackground(getResources().getDrawable(R.drawable.bg_fcf5f5_radius_10));
                } else {
                    fl_banner_bg.setBackground(getResources().getDrawable(R.drawable.bg_eff9eb_radius_10));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        inflate.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreUtils.gotoMatchSettings(10, getContext());
            }
        });
        tv_all_data1 = inflate.findViewById(R.id.tv_all_data1);
        tv_all_data1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives vibration feedback, then switches the panel to all data (mode 1).
                VibratorManager.INSTANCE.optGlobeVibrator();
                bindAdapterData(1);
            }
        });
        tv_all_data2 = inflate.findViewById(R.id.tv_all_data2);
        tv_all_data2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                bindAdapterData(1);
            }
        });
        tv_collection_data1 = inflate.findViewById(R.id.tv_collection_data1);
        tv_collection_data1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 shows followed matches; bindAdapterData redirects to login when no user
                // is signed in.
                VibratorManager.INSTANCE.optGlobeVibrator();
                bindAdapterData(2);
            }
        });
        tv_collection_data2 = inflate.findViewById(R.id.tv_collection_data2);
        tv_collection_data2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                bindAdapterData(2);
            }
        });
        // The collapsed banner layer and its arrow both open the sheet.
        findView(R.id.tv_banner_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatatrackingDialog();
            }
        });
        findView(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatatrackingDialog();
            }
        });

        // Tapping ll_banner runs the same collapse as tapping the backdrop.
        inflate.findViewById(R.id.ll_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDatatrackingDialog();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        flDatatracking = findView(R.id.flDatatracking);
        // Every branch returns true, so the handle consumes all touch events and receives the
        // whole drag gesture.
        inflate.findViewById(R.id.touch_switch).setOnTouchListener(new View.OnTouchListener() {
            private float startX, startY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the drag began and the sheet's current height, which
                        // becomes the height to snap back to.
                        startX = motionEvent.getRawX();
                        startY = motionEvent.getRawY();
                        llListHeight = flDatatracking.getHeight();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = motionEvent.getRawY() - startX;
                        // Only downward drags change the sheet: its height shrinks by the drag
                        // distance, clamped at 0. For example, a 900 px sheet dragged down 300 px
                        // becomes 600 px, and dragged 1000 px it becomes 0.
                        float moveY = motionEvent.getRawY() - startY;
                        if (moveY > 0) {
                            ViewGroup.LayoutParams params = flDatatracking.getLayoutParams();
                            float v = llListHeight - moveY > 0 ? llListHeight - moveY : 0;
                            params.height = (int) v;
                            flDatatracking.setLayoutParams(params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float moveX1 = motionEvent.getRawX() - startX;
                        float moveY1 = motionEvent.getRawY() - startY;
                        // On release, the sheet closes when the finger moved more than 100 dp down
                        // and further vertically than horizontally. Otherwise it animates back to
                        // llListHeight over 200 ms: a 150 dp drag straight down closes it, while a
                        // 60 dp drag snaps back.
                        if (motionEvent.getRawY() - startY > DisplayUtil.dip2px(100) && (Math.abs(moveX1) < Math.abs(moveY1))) {
                            closeDatatrackingDialog();
                        } else {
                            AnimationViewUtils.modViewHeight(flDatatracking, flDatatracking.getHeight(), llListHeight, 200, null);
                        }
                        startX = startY = 0;
                        return true;
                }
                return true;
            }
        });
        // Starts in all-data mode; the null checks in bindAdapterData let this run before any
        // tracking data has arrived.
        bindAdapterData(1);
    }

    /**
     * Collapses the sheet to height 0 over 200 ms while fading the backdrop from 1 to 0.2. Only
     * when the animation ends does it swap the list for the banner, hide the backdrop, reset its
     * alpha to 1 and restore the sheet's layout height to llListHeight, so the list stays visible
     * while it shrinks.
     */
    private void closeDatatrackingDialog() {
        AnimationViewUtils.modViewAlpha(container_bg, 1, 0.2f, 200, null);
        AnimationViewUtils.modViewHeight(flDatatracking, flDatatracking.getHeight(), 0, 200, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                findView(R.id.ll_list).setVisibility(View.GONE);
                findView(R.id.ll_banner).setVisibility(View.VISIBLE);
                container_bg.setVisibility(View.GONE);
                container_bg.setAlpha(1);
                ViewGroup.LayoutParams params = flDatatracking.getLayoutParams();
                params.height = llListHeight;
                flDatatracking.setLayoutParams(params);
            }
        });
    }

    /**
     * Makes the list and backdrop visible before animating so the growth is seen, then grows the
     * sheet from 0 to llListHeight and fades the backdrop from 0.2 to 1 over 200 ms.
     */
    private void openDatatrackingDialog() {
        AnimationViewUtils.modViewAlpha(container_bg, 0.2f, 1f, 200, null);
        findView(R.id.ll_list).setVisibility(View.VISIBLE);
        findView(R.id.ll_banner).setVisibility(View.GONE);
        container_bg.setVisibility(View.VISIBLE);
        AnimationViewUtils.modViewHeight(flDatatracking, 0, llListHeight, 200, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                container_bg.setAlpha(1);
            }
        });
    }

    /**
     * Switches the panel between all data (1) and followed matches (2). Mode 1 shows cached
     * all-data tracking if it has loaded. Mode 2 with no logged-in user opens the login route with
     * request code 3004 and returns before touching the toggles; with a user, it requests the
     * followed list, whose result reaches followedVM.attentionDataList in initData, and meanwhile
     * shows any cached followed tracking.
     */
    private void bindAdapterData(int all) {
        if (LoginManager.getUserInfo() != null) {
            selectAll = all;
        }
        if (all == 1) {
            tv_all_data1.setSelected(true);
            tv_all_data2.setSelected(true);
            tv_collection_data1.setSelected(false);
            tv_collection_data2.setSelected(false);
            if (footballMatchOutsVM != null && footballMatchOutsVM.bindTeamDataTracking != null && footballMatchOutsVM.bindTeamDataTracking.getValue() != null) {
                covertBannerAdapter(footballMatchOutsVM.bindTeamDataTracking.getValue());
            }
        } else {
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").
                        navigation(getActivity(), 3004);
                return;
            }
            followedVM.getMatchAttention(1, 1, -1, RefreshType.TIMER_LOADING);
            tv_all_data1.setSelected(false);
            tv_all_data2.setSelected(false);
            tv_collection_data1.setSelected(true);
            tv_collection_data2.setSelected(true);
            // footballMatchOutsVM is used here without the null check of the mode 1 branch, so
            // initVM must already have run.
            if (footballMatchOutsVM.bindTeamDataTrackingCollection != null && footballMatchOutsVM.bindTeamDataTrackingCollection.getValue() != null) {
                covertBannerAdapter(footballMatchOutsVM.bindTeamDataTrackingCollection.getValue());
            }
        }
    }

    /**
     * 进入赛事回查界面
     */
    private void goMatchCollectionListActivity() {
        // Passes the static postionType so the review screen opens for the sport of the current
        // tab.
        MatchCollectionListActivity.start(getActivity(), postionType);
    }


    @Override
    protected void bindEvent() {
        // Switches the "其他" tab between its two sports: 1 selects code 5 and 2 selects code 3,
        // updating the push parser, list room, postionType, baseAndTennisType and the analytics
        // event. Any other value sends no event and only re-applies the current postionType to
        // MatchHomeDataManager.
        LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                String umengEventId = "";
                if (integer == 1) {
                    // 网球
                    ImPushParser.receiveWhichOne(5);
                    mRoomId = PushUtils.getInstance().getListRoomId(5);
                    PushUtils.getInstance().setSportType(5);
                    postionType = 5;
                    umengEventId = "首页-赛事-网球";
                    baseAndTennisType = 5;
                } else if (integer == 2) {
                    // 棒球
                    ImPushParser.receiveWhichOne(3);
                    mRoomId = PushUtils.getInstance().getListRoomId(3);
                    PushUtils.getInstance().setSportType(3);
                    postionType = 3;
                    umengEventId = "首页-赛事-棒球";
                    baseAndTennisType = 3;
                }
                if (!TextUtils.isEmpty(umengEventId)) UmengUtil.pageEvent1(getContext(), umengEventId);
                MatchHomeDataManager.getInstance().setSportType(postionType);
            }
        });
        // Maps the selected esports game to a push socket type: CS gives 101, LOL 102, KOG 103,
        // and anything else 104, the same value setTab uses for the "电竞" tab. While the current
        // page is esport_pos, joinChatRoom then takes its delayed-join path for the new mRoomId.
        LiveEventBus.get("MATCH_LIST_CHANGE", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer sportType) {
                int socket_type = 104;
                if (MatchEnum.CS.code == sportType) {
                    socket_type = 101;
                } else if (MatchEnum.KOG.code == sportType) {
                    socket_type = 103;
                } else if (MatchEnum.LOL.code == sportType) {
                    socket_type = 102;
                }

                ImPushParser.receiveWhichOne(socket_type);
                mRoomId = PushUtils.getInstance().getListRoomId(socket_type);
                PushUtils.getInstance().setSportType(socket_type);
                MatchHomeFragment.this.joinChatRoom();
            }
        });
        homeSearchIv.setOnClickListener(view -> {
            Intent i = new Intent(getActivity(), HotSearchActivity.class);
            startActivity(i);
        });


        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The assignment inside the call stores the flag in isHorizontalSport and persists
                // the same value.
                MatchNoticeManager.putListTypeSetting(isHorizontalSport = aBoolean);
            }
        });
        // Shows the tracking panel only when the page is football-type, the FOOTBALL_DATA_TRACKING
        // preference (default true) is on and all-data tracking has loaded; any other case hides
        // it. onTabSelect and initViewPagerInfo post this event.
        LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).observe(this, isShow -> {
            if (isShow && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true) && footballMatchOutsVM.bindTeamDataTracking.getValue() != null) {
                setFootballDataTracking(true);
            } else {
                setFootballDataTracking(false);
            }
        });
        // A collect change refreshes the followed list, and that result then reloads
        // followed-match tracking through the attentionDataList observer.
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(MatchHomeFragment.this, (MatchCollectEvent matchCollectEvent) -> {
            followedVM.getMatchAttention(1, 1, -1, RefreshType.TIMER_LOADING);
        });

        scoreTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A page counts as football-type when its title is "足球" or names a world-cup entry
                // whose sport type is 1; that decides the value posted on KEY_FOOTBALL_TAB_CHANGE.
                WorldCupBean worldCupBean = WorldCupDataManager.getInstance().containsName(titleList.get(position));
                if ((worldCupBean != null && worldCupBean.getSportType() == 1) || titleList.get(position).equals("足球")) {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
                } else {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
                }
                changeTopBg(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Re-tapping the current tab asks listeners on KEY_DataRefresh to reload.
                LiveEventBus.get("KEY_DataRefresh", Boolean.class).post(true);
            }
        });

        LiveEventBus.get("KEY_MatchFilterEvent1", Boolean.class).observe(this, openOrCloseFilterIconObserver);

        LiveEventBus.get("key_hide_filter_button", Boolean.class).observe(this, isShow -> {
            // A null payload is treated as false, which hides the button.
            isShow = isShow == null ? false : isShow;
            if (!isShow) {
                ivMatchFilter.setVisibility(View.GONE);
                return;
            }
            // Page 0 hides the button when football isn't the first tab, for example when a
            // world-cup tab holds index 0 and pushes football_pos to 1.
            if (mPosition <= 0 && football_pos != 0) {
                ivMatchFilter.setVisibility(View.GONE);
                return;
            }
            ivMatchFilter.setVisibility(View.VISIBLE);
            // Only codes 1 and 2 apply a config flag; any other code leaves the button visible.
            if (MatchHomeFragment.postionType == 1) {
                ivMatchFilter.setVisibility(hideFootballFilter ? View.GONE : View.VISIBLE);
            } else if (MatchHomeFragment.postionType == 2) {
                ivMatchFilter.setVisibility(hideBasketballFilter ? View.GONE : View.VISIBLE);
            }
        });

        ivMatchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on mPosition being a valid titleList index. On "电竞" the esports page
                // handles filtering via MATCH_MATCH_FILTER; any other page opens
                // MatchFilterActivity with the sport type, status and date from
                // MatchHomeDataManager's current match bean, plus the current sub-tab's text.
                String s = titleList.get(mPosition);
                if ("电竞".equals(s)) {    // 电竞
                    LiveEventBus.get("MATCH_MATCH_FILTER", String.class).post("");
                } else {
                    MatchFilterActivity.startToMatchFilter(getActivity(),
                            getSportType(), getSportStatus(), getMatchDate(), geTipToastString());
                }
            }
        });

        ivSortFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreModelSelectionView.show();
            }
        });
        scoreModelSelectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreModelSelectionView.hide();
            }
        });
        // When config disables score mode, mode 0 is forced both in memory and in the
        // f_score_model preference before the icon is picked.
        if (!MatchFootballConfig.isBiFenMoShi()) {
            Constants.ScoreSetConstant.Companion.setScore_model(0);
            SpUtil.put("f_score_model", 0);
        }
        // Modes 0, 1 and 2 each have their own icon; any other mode leaves the layout's default
        // icon.
        if (Constants.ScoreSetConstant.Companion.getScore_model() == 0) {
            ivSortFilter.setImageResource(R.drawable.icon_bifemoshi_bifen_n_top);
        } else if (Constants.ScoreSetConstant.Companion.getScore_model() == 1) {
            ivSortFilter.setImageResource(R.drawable.icon_bifemoshi_zhishu_n_top);
        } else if (Constants.ScoreSetConstant.Companion.getScore_model() == 2) {
            ivSortFilter.setImageResource(R.drawable.icon_bifemoshi_jiaoqiu_n_top);
        }
        scoreModelSelectionView.setOnScoreModeSelectionListener(new ScoreModelSelectionView.OnScoreModeSelectionListener() {
            @Override
            public void onScoreModeSelection(ScoreModelSelectionView.ScoreModeSelection scoreModeSelection, boolean isSort) {
                // Closes the selector, then applies the same mode-to-icon mapping as above. A sort
                // request goes out on key_home_sort_event only when isSort is true.
                scoreModelSelectionView.hide();
                if (scoreModeSelection.scoreMode == 0) {
                    ivSortFilter.setImageResource(R.drawable.icon_bifemoshi_bifen_n_top);
                } else if (scoreModeSelection.scoreMode == 1) {
                    ivSortFilter.setImageResource(R.drawable.icon_bifemoshi_zhishu_n_top);
                } else if (scoreModeSelection.scoreMode == 2) {
                    ivSortFilter.setImageResource(R.drawable.icon_bifemoshi_jiaoqiu_n_top);
                }
                if (isSort) {
                    LiveEventBus.get("key_home_sort_event", Boolean.class).post(true);
                }
            }
        });

        tvMatchSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPageSelected and openOrCloseFilterIconObserver set this text to "回查"; any
                // other text makes the tap do nothing.
                if (tvMatchSchedule.getText().equals("回查")) {
                    goMatchCollectionListActivity();
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page to a sport code by testing positions in a fixed order, so when two
                // *_pos fields share an index the earlier test wins. With tabs
                // "足球","篮球","电竞","其他", other_pos is 3 and tennisball_pos keeps its default 3; page
                // 3 matches the tennis test first and gets 5, the same code the "其他" test would
                // give.
                sportType1 = 0;
                mPosition = position;
                if (position == football_pos) {//足球
                    sportType1 = 1;
                } else if (position == basketball_pos) {//篮球
                    sportType1 = 2;
                } else if (position == tennisball_pos) {//网球
                    sportType1 = 5;
                } else if (position == esport_pos) {//电竞
                    sportType1 = 6;
                } else if (position == baseball_pos) {//棒球
                    sportType1 = 3;
                } else if (position == other_pos) {//其他
                    sportType1 = 5;
                }
                // The esports page posts 6 on KEY_BAR_SCOLL_TOTAST instead of showing the filter
                // tip toast used for other pages.
                if (position == esport_pos) {
                    LiveEventBus.get("KEY_BAR_SCOLL_TOTAST").post(6);
                } else {
                    showToastTipBall();
                }
                // The sort icon shows only on a football page that isn't a world-cup tab, or on a
                // world-cup tab of sport type 1; elsewhere both it and the selection view are
                // hidden.
                WorldCupBean worldCupBean = WorldCupDataManager.getInstance().containsName(titleList.get(position));
                //是否显示排序图标
                if ((sportType1 == 1 && worldCupBean == null) || (worldCupBean != null && worldCupBean.getSportType() == 1)) {
                    ivSortFilter.setVisibility(View.VISIBLE);
                } else {
                    ivSortFilter.setVisibility(View.GONE);
                    scoreModelSelectionView.hide();
                }

                // Any open esports guide is hidden first; the "电竞" branch below may show it again.
                rl_esport_guide.setVisibility(View.GONE);

                // These events are posted before setTab runs, so postionType still holds the code
                // of the previously selected tab. Code 3 goes to KEY_FAST_ATTENTION, and any other
                // code to KEY_MATCH_ATTENTION_EVENT.
                if (3 != postionType) {
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class)
                            .post(new MatchAttentionEvent(postionType));
                } else {
                    LiveEventBus.get("KEY_FAST_ATTENTION")
                            .post(new MatchAttentionEvent(postionType));
                }

                setTab(position);

                String currPage = titleList.get(position);
                MatchHomeDataManager.setSocreCurrPage(currPage);
                // Baseline for every page: the review button is hidden, the filter is shown unless
                // sport status is 4 or the page is a world-cup tab, and the filter gets its
                // default icon. The title branches below then override this.
                tvMatchSchedule.setVisibility(View.GONE);
                if (getSportStatus() != 4 && worldCupBean == null)
                    ivMatchFilter.setVisibility(View.VISIBLE);
                else {
                    ivMatchFilter.setVisibility(View.GONE);
                }
                ivMatchFilter.setImageResource(R.drawable.top_icon_saixuan);
                // "篮球" hides the filter when its config flag is set or while its league or cup
                // sub-tab is selected.
                if ("篮球".equals(currPage)) {    // 篮球
                    if (hideBasketballFilter || isCurLeagueTab()) {
                        ivMatchFilter.setVisibility(View.GONE);
                    } else {
                        ivMatchFilter.setVisibility(View.VISIBLE);
                    }

                } else if ("电竞".equals(currPage)) {    // 电竞
                    ivMatchFilter.setVisibility(View.VISIBLE);
                    // The first visit to "电竞" shows the guide for 10 s; the timeout or a tap sets
                    // MATCH_ESPORT_GUIDE so it stays hidden afterwards.
                    if (!SpUtil.getBoolean("MATCH_ESPORT_GUIDE")) {
                        rl_esport_guide.setVisibility(View.VISIBLE);
                        rl_esport_guide.postDelayed(() -> {
                            rl_esport_guide.setVisibility(View.GONE);
                            SpUtil.put("MATCH_ESPORT_GUIDE", true);
                        }, 10000);
                    }
                } else if ("热门".equals(currPage)) {    // 热门
                    // "热门" shows the search button and reuses the filter button with a different
                    // icon.
                    homeSearchIv.setVisibility(View.VISIBLE);
                    ivMatchFilter.setVisibility(View.VISIBLE);
                    ivMatchFilter.setImageResource(R.drawable.icon_icon_ziliaoku);
                } else {
                    // Every other title, including "足球", "其他" and world-cup tabs, prepares the
                    // "回查" button's text and style. The button stays hidden until
                    // openOrCloseFilterIconObserver shows it.
                    tvMatchSchedule.setText("回查");
                    tvMatchSchedule.setBackgroundResource(R.drawable.bg_gradient_b4b4ff_67b6ff_c4);
                    tvMatchSchedule.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_skin_txt));
                    if (hideFootballFilter || isCurLeagueTab()) {
                        ivMatchFilter.setVisibility(View.GONE);
                    } else {
                        // A world-cup page shows the filter here only when football is the first
                        // tab.
                        if (worldCupBean == null || football_pos == 0) {
                            ivMatchFilter.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        rl_esport_guide.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A tap dismisses the guide for good by storing the same flag as the timeout.
                rl_esport_guide.setVisibility(View.GONE);
                SpUtil.put("MATCH_ESPORT_GUIDE", true);
            }
        });
        // Bound to the view lifecycle, unlike the observers above that are bound to the fragment,
        // so it stops when the view is destroyed.
        LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").observe(getViewLifecycleOwner(), (Observer<Object>) o -> showToastTipBall());
    }


    /**
     * Returns the current sub-tab text of the list fragment that matches the selected page's
     * sport, found by type in fragments, or "" when no fragment matches. The football branch stops
     * at the first match, while the others keep scanning, so the last fragment of that type wins.
     * Branches are tested in order, so a shared index goes to the earlier sport.
     */
    private String geTipToastString() {
        String tipToast = "";
        if (mPosition == football_pos) {//足球
            List<Fragment> fragments = this.fragments;
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchTopFootballLeagueFragment) {
                    tipToast = ((MatchTopFootballLeagueFragment) fragment).getTabText();
                    break;
                }
            }
        } else if (mPosition == basketball_pos) {//篮球
            List<Fragment> fragments = this.fragments;
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchTopBasketLeagueFragment) {
                    tipToast = ((MatchTopBasketLeagueFragment) fragment).getTabText();
                }
            }
        } else if (mPosition == esport_pos) {//电竞
            List<Fragment> fragments = this.fragments;
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchHomeESportsFragment) {
                    tipToast = ((MatchHomeESportsFragment) fragment).getTabText();
                }
            }
        } else if (mPosition == other_pos) {//其它
            List<Fragment> fragments = this.fragments;
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchOtherFragment) {
                    tipToast = ((MatchOtherFragment) fragment).getTabText();
                }
            }
        } else if (mPosition == tennisball_pos) {//网球
            List<Fragment> fragments = this.fragments;
            for (Fragment fragment : fragments) {
                if (fragment instanceof TennisIndexFragment) {
                    tipToast = ((TennisIndexFragment) fragment).getTabText();
                }
            }
        } else if (mPosition == basketball_pos) {//棒球
            List<Fragment> fragments = this.fragments;
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseballIndexFragment) {
                    tipToast = ((BaseballIndexFragment) fragment).getTabText();
                }
            }
        }
        return tipToast;
    }

    /**
     * 当前是不是联赛、杯赛
     */
    private boolean isCurLeagueTab() {
        // Asks the current page's fragment whether its league or cup sub-tab is selected. Only the
        // football and basketball league fragments answer; any other page or a null item gives
        // false.
        boolean curLeagueTab = false;
        Fragment currentFragment = ListUtil.getItem(fragments, mPosition);
        if (currentFragment != null && currentFragment instanceof MatchTopBasketLeagueFragment) {
            curLeagueTab = ((MatchTopBasketLeagueFragment) currentFragment).isCurLeagueTab();
        } else if (currentFragment != null && currentFragment instanceof MatchTopFootballLeagueFragment) {
            curLeagueTab = ((MatchTopFootballLeagueFragment) currentFragment).isCurLeagueTab();
        }
        return curLeagueTab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3004 is the request code bindAdapterData uses for the login route, so a successful login
        // reloads the followed list.
        if (resultCode == Activity.RESULT_OK && requestCode == 3004) {
            followedVM.getMatchAttention(1, 1, -1, RefreshType.TIMER_LOADING);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume. On the football page, with the panel inflated and the
        // preference on, the panel is shown and refilled from the cached data of the current
        // selectAll mode; otherwise it is hidden.
        if (isFootBallTab() && recyclerView != null && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
            setFootballDataTracking(true);
            if (selectAll == 1 && footballMatchOutsVM.bindTeamDataTracking.getValue() != null) {
                covertBannerAdapter(footballMatchOutsVM.bindTeamDataTracking.getValue());
            } else if (selectAll == 2 && footballMatchOutsVM.bindTeamDataTrackingCollection.getValue() != null) {
                covertBannerAdapter(footballMatchOutsVM.bindTeamDataTrackingCollection.getValue());
            }
        } else {
            setFootballDataTracking(false);
        }
        // Registers the tab strip with VibratorManager each time the fragment resumes.
        VibratorManager.INSTANCE.addVibratorView(scoreTabLayout);
    }

    @Override
    protected void initData() {
        // The sport 1 room becomes both the current and the last room, so joinChatRoom has nothing
        // to leave. With mPosition still 0 and esport_pos at its default 2, it joins the sport 1
        // and sport 2 rooms directly, before initViewPagerInfo reassigns the positions.
        mRoomId = PushUtils.getInstance().getListRoomId(1);
        mLastRoomId = mRoomId;
        joinChatRoom();
        initViewPagerInfo();
        footballMatchOutsVM.loadDataTracking(new ArrayList<>());
        // The followed list is requested only for a logged-in user.
        if (LoginManager.getUserInfo() != null)
            followedVM.getMatchAttention(1, 1, -1, RefreshType.TIMER_LOADING);
        footballMatchOutsVM.bindTeamDataTracking.observe(this, new Observer<TeamDataTracking>() {
            @Override
            public void onChanged(TeamDataTracking teamDataTracking) {
                // Applies new all-data tracking whenever the preference is on, whatever selectAll
                // is; covertBannerAdapter also re-checks the panel's visibility.
                if (teamDataTracking != null && footballMatchOutsVM.bindTeamDataTracking.getValue() != null && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
                    covertBannerAdapter(teamDataTracking);
                }
            }
        });

        footballMatchOutsVM.bindTeamDataTrackingCollection.observe(this, new Observer<TeamDataTracking>() {
            @Override
            public void onChanged(TeamDataTracking teamDataTracking) {
                // Followed-match tracking is applied only in mode 2.
                if (teamDataTracking != null && selectAll == 2) {
                    covertBannerAdapter(teamDataTracking);
                }
            }
        });
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchScheduleListItemBeans) {
                // Collects the matchId of each followed match. A non-empty list loads followed
                // tracking, which arrives through the observer above; an empty list in mode 2
                // shows the empty label and clears the flipper. A null list changes nothing, and
                // failures only reach the base handler.
                if (matchScheduleListItemBeans != null) {
                    List<Integer> list = new ArrayList();
                    for (int i = 0; i < matchScheduleListItemBeans.size(); i++) {
                        list.add(matchScheduleListItemBeans.get(i).matchId);
                    }
                    if (list.size() > 0) {
                        footballMatchOutsVM.loadDataTrackingCollection(list);
                    } else if (selectAll == 2) {
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_content.setAdapter(new FlipperTextAdapter(new ArrayList<>(), getContext()));
                    }

                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
            }
        });
    }

    private void covertBannerAdapter(TeamDataTracking teamDataTracking) {
        // Even when showing followed data, the panel needs all-data tracking loaded, the football
        // page selected and the preference on to stay visible.
        if (!isFootBallTab() || !SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true) || footballMatchOutsVM.bindTeamDataTracking.getValue() == null) {
            setFootballDataTracking(false);
        } else {
            setFootballDataTracking(true);
        }
        // Filters through DataTrackingProvider, then fills both the list and the flipper from the
        // same result. With zero items, the list and flipper are hidden and tv_empty is shown, and
        // no tint is applied because the adapter is empty.
        ArrayList<TeamDataTracking.TeamDataTrackingV3> afterFilterData = DataTrackingProvider.INSTANCE.getAfterFilterData(teamDataTracking);
        recyclerView.setAdapter(new DatatrackingListAdapter(afterFilterData));
        if (afterFilterData == null || afterFilterData.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(new DatatrackingListAdapter(afterFilterData));
        if (afterFilterData == null || afterFilterData.size() == 0) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }
        // Input is disabled before the new adapter is set and autoplay is restarted with start(),
        // so items change only on the banner's own timer.
        tv_content.setUserInputEnabled(false);
        tv_content.setAdapter(new FlipperTextAdapter(afterFilterData, getContext()));
        tv_content.start();
        // The first item sets the initial tint, using the same rule as the flipper's page
        // listener.
        if (tv_content.getAdapter().getItemCount() != 0) {
            TeamDataTracking.TeamDataTrackingV3 item = (TeamDataTracking.TeamDataTrackingV3) tv_content.getAdapter().getData(0);
            if (item.getTypeDes().contains("胜") || item.getTypeDes().contains("赢") || item.getTypeDes().contains("大")) {
                fl_banner_bg.setBackground(getResources().getDrawable(R.drawable.bg_fcf5f5_radius_10));
            } else {
                fl_banner_bg.setBackground(getResources().getDrawable(R.drawable.bg_eff9eb_radius_10));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Every later access to these two fields depends on this having run.
        footballMatchOutsVM = getViewModel(FootballMatchOutsVM.class);
        followedVM = getViewModel(FollowedVM.class);
    }


    /**
     * This getter and the two below read MatchHomeDataManager's current match bean without a null
     * check, so that bean must be set before the filter button is tapped.
     */
    private int getSportType() {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        return currMatchBean.sportType;
    }

    private int getSportStatus() {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        return currMatchBean.sportStatus;
    }

    private String getMatchDate() {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatchBean();
        return currMatchBean.matchDate;
    }

    /**
     * Rebuilds the tabs in a fixed order: world-cup tabs first, then "足球", "篮球", "电竞" and "其他" as
     * config allows, recording each sport's index. For example, one world-cup entry plus football
     * and basketball gives indices 0, 1 and 2, so football_pos is 1 and basketball_pos is 2. A
     * world-cup entry whose fragment factory returns null gets no tab.
     */
    private void initViewPagerInfo() {
        titleList.clear();
        fragments.clear();

        List<WorldCupBean> worldCupBeans = WorldCupDataManager.getInstance().getWorldCupBeans();
        if (worldCupBeans != null && worldCupBeans.size() > 0) {
            for (WorldCupBean worldCupBean : worldCupBeans) {
                BaseFragment baseFragment = WorldCupFragmentFactory.buildWorldCupFragment(worldCupBean);

                if (worldCupBean != null && baseFragment != null) {
                    titleList.add(worldCupBean.getLeagueName());
                    fragments.add(baseFragment);
                }
            }
            // With world-cup tabs present, the sort icon follows the first entry's sport type and
            // the filter starts hidden.
            if (worldCupBeans.get(0).getSportType() == 1) {
                ivSortFilter.setVisibility(View.VISIBLE);
            } else {
                ivSortFilter.setVisibility(View.GONE);
            }
            ivMatchFilter.setVisibility(View.GONE);
        }

        if (MatchConfig.isShowFootball()) {
            titleList.add("足球");
            fragments.add(MatchTopFootballLeagueFragment.newInstance());
            football_pos = titleList.size() - 1;
        }
        if (MatchConfig.isShowBasketball()) {
            titleList.add("篮球");
            fragments.add(MatchTopBasketLeagueFragment.Companion.newInstance());
            basketball_pos = titleList.size() - 1;
        }
        if (MatchConfig.isShowEsport()) {
            titleList.add("电竞");
            fragments.add(new MatchHomeESportsFragment());
            esport_pos = titleList.size() - 1;
        }
        if (MatchOtherConfig.isShow()) {
            titleList.add("其他");
            fragments.add(MatchOtherFragment.newInstance());
            other_pos = titleList.size() - 1;
        }

        // The adapter and the tab strip are given the same fragments and titleList.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        scoreTabLayout.setViewPager(viewPager, titleList);

        // Requires non-null arguments and a currentTab that indexes titleList, since titleList.get
        // is called here before the bounds check in the runnable below.
        currentPage = getArguments().getInt("currentTab", 0);
        WorldCupBean worldCupBean = WorldCupDataManager.getInstance().containsName(titleList.get(currentPage));
        // Posts the panel's initial football-type state, using the same rule as onTabSelect.
        if ((worldCupBean != null && worldCupBean.getSportType() == 1) || titleList.get(currentPage).equals("足球")) {
            LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
        } else {
            LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
        }

        // When opening on page 0 with football as the first tab, the sort icon is shown.
        if (currentPage == 0 && football_pos == 0) {
            ivSortFilter.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // runOnUiThread runs the block at once when already on the main thread and otherwise
            // posts it. The block selects the starting page only when currentPage is in range and
            // records its title; failures are printed and ignored.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (titleList != null && !titleList.isEmpty() && titleList.size() > currentPage) {
                            scoreTabLayout.onPageSelected(currentPage);
                            viewPager.setCurrentItem(currentPage);
                            String currPage = titleList.get(currentPage);
                            MatchHomeDataManager.getInstance().setSocreCurrPage(currPage);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        if (handler != null) {
            // After 500 ms, keeps every page alive by setting the offscreen limit to the tab count
            // minus 1, so 4 tabs give a limit of 3. ViewPager raises values below 1 to 1, so a
            // single tab gets 1.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        viewPager.setOffscreenPageLimit(fragments.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
        // Syncs the tab strip's selection with the starting page.
        scoreTabLayout.setCurrentTab(currentPage);
        changeTopBg(currentPage);
    }

    private void changeTopBg(int pos) {
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    /**
     * Saves the current room as the last one before anything else, even when position is out of
     * range and the method returns. Each title then sets the push parser, room and postionType:
     * "足球" 1, "篮球" 2, "电竞" room 104 with postionType -2, "热门" postionType -1 with the room
     * unchanged, "其他" 5 or 3 per baseAndTennisType, "网球" 5 and "棒球" 3. Any other title, such as a
     * world-cup tab, keeps the previous room and postionType.
     */
    private void setTab(int position) {
        mLastRoomId = mRoomId;
        if (((List) titleList).size() <= position) {
            return;
        }
        String currPage = titleList.get(position);
        if ("足球".equals(currPage)) {        // 足球
            ImPushParser.receiveWhichOne(1);
            mRoomId = PushUtils.getInstance().getListRoomId(1);
            PushUtils.getInstance().setSportType(1);
            postionType = 1;
        } else if ("篮球".equals(currPage)) {    // 篮球
            ImPushParser.receiveWhichOne(2);
            mRoomId = PushUtils.getInstance().getListRoomId(2);
            PushUtils.getInstance().setSportType(2);
            postionType = 2;
        } else if ("电竞".equals(currPage)) {    // 电竞
            postionType = -2;
            ImPushParser.receiveWhichOne(104);
            mRoomId = PushUtils.getInstance().getListRoomId(104);
            PushUtils.getInstance().setSportType(104);
        } else if ("热门".equals(currPage)) {    // 热门
            postionType = -1;
        } else if ("其他".equals(currPage)) {    // 其他
            if (baseAndTennisType == 5) {// 网球
                ImPushParser.receiveWhichOne(5);
                mRoomId = PushUtils.getInstance().getListRoomId(5);
                PushUtils.getInstance().setSportType(5);
                postionType = 5;
            } else if (baseAndTennisType == 3) {
                // 棒球
                ImPushParser.receiveWhichOne(3);
                mRoomId = PushUtils.getInstance().getListRoomId(3);
                PushUtils.getInstance().setSportType(3);
                postionType = 3;
            }
        } else if ("网球".equals(currPage)) {    // 网球
            ImPushParser.receiveWhichOne(5);
            mRoomId = PushUtils.getInstance().getListRoomId(5);
            PushUtils.getInstance().setSportType(5);
            postionType = 5;
        } else if ("棒球".equals(currPage)) {
            // 棒球
            ImPushParser.receiveWhichOne(3);
            mRoomId = PushUtils.getInstance().getListRoomId(3);
            PushUtils.getInstance().setSportType(3);
            postionType = 3;
        }
        // Persists the tab name, pushes the code to MatchHomeDataManager, sends analytics, asks
        // listeners to refresh score data and then rejoins rooms with the updated IDs.
        SpUtil.put("CUR_HOME_TAB_NAME", currPage);
        MatchHomeDataManager.getInstance().setSportType(postionType);

        sendUmengPageEvent(position);

        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());

        joinChatRoom();
    }

    /**
     * 加入直播间
     */
    private void joinChatRoom() {
        // Positions 0 to 2, other than the esports tab, always join both the sport 1 and sport 2
        // list rooms and never leave one. Other positions leave the previous room when it differs,
        // then join the current room after 300 ms. The join only happens while handler is set.
        if (mPosition <= 2 && mPosition != esport_pos) {
            MatchPushManager.getInstance().joinChatRoom(PushUtils.getInstance().getListRoomId(1));
            MatchPushManager.getInstance().joinChatRoom(PushUtils.getInstance().getListRoomId(2));
        } else {
            // For "热门", setTab keeps the same room, so nothing is left and that room is joined
            // again after 300 ms.
            if (mRoomId != mLastRoomId) {
                MatchPushManager.getInstance().leaveChatRoom(mLastRoomId);
            }
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MatchPushManager.getInstance().joinChatRoom(mRoomId);
                    }
                }, 300);
            }
        }
    }

    /**
     * Only "热门", "足球", "篮球" and "电竞" have an event id. Any other title still calls pageEvent1 with
     * "", unlike the KEY_MATCH_BASE_TENNIS handler, which skips empty ids.
     */
    private void sendUmengPageEvent(int position) {

        if (((List) titleList).size() <= position) {
            return;
        }

        String currPage = titleList.get(position);

        String umengEventId = "";
        if ("热门".equals(currPage)) {    // 热门
            umengEventId = "首页-赛事-热门";
        } else if ("足球".equals(currPage)) {        // 足球
            umengEventId = "首页-赛事-足球";
        } else if ("篮球".equals(currPage)) {    // 篮球
            umengEventId = "首页-赛事-篮球";
        } else if ("电竞".equals(currPage)) {    // 电竞
            umengEventId = "首页-赛事-电竞";
        }
        UmengUtil.pageEvent1(getContext(), umengEventId);
    }

    @Override
    public void onNetworkChanger(boolean isNetwork) {
        super.onNetworkChanger(isNetwork);
        // Forwards each network state change to MatchPushManager.
        MatchPushManager.getInstance().onNetWorkChange(isNetwork);
    }

    @Override
    public void onDestroy() {
        // Tears down MatchPushManager after the base class's destroy.
        super.onDestroy();
        //取消连接
        MatchPushManager.getInstance().destroy();
    }

    private boolean isFootBallTab() {
        // When football isn't a tab, football_pos keeps its default 0, so page 0 still counts as
        // football here.
        return mPosition == football_pos;
    }

    private void setFootballDataTracking(boolean isShow) {
        // Shows or hides the panel and gives the pager a 40 dp bottom margin while it is shown, 0
        // when hidden, so the pager's content ends above the collapsed banner. The cast requires
        // viewPager's parent to be a RelativeLayout.
        if (isShow) {
            ll_banner_container.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(40);
        } else {
            ll_banner_container.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(0);
        }
    }

    /**
     * 根据筛选状态切换回查按钮和排序图标的显示
     */
    private Observer openOrCloseFilterIconObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@Nullable Boolean isShow) {
            // On false it sets "回查", shows the button and hides the sort icon only for codes 1, 2,
            // 3 and 5; other codes hide the button. On true it hides the button and shows the sort
            // icon only for code 1.
            if (!isShow) {
                tvMatchSchedule.setText("回查");
                if (postionType == 3
                        || postionType == 5
                        || postionType == 1
                        || postionType == 2) { //只有足球、篮球、网球，棒球展示回查图标
                    tvMatchSchedule.setVisibility(View.VISIBLE);
                    ivSortFilter.setVisibility(View.GONE);
                } else {
                    tvMatchSchedule.setVisibility(View.GONE);
                }

            } else {
                tvMatchSchedule.setVisibility(View.GONE);
                if (postionType == 1) {
                    ivSortFilter.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 显示当前页签的筛选提示
     */
    private void showToastTipBall() {
        // The tip is shown only when the current page has non-empty sub-tab text.
        String toast = geTipToastString();
        if (!StringUtils.isEmpty(toast))
            MatchFilterConstants.show(getContext(), toast);
    }
}
