/*
 * Lists the room's online audience in a vertical pull-to-refresh list, fetched from LiveAudienceVM
 * by room ID and a user ID. Results arrive on audienceListLiveData, which is observed in
 * observeEvent. A non-empty result is copied into audienceList, the list the adapter was built
 * with, and then the adapter is notified. Fetches run in initData when the page is visible, on
 * pull-down, each time the page becomes visible to the user, and on a timer. The timer is a
 * self-reposting Handler runnable that exists only while the page is visible, and it is removed
 * when the page is hidden or destroyed.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Audience;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.LiveAudienceVM;
import com.galvarel.app.live.ui.adapter.LiveAudienceRcvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 - 在线观众
 */
public class LiveAudienceFragment extends BaseRefreshFragment {
    private LiveAudienceVM mPresenter;

    private RecyclerView containerRcv;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private LiveAudienceRcvAdapter rcvAdapter;
    private LiveRoomParams params;

    private Handler handler;
    private Runnable runnable;
    /**
     * This same list object is given to the adapter in initRecyclerView and is later refilled in
     * place.
     */
    private List<Audience> audienceList = new ArrayList<>();   // 观众列表
    /**
     * 5 * 60 * 60 * 1000 = 18,000,000 ms, which is five hours between timed reloads.
     */
    private final int TIME_INTERVAL = 5 * 60 * 60 * 1000;

    public static LiveAudienceFragment newInstance(LiveRoomParams params) {
        LiveAudienceFragment liveChatFragment = new LiveAudienceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        liveChatFragment.setArguments(bundle);
        return liveChatFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveAudienceVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        mPresenter.audienceListLiveData.observe(this, new LiveDataObserver<List<Audience>>() {
            @Override
            public void onSuccess(List<Audience> data) {
                hidePageLoading();
                stopRefresh();
                // Null or empty data shows the empty page without clearing audienceList.
                if (data != null && !data.isEmpty()) {
                    if (audienceList != null) {
                        // The list is refilled in place rather than replaced, so the adapter still
                        // holds the same list when updateRcv notifies it.
                        audienceList.clear();
                        audienceList.addAll(data);
                    }
                    updateRcv();
                } else {
                    showPageEmpty("暂无数据");
                }
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                hidePageLoading();
                stopRefresh();
                // A failure shows the same empty page as an empty result, not an error page.
                showPageEmpty("暂无数据");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_online_audience;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_audience_refresh);
        containerRcv = findView(R.id.rcv_audience_container);
        placeholderView = findView(R.id.phv_audience_placeholder);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // The adapter is created here and not in initView, so rcvAdapter stays null until initData
        // runs; updateRcv checks for that.
        initRecyclerView();
        initRefreshView();
        enableLoadMore(false);
        // Fetches here only if the page is already visible; otherwise the first fetch comes from
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            getAudienceList(true);
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefreshData() {
        getAudienceList(false);
    }

    private void initRecyclerView() {
        rcvAdapter = new LiveAudienceRcvAdapter(getContext(), audienceList);
        containerRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        containerRcv.setAdapter(rcvAdapter);
    }

    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    private void getAudienceList(boolean isShowLading) {
        // Returns quietly if the view model or params are not set yet, for example when the
        // visibility hint arrives before initVM.
        if (mPresenter == null || params == null) {
            return;
        }
        if (isShowLading) {
            showPageLoading();
        }
        String userId;
        // A logged-in user is identified by uid. Otherwise the room's random user ID is sent as a
        // string, so the request always carries some user ID.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userId = String.valueOf(userInfo.getUid());
        } else {
            userId = "" + params.getRandomUserId();
        }
        mPresenter.getAudienceList(params.getRoomId(), userId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getAudienceList(true);
            if (handler == null) {
                handler = new Handler();
            }
            if (runnable == null) {
                // Each run fetches without a loading page and then posts itself again, which keeps
                // a chain of reloads five hours apart. The handler null check ends the chain once
                // it has been torn down.
                runnable = () -> {
                    getAudienceList(false);
                    if (handler != null) {
                        handler.postDelayed(runnable, TIME_INTERVAL);
                    }
                };
            }
            handler.postDelayed(runnable, TIME_INTERVAL);
        } else {
            if (handler != null) {
                // The pending run is removed before both fields are nulled. The next time the page
                // becomes visible, a fresh handler and runnable are created.
                handler.removeCallbacks(runnable);
                runnable = null;
                handler = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The same teardown runs on destroy, so no delayed fetch is left posted after the fragment
        // is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
        }
        super.onDestroy();
    }
}
