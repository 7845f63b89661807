/*
 * Fragment that shows a paged list of recharge records with pull-to-refresh and load-more. Every
 * load calls RechargeVM.getRechargeList, where true asks for the first page and false for the
 * next. Results arrive on the rechargeData observer, which stops the loading indicators and then
 * fills the list or shows the empty page, a no-more-data footer or an error page. bindEvent uses
 * the views and adapter created in initView and the view model from initVM, so both must run
 * before it. Tapping a row's copy control puts that record's pay order id on the clipboard.
 */
package com.galvarel.app.user.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.RechargeListAdapter;
import com.galvarel.app.user.data.WallRechargeData;
import com.galvarel.app.user.ui.presenter.RechargeVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeFragment extends BaseRefreshFragment {
    private RechargeVM mPresenter;
    private SmartRefreshLayout smartRecharge;
    private RechargeListAdapter adapter;
    private PlaceholderView placeholder;
    /**
     * Request code whose activity result triggers a reload from the first page.
     */
    public static int REQUEST_CODE_FRESH_LIST = 1000;

    @Override
    public void initVM() {
        mPresenter = getViewModel(RechargeVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userspend_fragment_layout;
    }

    @Override
    protected void initView() {
        smartRecharge = (SmartRefreshLayout) findViewById(R.id.smart_spend);
        enableRefresh(true);
        enableLoadMore(true);
        //设置支持下拉刷新和上拉加载更多
        initRefreshView();
        RecyclerView rvSpend = (RecyclerView) findViewById(R.id.rv_spend);
        // The adapter starts with an empty list, so results are normally appended to its existing
        // data list rather than passed through setNewData.
        adapter = new RechargeListAdapter(new ArrayList<WallRechargeData.RecordsBean>());
        rvSpend.setAdapter(adapter);
        placeholder = (PlaceholderView) findViewById(R.id.placeholder);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        smartRecharge.setOnRefreshLoadMoreListener_2(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //页数+1
                mPresenter.getRechargeList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重置第一页
                mPresenter.getRechargeList(true);
                // Load-more is switched back on because an earlier empty, null or error result may
                // have turned it off.
                smartRecharge.setEnableLoadMore_2(true);
            }
        });
        //错误占位重试
        placeholder.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry shows the loader, drops old rows, then asks for the first page again,
                // matching the sequence in initData.
                showPageLoading();
                clearAdapterData();
                mPresenter.getRechargeList(true);
            }
        });
        mPresenter.rechargeData.observe(this, new Observer<LiveDataResult<List<WallRechargeData.RecordsBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WallRechargeData.RecordsBean>> result) {
                // Every result, whatever its outcome, first stops the page loader and both the
                // refresh and load-more animations.
                hidePageLoading();
                smartRecharge.finishRefresh_2();
                smartRecharge.finishLoadMore_2();
                // A null result is treated as an empty list, and further paging is disabled.
                if (result == null) {
                    showPageEmpty("\u6682\u65e0\u76f8\u5173\u8bb0\u5f55");
                    smartRecharge.setEnableLoadMore_2(false);
                    return;
                }
                if (result.isSuccessed()) {
                    if (result.getData() != null) {
                        if (adapter.getData() == null) {
                            adapter.setNewData(result.getData());
                        } else {
                            // A refresh's result (tagged REFRESH) replaces the rows; a next page
                            // is appended to them.
                            if (result.getErrorCode() == RechargeVM.REFRESH) {
                                clearAdapterData();
                            }
                            // Example: with 20 rows, a next-page result of 10 gives 30 rows, while
                            // a REFRESH result of 10 leaves 10.
                            adapter.getData().addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showPageEmpty("\u6682\u65e0\u76f8\u5173\u8bb0\u5f55");
                    }
                    // Load-more stays enabled only while at least one row is present.
                    smartRecharge.setEnableLoadMore_2(adapter.getData() != null && !adapter.getData().isEmpty() ? true : false);
                } else {
                    // Code 101 shows the empty page only when no rows are loaded, so rows from
                    // earlier pages stay visible; paging stops either way.
                    if (result.getErrorCode() == 101) {
                        //暂无数据
                        if (adapter.getData() != null && adapter.getData().isEmpty()) {
                            showPageEmpty("\u6682\u65e0\u76f8\u5173\u8bb0\u5f55");
                        }
                        smartRecharge.setEnableLoadMore_2(false);
                    } else if (result.getErrorCode() == 102) {
                        // Code 102 keeps the loaded rows and marks the footer as having no more
                        // data.
                        smartRecharge.finishLoadMoreWithNoMoreData_2();
                    } else {
                        // Any other failure code replaces the page with the error placeholder and
                        // its message, and turns off load-more.
                        showPageError(result.getErrorMsg());
                        smartRecharge.setEnableLoadMore_2(false);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the copy view reacts; taps on other child views are ignored.
                if (view.getId() == R.id.tv_copy) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData mClipData = ClipData.newPlainText("Label", ((WallRechargeData.RecordsBean) adapter.getItem(position)).getPayOrderId());
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showToast(BaseCommonConstant.Had_Copy);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The first load shows the loader and empties the list before requesting page one.
        showPageLoading();
        clearAdapterData();
        mPresenter.getRechargeList(true);
    }

    @Override
    protected void processClick(View view) {
    }

    private void clearAdapterData() {
        // Clears the adapter's own list in place without notifying the adapter; the next result's
        // notifyDataSetChanged or the placeholder updates the screen.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code triggers a reload, regardless of resultCode. The null check
        // covers a result that arrives before initVM has set the view model.
        if (requestCode == REQUEST_CODE_FRESH_LIST) {
            if (mPresenter != null) {
                mPresenter.getRechargeList(true);
            }
        }
    }
}
