/*
 * Shows a two-column grid of live rooms related to the current room's anchor, as a pull-to-refresh
 * tab inside the live room. The anchor ID from the LiveRoomParams argument is sent to
 * LiveAboutVideoVM.loadVideo, and the VM's video LiveData returns LiveAboutVideo items that
 * bindEvent converts to AnchorInfo rows for AnchorsAdapter. A load starts on the first data load,
 * on pull-down, on the placeholder's retry button and on a tab-change event for this room. Both
 * result callbacks call hideLoading first, so every spinner and the refresh animation stop
 * whichever trigger started the request.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.data.LiveAboutVideo;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;
import com.galvarel.app.live.liveroom.activity.PCLiveActivity;
import com.galvarel.app.live.liveroom.vm.LiveAboutVideoVM;
import com.galvarel.app.live.widget.LiveRecyclerViewHeader;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 - 相关视频fragment
 */
public class LiveAboutVideoFragment extends BaseRefreshFragment {

    private RecyclerView rvVideo;

    private AnchorsAdapter adapter;
    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;
    private LiveAboutVideoVM mPresenter;

    private LiveRoomParams params;

    public static LiveAboutVideoFragment newInstance(LiveRoomParams params) {
        LiveAboutVideoFragment liveChatFragment = new LiveAboutVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        liveChatFragment.setArguments(bundle);
        return liveChatFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveAboutVideoVM.class);

        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // Missing or unreadable arguments fall back to an empty LiveRoomParams, so later reads of
        // the live UUID and anchor ID always have an object to call.
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_live_about_video;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        placeholder = findView(R.id.placeholder);
        rvVideo = findView(R.id.rv_live_about_video);
        rvVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2)); // 设置一行放置2个item
        initRefreshView();
        // Only pull-down refresh is on, because loadVideo takes just an anchor ID and has no page
        // to load more from.
        enableLoadMore(false);
        enableRefresh(true);

        adapter = new AnchorsAdapter(new ArrayList<>());
        rvVideo.setAdapter(adapter);

        LiveRecyclerViewHeader recycleViewHeader = new LiveRecyclerViewHeader(getContext());
        recycleViewHeader.setTitleBarText("正在直播");
        recycleViewHeader.setTitleBarIcon(R.drawable.ic_anchor_hot_anchor2);
        // The titled "正在直播" header row sits above the two-column grid.
        adapter.addHeaderView(recycleViewHeader);

        // This runs after placeholder has been looked up, because the retry listener is attached
        // to that view.
        initReLoadEvent();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void onRefreshData() {
        // Pull-down reloads without the loading dialog, since the refresh header already shows
        // progress.
        loadData(false);
    }


    private void initReLoadEvent() {
        // A retry from the error page shows the loading dialog, like the first load does.
        placeholder.setPageErrorRetryListener(v -> loadData(true));
    }

    @Override
    protected void bindEvent() {
        mPresenter.getVideo().observe(this, new LiveDataObserver<List<LiveAboutVideo>>() {
            @Override
            public void onSuccess(List<LiveAboutVideo> anchorList) {
                hideLoading();
                // A null or empty result shows the empty page and leaves the adapter's earlier
                // rows untouched.
                if (anchorList != null && anchorList.size() > 0) {
                    // Each LiveAboutVideo is copied field by field into a new AnchorInfo, so the
                    // shared AnchorsAdapter can show it in the same card layout it uses for
                    // anchors.
                    List<AnchorInfo> anchorInfoList = new ArrayList<>();
                    for (int i = 0; i < anchorList.size(); i++) {
                        LiveAboutVideo item = anchorList.get(i);
                        AnchorInfo anchorInfo = new AnchorInfo();
                        anchorInfo.setTitle(item.getLiveTitle());
                        anchorInfo.setAnchorId(item.getAnchorId());
                        anchorInfo.setNickName(item.getNickname());
                        anchorInfo.setRoomImg(item.getLiveImage());
                        anchorInfo.setHeadImageUrl(item.getLiveHeadImage());
                        anchorInfo.setAnchorHot(item.getAnchorHot());
                        anchorInfo.setIsHide(item.getIsHide());
                        anchorInfoList.add(anchorInfo);
                    }
                    // setNewData replaces the whole row list; it is not appended to the earlier
                    // rows.
                    adapter.setNewData(anchorInfoList);
                } else {
                    showPageEmpty("");
                }
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                hideLoading();
                showPageError("");
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfo item = null;
                // If the lookup or the cast throws, item stays null and the tap is ignored.
                try {
                    item = (AnchorInfo) adapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    // A room opens only when the host activity is PCLiveActivity; in any other
                    // host the tap does nothing.
                    if (getActivity() instanceof PCLiveActivity) {
                        LiveParams liveDetailParams = new LiveParams(item.getAnchorId());
                        // The new room is launched with the target anchor ID and this tab's name
                        // "相关视频".
                        liveDetailParams.setTabName("相关视频");
                        LiveLauncher.toLiveActivity(getActivity(), liveDetailParams);
                    }
                }
            }
        });

        // The key is suffixed with this room's live UUID, so tab changes in other rooms never
        // reach here; only the "相关视频" tab triggers a reload.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + params.getLiveUUID(), String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tabName) {
                // Switching to this tab reloads quietly, with no dialog; other tab names are
                // ignored.
                if ("相关视频".equals(tabName)) {
                    loadData(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the loading dialog.
        loadData(true);
    }

    private void loadData(boolean isShowLoading) {
        // Guards against a load before initVM has set the view model.
        if (mPresenter == null) {
            return;
        }
        if (isShowLoading) {
            showDialogLoading();
        }
        // With the fallback params, this sends whatever anchor ID an empty LiveRoomParams holds.
        mPresenter.loadVideo(params.getAnchorId());
    }

    private void hideLoading() {
        // All three indicators are cleared, because the same result callbacks serve dialog loads,
        // silent reloads and pull-down refreshes.
        hidePageLoading();
        hideDialogLoading();
        stopRefresh();
    }
}
