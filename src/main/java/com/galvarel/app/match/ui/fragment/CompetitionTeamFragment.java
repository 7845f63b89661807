/*
 * Shows the members of a league's teams in a three-column grid. newInstance stores the league and
 * sport ids in the arguments, and getIntentData reads them back. initView builds the grid and its
 * adapter, then initData asks the view model for the member list. The observer registered in
 * bindVM either fills the adapter with the result or shows the empty placeholder. The checkbox
 * only changes how the adapter displays members.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.model.CompetitionTeamMemberBean;
import com.galvarel.app.match.ui.adapter.CompetitionTeamRcvAdapter;
import com.galvarel.app.match.vm.CompetitionTeamVM;

import java.util.List;

/**
 * 赛事界面 -- 赛事队员
 */
public class CompetitionTeamFragment extends BaseESportsFragment {

    private RecyclerView recyclerView;
    // 是否显示队员
    private CheckBox cbAllTeamMember;
    private CompetitionTeamRcvAdapter rcvAdapter;
    private PlaceholderView placeholderView;
    // 联赛Id
    private long leagueId;
    // 项目Id
    private int sportId;

    private CompetitionTeamVM teamVM;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition_team;
    }

    /**
     * The ids reach the fragment only through these arguments, and getIntentData reads them back
     * under the same keys, so renaming a key here needs the same change there.
     */
    public static CompetitionTeamFragment newInstance(long leagueId, int sportId) {
        Bundle bundle = new Bundle();
        bundle.putLong("leagueId", leagueId);
        bundle.putInt("sportId", sportId);
        CompetitionTeamFragment fragment = new CompetitionTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initVM() {
        teamVM = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance; an instance built with the plain constructor would fail here.
        leagueId = getArguments().getLong("leagueId");
        sportId = getArguments().getInt("sportId");
    }

    @Override
    protected void initView() {
        cbAllTeamMember = (CheckBox) findView(R.id.cb_show_all_name);
        recyclerView = (RecyclerView) findView(R.id.rv_team);
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        teamVM.getCompetitionMemberList(leagueId, sportId);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter starts with no data and takes sportId now, so it relies on getIntentData
        // having already set sportId; otherwise the adapter gets 0.
        rcvAdapter = new CompetitionTeamRcvAdapter(null, sportId);
        recyclerView.setAdapter(rcvAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (rcvAdapter != null) {
            // Redraws every row when the page returns to the foreground without making a new
            // request; the null check covers the case where the view has not been built yet.
            rcvAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void setListener() {
        // The checked state goes straight to the adapter, which decides how members are shown;
        // this uses both the checkbox and the adapter, so initView must have run first.
        cbAllTeamMember.setOnCheckedChangeListener((compoundButton, b) -> {
            rcvAdapter.setShowTeamMember(b);
        });
    }

    @Override
    protected void bindVM() {
        super.bindVM();

        teamVM.getCompetitionMemberResult.observe(this, new LiveDataObserver<List<CompetitionTeamMemberBean>>() {
            @Override
            public void onSuccess(List<CompetitionTeamMemberBean> bean) {
                // A null or empty list shows the default empty page and leaves any data the
                // adapter already holds unchanged.
                if (bean == null || bean.size() == 0) {
                    showPageEmpty();
                } else {
                    rcvAdapter.setNewData(bean);
                }
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // A failure shows the same empty page as an empty result, with a fixed message,
                // after the base observer has handled the error.
                showPageEmpty("暂无数据");
            }
        });

    }

    @Override
    protected void observeEvent() {

    }
}
