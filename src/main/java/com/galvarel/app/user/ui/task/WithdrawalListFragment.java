/*
 * Shows the withdrawal history as a list that can be refreshed and paged. User gestures and the
 * retry button call the presenter's refresh or loadMore. The results come back through two
 * LiveData streams. The refresh stream replaces the rows and decides between the list, the empty
 * page and the error page. The load-more stream appends rows or marks the end of the list.
 */
package com.galvarel.app.user.ui.task;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WithdrawalListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalListFragment extends BaseRefreshFragment {

    private WithdrawalListAdapter adapter;
    private WithdrawalListPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    public static WithdrawalListFragment newInstance() {
        return new WithdrawalListFragment();
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(WithdrawalListPresenter.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_task_record;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.infor_placeholder);
        refreshLayout = findView(R.id.srl_task_points_record);
        initRefreshView();
        // Load-more starts off. It is switched on only after a refresh returns at least one row.
        enableRefresh(true);
        enableLoadMore(false);
        RecyclerView rvPointsRecord = findView(R.id.rv_task_points_record);
        // The adapter starts with an empty list, so getData is not null when the observers first
        // run.
        adapter = new WithdrawalListAdapter(new ArrayList<>());
        rvPointsRecord.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<WithdrawalListBean.WithdrawalItemBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WithdrawalListBean.WithdrawalItemBean>> dataResult) {
                // Both spinners are stopped on every result, because either gesture may still be
                // waiting. This also covers a null result.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                if (dataResult == null) {
                    return;
                }
                if (dataResult.isSuccessed()) {
                    adapter.setNewData(dataResult.getData());
                    // Load-more is allowed only when the refreshed page has rows. An empty page
                    // shows the empty placeholder instead.
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty("暂无数据");
                    }
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    // An error code of Integer.MIN_VALUE is shown as an empty page with its
                    // message. Every other failure shows the error page, whose retry button calls
                    // loadData.
                    if (dataResult.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(dataResult.getErrorMsg());
                    } else {
                        showPageError(dataResult.getErrorMsg());
                    }
                }
            }
        });
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<WithdrawalListBean.WithdrawalItemBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WithdrawalListBean.WithdrawalItemBean>> dataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                if (dataResult == null) {
                    return;
                }
                if (dataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(dataResult.getData());
                    } else {
                        // Appends the new page to the existing rows and redraws the whole list, so
                        // rows already shown are kept.
                        adapter.getData().addAll(dataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Integer.MAX_VALUE shows the "no more data" footer. Any other failure only
                    // stops the spinner and keeps the current rows.
                    if (dataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onRefreshData() {
        // Rows are cleared and the view is notified. New rows arrive with the refreshData result.
        clearAdapterData();
        mPresenter.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    private void clearAdapterData() {
        // The null checks make this safe to call before initView has created the adapter. An empty
        // list skips the redraw.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Used for the first load and for retry. It shows the full-page loader, which the observers
     * hide when a result arrives.
     */
    private void loadData() {
        showPageLoading();
        clearAdapterData();
        mPresenter.refresh();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
