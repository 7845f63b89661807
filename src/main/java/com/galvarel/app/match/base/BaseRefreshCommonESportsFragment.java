/*
 * Base fragment for a refreshable list built from a fixed layout, with an optional header view
 * inserted above the list. initView looks up the views, wires the inherited refresh listeners,
 * attaches the subclass's adapter and adds the header if getTopHeaderVew returns one. The first
 * load and the placeholder's retry button both go through initData, which shows the page loader
 * and calls the inherited onRefreshData hook.
 */
package com.galvarel.app.match.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshCommonESportsFragment extends BaseRefreshESportsFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private LinearLayout rootLl;

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_layout_refresh_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_refresh);
        placeholderView = findView(R.id.pv_placeholder);
        recyclerView = findView(R.id.rcv_recycler);
        rootLl = findView(R.id.ll_refresh_root);
        initRefreshLayout();
        initRecyclerView();
        View topHeaderVew = getTopHeaderVew();
        if (topHeaderVew != null) {
            addTopHeader(topHeaderVew);
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void observeEvent() {

    }

    protected View getTopHeaderVew() {
        return null;
    }

    /**
     * The header is first detached from any parent, because Android refuses to add a view that
     * already has one. Index 0 puts it above the root's existing children. A null header, or a
     * call before initView sets rootLl, does nothing.
     */
    protected void addTopHeader(View headerView) {
        if (headerView == null || rootLl == null) {
            return;
        }
        ViewUtil.removeViewFormParent(headerView);
        rootLl.addView(headerView, 0);
    }

    /**
     * getAdapter is called twice, and the second result is the one attached; when it returns null
     * no adapter is set.
     */
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getAdapter() != null) {
            recyclerView.setAdapter(getAdapter());
        }
    }

    protected abstract BaseQuickAdapter getAdapter();

    protected LinearLayout getRootLl() {
        return rootLl;
    }

}
