/*
 * Shows a paged list of invite records under a header with the invite count and award passed in by
 * the caller. InviteRecordVM.loadVisitRecord fetches one page at a time, and the matchData
 * observer merges each result into the adapter. mPage and isLoadMore are shared between the
 * requests and the observer. A load-more increments the page and sets isLoadMore before its
 * request, so the result is appended. A refresh resets the page to 1 and clears the flag, so the
 * result replaces the list.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.VisitorRecord;
import com.galvarel.app.user.ui.account.activity.vm.InviteRecordVM;
import com.galvarel.app.user.ui.account.adapter.VisitorRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountInviteRecordActivity extends BaseRefreshActivity {

    private TextView tvVisit, tvaward;
    private RecyclerView recyclerView;
    private VisitorRecordAdapter mAdapter;
    private InviteRecordVM mPresenter;
    private HomePlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private CommonTitleBar commonTitleBar;

    /**
     * Pages start at 1, and the observer treats page 1 as a fresh list.
     */
    private int mPage = 1;
    private boolean hasLoadData;
    boolean isLoadMore;


    public static void startActivity(Context context, String uid, String visit, String award) {
        Intent intent = new Intent();
        intent.setClass(context, AccountInviteRecordActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("visit", visit);
        intent.putExtra("award", award);
        context.startActivity(intent);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(InviteRecordVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_invite_record;
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.placeholder);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        TextView tv = commonTitleBar.getCenterTextView();
        tv.setText(AppUtils.getString(R.string.user_invite_record));
        tv.setTextColor(Color.parseColor("#555555"));
        commonTitleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        tvVisit = findViewById(R.id.tv_visit);
        tvaward = findViewById(R.id.award);
        recyclerView = findViewById(R.id.recycler);
        // The adapter starts empty and its data list is cleared and refilled in place by the
        // observer.
        mAdapter = new VisitorRecordAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        initRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSmartRefreshLayout().setEnableLoadMore_2(true);

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        String visit = getIntent().getStringExtra("visit");
        String award = getIntent().getStringExtra("award");
        tvVisit.setText(visit);
        // The award is shown divided by 100 with the remainder dropped, for example "12345" shows
        // as 123.
        tvaward.setText("" + (Integer.parseInt(award) / 100));
        // isLoadMore is still false here, so this first result replaces the list instead of
        // appending.
        mPresenter.loadVisitRecord(mPage, true);
        mPresenter.matchData.observe(this, new Observer<LiveDataResult<VisitorRecord>>() {
            @Override
            public void onChanged(LiveDataResult<VisitorRecord> result) {
                // With no data, the refresh and load-more indicators are stopped and a load-more
                // page number is rolled back. The list stays as it was.
                if (result.getData() == null) {
                    if (isLoadMore) {
                        mPage--;
                    }
                    getSmartRefreshLayout().finishRefresh_2();
                    getSmartRefreshLayout().finishLoadMore_2();
                    return;
                }
                hidePageLoading();
                getSmartRefreshLayout().finishRefresh_2();
                List<VisitorRecord.RecordsBean> list = result.getData().getRecords();
                if (mPage == 1 ) {
                    // An empty first page shows the empty placeholder and returns before the
                    // load-more indicator is finished.
                    if (list == null || list.size() == 0) {
                        showPageEmpty(AppUtils.getString(R.string.user_no_data));
                        return;
                    } else {
                        getSmartRefreshLayout().setEnableLoadMore_2(true);
                    }
                } else {
                    getSmartRefreshLayout().setEnableLoadMore_2(true);
                }

                // The page count arrives as a string. With pages "3", loading page 3 finishes
                // normally, and a later page 4 marks no more data.
                if (mPage > Integer.parseInt(result.getData().getPages())) {
                    getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                } else {
                    getSmartRefreshLayout().finishLoadMore_2();
                }

                // A refresh or the first load clears the old rows before the new page is added.
                if (!isLoadMore){
                    mAdapter.getData().clear();
                }

                if (list != null) {
                    mAdapter.addData(list);
                    hasLoadData = true;
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        onLoadMore();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // The page is reset before refreshDataFromNet so the request and the observer both see
        // page 1.
        mPage = 1;
        refreshDataFromNet();
    }


    private void refreshDataFromNet() {
        isLoadMore = false;
        mPresenter.loadVisitRecord(mPage, false);
    }

    public void onLoadMore() {
        // The page advances before the request. If the result has no data, the observer steps it
        // back so the same page is retried.
        ++mPage;
        isLoadMore = true;
        mPresenter.loadVisitRecord(mPage, true);
    }
}
