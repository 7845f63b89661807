/*
 * Fragment counterpart of the activity paging base: it connects the refresh layout's pull and
 * load-more gestures to the onRefreshData and onLoadMoreData hooks and keeps a page counter for
 * paged requests. A subclass asks getRefreshPage or getLoadMorePage for the page to request. It
 * then hands the result to processPageSuccess or processPageFailed, which stop the refresh
 * animations, hide the loaders, and update the adapter, the empty or error page and the load-more
 * switch. It also supplies a default list divider.
 */
package com.galvarel.app.match.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseRefreshESportsFragment extends BaseESportsFragment {

    /**
     * Protected, so subclasses may read or set it directly. processPageSuccess increments it for
     * each successful response whose page number is not 1.
     */
    protected int mainCurrentPage = 1;

    /**
     * Set by getLoadMorePage and cleared by getRefreshPage; processPageFailed reads it to decide
     * whether to show the error page.
     */
    private boolean mainLoadingMore = false;

    protected abstract SmartRefreshLayout getRefreshLayout();

    /**
     * 初始化刷新布局的头部、尾部和刷新/加载监听
     */
    protected void initRefreshLayout() {

        SmartRefreshLayout smartRefreshLayout = getRefreshLayout();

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

    /**
     * Returning null makes initRefreshLayout keep the layout's existing footer.
     */
    @Override
    protected RefreshFooter getRefreshFooter() {
        return null;
    }

    @Override
    public void enableRefresh(boolean enable) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(enable);
        }
    }

    @Override
    public void enableLoadMore(boolean enable) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableLoadMore(enable);
        }
    }

    @Override
    public void stopRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
    }

    @Override
    public void stopLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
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
     * The counter is not advanced here: with the counter at 1 this returns 2, and the counter
     * reaches 2 only when a page-2 response succeeds.
     */
    protected int getLoadMorePage() {
        mainLoadingMore = true;
        return mainCurrentPage + 1;
    }

    /**
     * For page 1 it only clears the list. Otherwise it updates the counter, and in both cases the
     * load-more switch. It adds no items and stops no animation.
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
     * Example: a response with pageNum 1, an empty list and totalPage 1 leaves the adapter empty,
     * shows the empty page and disables load-more.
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
        // The backing list is cleared directly and the view is told before addData updates it.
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

        // Load-more stays on while pages remain, e.g. page 2 of 5, and turns off at page 5 of 5.
        enableLoadMore(data.getPageNum() < data.getTotalPage());
    }

    protected <T> void processPageFailed(String message, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        stopRefresh();
        stopLoadMore();
        hidePageLoading();
        hideDialogLoading();

        // A failed load-more, or any failure after the counter has moved past 1, keeps the loaded
        // items and shows no error page.
        if (getCurrentPage() != 1 || mainLoadingMore) {
            return;
        }
        showPageError(message);
        if (adapter == null) {
            return;
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void onLoadMoreData() {

    }

    /**
     * Builds a new decoration on each call, passing 4 dp converted to pixels as the second
     * argument and turning on the first-divider, last-divider and last-item draw flags.
     */
    public RecyclerView.ItemDecoration getItemDivider() {
        return new DividerItemDecoration(
                0, DisplayUtil.dp2px(4.0F), 0, 0, 0).setDrawFirstDivider(true).setDrawLatDivider(true).setDrawLastItem(true);
    }
}
