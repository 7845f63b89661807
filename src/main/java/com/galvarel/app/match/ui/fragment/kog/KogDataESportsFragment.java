/*
 * Shows a refreshable list of KogData rows for one match and opens a detail screen when a
 * non-title row is tapped. The MatchInfo that newInstance puts in the arguments is passed to
 * KogDetailVM.getData on the first load, on retry and on pull-to-refresh. The fragment learns the
 * outcome only through the getDataResult observer set up in bindVM. A success replaces the
 * adapter's whole list, or shows the empty page when nothing arrives. A failure shows the error
 * page, whose retry button goes back through initData.
 */
package com.galvarel.app.match.ui.fragment.kog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.kog.KogData;
import com.galvarel.app.match.ui.activity.KogDetailESportsActivity;
import com.galvarel.app.match.ui.adapter.kog.KogDataRcvAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.kog.KogDetailVM;

import java.util.List;

@Route(path = "/E_MATCH/KOG_DATA_FRAGMENT")
public class KogDataESportsFragment extends BaseMatchESportsFragment {
    private KogDetailVM kogDetailVM;
    private KogDataRcvAdapter rcvAdapter;

    /**
     * The factory stores the match in the fragment arguments under "MATCH_INFO", and Android keeps
     * those arguments when it recreates the fragment.
     */
    public static KogDataESportsFragment newInstance(MatchInfo matchInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        KogDataESportsFragment fragment = new KogDataESportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_layout_refresh_list;
    }

    @Override
    protected void initVM() {
        kogDetailVM = getViewModel(KogDetailVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // This runs both for the first load and for the error page's retry, so in both cases the
        // loading page is up before the request starts.
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void bindVM() {
        // stopRefresh is called on both the success and the failure path, so the pull-to-refresh
        // spinner ends either way.
        kogDetailVM.getDataResult.observe(this, new LiveDataObserver<List<KogData>>() {
            @Override
            public void onSuccess(List<KogData> kogData) {
                stopRefresh();
                hidePageLoading();
                if (kogData != null && rcvAdapter != null) {
                    // Clearing before adding makes each result replace the list, so a refresh
                    // never duplicates rows.
                    rcvAdapter.getData().clear();
                    rcvAdapter.addData(kogData);
                    // This is checked after adding, so a non-null list with zero rows also ends on
                    // the empty page, just as a null list or a missing adapter does.
                    if (rcvAdapter.getData().isEmpty()) {
                        showPageEmpty();
                    }
                } else {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(final int code, @Nullable final String errMsg) {
                stopRefresh();
                showPageError(ErrorUtil.getMsg(errMsg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        kogDetailVM.getData(getMatchInfo());
    }

    private void initRecyclerView() {
        this.rcvAdapter = new KogDataRcvAdapter(getContext());
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps are dropped, and a position outside the current data, such as -1
            // or one equal to the size, is ignored before getItem is called.
            if (ViewUtil.isFastDoubleClick()) {
                return;
            }
            if (position < 0 || position >= rcvAdapter.getData().size()) {
                return;
            }
            KogData kogData = rcvAdapter.getItem(position);
            // title rows are headers and open nothing
            if (kogData == null || kogData.getItemType() == ListItemType.TITLE) {
                return;
            }
            // Only the match id of the tapped row is handed to the detail activity.
            KogDetailESportsActivity.start(getBaseActivity(), kogData.getMatchId());
        });
    }
}
