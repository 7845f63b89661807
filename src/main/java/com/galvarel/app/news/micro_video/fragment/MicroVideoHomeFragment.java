/*
 * Shows a two-column staggered grid of micro videos backed by MicroVideoHomeVM. onRefreshData and
 * the error retry both call initData, whose result arrives on refreshData and replaces the list.
 * Load-more results arrive on loadMoreData and are appended. Tapping an item hands the current
 * list and the view model's paging state to MicroVideoActivity. Two event bus tab events scroll
 * the list to the top and start a refresh, but only while the isVisible flag is true; that flag is
 * kept by the visibility hint and by onResume/onPause.
 */
package com.galvarel.app.news.micro_video.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.widget.StaggeredDividerItemDecoration;
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.activity.MicroVideoActivity;
import com.galvarel.app.news.micro_video.adapter.MicroVideoHomeAapter;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.presenter.MicroVideoHomeVM;
import com.galvarel.app.news.micro_video.util.MicroVideoParams;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroVideoHomeFragment extends BaseRefreshFragment {

    public static MicroVideoHomeFragment newInstance() {
        return new MicroVideoHomeFragment();
    }

    private SmartRefreshLayout mLayout;
    private PlaceholderView placeholderView;
    private MicroVideoHomeAapter adapter;
    private RecyclerView recyclerView;
    private MicroVideoHomeVM microVideoHomeVM;
    /**
     * Set from the user visible hint and by onResume/onPause; the tab event observers ignore
     * events while it is false.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // initView hands the recycler view to this view model, so initVM must run before initView.
        microVideoHomeVM = getViewModel(MicroVideoHomeVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mcro_video;
    }

    @Override
    protected void initView() {

        recyclerView = findView(R.id.recyclerView);
        microVideoHomeVM.setRecyclerView(recyclerView);
        mLayout = findView(R.id.smartRefreshLayout);
        placeholderView = findView(R.id.placeholder);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getContext(), (int) getResources().getDimension(R.dimen.dp_6)));
        adapter = new MicroVideoHomeAapter(new ArrayList<>(), getActivity());
        recyclerView.setAdapter(adapter);
        initRefreshView();
        enableRefresh(true);
        // Load more starts off; the refresh observer turns it on only after a successful refresh
        // returns at least one item.
        enableLoadMore(false);
        setFooterNoMoreDataMsg(AppUtils.getString(R.string.info_no_more_content));
    }

    @Override
    protected void bindEvent() {
        // Retry shows the loading page and repeats the first-page request; the refresh observer
        // hides the loading page again.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            initData();
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loads are paused while the list is dragged or flinging and resumed when it
                // settles. The destroyed-activity check keeps Glide from being asked about an
                // activity that is gone, which Glide rejects.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Glide.with(getActivity()).resumeRequests();
                    }
                } else {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            }
        });

        microVideoHomeVM.refreshData.observe(this, listLiveDataResult -> {
            // Both indicators are stopped and the no-more-data state is cleared before the null
            // check, so the footer is unlocked again even when the result is null.
            hidePageLoading();
            getSmartRefreshLayout().finishLoadMore();
            getSmartRefreshLayout().finishRefresh();
            getSmartRefreshLayout().resetNoMoreData();
            if (listLiveDataResult == null) return;

            if (listLiveDataResult.isSuccessed()) {
                List<MicroVideo> datas = adapter.getData();
                if (datas == null) {
                    datas = new ArrayList<>();
                } else {
                    // An existing list is emptied in place and the view scrolled to the top, so
                    // the new page replaces the old one instead of being appended to it.
                    recyclerView.scrollToPosition(0);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                datas.addAll(listLiveDataResult.getData());
                if (!datas.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the no-data placeholder and leaves load more
                    // disabled.
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
                getSmartRefreshLayout().setEnableLoadMore(!datas.isEmpty());
            } else {
                // On failure the list is emptied and load more disabled before the error page with
                // its retry is shown.
                adapter.setNewData(new ArrayList<>());
                getSmartRefreshLayout().setEnableLoadMore(false);
                showPageError(AppUtils.getString(R.string.info_net_exception));
            }
        });


        microVideoHomeVM.loadMoreData.observe(this, listLiveDataResult -> {
            // Unlike refresh, this does not reset the no-more-data state, so once the end is
            // reached it stays until the next refresh.
            hidePageLoading();
            getSmartRefreshLayout().finishLoadMore();
            getSmartRefreshLayout().finishRefresh();
            if (listLiveDataResult == null) return;

            if (listLiveDataResult.isSuccessed()) {
                if (adapter.getData() == null) {
                    adapter.setNewData(listLiveDataResult.getData());
                } else {
                    // Appends in place and notifies only the new range: with 20 items shown and 10
                    // returned, positions 20 to 29 are inserted.
                    int start = adapter.getData().size();
                    int size = listLiveDataResult.getData().size();
                    adapter.getData().addAll(listLiveDataResult.getData());
                    adapter.notifyItemRangeInserted(start, size);
                }
            } else {
                //加载到底
                if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                    // Reached only for error code Integer.MAX_VALUE; any other failed load more
                    // just stops the indicator and leaves the list as it is.
                    getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception while building the params or launching is printed, and the tap is
                // otherwise ignored.
                try {
                    // The adapter's whole list is handed over together with the view model's page
                    // number, page size, load more flag, reset flag and the tapped position, all
                    // passed as strings; the launch uses request code 10000.
                    MicroVideoParams.setReference(adapter.getData());
                    Map<String, String> params = MicroVideoParams.createParams("1", "", "", microVideoHomeVM.getPageNum() + "", microVideoHomeVM.getPageSize() + "", microVideoHomeVM.isEnableLoadMore() + "", microVideoHomeVM.isReset() + "", position + "");
                    MicroVideoActivity.lunch(MicroVideoHomeFragment.this, params, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
            }
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
            }
        });


        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean selected) {
                // The Boolean payload is not read. While visible, a list that can still scroll up
                // (canScrollVertically(-1), stored as isTop) jumps to the first item before an
                // automatic refresh starts.
                if (!isVisible) return;
                try {
                    if (recyclerView != null) {
                        boolean isTop = recyclerView.canScrollVertically(-1);
                        if (isTop) {
                            recyclerView.scrollToPosition(0);
                        }
                        getSmartRefreshLayout().autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Same handling as the home tab event. It ignores the tab index and refreshes
                // through mLayout, the same layout that getSmartRefreshLayout returns.
                if (!isVisible) return;
                if (recyclerView == null) return;

                try {
                    boolean isTop = recyclerView.canScrollVertically(-1);
                    if (isTop) {
                        recyclerView.scrollToPosition(0);
                    }
                    mLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Each call starts a first-page load whose result comes back through refreshData; both the
        // error retry and onRefreshData go through here.
        microVideoHomeVM.refresh();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void onRefreshData() {
        initData();
    }

    @Override
    protected void onLoadMoreData() {
        // The result comes back through loadMoreData, whose observer appends it to the list.
        microVideoHomeVM.loadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
