/*
 * Base activity for a titled list screen with pull-to-refresh. initView binds the fixed layout's
 * views, turns refresh on and load-more off, and installs the subclass's layout manager and
 * adapter. initData shows the page loading state and starts refreshData. Refresh and load-more
 * events go to the abstract refreshData and loadMoreData. Subclasses call onDataLoadComplete when
 * a request finishes, which stops both indicators and hides the loading state.
 */
package com.galvarel.app.match.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.match.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * recyclerView 配合adapter 实现，(带下拉刷新，加载更多封装)
 */
public abstract class BaseRecyclerViewActivity extends BaseRefreshESportsActivity {

    protected CommonTitleBar titleView;
    protected LinearLayout llRoot;
    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;
    protected PlaceholderView placeholderView;//页面占位页
    protected BaseQuickAdapter adapter;
    /**
     * Page counter starting at 1. resetCurrentPage sets it back to 1 and getCurrentPage reports
     * it.
     */
    private int mainCurrentPage = 1;

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseContext());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_recycler_view;
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        titleView.setCenterTitle(getCenterTitle());

        llRoot = findView(R.id.llRoot);
        recyclerView = findView(R.id.rv_item_contents);
        placeholderView = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        initRefreshLayout();
        // Load-more starts off and refresh on.
        enableLoadMore(false);
        enableRefresh(true);
        recyclerView.setLayoutManager(getLayoutManager());
        // getAdapter is called once here. setListener uses the stored adapter, so initView must
        // run before setListener, which the parent's initViewData order ensures.
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Title bar actions other than 2 are ignored.
        titleView.setListener((v, action, extra) -> {
            // 2: 返回按钮
            if (action == 2) {
                backAction();
            }
        });

        placeholderView.setPageErrorRetryListener(view -> onPageErrorRetry());

        // Item and child clicks are forwarded to the abstract handlers through method references.
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected void initData() {
        // The loading state stays up until a subclass calls onDataLoadComplete.
        showPageLoading();
        refreshData();
    }

    @Override
    protected void onRefreshData() {
        refreshData();
    }

    @Override
    protected void onLoadMoreData() {
        loadMoreData();
    }

    /**
     * 数据加载完成
     */
    protected void onDataLoadComplete() {
        stopRefresh();
        stopLoadMore();
        hidePageLoading();
    }

    @Override
    public void onBackPressed() {
        backAction();
        super.onBackPressed();
    }

    private void backAction() {
        // getBaseActivity returns this activity, so this finishes the current screen.
        getBaseActivity().finish();
    }

    @Override
    protected void resetCurrentPage() {
        mainCurrentPage = 1;
    }

    @Override
    protected int getCurrentPage() {
        return mainCurrentPage;
    }

    protected abstract String getCenterTitle();

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    protected abstract void onPageErrorRetry();

    /**
     * 获取adapter
     */
    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
