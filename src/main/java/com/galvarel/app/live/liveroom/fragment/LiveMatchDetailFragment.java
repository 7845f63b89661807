/*
 * Shows a per-sport live score panel in a right-side drawer over the live room. initVM reads the
 * LiveRoomParams from the arguments, and initView, bindEvent and loadScoreFragment all read params
 * afterwards, so initVM must run first. initView moves the panel below the video and locks the
 * drawer. bindEvent wires the toggle button, the drawer listener and the match-data observer, and
 * initData asks the view model for match info. A successful result with a sport id above zero
 * schedules a task that shows the parent layout and adds the matching score fragment into
 * flContent, while the toggle button slides with the drawer and swaps its look on open and close.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.LiveMatchDetailVM;

/**
 * Match data panel for the live room. The score fragment sits in a right-side drawer. The drawer
 * appears only once match info reports a positive sport id, and then after a 3 second delay.
 * Swiping is locked, so only the toggle button opens or closes the drawer. A DrawerLayout takes
 * every touch inside its bounds even when closed, so it stays invisible while closed and taps reach
 * the room below.
 */
public class LiveMatchDetailFragment extends BaseRefreshFragment {
    private ViewGroup layoutParent;
    private LinearLayout layoutBt;
    private TextView tvScore;
    private ImageView ivArrow;
    private DrawerLayout drawer;
    private LiveRoomParams params;
    private LiveMatchDetailVM mPresenter;

    /**
     * The params travel as a Serializable under the key "params", which initVM reads back through
     * ParamsUtil.
     */
    public static LiveMatchDetailFragment newInstance(LiveRoomParams params) {
        LiveMatchDetailFragment fragment = new LiveMatchDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveMatchDetailVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // Missing arguments or a missing "params" entry fall back to an empty LiveRoomParams, so
        // later reads of params never dereference null.
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_match_layout;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void initView() {
        layoutParent = findView(R.id.layout_parent);
        // The top padding equals the video height, so the panel's content starts just below the
        // player area.
        layoutParent.setPadding(layoutParent.getPaddingLeft(), params.getVideoHeight(),
                layoutParent.getPaddingRight(), layoutParent.getPaddingBottom());

        layoutBt = findView(R.id.layout_bt);
        tvScore = findViewById(R.id.tvScore);
        ivArrow = findViewById(R.id.ivArrow);
        drawer = findViewById(R.id.drawer);
        // A transparent scrim keeps the room behind the drawer from being dimmed while it is open.
        drawer.setScrimColor(Color.TRANSPARENT);

        // 锁定滑动
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void bindEvent() {
        // The open state is checked on Gravity.RIGHT to match the drawer edge. Visibility is
        // restored before opening because onDrawerClosed leaves the drawer INVISIBLE, and opening
        // it while invisible would show nothing.
        layoutBt.setOnClickListener(v -> {
            boolean isOpen = drawer.isDrawerOpen(Gravity.RIGHT);
            if (isOpen) {
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                drawer.setVisibility(View.VISIBLE);
                drawer.openDrawer(Gravity.RIGHT);
            }
        });

        // 滑动监听
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // This cast assumes the button's parent is a FrameLayout, and it throws otherwise.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutBt.getLayoutParams();
                // The right margin grows from 0 to (drawer width - button width) as the slide
                // offset goes from 0 to 1. For example, with a 1080 px drawer and a 120 px button,
                // an offset of 0.5 gives 480 and a fully open drawer gives 960, which puts the
                // button against the left edge of a 1080 px wide parent.
                layoutParams.rightMargin = (int) ((drawerView.getWidth() - layoutBt.getWidth()) * slideOffset);
                layoutBt.setLayoutParams(layoutParams);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Open state: the button switches to the "show live" background and a
                // right-pointing arrow, and its label switches to the anchor text.
                layoutBt.setBackgroundResource(R.drawable.main_bg_live_btn_show_live);
                ivArrow.setImageResource(R.mipmap.icon_double_right);
                tvScore.setText("主播");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // This mirrors onDrawerOpened and restores the closed-state background, arrow and
                // label.
                layoutBt.setBackgroundResource(R.drawable.main_bg_live_btn_show_score);
                ivArrow.setImageResource(R.mipmap.icon_double_left);
                tvScore.setText("数据");
                drawer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        mPresenter.matchData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> result) {
                // The panel appears only on success with a sport id above zero. A failed result or
                // an id of zero or less leaves layoutParent as the layout declared it.
                if (result.isSuccessed()) {
                    int sportId = result.getData();
                    if (sportId > 0) {
                        // Each qualifying emission posts its own 3000 ms task, so a repeated
                        // positive result adds the score fragment again. addFragment then swaps
                        // out the earlier instance that has the same tag.
                        layoutParent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutParent.setVisibility(View.VISIBLE);
                                // params.getMatchId() is read when the task runs, not when the
                                // result arrives.
                                loadScoreFragment(sportId, params.getMatchId());
                            }
                        }, 3000);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The result reaches the matchData observer registered in bindEvent.
        mPresenter.loadMatchInfo(params.getMatchId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    protected void loadScoreFragment(int sportId, String matchId) {
        // 赋值Fragment宽度
        FrameLayout flContentView = findViewById(R.id.flContent);
        // This cast assumes flContent is a direct child of the DrawerLayout. Its width is set to
        // the screen width from params, so the open drawer spans the full room width.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) flContentView.getLayoutParams();
        layoutParams.width = params.getScreenWidth();
        flContentView.setLayoutParams(layoutParams);
        Fragment fragment = getScoreLiveFragment(sportId, matchId);
        // The tag is the fragment's class name, so reloading the same sport replaces the earlier
        // instance, while fragments for different sports keep different tags.
        addFragment(fragment, R.id.flContent, fragment.getClass().getName());
    }

    /**
     * 获取比分直播
     */
    protected Fragment getScoreLiveFragment(int sportId, String matchId) {
        // Sport ids map to routes as follows: 1 is football, 2 basketball, 3 baseball and 5
        // tennis. Any other id, such as 4, uses the football route. Every route receives the same
        // matchId, anchorId and screenWidth extras, and the navigation result is cast to
        // BaseFragment.
        if (1 == sportId) {
            // 足球
            return (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreFootballFragment")
                    .withString("matchId", "" + matchId)//赛事ID
                    .withString("anchorId", params.getAnchorId()) //主播id
                    .withInt("screenWidth", params.getScreenWidth()) // 直播间宽度
                    .navigation();
        } else if (2 == sportId) {
            // 篮球
            return (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreBasketballFragment")
                    .withString("matchId", "" + matchId)//赛事ID
                    .withString("anchorId", params.getAnchorId()) //主播id
                    .withInt("screenWidth", params.getScreenWidth()) // 直播间宽度
                    .navigation();
        } else if (3 == sportId) {
            // 棒球
            return (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreBaseballFragment")
                    .withString("matchId", "" + matchId)//赛事ID
                    .withString("anchorId", params.getAnchorId()) //主播id
                    .withInt("screenWidth", params.getScreenWidth()) // 直播间宽度
                    .navigation();
        } else if (5 == sportId) {
            // 网球
            return (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreTennisBallFragment")
                    .withString("matchId", "" + matchId)//赛事ID
                    .withString("anchorId", params.getAnchorId()) //主播id
                    .withInt("screenWidth", params.getScreenWidth()) // 直播间宽度
                    .navigation();
        } else {
            // 默认使用足球
            return (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreFootballFragment")
                    .withString("matchId", "" + matchId)//赛事ID
                    .withString("anchorId", params.getAnchorId()) //主播id
                    .withInt("screenWidth", params.getScreenWidth()) // 直播间宽度
                    .navigation();
        }
    }

    /**
     * 显示Fragment
     */
    private void addFragment(Fragment fragment, int container, String tag) {
        // Any exception is printed and swallowed, which leaves the container without the new
        // fragment.
        try {
            FragmentManager manager = getChildFragmentManager();
            // Lookup goes through the child fragment manager, so only fragments hosted inside this
            // fragment are matched.
            Fragment originFragment = manager.findFragmentByTag(tag);
            if (originFragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                // 删除已有tag相同的fragment
                transaction.remove(originFragment);
                // The removal is committed as its own transaction ahead of the add. Both commits
                // allow state loss, so they do not throw if they run after the state has been
                // saved.
                transaction.commitAllowingStateLoss();
            }

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(container, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
