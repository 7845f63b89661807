/*
 * Shows a paged list of withdrawal (remittance) records, with headers for the total commission and
 * amount already withdrawn passed in by the caller. initData fills the headers and loads page 1.
 * The base refresh class then drives onRefreshData and onLoadMoreData, which move mPage and call
 * loadWithdrawPage. Each response finishes the refresh and load-more states, sets whether more
 * pages remain, and appends records to the adapter. A non-load-more response also clears the list
 * first and refetches the account to update the already-withdrawn header.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.InviteBean;
import com.galvarel.app.user.data.RemittanceRecord;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.account.adapter.WithdrawRecordAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordActivity extends BaseRefreshActivity {
    private CommonTitleBar commonTitleBar;

    private RecyclerView recyclerView;
    private WithdrawRecordAdapter mAdapter;
    private TextView tvTotalCommission;
    private TextView tvAlreadyMoney;
    /**
     * 占位view
     */
    private HomePlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set to true once any response with a non-null record list has been appended to the adapter.
     */
    private boolean hasLoadData;
    /**
     * Set by onLoadMore and refreshDataFromNet, but loadWithdrawPage reads its own parameter of
     * the same name, not this field.
     */
    boolean isLoadMore;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * One-based page number sent with each request. It is raised before a load-more request and
     * lowered again if that request fails or returns null.
     */
    private int mPage = 1;
    private int pageSize = 10;

    /**
     * Amounts are integers that the headers divide by 100. The caller can match the result with
     * request code 1100.
     */
    public static void startActivity(Activity activity, int totalCommission, int alreadyMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, WithdrawalRecordActivity.class);
        intent.putExtra("totalCommission", totalCommission);
        intent.putExtra("alreadyMoney", alreadyMoney);
        activity.startActivityForResult(intent, 1100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withrawal_record;
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        tvTotalCommission = findViewById(R.id.totalCommission);
        tvAlreadyMoney = findViewById(R.id.alreadyMoney);
        placeholderView = findViewById(R.id.placeholder);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recycler);

        // Starts empty. Each page's records are appended through addData.
        mAdapter = new WithdrawRecordAdapter(new ArrayList<RemittanceRecord.RecordsBean>());
        recyclerView.setAdapter(mAdapter);
        initRefreshView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSmartRefreshLayout().setEnableLoadMore_2(true);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // left button or left text closes the page
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
    }


    @Override
    protected void initData() {
        int totalCommission = getIntent().getIntExtra("totalCommission", 0);
        int alreadyMoney = getIntent().getIntExtra("alreadyMoney", 0);
        // Integer division drops the remainder, so 12345 is shown as "123".
        tvTotalCommission.setText(totalCommission / 100 + "");
        tvAlreadyMoney.setText(alreadyMoney / 100 + "");
        // Passes true, so this first load neither clears the adapter nor refetches the account.
        loadWithdrawPage(true);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        onLoadMore();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // A pull-to-refresh always restarts from the first page.
        mPage = 1;
        refreshDataFromNet();
    }

    public void onLoadMore() {
        mPage++;
        isLoadMore = true;
        loadWithdrawPage(true);
    }

    private void refreshDataFromNet() {
        isLoadMore = false;
        loadWithdrawPage(false);
    }

    /**
     * The isLoadMore parameter shadows the field. When it is true, results are appended without
     * clearing the list or refreshing the account header.
     */
    public void loadWithdrawPage(boolean isLoadMore) {
        userHttpApi.getRemittanceRecord(pageSize, mPage, new LifecycleCallback<RemittanceRecord>(this) {
            @Override
            public void onSuccess(RemittanceRecord data) {
                if (data == null) {
                    // Undoes the increment from onLoadMore so a retry asks for the same page
                    // again, for example page 3 back to 2.
                    if (isLoadMore && mPage > 1) mPage--;
                    getSmartRefreshLayout().finishRefresh_2();
                    getSmartRefreshLayout().finishLoadMore_2();
                    return;
                }
                hidePageLoading();
                getSmartRefreshLayout().finishRefresh_2();
                List<RemittanceRecord.RecordsBean> list = data.getRecords();
                // An empty first page shows the empty placeholder and returns before the load-more
                // state is finished or any data is added.
                if (mPage == 1) {
                    if (list == null ||
                            list.size() == 0) {
                        showPageEmpty("没有数据");
                        return;
                    } else {
                        getSmartRefreshLayout().setEnableLoadMore_2(true);
                    }
                } else {
                    getSmartRefreshLayout().setEnableLoadMore_2(true);
                }
                // Pages is a string parsed to an int. With pages "3", mPage 3 still allows another
                // load, while mPage 4 marks the list as having no more data.
                if (mPage > Integer.parseInt(data.getPages())) {
                    getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                } else {
                    getSmartRefreshLayout().finishLoadMore_2();
                }
                if (!isLoadMore) {
                    // Must happen before addData below, or a refresh would append page 1 after the
                    // old rows.
                    mAdapter.getData().clear();
                    // Runs alongside the list update. Its result only rewrites the
                    // already-withdrawn header and broadcasts the raw value.
                    userHttpApi.getAccount(new LifecycleCallback<InviteBean>(WithdrawalRecordActivity.this) {
                        @Override
                        public void onSuccess(InviteBean data) {
                            if (data != null) {
                                try {
                                    tvAlreadyMoney.setText(data.getAlreadyMoney() / 100 + "");
                                    // Posts the value before division by 100 on this event-bus key
                                    // for other screens to observe. Exceptions in this block are
                                    // swallowed.
                                    LiveEventBus.get("KEY_WITHDRAW_ALREADYMONEY", Integer.class).post(data.getAlreadyMoney());
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                        }
                    });

                }
                if (list != null) {
                    mAdapter.addData(list);
                    hasLoadData = true;
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Same rollback as the null case, so a failed load-more does not skip a page.
                if (isLoadMore && mPage > 1) mPage--;
                getSmartRefreshLayout().finishRefresh_2();
                getSmartRefreshLayout().finishLoadMore_2();
            }
        });
    }
}
