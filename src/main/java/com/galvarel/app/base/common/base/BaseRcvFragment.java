/*
 * Base for fragments that show one RecyclerView inside a SmartRefreshLayout, with a
 * PlaceholderView for empty and error pages. initView binds the views from fragment_base_rcv, sets
 * up refresh through the parent class and takes the adapter from the subclass. Pull-to-refresh and
 * load-more go to refreshData and loadMoreData. initData and the placeholder's retry button both
 * show the page loading state before calling refreshData. Subclasses supply the data calls, the
 * adapter and item click handling, and onDataLoadComplete clears all three loading indicators.
 */
package com.galvarel.app.base.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 带有recyclerView的Fragment基类，实现默认的加载更多和刷新（可以重写重写getSmartRefreshLayout()方法改写这些）
 * 和空页面点击事件处理
 */

public abstract class BaseRcvFragment extends BaseRefreshFragment {

    protected PlaceholderView placeholderView;
    protected LinearLayout llRoot;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_rcv;
    }

    @Override
    protected void initView() {
        llRoot = findView(R.id.llRoot);
        recyclerView = findView(R.id.recyclerView);
        placeholderView = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        // initRefreshView must run after smartRefreshLayout is assigned: getSmartRefreshLayout
        // returns this field, and the parent skips all setup while it is null.
        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        refreshData();
    }

    @Override
    protected void onLoadMoreData() {
        loadMoreData();
    }

    @Override
    protected void initData() {
        showPageLoading();
        refreshData();
    }


    /**
     * Uses placeholderView and adapter, so it depends on initView having set both first.
     */
    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            refreshData();
        });
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 刷新新的数据
     */
    protected abstract void refreshData();

    /**
     * 加载更多数据
     */
    protected abstract void loadMoreData();

    /**
     * 获取Adapter
     */
    protected abstract BaseQuickAdapter getAdapter();

    @Override
    protected void processClick(View view) {

    }


    /**
     * 加载数据完毕，进行UI层面的处理
     */
    protected void onDataLoadComplete() {
        // Stopping both refresh and load-more here lets one call end either path, whichever one
        // started the load.
        hidePageLoading();
        stopLoadMore();
        stopRefresh();
    }


    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
