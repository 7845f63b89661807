/*
 * Shows one category of match rooms in a two-column grid with pull-to-refresh and no load-more.
 * loadData requests the list for getMatchType, wraps each entity in a RoomMatchItem and replaces
 * the whole list on success, while a failure clears it and shows an empty or error page. Two flags
 * order the work: isLoadFlag drops a call while a request is pending, and initFlag marks that a
 * first response has come back. That flag decides whether the full-page loading is shown and
 * whether refreshData may run. Tapping an item opens its match detail through the base class.
 */
package com.galvarel.app.live.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;
import com.galvarel.app.base.baselib.data.live.data.itemdata.RoomMatchItem;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.MatchItemQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FootballListFragment extends BaseLiveFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private MatchItemQuickAdapter matchItemQuickAdapter;
    /**
     * Hides the inherited placeholder field; initView fills both fields from R.id.placeholder.
     */
    private PlaceholderView placeholder;
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    private List<RoomMatchItem> datas = new ArrayList<>();
    /**
     * Set true by the first response, success or failure, and reset in onCreate; until then
     * initData shows the full-page loading and refreshData does nothing.
     */
    private boolean initFlag = false;
    /**
     * True while a request is pending; both callbacks and onDestroyView reset it.
     */
    private boolean isLoadFlag = false;

    public static FootballListFragment newInstance() {
        return new FootballListFragment();
    }


    /**
     * loadData passes this value to getRoomMatchList; the method is public and non-final, so a
     * subclass can return another category.
     */
    public int getMatchType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_hot_match;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFlag = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has cleared the subscriptions; a request cancelled there may
        // never reach its callback, so the flag is reset here to keep loadData from staying
        // blocked when the view is recreated.
        isLoadFlag = false;
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        smartRefreshLayout.setRefreshHeader(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter(getRefreshFooter());
        placeholder = findView(R.id.placeholder);

        matchItemQuickAdapter = new MatchItemQuickAdapter(getContext(), datas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        matchItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The returned span size is how many of the grid's two columns the item fills.
                return datas.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(matchItemQuickAdapter);
        matchItemQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomMatchItem roomMatchItem = (RoomMatchItem) adapter.getItem(position);
                if (roomMatchItem != null && roomMatchItem.getData() != null) {
                    HotMatchEntity hotMatchEntity = roomMatchItem.getData();
                    // The sport id arrives as a string; Integer.parseInt throws
                    // NumberFormatException if it is not a plain integer.
                    startHotMatchActivity(hotMatchEntity.getMatchId(), Integer.parseInt(hotMatchEntity.getSportId()));
                }

            }
        });

        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls initData rather than retryLoad, so the full-page loading shows only while
                // no response has arrived yet.
                initData();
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
        // Only pull-to-refresh is used, because every load replaces the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!initFlag) {
            showPageLoading();
        }
        loadData();
    }

    @Override
    public void retryLoad() {
        showPageLoading();
        loadData();
    }

    public void refreshData() {
        if (!initFlag) return;
        loadData();
    }

    public void loadData() {
        if (isLoadFlag) return;
        isLoadFlag = true;
        add(liveHttpApi.getRoomMatchList(getMatchType(), new LifecycleCallback<List<HotMatchEntity>>(getActivity()) {
            @Override
            public void onSuccess(List<HotMatchEntity> data) {
                initFlag = true;
                isLoadFlag = false;
                smartRefreshLayout.finishRefresh();
                hidePageLoading();

                datas.clear();
                // A null or empty result still removes the old rows before the empty page is
                // shown.
                if (data != null && data.size() > 0) {
                    for (HotMatchEntity hotMatchEntity : data) {
                        datas.add(new RoomMatchItem(0, 1, hotMatchEntity));
                    }
                    placeholder.hideLoading();
                } else {
                    showPageEmpty("");
                }
                matchItemQuickAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                initFlag = true;
                isLoadFlag = false;
                smartRefreshLayout.finishRefresh();
                hidePageLoading();
                matchItemQuickAdapter.getData().clear();
                matchItemQuickAdapter.notifyDataSetChanged();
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

}
