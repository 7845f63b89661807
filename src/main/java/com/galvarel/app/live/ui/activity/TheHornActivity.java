/*
 * Shows a refreshable list of TheHornItem rows fed by HornVM. initData and the pull-to-refresh
 * gesture call refresh, the load-more gesture calls loadMore, and the results come back through
 * the refreshData and loadMoreData LiveData observed in bindEvent. The refresh observer replaces
 * the adapter's rows and chooses between the list, the empty page and the error page. It also
 * turns load-more on only when the first page has rows, while the load-more observer appends rows
 * or marks the end of data. Both observers stop the refresh and load-more indicators first, so
 * neither spinner stays visible.
 */
package com.galvarel.app.live.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.data.live.data.itemdata.TheHornItem;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.TheHornAdapter;
import com.galvarel.app.live.vm.HornVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/LIVE/TheHornActivity")
public class TheHornActivity extends BaseRefreshActivity {

    private CommonTitleBar hornTitleBar;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholder;
    private RecyclerView rvHorn;
    private TheHornAdapter hornAdapter;
    private HornVM mPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_the_horn;
    }

    @Override
    protected void initView() {
        hornTitleBar = (CommonTitleBar) findViewById(R.id.hornTitleBar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_horn_layout);
        placeholder = (PlaceholderView) findViewById(R.id.placeholder);
        rvHorn = (RecyclerView) findViewById(R.id.rv_the_horn);
        rvHorn.setLayoutManager(new LinearLayoutManager(getContext()));

        List<TheHornItem> data = new ArrayList<>();
        hornAdapter = new TheHornAdapter(data);
        rvHorn.setAdapter(hornAdapter);
        initRefreshView();
        // Load-more starts off and is switched on by the refresh observer only after a non-empty
        // first page.
        enableRefresh(true);
        enableLoadMore(false);
        setFooterNoMoreDataMsg("暂无更多内容");
    }


    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(HornVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected void bindEvent() {
        // Retry on the error page repeats the full first load, loading page included.
        placeholder.setPageErrorRetryListener(v -> initData());
        hornTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 is the only title bar action handled, and it closes the screen.
                if (action == 2) {
                    finish();
                }
            }
        });
        mPresenter.refreshData.observe(this, result -> {
            hidePageLoading();
            getSmartRefreshLayout().finishLoadMore_2();
            getSmartRefreshLayout().finishRefresh_2();
            // Clears any earlier no-more-data state so that a fresh list can page again.
            getSmartRefreshLayout().resetNoMoreData();
            // A null result only stops the indicators and leaves the list untouched.
            if (result == null) {
                return;
            }

            if (result.isSuccessed()) {
                List<TheHornItem> datas = hornAdapter.getData();
                if (datas != null) {
                    // The list is cleared in place and the new rows are added to that same List
                    // object below, so the adapter sees them without a new list being set.
                    hornAdapter.getData().clear();
                    hornAdapter.notifyDataSetChanged();
                } else {
                    datas = new ArrayList<>();
                }
                datas.addAll(result.getData());
                if (!datas.isEmpty())
                    hornAdapter.notifyDataSetChanged();
                else
                    showPageEmpty("暂无数据");
                // An empty first page leaves load-more off, so the user cannot page past nothing.
                getSmartRefreshLayout().setEnableLoadMore_2(!datas.isEmpty());
            } else {
                hornAdapter.setNewData(new ArrayList<>());
                getSmartRefreshLayout().setEnableLoadMore_2(false);
                // An error code of Integer.MIN_VALUE is treated as no data and shows the empty
                // page; every other failure shows the network error page.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    showPageEmpty("暂无数据");
                } else
                    showPageError("网络出小差，连接失败～");
            }
        });
        mPresenter.loadMoreData.observe(this, result -> {
            hidePageLoading();
            getSmartRefreshLayout().finishLoadMore_2();
            getSmartRefreshLayout().finishRefresh_2();

            if (result == null)
                return;

            // Successful pages are appended to the existing rows. A failure with error code
            // Integer.MAX_VALUE marks the end of data and switches the footer to its no-more-data
            // text, while any other failure only stops the spinner.
            if (result.isSuccessed()) {
                if (hornAdapter.getData() == null) {
                    hornAdapter.setNewData(result.getData());
                } else {
                    hornAdapter.getData().addAll(result.getData());
                    hornAdapter.notifyDataSetChanged();
                }
            } else if (result.getErrorCode() == Integer.MAX_VALUE) {
                getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
            }
        });
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return hornTitleBar;
    }

    @Override
    protected void initData() {
        // The loading page is hidden by whichever observer receives the result.
        showPageLoading();
        mPresenter.refresh();
    }

    @Override
    protected void processClick(View v) {
    }
}
