/*
 * Shows an anchor's profile page: a header with avatar, nickname, profile text, level badge and
 * announcement, a follow toggle, and a two-tab pager of child fragments for live replays and
 * upcoming lives. initVM copies the ids from the arguments into the view model. initData and
 * pull-to-refresh call loadLiveDetail, and its result fills the header through showDetailInfo. The
 * page and its children exchange LiveEventBus messages on keys that end in this fragment's
 * hashCode, and the same value goes to each child as parentHashCode. The followed state lives only
 * in layoutFollow's selected flag, which is set from the detail data and from global follow-change
 * events.
 */
package com.galvarel.app.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragmentAdapter;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ButtonUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.config.zone.ZoneConfig;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.AnchorInfoNewVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

public class AnchorInfoNewFragment extends BaseRefreshFragment {

    private ViewPager viewPager;
    private AnchorInfoNewVM mPresenter;
    private ViewGroup layoutFollow;
    private TextView tvNickName;
    private ImageView ivAvatar;
    private TextView tvSign;
    private TextView tvFansCount;
    private TextView tvAbout;

    /**
     * userId is the anchor's user account id, used for follow calls, follow events and the
     * homepage route. anchorId goes to the view model and the child params. Both are "" when
     * absent, never null.
     */
    private String userId;
    private String anchorId;
    private String headImageUrl;

    private BaseFragmentAdapter fragmentAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView ivLevel;
    private ViewGroup layoutTabParent;
    private SlidingTabLayout tabLayout;

    /**
     * One flag per child index 0 to 2, set by the load-more start and end events. While any flag
     * is true, onRefreshData ends the pull at once instead of reloading. Only indices 0 and 1 have
     * tabs here.
     */
    private boolean isLoadingMore0;
    private boolean isLoadingMore1;
    private boolean isLoadingMore2;

    /**
     * userId is stored with putSerializable, but the value is still a String, so getString in
     * initVM reads it back.
     */
    public static AnchorInfoNewFragment newInstance(String userId, String anchorId) {
        AnchorInfoNewFragment fragment = new AnchorInfoNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putSerializable("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        // Without arguments an empty Bundle is used, so both ids fall back to "" and later equals
        // checks cannot hit null.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        userId = arguments.getString("userId", "");
        anchorId = arguments.getString("anchorId", "");
        mPresenter = getViewModel(AnchorInfoNewVM.class);
        mPresenter.setAnchorId(anchorId);
        mPresenter.setAnchorUserId(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_achor_info_new_layout;
    }


    @Override
    protected void onLazyLoadBefore() {
        super.onLazyLoadBefore();
        // initView calls setSelected on layoutFollow without looking it up, so this lookup must
        // run before initView.
        layoutFollow = findViewById(R.id.layout_follow);
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        viewPager = findView(R.id.viewPager);
        ivAvatar = findViewById(R.id.iv_header);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvFansCount = findViewById(R.id.tv_fans_count);
        // Starts as not followed until the detail response or a follow event says otherwise.
        layoutFollow.setSelected(false);
        tvAbout = findViewById(R.id.tv_about);
        tvSign = findViewById(R.id.tv_sign);
        ivLevel = findViewById(R.id.iv_level);
        layoutTabParent = (ViewGroup) findViewById(R.id.layout_tab_parent);
        tabLayout = findViewById(R.id.tabLayout);


        initRefreshView();
        // Load-more is handled inside each child list, not by this page's refresh layout.
        enableLoadMore(false);

        fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), getTabFragments());
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count (2), so neither tab is destroyed and both keep their
        // event-bus observers while off screen.
        viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
        // The titles must stay in the same order as getTabFragments: replay at index 0, preview at
        // index 1.
        tabLayout.setViewPager(viewPager, add("直播回放", "直播预告"));
        viewPager.setCurrentItem(0);

        VibratorManager.INSTANCE.addVibratorView(tabLayout);
    }

    @Override
    protected void bindEvent() {
        // A child posting on the refresh-end key stops this page's refresh spinner, whatever
        // integer it sends.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + hashCode(), Integer.class).observe(
                this,
                integer -> getSmartRefreshLayout().finishRefresh_2()
        );
        //监听加载更多事件，这样子页面加载更多时会阻止刷新整个页面
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + hashCode(), Integer.class).observe(this, index -> {
            // A null index is dropped, and values other than 0, 1 and 2 change no flag.
            if (index == null) {
                return;
            }
            if (index == 0) {
                isLoadingMore0 = true;
            } else if (index == 1) {
                isLoadingMore1 = true;
            } else if (index == 2) {
                isLoadingMore2 = true;
            }
        });
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + hashCode(), Integer.class).observe(this, position -> {
            if (position == null) {
                return;
            }
            if (position == 0) {
                isLoadingMore0 = false;
            } else if (position == 1) {
                isLoadingMore1 = false;
            } else if (position == 2) {
                isLoadingMore2 = false;
            }

        });


        // A successful call with null data shows the empty placeholder. A failure shows the error
        // page and ignores the code and message.
        mPresenter.getLiveDetail().observe(
                this,
                new LiveDataObserver<LiveDetailEntityV4>() {
                    @Override
                    public void onSuccess(LiveDetailEntityV4 data) {
                        if (data != null) {
                            showDetailInfo(data);
                        } else {
                            showPageEmpty("");
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        showPageError("");
                    }
                }
        );

        // The click is debounced by view id and vibrates. Selected means already followed, so a
        // click sends a delete; otherwise it sends an add. The button stays disabled until the
        // matching observer below re-enables it. A user who is not logged in is sent to login with
        // request code 3000 instead.
        layoutFollow.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (LoginManager.isLogin()) {
                    long uid = LoginManager.getUid();
                    layoutFollow.setEnabled(false);
                    if (layoutFollow.isSelected()) {
                        mPresenter.deleteAttention(uid + "", userId);
                    } else {
                        mPresenter.addAttention(uid + "", userId);
                    }
                } else {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .navigation(getActivity(), 3000);
                }
            }
        });

        ivAvatar.setOnClickListener(
                v -> {
                    if (ButtonUtils.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    // The avatar opens the personal homepage only when both zone switches are on;
                    // otherwise the tap does nothing.
                    if (ZoneConfig.isShow() && ZoneConfig.isShowAnchor()) {
                        ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                                .withString("userId", userId)
                                .withInt("type", 4)
                                .navigation(getActivity(), 0);
                    }
                }
        );

        // On success the toggle is not flipped here. A follow-change event is posted, and the
        // FollowState observer below updates the selection, as other pages receiving it can. On
        // failure only a toast shows, and the state stays as it was.
        mPresenter.getAttentionAdd().observe(
                this,
                new LiveDataObserver<LiveDetailEntity>() {
                    @Override
                    public void onSuccess(LiveDetailEntity data) {
                        FollowState.postFollowChangeEvent(true, userId);
                        layoutFollow.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        showToastMsgShort(errMsg);
                        layoutFollow.setEnabled(true);
                    }
                }
        );

        mPresenter.getAttentionDelete().observe(
                this,
                new LiveDataObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        FollowState.postFollowChangeEvent(false, userId);
                        layoutFollow.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        showToastMsgShort(errMsg);
                        layoutFollow.setEnabled(true);
                    }
                }
        );
        // Events for other users are ignored. The selection is written only when it differs from
        // the event's value.
        FollowState.registerFollowChangeEvent(
                this,
                new Observer<FollowState>() {
                    @Override
                    public void onChanged(FollowState followState) {
                        if (followState == null) {
                            return;
                        }
                        if (!followState.getUserId().equals(userId)) {
                            return;
                        }
                        if (followState.isFollow() != layoutFollow.isSelected()) {
                            layoutFollow.setSelected(followState.isFollow());
                        }
                    }
                }
        );
    }

    @Override
    protected void initData() {
        mPresenter.loadLiveDetail();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return super.getPlaceholderView();
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // If any child is mid load-more, the pull is ended at once with no reload. Otherwise -1 is
        // posted on the refresh-start key, a value outside the tab indices, and then the header
        // detail is reloaded.
        if (isLoadingMore0 || isLoadingMore1 || isLoadingMore2) {
            getSmartRefreshLayout().finishRefresh_2();
            return;
        }
        //发出下拉刷新的消息
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + hashCode(), Integer.class).post(-1);
        // 主播主页信息
        mPresenter.loadLiveDetail();
    }

    /**
     * Both params carry the same ids and this fragment's hashCode as the bus key suffix. They
     * differ only in index, 0 for replays and 1 for previews. Each setter chain is cast back to
     * AnchorZoneParams.
     */
    private List<Fragment> getTabFragments() {
        //主播直播回放
        AnchorZoneParams anchorZoneParams1 = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(userId).setIndex(0).setParentHashCode(hashCode());
        //主播直播预告
        AnchorZoneParams anchorZoneParams2 = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(userId).setIndex(1).setParentHashCode(hashCode());

        // The route's navigation() result is cast straight to Fragment, so each path must resolve
        // to a Fragment class.
        Fragment anchorRecordFragment = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorRecordFragment")
                .withSerializable("params", anchorZoneParams1)
                .navigation();
        Fragment anchorPreviewFragment = (Fragment) ARouter.getInstance().build("/LIVE/AnchorReservationRcvFragment")
                .withSerializable("params", anchorZoneParams2)
                .navigation();
        return add(
                anchorRecordFragment,
                anchorPreviewFragment
        );
    }

    private boolean isSelf() {
        try {
            // Returns false for an empty userId and also when reading the uid or comparing throws.
            return !TextUtils.isEmpty(userId) && String.valueOf(LoginManager.getUid()).equals(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing anchorDetail returns early and leaves every header view as it was, announcement
     * included.
     */
    private void showDetailInfo(LiveDetailEntityV4 detail) {
        LiveDetailEntityV4.AnchorDetailBean anchorDetail = detail.getAnchorDetail();
        if (anchorDetail == null) {
            return;
        }

        String curUserId = anchorDetail.getUserId();
        // On the viewer's own page the follow button is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (String.valueOf(LoginManager.getUid()).equals(curUserId)) {
            layoutFollow.setVisibility(View.INVISIBLE);
        } else {
            layoutFollow.setVisibility(View.VISIBLE);
        }
        headImageUrl = anchorDetail.getHeadImageUrl();
        // An empty URL skips loading and leaves whatever image the avatar view already shows.
        if (!TextUtils.isEmpty(headImageUrl)) {
            ImgLoadUtil.loadWrap(getContext(), headImageUrl, ivAvatar, R.mipmap.ic_u_avatar);
        }
        String nickname = anchorDetail.getNickname();
        tvNickName.setText(nickname);
        //主播简介
        String profile = anchorDetail.getProfile();
        tvSign.setText(TextUtils.isEmpty(profile) ? "暂无简介" : profile);

        //判断是否关注
        int fansType = StringParser.toInt(anchorDetail.getFansType());
        // A fansType of 1 selects the toggle and 0 clears it; any other parsed value leaves it as
        // it was.
        refreshAttentionState(fansType);
        ImgLoadUtil.loadWrap(getContext(), anchorDetail.getLevelImg(), ivLevel);
        // An empty or null system description shows the placeholder announcement text.
        if (TextUtils.isEmpty(detail.getSystemDesc())) {
            tvAbout.setText("暂无主播公告");
        } else {
            tvAbout.setText(detail.getSystemDesc());
        }
    }

    private void refreshAttentionState(int fansType) {
        if (1 == fansType) {
            layoutFollow.setSelected(true);
        } else if (0 == fansType) {
            layoutFollow.setSelected(false);
        }
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array, so callers must not add
     * to or remove from it.
     */
    private <T> List<T> add(T... t) {
        return Arrays.asList(t);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
