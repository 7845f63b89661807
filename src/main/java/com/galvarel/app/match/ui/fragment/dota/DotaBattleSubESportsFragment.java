/*
 * Shows the battle details of one game of a match as a refreshable list. getIntentData picks this
 * page's battle id from the match's battle id list by pageIndex. onRefreshData asks DotaDetailVM
 * for that battle, passing the match id and host id along with it. The observer set up in bindVM
 * puts the result into the adapter, or shows the empty or error placeholder. A retry from the
 * error placeholder reruns initData, which shows the loading state again and fetches again.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.lol.DotaBattle;
import com.galvarel.app.match.ui.adapter.dota.DotaBattleRcvAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.dota.DotaDetailVM;

import java.util.List;

/**
 * 英雄联盟 dota battle
 */
public class DotaBattleSubESportsFragment extends BaseMatchESportsFragment {
    private DotaDetailVM dotaDetailVM;
    /**
     * Stays empty when there are no arguments, no battle ids, or pageIndex falls past the end of
     * the list, and onRefreshData then sends that empty id.
     */
    private String battleId = "";
    private DotaBattleRcvAdapter rcvAdapter;

    /**
     * pageIndex is used later as a zero-based index into the match's battle id list, so 0 selects
     * the first game's id.
     */
    public static DotaBattleSubESportsFragment newInstance(MatchInfo matchInfo, int pageIndex) {
        DotaBattleSubESportsFragment fragment = new DotaBattleSubESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        bundle.putInt("pageIndex", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a bundle without an index resolves to the
        // first battle.
        int pageIndex = bundle.getInt("pageIndex");
        List<String> battleIds = getMatchInfo().getBattleIds();
        if (battleIds == null || battleIds.isEmpty()) {
            return;
        }
        // With two battle ids, pageIndex 1 selects the second id, while pageIndex 2 leaves
        // battleId empty.
        if (pageIndex < battleIds.size()) {
            battleId = battleIds.get(pageIndex);
        }
    }

    @Override
    public void initVM() {
        dotaDetailVM = getViewModel(DotaDetailVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_layout_refresh_list;
    }

    @Override
    protected void initView() {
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
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void bindVM() {
        dotaDetailVM.getBattleInfoResult.observe(this, new LiveDataObserver<List<DotaBattle>>() {
            @Override
            public void onSuccess(List<DotaBattle> dotaBattles) {
                hidePageLoading();
                stopRefresh();
                // A null result, or a callback arriving before initRecyclerView has created the
                // adapter, shows the empty page without touching the adapter.
                if (dotaBattles == null || rcvAdapter == null) {
                    showPageEmpty();
                    return;
                }
                // Clearing before adding replaces the previous rows, so a pull-to-refresh does not
                // stack the same battles twice; an empty result then shows the empty page.
                rcvAdapter.getData().clear();
                rcvAdapter.addData(dotaBattles);
                if (rcvAdapter.getData().isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int code, @Nullable String errorMessage) {
                // Only the refresh indicator is stopped here, and the error page carries the
                // message as formatted by ErrorUtil.
                stopRefresh();
                showPageError(ErrorUtil.getMsg(errorMessage));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        dotaDetailVM.getBattleInfo(battleId, getMatchInfo().getMatchId(), getMatchInfo().getHostId());
    }

    private void initRecyclerView() {
        // The adapter gets the hosting activity and the full match info, not only this battle's
        // data.
        rcvAdapter = new DotaBattleRcvAdapter(getBaseActivity(), getMatchInfo());
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
