/*
 * Activity base that connects a pull-to-refresh layout to the onRefreshData and onLoadMoreData
 * hooks and keeps a page counter for paged requests. Subclasses call getRefreshPage or
 * getLoadMorePage to choose the page to request, then pass the response to processPageSuccess or
 * processPageFailed. The counter advances only when a response for a page other than 1 succeeds.
 * mainLoadingMore, set by those two getters, decides whether a failure replaces the list with the
 * error page.
 */
package com.galvarel.app.match.base;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseRefreshESportsActivity extends BaseESportsActivity {

    /**
     * Incremented by processPageSuccess for each successful response whose page number is not 1;
     * reset to 1 by getRefreshPage and resetCurrentPage.
     */
    private int mainCurrentPage = 1;

    private boolean mainLoadingMore = false;

    protected abstract SmartRefreshLayout getRefreshLayout();

    /**
     * 初始化刷新布局的头部、尾部和刷新/加载监听
     */
    protected void initRefreshLayout() {

        SmartRefreshLayout smartRefreshLayout = getRefreshLayout();

        // With no layout nothing is wired; header and footer are replaced only when the overrides
        // below return non-null.
        if (smartRefreshLayout == null) {
            return;
        }
        RefreshHeader refreshHeader = getRefreshHeader();
        if (refreshHeader != null) {
            smartRefreshLayout.setRefreshHeader(refreshHeader);
        }
        RefreshFooter refreshFooter = getRefreshFooter();
        if (refreshFooter != null) {
            smartRefreshLayout.setRefreshFooter(refreshFooter);
        }

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });
    }

    protected RefreshHeader getRefreshHeader() {
        return null;
    }

    protected RefreshFooter getRefreshFooter() {
        return null;
    }

    protected void enableRefresh(boolean enable) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(enable);
        }
    }

    protected void enableLoadMore(boolean enable) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableLoadMore(enable);
        }
    }

    protected void stopRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
    }

    protected void stopLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
    }

    @Deprecated
    protected void resetCurrentPage() {
        mainCurrentPage = 1;
    }

    protected int getCurrentPage() {
        return mainCurrentPage;
    }

    protected int getRefreshPage() {
        mainLoadingMore = false;
        mainCurrentPage = 1;
        return mainCurrentPage;
    }

    /**
     * Returns the next page without advancing the counter. With the counter at 2 this requests
     * page 3, and only a successful page-3 response moves it to 3, so a failed load-more asks for
     * page 3 again.
     */
    protected int getLoadMorePage() {
        mainLoadingMore = true;
        return mainCurrentPage + 1;
    }

    /**
     * Clears the caller's list when the response is page 1 but adds no items to it, and stops no
     * animation; only the counter and the load-more switch change.
     */
    @Deprecated
    protected <T> void processPageSuccess(PageResponse<T> data, List<T> list) {
        if (data == null) {
            showPageEmpty();
            return;
        }
        if (data.getPageNum() == 1) {
            list.clear();
            if (data.getList() == null || data.getList().isEmpty()) {
                showPageEmpty();
            }
        } else {
            mainCurrentPage++;
        }
        enableLoadMore(data.getPageNum() < data.getTotalPage());
    }

    /**
     * Indicators are stopped first, so they end even when data or adapter is null. Example:
     * pageNum 2 of totalPage 3 appends the items, raises the counter and leaves load-more on;
     * pageNum 3 of 3 turns it off.
     */
    protected <T> void processPageSuccess(PageResponse<T> data, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        stopRefresh();
        stopLoadMore();
        hidePageLoading();
        hideDialogLoading();

        if (data == null || adapter == null) {
            showPageEmpty();
            return;
        }
        if (data.getPageNum() == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            mainCurrentPage++;
        }

        if (data.getList() != null) {
            adapter.addData(data.getList());
        }

        if (adapter.getData().isEmpty()) {
            showPageEmpty();
        }

        enableLoadMore(data.getPageNum() < data.getTotalPage());
    }

    /**
     * Only a failed refresh on page 1 shows the error page and empties the list; a failed
     * load-more just stops the footer and keeps the items.
     */
    protected <T> void processPageFailed(String message, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        stopRefresh();
        stopLoadMore();
        hidePageLoading();
        hideDialogLoading();

        if (getCurrentPage() == 1 && !mainLoadingMore) {
            showPageError(message);
            if (adapter != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void onRefreshData() {

    }

    protected void onLoadMoreData() {

    }
}
