/*
 * Shows the statistics for one battle of a match, chosen by the page index passed to newInstance.
 * getIntentData picks the battle id, and initView builds the list and inflates a header view that
 * holds nearly all of the content. onRefreshData asks CsMatchDetailVM for the data, and two
 * LiveData results come back through bindVM. The match result fills the header: map, round, camps,
 * scores, achievements and halves. The player result fills the pie charts and both teams' player
 * tables. A shared timer event repeats the request while the match is live and the page is
 * resumed.
 */
package com.galvarel.app.match.ui.fragment.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.model.PieInfo;
import com.galvarel.app.match.model.cs.BattleTotalVO;
import com.galvarel.app.match.model.cs.CsOutsMatch;
import com.galvarel.app.match.model.cs.CsOutsPlayerRes;
import com.galvarel.app.match.ui.adapter.cs.CsAchieveRcvAdapter;
import com.galvarel.app.match.ui.adapter.cs.CsOutsHalfRcvAdapter;
import com.galvarel.app.match.ui.adapter.cs.CsOutsRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.CsMatchResultTeamAdapterLeft;
import com.galvarel.app.match.ui.adapter.dota.CsMatchResultTeamAdapterRight;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.cs.CsMatchDetailVM;
import com.galvarel.app.match.widget.DotaRoundPercentLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.apache.commons.codec.binary.StringUtils;

import java.util.List;

/**
 * CS 技术统计子页面，一个战场对应一个
 */
public class CsOutsSubESportsFragment extends BaseMatchESportsFragment {

    private CsMatchDetailVM csMatchDetailVM;

    private DotaRoundPercentLayout dotaRoundPercentLayout;
    private TextView roundNameTv;
    private TextView mapNameTv;
    private TextView leftCampTv;
    private TextView rightCampTv;
    private TextView leftScoreTv;
    private TextView rightScoreTv;
    private CsAchieveRcvAdapter leftAchieveRcvAdapter;
    private CsAchieveRcvAdapter rightAchieveRcvAdapter;

    private CsMatchResultTeamAdapterLeft hostTeamLeftAdapter;

    private CsMatchResultTeamAdapterRight hostTeamRightAdapter;
    private CsMatchResultTeamAdapterLeft awayTeamLeftAdapter;

    private CsMatchResultTeamAdapterRight awayTeamRightAdapter;

    private CsOutsRcvAdapter rcvAdapter;
    private CsOutsHalfRcvAdapter halfRcvAdapter;

    private RecyclerView hostTeamLeftRv;
    private RecyclerView hostTeamRightRv;
    private RecyclerView awayTeamLeftRv;
    private RecyclerView awayTeamRightRv;

    private TextView tv_host_team_name;
    private TextView tv_away_team_name;

    /**
     * Stays empty when the arguments are missing or the page index has no matching battle, and the
     * request is then sent with this empty id.
     */
    private String battleId = "";
    private MatchInfo matchInfo;
    /**
     * Camp code of the host team: 1 is shown as CT and 2 as T. It starts at 1 and is overwritten
     * by each match result before the header's achievement lists use it.
     */
    private int hostCamp = 1;

    /**
     * The match goes into the arguments together with the page index, so both survive fragment
     * re-creation and getIntentData can read them back.
     */
    public static CsOutsSubESportsFragment newInstance(MatchInfo matchInfo, int pageIndex) {
        CsOutsSubESportsFragment fragment = new CsOutsSubESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        bundle.putInt("pageIndex", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle arguments = getArguments();
        // With no arguments, matchInfo stays null and battleId stays empty, so initHeaderView
        // would then fail when it reads matchInfo.
        if (arguments == null) return;
        int pageIndex = arguments.getInt("pageIndex");
        matchInfo = arguments.getParcelable("MATCH_INFO");
        // An empty MatchInfo replaces a missing one so that the header setup and the requests can
        // still call its getters.
        if (matchInfo == null) matchInfo = new MatchInfo();
        List<String> battleIds = matchInfo.getBattleIds();
        // The index must fall inside the list. For example, page 2 with ids [a, b] leaves battleId
        // empty instead of throwing.
        if (battleIds != null && !battleIds.isEmpty() && pageIndex < battleIds.size()) {
            battleId = battleIds.get(pageIndex);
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
        // The list must exist before the header, because initHeaderView attaches the header to
        // rcvAdapter.
        super.initView();
        initRecyclerView();
        initHeaderView();
    }

    @Override
    protected void initData() {
        // The loading state shows first; both result observers hide it again, on success and on
        // failure.
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {
        // Retry repeats the full first load, including the loading state.
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void observeEvent() {
        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).observe(this, unused -> {
            // Refreshes run only while the match status equals the MATCHING code, or when
            // matchInfo is null. Finished or upcoming matches are never polled.
            if (matchInfo != null && matchInfo.getStatus() != MatchStatus.MATCHING.code) {
                return;
            }
            // Ticks that arrive while the page is not resumed are dropped, not queued.
            if (CsOutsSubESportsFragment.this.isResumed()) {
                onRefreshData();
            }
        });
    }

    @Override
    protected void bindVM() {
        csMatchDetailVM.getOutsMatchResult.observe(this, new LiveDataObserver<CsOutsMatch>() {
            @Override
            public void onSuccess(CsOutsMatch data) {
                stopRefresh();
                hidePageLoading();

                if (data == null) {
                    showPageEmpty();
                    return;
                }

                // hostCamp has to be stored before updateHeaderView, which uses it to choose the
                // camps of both achievement lists.
                hostCamp = data.getHostCamp();
                updateHeaderView(data);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                stopRefresh();
                hidePageLoading();
                // Codes 200 and 0 count as "no data" rather than as an error, so the empty page
                // shows instead of the error page.
                if (code == 200 || code == 0) {
                    showPageEmpty();
                } else {
                    showPageError(ErrorUtil.getMsg(errorMsg));
                }
            }
        });

        csMatchDetailVM.getOutsPlayerResult1.observe(this, new LiveDataObserver<List<CsOutsPlayerRes>>() {
            @Override
            public void onSuccess(List<CsOutsPlayerRes> data) {
                stopRefresh();
                hidePageLoading();

                // An empty or missing player list leaves the pie charts and tables unchanged and
                // shows no empty page, because the header may already hold data from the match
                // result.
                if (data == null || rcvAdapter == null || data.size() == 0) {
                    return;
                }

                updatePercentLayout(data);
                updateHostAwayTeamUI(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                stopRefresh();
                hidePageLoading();

                // Uses the same empty-versus-error rule as the match result, but shows errMsg as
                // received, without passing it through ErrorUtil.
                if (errCode == 200 || errCode == 0) {
                    showPageEmpty();
                } else {
                    showPageError(errMsg);
                }
            }
        });
    }

    /**
     * Element 0 is shown as the host and element 1 as the away team, in list order. The left and
     * right adapters of a team both get the same totalList. If only one element arrives, the away
     * title and tables keep their previous content.
     */
    private void updateHostAwayTeamUI(List<CsOutsPlayerRes> data) {
        tv_host_team_name.setText(data.get(0).getTeamName() + " 队员数据");
        hostTeamLeftAdapter.getData().clear();
        hostTeamLeftAdapter.setNewData(data.get(0).getTotalList());
        hostTeamRightAdapter.getData().clear();
        hostTeamRightAdapter.setNewData(data.get(0).getTotalList());

        if (data.size() > 1) {
            tv_away_team_name.setText(data.get(1).getTeamName() + " 队员数据");
            awayTeamLeftAdapter.getData().clear();
            awayTeamLeftAdapter.setNewData(data.get(1).getTotalList());
            awayTeamRightAdapter.getData().clear();
            awayTeamRightAdapter.setNewData(data.get(1).getTotalList());
        }
    }

    @Override
    protected void onRefreshData() {
        // Both LiveData results observed in bindVM come from this single call.
        csMatchDetailVM.getOuts1(battleId, matchInfo);
    }

    private void initRecyclerView() {
        rcvAdapter = new CsOutsRcvAdapter(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rcvAdapter);
    }

    private void initHeaderView() {
        // All detail views live in this header; the main list itself only carries rcvAdapter's
        // rows below it.
        View headerView = View.inflate(getContext(), R.layout.match_header_cs_outs_sub, null);
        rcvAdapter.addHeaderView(headerView);

        roundNameTv = headerView.findViewById(R.id.tv_item_round_name);
        mapNameTv = headerView.findViewById(R.id.tv_item_map_name);
        dotaRoundPercentLayout = headerView.findViewById(R.id.circlePercentLayout);

        //左侧战队
        leftCampTv = headerView.findViewById(R.id.tv_item_camp_left);
        ImageView leftTeamLogoIv = headerView.findViewById(R.id.iv_left_team_logo);
        TextView leftTeamNameTv = headerView.findViewById(R.id.tv_item_left_team_name);
        RecyclerView leftAchieveRcv = headerView.findViewById(R.id.rcv_item_left_achieve);
        leftScoreTv = headerView.findViewById(R.id.tv_item_left_score);

        //右侧战队
        rightCampTv = headerView.findViewById(R.id.tv_item_camp_right);
        ImageView rightTeamLogoIv = headerView.findViewById(R.id.iv_right_team_logo);
        TextView rightTeamNameTv = headerView.findViewById(R.id.tv_item_right_team_name);
        RecyclerView rightAchieveRcv = headerView.findViewById(R.id.rcv_item_right_achieve);
        rightScoreTv = headerView.findViewById(R.id.tv_item_right_score);

        // Names and logos come from matchInfo, not from the battle data, so they are set once here
        // and never refreshed.
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getHostLogo(), leftTeamLogoIv);
        leftTeamNameTv.setText(matchInfo.getHostName());

        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getAwayLogo(), rightTeamLogoIv);
        rightTeamNameTv.setText(matchInfo.getAwayName());

        leftAchieveRcv.setAdapter(leftAchieveRcvAdapter = new CsAchieveRcvAdapter());
        // A reversed horizontal layout starts the left achievements at the right edge, mirroring
        // the right side, which runs left to right.
        leftAchieveRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        rightAchieveRcv.setAdapter(rightAchieveRcvAdapter = new CsAchieveRcvAdapter());
        rightAchieveRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The pie titles set here are filled in the same order by setPieChart0 to setPieChart3 in
        // updatePercentLayout.
        dotaRoundPercentLayout.setTeamInfo(matchInfo.getHostName(), matchInfo.getAwayName());
        dotaRoundPercentLayout.setTitle(new String[]{"歼灭敌人", "拆除炸弹", "引爆炸弹", "时间耗尽"});

        RecyclerView halfRcv = headerView.findViewById(R.id.rcv_up_down_half_match);
        // The half list adapter receives matchInfo at creation and later gets each half list from
        // updateHeaderView.
        halfRcvAdapter = new CsOutsHalfRcvAdapter(matchInfo, getContext());
        halfRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        halfRcv.setAdapter(halfRcvAdapter);

        // 主队
        tv_host_team_name = headerView.findViewById(R.id.tv_host_team_name_csgo);
        hostTeamLeftRv = headerView.findViewById(R.id.rcv_host_left);
        hostTeamLeftRv.setLayoutManager(new LinearLayoutManager(getContext()));
        hostTeamLeftAdapter = new CsMatchResultTeamAdapterLeft(getContext());
        hostTeamLeftRv.setAdapter(hostTeamLeftAdapter);
        hostTeamRightRv = headerView.findViewById(R.id.rcv_host_right);
        hostTeamRightRv.setLayoutManager(new LinearLayoutManager(getContext()));
        hostTeamRightAdapter = new CsMatchResultTeamAdapterRight(getContext());
        hostTeamRightRv.setAdapter(hostTeamRightAdapter);

        // 客队
        tv_away_team_name = headerView.findViewById(R.id.tv_away_team_name_csgo);
        awayTeamLeftRv = headerView.findViewById(R.id.rcv_away_left);
        awayTeamLeftRv.setLayoutManager(new LinearLayoutManager(getContext()));
        awayTeamLeftAdapter = new CsMatchResultTeamAdapterLeft(getContext());
        awayTeamLeftRv.setAdapter(awayTeamLeftAdapter);
        awayTeamRightRv = headerView.findViewById(R.id.rcv_away_right);
        awayTeamRightRv.setLayoutManager(new LinearLayoutManager(getContext()));
        awayTeamRightAdapter = new CsMatchResultTeamAdapterRight(getContext());
        awayTeamRightRv.setAdapter(awayTeamRightAdapter);
    }

    private void updateHeaderView(CsOutsMatch data) {
        if (data == null) return;

        // With no map name, the old text stays instead of being cleared.
        if (!TextUtils.isEmpty(data.getMapName())) {
            mapNameTv.setText("地图 ".concat(data.getMapName()));
        }

        String roundName = "";
        //上下半场
        if (data.getCurrentHalf() > 0) {
            if (data.getCurrentHalf() == 1) roundName = "上半场";
            else if (data.getCurrentHalf() == 2) roundName = "下半场";
            else if (data.getCurrentHalf() == 3) roundName = "加时赛";
        }

        if (data.getCurrentRound() > 0) {
            // Builds a label such as half 2 and round 17 → "下半场 第2轮". With no half label, the text
            // starts with a space, for example " 第5轮".
            roundName = roundName.concat(" 第").concat(String.valueOf(getRoundNum(data.getCurrentRound()))).concat("轮");
        }
        roundNameTv.setText(roundName);

        if (dotaRoundPercentLayout != null) {
            dotaRoundPercentLayout.setCamp(matchInfo.getMatchType(), data.getHostCamp(), data.getAwayCamp());
        }

        //阵营
        if(data.getHostCamp() == 1){
            leftCampTv.setText("CT");
            leftCampTv.setBackgroundResource(R.drawable.common_corner_blue_right);
        }else if(data.getHostCamp() == 2){
            leftCampTv.setText("T");
            leftCampTv.setBackgroundResource(R.drawable.common_corner_red_right);
        }
        if(data.getAwayCamp() == 1){
            rightCampTv.setText("CT");
            rightCampTv.setBackgroundResource(R.drawable.common_corner_blue_left);
        }else if(data.getAwayCamp() == 2){
            rightCampTv.setText("T");
            rightCampTv.setBackgroundResource(R.drawable.common_corner_red_left);
        }

        //得分
        leftScoreTv.setText(data.getHostBattleScore());
        rightScoreTv.setText(data.getAwayBattleScore());

        //头部成就，根据阵营判断左右
        if (leftAchieveRcvAdapter != null && data.getHostAchieveList() != null) {
            leftAchieveRcvAdapter.setCamp(hostCamp);
            leftAchieveRcvAdapter.getData().clear();
            leftAchieveRcvAdapter.addData(data.getHostAchieveList());
        }
        if (rightAchieveRcvAdapter != null && data.getAwayAchieveList() != null) {
            // The away achievements take the opposite camp of hostCamp: host 1 gives away 2, and
            // any other host code gives away 1.
            if (hostCamp == 1) rightAchieveRcvAdapter.setCamp(2);
            else rightAchieveRcvAdapter.setCamp(1);
            rightAchieveRcvAdapter.getData().clear();
            rightAchieveRcvAdapter.addData(data.getAwayAchieveList());
        }

        //上下半场
        if (halfRcvAdapter != null && data.getHalfList() != null) {
            // Clearing first makes each refresh replace the list instead of adding to it.
            halfRcvAdapter.getData().clear();
            halfRcvAdapter.addData(data.getHalfList());
        }
    }

    /**
     * Turns an overall round number into a number within its stage. Rounds above 15 count from the
     * second half and rounds above 30 from overtime. For example, 15 → 15, 17 → 2 and 33 → 3.
     */
    private int getRoundNum(int round) {
        if (round > 30) { //加时赛
            return round - 30;
        } else if (round > 15) {//下半场
            return round - 15;
        } else {//上半场
            return round;
        }
    }

    private void updatePercentLayout(List<CsOutsPlayerRes> data) {
        if (dotaRoundPercentLayout == null || data == null) return;

        BattleTotalVO hostTotal = null, awayTotal = null;
        // Each entry whose teamId equals the host id counts as the host. Any other entry counts as
        // the away team, and when a side appears twice the later entry wins.
        for (CsOutsPlayerRes playerRes : data) {
            if (playerRes == null) continue;
            if (StringUtils.equals(playerRes.getTeamId(), matchInfo.getHostId())) {
                hostTotal = playerRes.getBattleTotalVO();
            } else {
                awayTotal = playerRes.getBattleTotalVO();
            }
        }

        // A missing side is drawn from an empty BattleTotalVO rather than skipped, so all four
        // charts are still set.
        if (hostTotal == null) hostTotal = new BattleTotalVO();
        if (awayTotal == null) awayTotal = new BattleTotalVO();

        // Each pie pairs the host count with the away count for one statistic.
        dotaRoundPercentLayout.setPieChart0(new PieInfo(hostTotal.getWipeOutCount(), awayTotal.getWipeOutCount()));
        dotaRoundPercentLayout.setPieChart1(new PieInfo(hostTotal.getSuccessfulBombDisposalCount(), awayTotal.getSuccessfulBombDisposalCount()));
        dotaRoundPercentLayout.setPieChart2(new PieInfo(hostTotal.getBombExplosionCount(), awayTotal.getBombExplosionCount()));
        dotaRoundPercentLayout.setPieChart3(new PieInfo(hostTotal.getTargetRescuedCount(), awayTotal.getTargetRescuedCount()));
    }
}
