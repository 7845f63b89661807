/*
 * Lists activity banners fetched by ActiveCenterVM and opens a tapped banner in a web page.
 * initData and pull-to-refresh both call getListData. The centerList observer copies each result
 * into activeInfoList and then notifies the adapter. The adapter holds that same list, so the list
 * is changed in place and never reassigned. Loading, empty and error states use the placeholder
 * view, and retrying from the error state calls initData again.
 */
package com.galvarel.app.user.ui.account.activity;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.base.recycler.header.CommonRefreshHeader;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.activity.vm.ActiveCenterVM;
import com.galvarel.app.user.ui.account.adapter.ActiveCenterRcvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class ActiveCenterListActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView containerRcv;
    private ActiveCenterVM mPresenter;
    private ActiveCenterRcvAdapter rcvAdapter;
    /**
     * Shared by reference with rcvAdapter. Replace its contents with clear/addAll, never with a
     * new list, or the adapter keeps showing the old one.
     */
    private List<CommonBannerInfo> activeInfoList = new ArrayList<>();


    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_activity_active_center_list;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder);

        refreshLayout = findView(R.id.srl_account_refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        containerRcv = findView(R.id.rcv_account_container);

        RefreshHeader refreshHeader = getRefreshHeader();
        if (refreshHeader != null) {
            refreshLayout.setRefreshHeader(refreshHeader);
        }

        initRecyclerView();
    }

    @Override
    protected void bindEvent() {

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String title) {
                // Either title-bar action 1 or 2 closes the screen.
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Shows page loading on top of the pull header. The observer later ends both.
            showPageLoading();
            mPresenter.getListData();
        });

        mPresenter.centerList.observe(this, (LiveDataResult<List<CommonBannerInfo>> result) -> {
            // Ends the pull header and page loading first, so both stop whether the load succeeded
            // or failed.
            refreshLayout.finishRefresh();
            hidePageLoading();
            if (result.isSuccessed()) {
                List<CommonBannerInfo> tempList = result.getData();
                if (!tempList.isEmpty()) {
                    activeInfoList.clear();
                    activeInfoList.addAll(tempList);
                    updateRcv();
                } else {
                    // An empty result still clears the items from the previous load before the
                    // empty placeholder appears.
                    activeInfoList.clear();
                    updateRcv();
                    showPageEmpty("暂无活动");
                }
            } else {
                showPageError(result.getErrorMsg());
            }
        });
        rcvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (activeInfoList.isEmpty() || activeInfoList.get(position) == null) {
                        return;
                    }
                    CommonBannerInfo temp = activeInfoList.get(position);
                    // The banner link keeps its own query and gets the login token, phone, area
                    // code and client_type=android appended. For example, a link ending "?id=1"
                    // becomes "?id=1&token=…&phone=…&areaNo=…&client_type=android". Any exception
                    // while building the link is printed, and the tap does nothing.
                    Uri.Builder builder = Uri.parse(temp.getLink()).buildUpon()
                            .appendQueryParameter("token", LoginManager.getToken())
                            .appendQueryParameter("phone", LoginManager.getPhoneNum())
                            .appendQueryParameter("areaNo", LoginManager.getAreaCode())
                            .appendQueryParameter("client_type", "android");
                    Uri uri = builder.build();
                    WebActivity.start(mContext, uri.toString(), "", true, -1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveCenterListActivity.this.initData();
            }
        });
    }


    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.getListData();
    }


    @Override
    protected void processClick(View view) {
    }

    private void initRecyclerView() {
        containerRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvAdapter = new ActiveCenterRcvAdapter(getContext(), activeInfoList);
        containerRcv.setAdapter(rcvAdapter);
    }

    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subclasses may override this. Returning null leaves the layout's own refresh header in
     * place.
     */
    protected RefreshHeader getRefreshHeader() {
        return new CommonRefreshHeader(this);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(ActiveCenterVM.class);
    }
}
