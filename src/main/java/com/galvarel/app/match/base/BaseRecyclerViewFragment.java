/*
 * Base list fragment that finds a list, a placeholder and a pull-to-refresh layout in one fixed
 * layout, attaches the subclass's adapter, and routes refresh, load-more, retry and click events
 * to abstract hooks. initView must run before setListener, because setListener dereferences the
 * adapter and placeholder that initView assigns. initData shows the page loader and calls
 * refreshData. Subclasses call onDataLoadComplete when a request ends, to stop both refresh
 * animations and hide the loader.
 */
package com.galvarel.app.match.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.match.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRecyclerViewFragment extends BaseRefreshESportsFragment {

    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected LinearLayout llRoot;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;

    /**
     * 设置布局管理器，默认线性的
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_recycler_view;
    }

    /**
     * Load-more starts disabled; the inherited processPageSuccess turns it on only while the
     * response page number is below the total page count. getAdapter is called once here, and the
     * result is kept in adapter for setListener.
     */
    @Override
    protected void initView() {
        llRoot = findView(R.id.llRoot);
        recyclerView = findView(R.id.rv_item_contents);
        placeholderView = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        initRefreshLayout();
        enableLoadMore(false);
        enableRefresh(true);
        recyclerView.setLayoutManager(getLayoutManager());
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected abstract BaseQuickAdapter getAdapter();

    @Override
    protected void setListener() {
        placeholderView.setPageErrorRetryListener(v -> onPageErrorRetry());
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    protected abstract void onPageErrorRetry();

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void initData() {
        showPageLoading();
        refreshData();
    }

    /**
     * Pull-to-refresh and the first load both end in refreshData, so one subclass method serves
     * both.
     */
    @Override
    protected void onRefreshData() {
        refreshData();
    }

    @Override
    protected void onLoadMoreData() {
        loadMoreData();
    }

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    protected void onDataLoadComplete() {
        stopRefresh();
        stopLoadMore();
        hidePageLoading();
    }

}
