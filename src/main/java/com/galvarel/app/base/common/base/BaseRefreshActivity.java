/*
 * Activity base that connects an optional SmartRefreshLayout to overridable refresh and load-more
 * hooks. getSmartRefreshLayout returns null here, so every helper below does nothing until a
 * subclass overrides it. Each helper calls it again, so an override should keep returning the same
 * layout. initRefreshView installs the header and footer from the factory methods and sends
 * pull-down to onRefreshData and pull-up to onLoadMoreData. The enable, stop and auto methods then
 * drive that same layout.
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
 * 列表刷新加载更多Activity的基类
 */

public abstract class BaseRefreshActivity extends SystemBarActivity {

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
     * Call this after the layout exists. A subclass can return null from getRefreshHeader or
     * getRefreshFooter to keep the header or footer the layout already has. Unlike the fragment
     * version, it does not change the layout's load-more setting.
     */
    protected void initRefreshView() {
        if (getSmartRefreshLayout() != null) {
            RefreshHeader customRefreshHeader = getRefreshHeader();
            if (customRefreshHeader != null) {
                getSmartRefreshLayout().setRefreshHeader(customRefreshHeader);
            }
            RefreshFooter classicsFooter = getRefreshFooter();
            if (classicsFooter != null) {
                getSmartRefreshLayout().setRefreshFooter(classicsFooter);
            }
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


    protected RefreshHeader getRefreshHeader() {
        return new CommonRefreshHeader(this);
    }

    protected RefreshFooter getRefreshFooter() {
        return new CustomClassicsFooter(this);
    }

    public void enableRefresh(boolean enable) {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setEnableRefresh(enable);
        }
    }

    public void enableLoadMore(boolean enable) {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setEnableLoadMore(enable);
        }
    }

    public void stopRefresh() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishRefresh();
        }
    }

    /**
     * Passes success on to finishRefresh, unlike the overload with no argument.
     */
    public void stopRefresh(boolean success) {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishRefresh(success);
        }
    }

    public void stopLoadMore() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishLoadMore();
        }
    }

    /**
     * Starts a refresh from code, which reaches onRefreshData through the listener set in
     * initRefreshView.
     */
    public void autoLoadData() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().autoRefresh();
        }
    }

    public void autoLoadMore() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().autoLoadMore();
        }
    }

    /**
     * Sets the no-more-data text only when the installed footer is a CustomClassicsFooter. A null
     * message, a missing layout or any other footer type returns without any change.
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
