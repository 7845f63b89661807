/*
 * Shows the per-map statistics of one CS match. The MatchInfo passed to newInstance gives the
 * match id that onRefreshData sends to CsMatchDetailVM's map request. The observer in observeEvent
 * fills CsMapRcvAdapter or switches the inherited placeholder to its empty or error page. The
 * retry button on the error page reruns initData.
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
import com.galvarel.app.match.model.cs.CsMap;
import com.galvarel.app.match.ui.adapter.cs.CsMapRcvAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.cs.CsMatchDetailVM;

import java.util.List;

/**
 * 比赛详情 - CS - 地图数据
 */
@Route(path = "/E_MATCH/CS_MAP_FRAGMENT")
public class CsMapESportsFragment extends BaseMatchESportsFragment {

    private CsMapRcvAdapter rcvAdapter;
    private CsMatchDetailVM csMatchDetailVM;
    private MatchInfo matchInfo;


    public static CsMapESportsFragment newInstance(MatchInfo matchInfo) {
        CsMapESportsFragment hiddenDaggerFightFragment = new CsMapESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        hiddenDaggerFightFragment.setArguments(bundle);
        return hiddenDaggerFightFragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        // If the arguments lack a MatchInfo, an empty one is used. With no arguments at all,
        // matchInfo stays null and onRefreshData returns without a request.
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
    protected void initVM() {
        csMatchDetailVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected void initView() {
        // super.initView runs first; initRecyclerView then uses the inherited recyclerView field,
        // which this class never assigns.
        super.initView();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        // The inherited placeholderView field is used here directly, and a retry reshows the
        // loading page before requesting again.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void observeEvent() {
        csMatchDetailVM.csMapListResult.observe(this, new LiveDataObserver<List<CsMap>>() {
            @Override
            public void onSuccess(List<CsMap> datas) {
                hidePageLoading();
                stopRefresh();
                // A null list, or a result that arrives before the adapter exists, shows the empty
                // page.
                if (datas == null || rcvAdapter == null) {
                    showPageEmpty();
                    return;
                }
                // Clearing before adding means each response fully replaces the shown maps.
                rcvAdapter.getData().clear();
                rcvAdapter.addData(datas);
                // An empty but non-null list also ends on the empty page.
                if (rcvAdapter.getData().isEmpty()) showPageEmpty();
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                stopRefresh();
                // The error page text comes from ErrorUtil, built from the message the request
                // returned.
                showPageError(ErrorUtil.getMsg(errorMsg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Without a MatchInfo there is no match id to ask for, so nothing is requested.
        if (matchInfo == null) return;
        csMatchDetailVM.getCsGoMapData(matchInfo.getMatchId());
    }

    private void initRecyclerView() {
        rcvAdapter = new CsMapRcvAdapter(getContext());
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

}
