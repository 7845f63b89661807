/*
 * Shows a refreshable list of Dota 2 leagues for a match, reusing the view model and list adapter
 * built for another game. onRefreshData asks KogDetailVM for leagues of the Dota 2 type. The
 * observer on getLeagueResult replaces the adapter rows or shows the empty or error placeholder.
 * Retry from the error placeholder goes back through initData, so the loading state appears before
 * the new request.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.kog.KogLeague;
import com.galvarel.app.match.ui.adapter.kog.KogLeagueRcvAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.kog.KogDetailVM;

import java.util.List;

/**
 * dota 联赛
 */
@Route(path = "/E_MATCH/DOTA_LEAGUE_FRAGMENT")
public class DotaLeagueESportsFragment extends BaseMatchESportsFragment {
    private KogLeagueRcvAdapter rcvAdapter;
    /**
     * The league lookup is shared with another game, and the type string passed in onRefreshData
     * is what restricts it to Dota 2.
     */
    private KogDetailVM kogDetailVM;

    public static DotaLeagueESportsFragment newInstance(MatchInfo matchInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        DotaLeagueESportsFragment fragment = new DotaLeagueESportsFragment();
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
        // The loading placeholder is shown only on the first load and on retry, while
        // pull-to-refresh calls onRefreshData directly.
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void bindVM() {
        kogDetailVM.getLeagueResult.observe(this, new LiveDataObserver<List<KogLeague>>() {
            @Override
            public void onSuccess(List<KogLeague> result) {
                hidePageLoading();
                stopRefresh();
                // A null list, or a result that arrives before the adapter exists, ends on the
                // empty page instead of failing on the adapter.
                if (result == null || rcvAdapter == null) {
                    showPageEmpty();
                    return;
                }
                // The old rows are cleared first so that each result replaces the list, and an
                // empty result leaves the empty page visible.
                rcvAdapter.getData().clear();
                rcvAdapter.addData(result);
                if (rcvAdapter.getData().isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int code, @Nullable String message) {
                // Stopping the refresh spinner here keeps a failed pull-to-refresh from spinning
                // forever behind the error page.
                stopRefresh();
                showPageError(ErrorUtil.getMsg(message));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // The type string selects which game's leagues are returned for the given match.
        kogDetailVM.getLeagueByType(getMatchInfo(),"ES_League_Type_Dota2");
    }

    private void initRecyclerView() {
        rcvAdapter = new KogLeagueRcvAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rcvAdapter);
    }
}
