/*
 * Covers the video area with an offline panel while the hosting live activity reports the room as
 * not live, showing either recommended anchors or a default view, plus a sliding next-match
 * banner. Live state and the recommendation list come from the ILiveProvider registered in
 * BaseLiveActivity.providerMap under this room's UUID, and live-status events on the event bus
 * redraw the panel through onLiveStateChanged. initData requests the anchor's next match. On
 * success the tip and banner views are filled and nexMatchRunnable starts; it animates the banner
 * and repeats until the user dismisses it or the room goes live. The dismissal is stored in SpUtil
 * per anchor and match, and onDestroyView cancels the pending run.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.baselib.data.live.data.entity.NextNoticeMatch;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.activity.BaseLiveActivity;
import com.galvarel.app.live.liveroom.activity.ILiveProvider;
import com.galvarel.app.live.ui.adapter.LiveRecommendAnchorAdapter;
import com.galvarel.app.live.vm.LiveOfflineVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveOfflineFragment extends BaseRefreshFragment {
    private LiveOfflineVM mPresenter;
    private ViewGroup layoutOffline;
    private ViewGroup layoutNexLiveParent;
    private ViewGroup layoutRecommendOffline;
    private ViewGroup layoutDefaultOffline;
    private LiveRoomParams params;
    private ViewGroup layoutNextLiveTip;
    private FrameLayout layoutNextLive;
    private TextView tvNextLiveSwitch;
    private TextView tvOfflineTip;
    private RecyclerView recyclerView;
    private LiveRecommendAnchorAdapter adapter;
    /**
     * This is set from the next-match result before nexMatchRunnable is first posted. Together
     * with the anchor id it forms the SpUtil key that enableShowNextLive and setNextMatchViewGone
     * share.
     */
    private String matchId;
    /**
     * This handler posts and cancels nexMatchRunnable, so the tab, dismiss and destroy paths can
     * all remove the same pending run.
     */
    private Handler mHandler = new LifecycleHandler(this);
    /**
     * Shows the banner only if it was not dismissed for this anchor and match and the room is not
     * live. Each visible run re-posts itself after 900000 ms, which is 15 minutes. Once the
     * condition fails, it restores the layout chosen from the recommendation data and stops
     * rescheduling.
     */
    private final Runnable nexMatchRunnable = new Runnable() {
        @Override
        public void run() {
            boolean visible = enableShowNextLive() && !isLiving();
            if (visible) {
                layoutNextLive.setVisibility(View.VISIBLE);
                // The visible branch forces the recommend container on and hides the list, so the
                // banner takes that slot even when no recommendations exist.
                layoutRecommendOffline.setVisibility(View.VISIBLE);
                layoutDefaultOffline.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                starAnimation();
                mHandler.postDelayed(this, 900000);
            } else {
                layoutNextLive.setVisibility(View.GONE);
                // onLiveStateChanged picks the recommend or default layout again from the
                // provider's current list.
                onLiveStateChanged(isLiving());
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * This stores params under "params", the same way LiveMatchDetailFragment does, and initVM
     * reads them back.
     */
    public static LiveOfflineFragment newInstance(LiveRoomParams params) {
        LiveOfflineFragment fragment = new LiveOfflineFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveOfflineVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // The empty fallback keeps every later params read non-null.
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
        return R.layout.fragment_live_offline_layout;
    }

    @Override
    protected void initView() {
        layoutOffline = findViewById(R.id.layout_offline);
        ViewGroup.LayoutParams layoutParams = layoutOffline.getLayoutParams();
        // The offline cover takes exactly the video height, so it overlays only the player.
        layoutParams.height = params.getVideoHeight();
        layoutOffline.setLayoutParams(layoutParams);

        layoutNexLiveParent = findViewById(R.id.layout_next_live_parent);
        layoutRecommendOffline = findViewById(R.id.layout_recommend_offline);
        layoutDefaultOffline = findViewById(R.id.layout_default_offline);

        layoutNextLive = findView(R.id.frame_next_match);
        tvNextLiveSwitch = findView(R.id.tv_not_hint);
        tvOfflineTip = findView(R.id.tv_anchor_leave);
        layoutNextLiveTip = findView(R.id.rl_next_match_desc);

        //主播推荐
        recyclerView = findViewById(R.id.recyclerView);
        // The horizontal list starts empty and is filled by onLiveStateChanged through setNewData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveRecommendAnchorAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // The event key combines a fixed prefix with this room's live UUID, so only status changes
        // for this room arrive. A plain observe delivers only changes posted after subscription.
        LiveEventBus.get("KEY__LIVE_STATUS__" + params.getLiveUUID(), Boolean.class).observe(LiveOfflineFragment.this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLiving) {
                        onLiveStateChanged(isLiving);
                    }
                });

        // The position indexes the adapter's current data, and tapping an item opens that anchor's
        // live room.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<LiveDetailEntityV4.RecommendAnchorBean> data = adapter.getData();
            LiveDetailEntityV4.RecommendAnchorBean recommendAnchorBean = data.get(position);
            String anchorId = recommendAnchorBean.getAnchorId();
            // 进入主播直播间
            LiveLauncher.toLiveActivity(getActivity(), new LiveParams(anchorId));
        });

        mPresenter.nextMatchData2.observe(this, new Observer<LiveDataResult<NextNoticeMatch>>() {
            @Override
            public void onChanged(LiveDataResult<NextNoticeMatch> result) {
                // Success alone is not enough here; the data must also be non-null. matchId is
                // stored before the runnable is posted because its SpUtil key depends on it.
                if (result.isSuccessed() && result.getData() != null) {
                    NextNoticeMatch nextMatch = result.getData();
                    matchId = nextMatch.getMatchId();
                    initNextLiveView(nextMatch);
                    mHandler.post(nexMatchRunnable);
                    layoutNextLiveTip.setVisibility(View.VISIBLE);
                    tvOfflineTip.setVisibility(View.GONE);
                } else {
                    // A failure or empty data shows the plain offline tip in place of the
                    // next-match tip.
                    tvOfflineTip.setVisibility(View.VISIBLE);
                    layoutNextLiveTip.setVisibility(View.GONE);
                }
            }
        });

        // observeSticky delivers the latest tab name even if it was posted before this fragment
        // subscribed. INVISIBLE rather than GONE keeps the area's space reserved on the other
        // tabs.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + params.getLiveUUID(), String.class)
                .observeSticky(this, new Observer<String>() {
                    @Override
                    public void onChanged(String tabName) {
                        if ("聊天".equals(tabName)) {
                            layoutNexLiveParent.setVisibility(View.VISIBLE);
                        } else {
                            layoutNexLiveParent.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        // 下一场直播切换
        tvNextLiveSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击按钮隐藏下一场直播view
                layoutNextLive.setVisibility(View.GONE);

                //点击按钮设置下次不再显示下一场直播view
                setNextMatchViewGone();
                mHandler.removeCallbacks(nexMatchRunnable);
            }
        });
    }

    @Override
    protected void initData() {
        // 下一场直播预告
        mPresenter.getNextNoticeMatch(params.getAnchorId());
        // The first state is read from the provider directly, because the status event observer
        // only reports later changes.
        onLiveStateChanged(isLiving());
    }

    /**
     * When the room is not live, the offline cover is shown, along with the list if
     * recommendations exist and the default view if the list is null or empty. When it is live,
     * only the outer layout is hidden, so the inner visibilities stay as they were.
     */
    private void onLiveStateChanged(boolean isLiving) {
        if (!isLiving) {
            layoutOffline.setVisibility(View.VISIBLE);
            List<LiveDetailEntityV4.RecommendAnchorBean> recordList = getRecommendLive();
            if (recordList != null && !recordList.isEmpty()) {
                adapter.setNewData(recordList);
                layoutRecommendOffline.setVisibility(View.VISIBLE);
                layoutDefaultOffline.setVisibility(View.GONE);
            } else {
                layoutRecommendOffline.setVisibility(View.GONE);
                layoutDefaultOffline.setVisibility(View.VISIBLE);
            }
        } else {
            layoutOffline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps a queued banner run from touching views after they are destroyed.
        if (mHandler != null && nexMatchRunnable != null) {
            mHandler.removeCallbacks(nexMatchRunnable);
        }
    }

    /**
     * 显示下一场上播
     */
    private void initNextLiveView(NextNoticeMatch nextMatch) {
        // These views belong to the compact tip. Team names are cut with
        // SubStringUtil.subString(name, 7), while the banner below shows the full names.
        TextView tvMatch = layoutNextLiveTip.findViewById(R.id.tv_next_match);
        TextView tvTime = layoutNextLiveTip.findViewById(R.id.tv_next_time);
        TextView tvTeamName = layoutNextLiveTip.findViewById(R.id.tv_subscribe_match);
        tvMatch.setText("下一场直播 : " + nextMatch.getTournamentName());
        // matchTime is a string, so it is parsed to a long before TimeUtils formats it. The same
        // formatted text fills both views.
        String strDate = TimeUtils.INSTANCE.getYearMDHM(StringParser.toLong(nextMatch.getMatchTime()));
        tvTime.setText(strDate);
        String strHostName = SubStringUtil.subString(nextMatch.getHostTeamName(), 7);
        String strGuestName = SubStringUtil.subString(nextMatch.getGuestTeamName(), 7);
        tvTeamName.setText(strHostName + " vs " + strGuestName);

        TextView tvNextMatch = layoutNextLive.findViewById(R.id.tv_next_match);
        TextView tvNextMatchTime = layoutNextLive.findViewById(R.id.tv_next_time);
        TextView tvNextMatchHost = layoutNextLive.findViewById(R.id.tv_next_match_host);
        TextView tvNextMatchGuest = layoutNextLive.findViewById(R.id.tv_next_match_guest);
        ImageView ivNextMatchLogoHost = layoutNextLive.findViewById(R.id.iv_next_match_host);
        ImageView ivNextMatchLogoGuest = layoutNextLive.findViewById(R.id.iv_next_match_guest);
        tvNextMatch.setText("下一场直播 丨 " + nextMatch.getTournamentName());
        tvNextMatchTime.setText(strDate);
        tvNextMatchHost.setText(nextMatch.getHostTeamName());
        tvNextMatchGuest.setText(nextMatch.getGuestTeamName());
        ImgLoadUtil.loadOrigin(mContext, nextMatch.getHostTeamLogo(), ivNextMatchLogoHost);
        ImgLoadUtil.loadOrigin(mContext, nextMatch.getGuestTeamLogo(), ivNextMatchLogoGuest);
    }

    /**
     * 开始动画
     */
    private void starAnimation() {
        // The banner slides in from one screen width off to the left over 500 ms, holds for 5000
        // ms through a 0-to-0 animator that acts as a pause, then slides back out over 500 ms. For
        // example, at a width of 1080 it moves from -1080 to 0, holds, and returns to -1080. After
        // those 6 s it stays off-screen but VISIBLE until the next run.
        int screenWidth = ScreenUtils.getScreenWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        // 从左往右
        ObjectAnimator translate1 = ObjectAnimator.ofFloat(layoutNextLive, "translationX", new float[]{
                -screenWidth, 0});
        translate1.setDuration(500);
        // 停留5秒
        ObjectAnimator translate2 = ObjectAnimator.ofFloat(layoutNextLive, "translationX", new float[]{
                0, 0});
        translate2.setDuration(5000);
        // 从右往左
        ObjectAnimator translate3 = ObjectAnimator.ofFloat(layoutNextLive, "translationX", new float[]{
                0, -screenWidth});
        translate3.setDuration(500);

        animatorSet.playSequentially(translate1, translate2, translate3);
        animatorSet.start();
    }

    /**
     * 是否显示下一场直播
     *
     * @return true:可显示  false:不可显示
     */
    private boolean enableShowNextLive() {
        // The default of true means an anchor and match pair that was never dismissed shows the
        // banner.
        return SpUtil.getBoolean(params.getAnchorId() + "_" + matchId, true);
    }

    /**
     * 点击按钮设置下次不显示
     */
    private void setNextMatchViewGone() {
        SpUtil.put(params.getAnchorId() + "_" + matchId, false);
    }

    private boolean isLiving() {
        // The provider is held weakly. A missing entry or a collected activity counts as not live.
        WeakReference<ILiveProvider> reference = BaseLiveActivity.providerMap.get(params.getLiveUUID());
        if (reference != null && reference.get() != null) {
            return reference.get().isLiving();
        }
        return false;
    }

    private List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendLive() {
        // A null return here is treated by onLiveStateChanged the same as an empty list, so the
        // default view appears.
        WeakReference<ILiveProvider> reference = BaseLiveActivity.providerMap.get(params.getLiveUUID());
        if (reference != null && reference.get() != null) {
            return reference.get().getRecommendLive();
        }
        return null;
    }
}
