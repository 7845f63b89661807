/*
 * Fragment version of the refresh base. It installs a header and footer built on the host
 * activity, turns load-more off and auto-load on, and sends pull-down and pull-up to onRefreshData
 * and onLoadMoreData. As in the activity base, getSmartRefreshLayout returns null by default, so
 * every helper does nothing until a subclass supplies the layout. BaseRcvFragment overrides it,
 * together with both hooks, and calls initRefreshView once its views are found.
 */
package com.galvarel.app.base.common.base;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.base.recycler.header.CommonRefreshHeader;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 列表刷新加载更多Fragment的基类
 */

public abstract class BaseRefreshFragment extends BaseFragment {

    /**
     * Uses getActivity as the context, so the header has to be built while the fragment is
     * attached to an activity.
     */
    protected RefreshHeader getRefreshHeader() {
        return new CommonRefreshHeader(getActivity());
    }

    protected RefreshFooter getRefreshFooter() {
        return new CustomClassicsFooter(getActivity());
    }

    protected SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    protected void onRefreshData() {
        //刷新数据
    }

    protected void onLoadMoreData() {
        //加载更多
    }

    /**
     * 初始化完成下拉刷新和加载更多
     */
    protected void initRefreshView() {
        if (getSmartRefreshLayout() != null) {
            // Header and footer are set without null checks, unlike the activity version, so an
            // override that returns null passes that null straight to the layout.
            getSmartRefreshLayout().setRefreshHeader(getRefreshHeader());
            getSmartRefreshLayout().setRefreshFooter(getRefreshFooter());
            // Load-more starts disabled and has to be switched on with enableLoadMore. Once it is
            // on, auto-load makes it fire as the list scrolls to the bottom, with no pull needed.
            enableLoadMore(false);
            enableAutoLoadMore(true);
            getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    onRefreshData();
                }
            });

            getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    onLoadMoreData();
                }
            });
        }
    }

    /**
     * 是否启用刷新
     */
    public void enableRefresh(boolean enable) {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setEnableRefresh(enable);
        }
    }

    /**
     * 是否启用加载更多
     */
    public void enableLoadMore(boolean enable) {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setEnableLoadMore(enable);
        }
    }

    /**
     * 是否启用滑动到底部 自动加载更多
     */
    public void enableAutoLoadMore(boolean enable) {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setEnableAutoLoadMore(enable);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishRefresh();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishLoadMore();
        }
    }

    public void autoLoadData() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().autoRefresh();
        }
    }

    /**
     * Changes the footer's no-more-data text only for a CustomClassicsFooter; other footer types
     * and a null message are ignored.
     */
    public void setFooterNoMoreDataMsg(String msg) {
        if (getSmartRefreshLayout() == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        RefreshFooter footer = getSmartRefreshLayout().getRefreshFooter();
        if (footer == null) {
            return;
        }
        if (footer instanceof CustomClassicsFooter) {
            ((CustomClassicsFooter) footer).setTextNothing(msg);
        }
    }

}
