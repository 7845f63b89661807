/*
 * Shows team data for one league as a header plus a list of rows. newInstance stores leagueId and
 * sportId in the arguments, and getIntentData reads them back. initData asks the view model for
 * team data (tournament -1, session 1) and for the tournament list. The tournament names fill
 * matchNameList, which feeds the header's dropdown. The team-data observer adds the header only
 * once and replaces the rows on every result. Selecting an entry in the header sends a new
 * team-data request, with either a session number or a tournament id.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRecyclerViewFragment;
import com.galvarel.app.match.model.TeamtournamentBean;
import com.galvarel.app.match.ui.adapter.CompetetionTeamDataFrgAdapter;
import com.galvarel.app.match.vm.CompetitionTeamVM;
import com.galvarel.app.match.widget.CompetetionTeamDataMemberHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class CompetetionTeamDataFragment extends BaseRecyclerViewFragment {

    private int leagueId;     //赛事ID
    private int sportId;     //运动ID
    private CompetitionTeamVM teamVM;
    /**
     * Tournaments from the last result. Dropdown positions are used as indexes into this list.
     */
    private List<TeamtournamentBean> teamtournamentBeanList;
    /**
     * Tournament names in arrival order. Each successful tournament result appends its names to
     * this list.
     */
    private List<String> matchNameList = new ArrayList<>();
    private CompetetionTeamDataFrgAdapter rcvAdapter;

    public static CompetetionTeamDataFragment newInstance(int leagueId, int sportId) {
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        args.putInt("sportId", sportId);
        CompetetionTeamDataFragment fragment = new CompetetionTeamDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        teamVM = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Relies on the arguments bundle that newInstance sets.
        leagueId = getArguments().getInt("leagueId");
        sportId = getArguments().getInt("sportId");
    }

    @Override
    protected void initView() {
        super.initView();
        enableRefresh(false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        //获取球队数据
        teamVM.getCompetetionTeamData(sportId, leagueId, -1, 1);
        //获取赛事列表
        teamVM.getCompetetionTeamtournamentData(sportId, String.valueOf(leagueId));
    }

    @Override
    protected void bindVM() {
        super.bindVM();
        teamVM.competetionTeamDataResult.observe(this, new LiveDataObserver<CompetetionDataBean>() {
            @Override
            public void onSuccess(CompetetionDataBean competetionDataBean) {
                hideDialogLoading();
                // A null result replaces the page with the empty state.
                if (competetionDataBean == null) {
                    showPageEmpty();
                    return;
                }
                // The header is built only when none exists yet, so later results leave the
                // existing header's player data unchanged.
                addHeadView(competetionDataBean.getHeadViewData());
                // Rows are built for the current sport and replace the previous list.
                rcvAdapter.setNewData(competetionDataBean.getRcvDataType(sportId));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                super.onFailed(code, errorMsg);
                hideDialogLoading();
                // With no header, nothing has loaded yet and the whole page shows empty. With a
                // header, the header stays, the rows are cleared and a toast appears.
                if (adapter.getHeaderLayoutCount() == 0) {
                    showPageEmpty("暂无数据");
                } else {
                    rcvAdapter.setNewData(null);
                    ToastUtils.showToast(getContext(), "暂无数据");
                }
            }
        });

        //赛事名称列表，用于下拉列表
        teamVM.getTeamTournamentDataResult.observe(this, new LiveDataObserver<List<TeamtournamentBean>>() {
            @Override
            public void onSuccess(List<TeamtournamentBean> teamtournamentBeans) {
                teamtournamentBeanList = teamtournamentBeans;

                if (teamtournamentBeans != null && teamtournamentBeans.size() > 0) {
                    for (TeamtournamentBean teamtournamentBean : teamtournamentBeans) {
                        matchNameList.add(teamtournamentBean.tournamentName);
                    }
                }
            }
        });

    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void onPageErrorRetry() {

    }

    /**
     * The adapter is built with the current sportId and also kept as rcvAdapter, so rows can be
     * set without casting.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        rcvAdapter = new CompetetionTeamDataFrgAdapter(sportId);
        return rcvAdapter;
    }

    /**
     * 添加头部布局
     */
    private void addHeadView(CompetetionDataBean.DataType item) {
        // The header is added at most once.
        if (adapter != null && adapter.getHeaderLayoutCount() <= 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_competetion_data_member, null);
            CompetetionTeamDataMemberHeadLayout layout = view.findViewById(R.id.ll_root);

            layout.setDataListDropDownList(matchNameList, sportId);
            layout.setPlayerData(sportId, item == null ? null : item.players);

            // The listener returns false to reject a selection and true once a new request has
            // been sent.
            layout.getPlayerExt().setOnSelectListener((isSession, pos, currentName) -> {
                // Picking the default session (pos -1) is rejected while no tournament names have
                // loaded.
                if (pos == -1 && isSession) {
                    if (matchNameList.size() == 0) {
                        return false;
                    }
                }

                if (!isSession) {
                    if (matchNameList == null || matchNameList.isEmpty()) {
                        showToastMsgShort("暂无数据");
                        return false;
                    }
                    // pos must be a valid index into the tournament list. With 3 tournaments, pos
                    // 3 is rejected.
                    if (teamtournamentBeanList == null || teamtournamentBeanList.isEmpty() || teamtournamentBeanList.size() <= pos) {
                        showToastMsgShort("暂无数据");
                        return false;
                    }

                    layout.setDataListDropDownList(matchNameList,sportId);
                }
                // The observer hides this loading dialog on both success and failure.
                showDialogLoading();
                // The arguments are traced as follows. A session pick with pos -1 sends tournament
                // -1 and session 1. A session pick with pos 2 sends tournament -1 and session 3. A
                // tournament pick with pos 2 sends the id of tournament 2 and session -1.
                teamVM.getCompetetionTeamData(sportId,
                        leagueId,
                        isSession ? -1 : teamtournamentBeanList.get(pos == -1 ? 0 : pos).tournamentId,
                        isSession ? (pos == -1 ? 1 : pos + 1) : -1);
                return true;

            });
            adapter.addHeaderView(view);
        }

    }


    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
