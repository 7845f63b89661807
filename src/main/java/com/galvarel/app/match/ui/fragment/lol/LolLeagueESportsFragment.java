/*
 * Lists the leagues for one match, using the league type string "ES_League_Type_Lol" with the same
 * KogDetailVM and KogLeagueRcvAdapter as the Kog league fragment. The MatchInfo that newInstance
 * put in the arguments is sent with that type to getLeagueByType on the first load, on retry and
 * on pull-to-refresh. Answers arrive only through the getLeagueResult observer registered in
 * bindVM. A success replaces the list or shows the empty page, and a failure stops the refresh and
 * shows the error page, whose retry goes back through initData.
 */
package com.galvarel.app.match.ui.fragment.lol;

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

@Route(path = "/E_MATCH/LOL_LEAGUE_FRAGMENT")
public class LolLeagueESportsFragment extends BaseMatchESportsFragment {

    private KogDetailVM kogDetailVM;
    private KogLeagueRcvAdapter rcvAdapter;

    /**
     * The factory stores the match under "MATCH_INFO" in the arguments, which Android keeps when
     * it recreates the fragment.
     */
    public static LolLeagueESportsFragment newInstance(MatchInfo matchInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        LolLeagueESportsFragment fragment = new LolLeagueESportsFragment();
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
        // The error page's retry also lands here, so each new request starts behind the loading
        // page.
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
            public void onSuccess(List<KogLeague> kogLeagues) {
                hidePageLoading();
                stopRefresh();
                if (kogLeagues != null && rcvAdapter != null) {
                    // Clearing first makes each refresh replace the leagues rather than add to
                    // them. A null list, a missing adapter, or zero rows all end on the empty
                    // page.
                    rcvAdapter.getData().clear();
                    rcvAdapter.addData(kogLeagues);
                    if (rcvAdapter.getData().isEmpty()) {
                        showPageEmpty();
                    }
                } else {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(final int code, @Nullable final String errMsg) {
                // The error text is built from the message alone, and the code argument is
                // ignored.
                stopRefresh();
                showPageError(ErrorUtil.getMsg(errMsg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Only this type string tells the shared view model to fetch Lol leagues instead of Kog
        // leagues.
        kogDetailVM.getLeagueByType(getMatchInfo(), "ES_League_Type_Lol");
    }

    private void initRecyclerView() {
        // No item click listener is set, so the rows are for display only.
        rcvAdapter = new KogLeagueRcvAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rcvAdapter);
    }
}
