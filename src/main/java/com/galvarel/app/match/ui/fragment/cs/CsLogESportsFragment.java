/*
 * Shows the round-by-round log of one CS match. The MatchInfo passed to newInstance gives the
 * match id that onRefreshData sends to CsMatchDetailVM. The observer in bindVM fills CsLogAdapter
 * or switches the placeholder to its empty or error page. The retry button on the error page
 * starts the whole load again.
 */
package com.galvarel.app.match.ui.fragment.cs;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.cs.CsLogData;
import com.galvarel.app.match.ui.adapter.cs.CsLogAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.cs.CsMatchDetailVM;

import java.util.List;

/**
 * 比赛详情 - CS - 回合战报
 */
@Route(path = "/E_MATCH/CS_LOG_FRAGMENT")
public class CsLogESportsFragment extends BaseMatchESportsFragment {

    private CsLogAdapter rcvAdapter;
    private CsMatchDetailVM csMatchDetailVM;
    private MatchInfo matchInfo;


    public static CsLogESportsFragment newInstance(MatchInfo matchInfo) {
        CsLogESportsFragment csLogFragment = new CsLogESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        csLogFragment.setArguments(bundle);
        return csLogFragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        // A bundle without a MatchInfo falls back to an empty one. If there are no arguments at
        // all, matchInfo stays null and onRefreshData makes no request.
        matchInfo = bundle.getParcelable("MATCH_INFO");
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_layout_refresh_list;
    }


    @Override
    protected void initView() {
        // super.initView runs before initRecyclerView, which uses the inherited recyclerView field
        // that this class never assigns.
        super.initView();
        initRecyclerView();
    }

    @Override
    protected void initVM() {
        csMatchDetailVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        // Retrying goes through initData, so the loading page comes back before the request is
        // sent again.
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void bindVM() {
        csMatchDetailVM.csLogData.observe(this, new LiveDataObserver<List<CsLogData>>() {
            @Override
            public void onSuccess(List<CsLogData> datas) {
                stopRefresh();
                hidePageLoading();
                // A null list, or a result that arrives before the adapter exists, shows the empty
                // page.
                if (datas == null || rcvAdapter == null) {
                    showPageEmpty();
                    return;
                }
                // The rows are cleared before adding, so a refresh replaces them instead of
                // appending.
                rcvAdapter.getData().clear();
                rcvAdapter.addData(datas);
                // An empty but non-null result also ends on the empty page.
                if (rcvAdapter.getData().isEmpty()) showPageEmpty();

            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                super.onFailed(code, errorMsg);
                stopRefresh();
                // On failure the placeholder shows an error page with a message taken from
                // ErrorUtil, and its retry button is wired up in setListener.
                showPageError(ErrorUtil.getMsg(errorMsg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        if (matchInfo == null) return;
        csMatchDetailVM.getCsLogData(matchInfo.getMatchId());
    }

    private void initRecyclerView() {
        rcvAdapter = new CsLogAdapter(getContext());
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
