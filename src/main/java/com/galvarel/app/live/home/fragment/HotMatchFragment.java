/*
 * Builds the hot-match home page. One request fetches a response that holds a recommendation
 * block, live rooms and match lists for football, basketball, tennis and baseball, and
 * handlerHotMatchResponse flattens it into a single list for a two-column grid. Each non-empty
 * section after the recommendation gets a jump-link header followed by one item per entry. Tapping
 * a header posts that section's number on a LiveEventBus key, tapping a live room opens the live
 * screen for its anchor, and tapping a match opens match detail. Pull-to-refresh and the
 * placeholder retry both reload, and a failure clears the list and shows an empty or error page.
 */
package com.galvarel.app.live.home.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.MatchLiveEntity;
import com.galvarel.app.base.baselib.data.live.data.itemdata.HotMatchDataItem;
import com.galvarel.app.base.baselib.data.live.data.itemdata.JumpLinkItem;
import com.galvarel.app.base.baselib.data.live.data.response.HotMatchResponse;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.HotMatchItemQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HotMatchFragment extends BaseLiveFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private HotMatchItemQuickAdapter hotMatchItemQuickAdapter;
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    /**
     * handlerHotMatchResponse replaces the contents of this list in place instead of assigning a
     * new one, and the span lookup reads it by position.
     */
    private List<HotMatchDataItem> datas = new ArrayList<>();

    public static HotMatchFragment newInstance() {
        return new HotMatchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_hot_match;
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        smartRefreshLayout.setRefreshHeader(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter(getRefreshFooter());


        hotMatchItemQuickAdapter = new HotMatchItemQuickAdapter(getContext(), datas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        hotMatchItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return datas.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(hotMatchItemQuickAdapter);
        hotMatchItemQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is skipped, and when a recommendation block exists it is the item at
                // that position; only clicks reported with the itemLayout view id are handled.
                if (position > 0 && view.getId() == R.id.itemLayout) {
                    HotMatchDataItem hotMatchDataItem = (HotMatchDataItem) adapter.getItem(position);
                    // The payload type picks the target: a live room opens the live screen by
                    // anchor id, and a match opens match detail with its parsed sport id.
                    if (hotMatchDataItem != null && hotMatchDataItem.getData() instanceof MatchLiveEntity) {
                        MatchLiveEntity matchLiveEntity = (MatchLiveEntity) hotMatchDataItem.getData();
                        LiveParams liveParams = new LiveParams(matchLiveEntity.getAnchorId());
                        LiveLauncher.toLiveActivity(HotMatchFragment.this.getActivity(), liveParams);
                    } else if (hotMatchDataItem != null && hotMatchDataItem.getData() instanceof HotMatchEntity) {
                        HotMatchEntity hotMatchEntity = (HotMatchEntity) hotMatchDataItem.getData();
                        startHotMatchActivity(hotMatchEntity.getMatchId(), Integer.parseInt(hotMatchEntity.getSportId()));
                    }

                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        // Registered after super.bindEvent, which sets a listener calling retryLoad on the same
        // placeholder; this one calls initData, which shows the page loading and reloads.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The full-page loading shows on every call, and loadData has no pending-request guard, so
        // each call sends a new request.
        showPageLoading();
        loadData();
    }

    public void refreshData() {
        loadData();
    }

    public void loadData() {
        add(liveHttpApi.getLiveIndexData(new LifecycleCallback<HotMatchResponse>(getActivity()) {
            @Override
            public void onSuccess(HotMatchResponse data) {
                smartRefreshLayout.finishRefresh();
                hidePageLoading();
                // A null response shows the empty page but leaves the previous rows in the list.
                if (data != null) {
                    handlerHotMatchResponse(data);
                    placeholder.hideLoading();
                } else {
                    showPageEmpty("");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                smartRefreshLayout.finishRefresh();
                hidePageLoading();
                hotMatchItemQuickAdapter.getData().clear();
                hotMatchItemQuickAdapter.notifyDataSetChanged();
                // A failure reported with code 200 is shown as an empty page rather than as an
                // error.
                if (errCode == 200) {
                    showPageEmpty("");
                } else {
                    showPageError(errMsg);
                }
            }
        }));
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        showPageLoading();
        loadData();
    }

    public void handlerHotMatchResponse(HotMatchResponse data) {
        // A null response clears the rows instead of leaving the old ones in place.
        if (data == null) {
            hotMatchItemQuickAdapter.getData().clear();
            hotMatchItemQuickAdapter.notifyDataSetChanged();
            return;
        }
        // Sections are built into a new list in a fixed order (recommendation, live rooms,
        // football, basketball, tennis, baseball) and copied into datas only at the end; a null or
        // empty section is left out together with its header.
        List<HotMatchDataItem> list = new ArrayList<>();
        if (data.recommendInfoList != null && data.recommendInfoList.size() > 0) {
            list.add(new HotMatchDataItem(1, 2, data.recommendInfoList));
        }
        if (data.matchLiveList != null && data.matchLiveList.size() > 0) {
            list.add(new HotMatchDataItem(2, 2, JumpLinkItem.createMatchLiveJump(new MyOnClickListener(1))));
            // index is the position of the section's first entry, and every entry of the section
            // receives it; with a recommendation block, the list already holds that block and the
            // live header, so index is 2 and the live rooms take positions 2, 3 and on.
            int index = list.size();
            for (MatchLiveEntity matchLiveEntity : data.matchLiveList) {
                list.add(new HotMatchDataItem(index, 3, 1, matchLiveEntity));
            }
        }
        if (data.footballMatch != null && data.footballMatch.size() > 0) {
            list.add(new HotMatchDataItem(2, 2, JumpLinkItem.createFootballMatchJump(new MyOnClickListener(2))));
            // Same rule: with a recommendation block and three live rooms the list holds 1 + 1 + 3
            // + 1 = 6 items here, so the first football match sits at index 6.
            int index = list.size();
            for (HotMatchEntity hotMatchEntity : data.footballMatch) {
                list.add(new HotMatchDataItem(index, 4, 1, hotMatchEntity));
            }
        }
        if (data.basketballMatch != null && data.basketballMatch.size() > 0) {
            list.add(new HotMatchDataItem(2, 2, JumpLinkItem.createBasketballMatchJump(new MyOnClickListener(3))));
            int index = list.size();
            for (HotMatchEntity hotMatchEntity : data.basketballMatch) {
                list.add(new HotMatchDataItem(index, 4, 1, hotMatchEntity));
            }
        }
        if (data.tennisMatch != null && data.tennisMatch.size() > 0) {
            list.add(new HotMatchDataItem(2, 2, JumpLinkItem.createTennisMatchJump(new MyOnClickListener(4))));
            int index = list.size();
            for (HotMatchEntity hotMatchEntity : data.tennisMatch) {
                list.add(new HotMatchDataItem(index, 4, 1, hotMatchEntity));
            }
        }
        if (data.baseballMatch != null && data.baseballMatch.size() > 0) {
            list.add(new HotMatchDataItem(2, 2, JumpLinkItem.createBaseballMatchJump(new MyOnClickListener(5))));
            int index = list.size();
            for (HotMatchEntity hotMatchEntity : data.baseballMatch) {
                list.add(new HotMatchDataItem(index, 4, 1, hotMatchEntity));
            }
        }
        datas.clear();
        datas.addAll(list);
        hotMatchItemQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    class MyOnClickListener implements View.OnClickListener {
        /**
         * Section number posted on click: 1 live rooms, 2 football, 3 basketball, 4 tennis and 5
         * baseball, as passed in handlerHotMatchResponse; the only constructor always replaces the
         * -1 default.
         */
        private int index = -1;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The number is posted as an Integer to observers of the KEY_LiveMainEvent key.
            LiveEventBus.get("KEY_LiveMainEvent").post(index);
        }
    }
}
