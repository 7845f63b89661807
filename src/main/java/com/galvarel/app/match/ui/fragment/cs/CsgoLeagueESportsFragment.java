/*
 * Shows CSGO league data in a refreshable list. It sends the match info and the type key
 * "ES_League_Type_CsGo" to KogDetailVM's league request, and the getLeagueResult observer fills
 * KogLeagueRcvAdapter. The retry action and onRefreshData both send that same request again.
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
import com.galvarel.app.match.model.kog.KogLeague;
import com.galvarel.app.match.ui.adapter.kog.KogLeagueRcvAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.kog.KogDetailVM;

import java.util.List;

// 联赛数据-CSGO
@Route(path = "/E_MATCH/CSGO_LEAGUE_FRAGMENT")
public class CsgoLeagueESportsFragment extends BaseMatchESportsFragment {

    /**
     * Puts the MatchInfo in the arguments under "MATCH_INFO".
     */
    public static CsgoLeagueESportsFragment newInstance(MatchInfo matchInfo) {

        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", matchInfo);

        CsgoLeagueESportsFragment fragment = new CsgoLeagueESportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private KogDetailVM kogDetailVM;
    private KogLeagueRcvAdapter rcvAdapter;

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
        // super.initView runs first, then initRecyclerView attaches a linear layout and the league
        // adapter to the inherited recyclerView field.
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
        // Retrying reruns initData, which shows the loading page and sends the request again.
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void bindVM() {
        kogDetailVM.getLeagueResult.observe(this, new LiveDataObserver<List<KogLeague>>() {
            @Override
            public void onSuccess(List<KogLeague> data) {
                hidePageLoading();
                stopRefresh();
                // A non-null list replaces the adapter's rows. The empty page shows when the list
                // is null, when the adapter does not exist yet, or when the new list has no items.
                if (data != null && rcvAdapter != null) {
                    rcvAdapter.getData().clear();
                    rcvAdapter.addData(data);
                    if (rcvAdapter.getData().isEmpty()) {
                        showPageEmpty();
                    }
                } else {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                // On failure the refresh ends and the error page shows ErrorUtil's message; the
                // rows already on screen are left as they were.
                stopRefresh();
                showPageError(ErrorUtil.getMsg(errorMsg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // The league type key picks CSGO data, and the current match info goes with it.
        kogDetailVM.getLeagueByType(getMatchInfo(), "ES_League_Type_CsGo");
    }

    private void initRecyclerView() {
        rcvAdapter = new KogLeagueRcvAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rcvAdapter);
    }
}
