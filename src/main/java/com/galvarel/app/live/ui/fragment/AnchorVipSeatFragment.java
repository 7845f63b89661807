/*
 * Shows a paged list of VIP seat entries for one anchor, whose id arrives through the fragment
 * arguments and is handed to the view model. The base list fragment's refresh and load-more hooks
 * only forward to that view model, and results come back on two observed LiveData streams. The
 * refresh stream replaces the adapter's items and chooses between the list, an empty page or an
 * error page, while the load-more stream appends items or closes paging. bindEvent reads
 * mPresenter, which initVM sets, so initVM has to have run first.
 */
package com.galvarel.app.live.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorVipSeat;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.live.ui.adapter.AnchorVipSeatAdapter;
import com.galvarel.app.live.vm.AnchorVipSeatVM;

import java.util.ArrayList;
import java.util.List;

public class AnchorVipSeatFragment extends BaseRcvFragment {
    private String anchorId;

    private AnchorVipSeatVM mPresenter;
    /**
     * Created once with an empty list, so getAdapter always hands the base class this same
     * instance while the observers swap or extend its contents.
     */
    private AnchorVipSeatAdapter adapter = new AnchorVipSeatAdapter(new ArrayList<>());

    public static AnchorVipSeatFragment newInstance(String anchorId) {
        AnchorVipSeatFragment fragment = new AnchorVipSeatFragment();
        Bundle bundle = new Bundle();
        // The "anchorId" key written here is the one initVM reads back.
        bundle.putString("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorVipSeatVM.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When there are no arguments at all, anchorId stays null and that null is what gets
            // passed to the view model.
            anchorId = bundle.getString("anchorId", "");
        }
        mPresenter.setAnchorId(anchorId);
    }


    @Override
    protected void refreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void loadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<AnchorVipSeat>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorVipSeat>> result) {
                // Called before the null check, so it runs for every emission, including a null
                // result.
                onDataLoadComplete();
                if (result == null)
                    return;
                if (result.isSuccessed()) {
                    List<AnchorVipSeat> data = result.getData();
                    // An empty successful refresh clears the items shown, turns paging off and
                    // shows the empty page.
                    if (data != null && data.size() > 0) {
                        adapter.setNewData(data);
                        enableLoadMore(true);
                    } else {
                        adapter.setNewData(new ArrayList<>());
                        enableLoadMore(false);
                        showPageEmpty("");
                    }
                } else {
                    // An error whose code is Integer.MIN_VALUE is handled exactly like an empty
                    // success.
                    if (result.getErrorCode() == Integer.MIN_VALUE) {
                        adapter.setNewData(new ArrayList<>());
                        enableLoadMore(false);
                        showPageEmpty("");
                    } else {
                        // Any other error shows the empty page while the device is online; only
                        // when offline is the error page shown, with the result's message. For
                        // example, error code 500 while connected ends up on the empty page.
                        if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                            adapter.setNewData(new ArrayList<>());
                            enableLoadMore(false);
                            showPageEmpty("");
                        } else {

                            showPageError(result.getErrorMsg());
                        }
                    }
                }
            }
        });

        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<AnchorVipSeat>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorVipSeat>> result) {
                onDataLoadComplete();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    List<AnchorVipSeat> data = result.getData();
                    if (data != null && data.size() > 0) {
                        // Items are appended in place and the whole list is redrawn; an empty or
                        // null page, or a failed call, leaves the current items untouched.
                        if (adapter.getData() == null) {
                            adapter.replaceData(data);
                        } else {
                            adapter.getData().addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Only this one error code ends paging; every other load-more error is ignored
                    // and paging stays available.
                    if (result.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });
    }
}
