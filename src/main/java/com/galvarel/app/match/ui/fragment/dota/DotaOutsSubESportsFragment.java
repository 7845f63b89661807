/*
 * Shows the results of one battle within a match for the DOTA, LOL and KOG match types: ban/pick
 * lists, paired pie charts comparing the two sides, a player list and, except for KOG, an
 * economy/experience curve. getIntentData picks the battle from the match's battle ids by page
 * index. initData then shows a loading page and calls onRefreshData, which asks DotaDetailVM for
 * each dataset. The observers registered in bindVM push each result into its view. Later refreshes
 * come from pull-to-refresh, resume, the error-retry button and, while the battle is live and
 * current, the COMMON_TIMER_POST_30 bus event.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.model.PieInfo;
import com.galvarel.app.match.model.dota.DotaBanPick;
import com.galvarel.app.match.model.dota.DotaOutsPlayer;
import com.galvarel.app.match.model.dota.DotaOutsStatistic;
import com.galvarel.app.match.model.dota.DotaOutsStatisticRes;
import com.galvarel.app.match.model.dota.EconomicXp;
import com.galvarel.app.match.ui.adapter.dota.DotaOutsRcvAdapter;
import com.galvarel.app.match.vm.dota.DotaDetailVM;
import com.galvarel.app.match.widget.DotaBanPickLayout;
import com.galvarel.app.match.widget.DotaCurveLayout;
import com.galvarel.app.match.widget.DotaRoundPercentLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.apache.commons.codec.binary.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class DotaOutsSubESportsFragment extends BaseRefreshESportsFragment {

    /**
     * Stays empty when the page index has no matching battle id, and every request in
     * onRefreshData is still sent with it.
     */
    private String battleId = "";
    private  MatchInfo matchInfo;
    private int matchType = 0;

    private DotaCurveLayout curveLayout;

    private DotaOutsRcvAdapter rcvAdapter;

    private RecyclerView recyclerView;

    private DotaBanPickLayout banPickLayout;
    private DotaRoundPercentLayout roundPercentLayout;
    private DotaDetailVM dotaDetailVM;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    private NestedScrollView scrollView;

    /**
     * Stores the match and page index under the keys that getIntentData reads back, so both
     * survive fragment recreation through the arguments bundle.
     */
    public static DotaOutsSubESportsFragment newInstance(MatchInfo matchInfo,int pageIndex){
        DotaOutsSubESportsFragment fragment = new DotaOutsSubESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO",matchInfo);
        args.putInt("pageIndex",pageIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void getIntentData() {
        Bundle args = getArguments();
        // Without arguments, every field keeps its default and matchInfo stays null.
        if(args == null) return;
        int pageIndex = args.getInt("pageIndex");
        this.matchInfo = args.getParcelable("MATCH_INFO");
        // An empty MatchInfo stands in for a missing one, so that initData and onRefreshData can
        // call its getters.
        if(matchInfo == null) {
            matchInfo = new MatchInfo();
        }
        this.matchType = matchInfo.getMatchType();
        List<String> ids = matchInfo.getBattleIds();
        // Guards the lookup: with three battle ids, pageIndex 0 to 2 selects an id, while
        // pageIndex 3 leaves battleId as the empty string.
        if(ids !=null && !ids.isEmpty() && pageIndex < ids.size()) {
            battleId = ids.get(pageIndex);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_dota_outs_sub;
    }

    @Override
    protected void initVM() {
        dotaDetailVM =  getViewModel(DotaDetailVM.class);
    }

    @Override
    protected void initView() {

        recyclerView =  findView(R.id.rcv_recycler);
        refreshLayout =  findView(R.id.srl_refresh);
        placeholderView =  findView(R.id. pv_placeholder);
        banPickLayout =   findView(R.id.dotaBanPickLayout);
        roundPercentLayout =  findView(R.id.dotaRoundPercentLayout);
        curveLayout =  findView(R.id.dotaCurveLayout);
        scrollView =  findView(R.id.nsv_match_scroll);

        // Only pull-to-refresh is enabled, because each refresh replaces all the data for this
        // battle rather than paging it.
        enableLoadMore(false);
        initRefreshLayout();
        initRecyclerView();

        // KOG has no curve, which matches onRefreshData never requesting economic/XP data for KOG.
        if(matchType == MatchEnum.KOG.code){
            curveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Each of the ban/pick, statistic and player observers hides this loading page on success
        // or failure, so the first answer removes it.
        showPageLoading();

        onRefreshData();

        banPickLayout.setMatchInfo(matchInfo);
        roundPercentLayout.setTeamInfo(matchInfo.getHostName(),matchInfo.getAwayName());
        if(matchType == MatchEnum.DOTA.code) {
            // The four titles must stay in the same order as the pie charts that
            // updatePercentLayout fills for the same match type.
            roundPercentLayout.setTitle(new String[]{ "经济K","经验K", "推塔", "兵营"});
        }else if(matchType == MatchEnum.LOL.code){
            roundPercentLayout.setTitle(new String[]{ "大龙","小龙", "推塔", "水晶"});
        }else if(matchType == MatchEnum.KOG.code){
            roundPercentLayout.setTitle(new String[]{ "经济K", "推塔", "暴君", "主宰"});
        }
        curveLayout.setMatchInfo(matchInfo);
        // Clears the curve until the economic/XP result arrives through its observer.
        curveLayout.setCurveData(null);
    }

    @Override
    protected void setListener() {
        // Retry reruns the full initData, which resets the layouts as well as refetching.
        placeholderView.setPageErrorRetryListener(v -> initData());

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any real scroll clears the point the user tapped on the curve, so the
                // highlighted selection does not stay while the chart moves.
                if(scrollY == oldScrollY && curveLayout == null)   return;
                curveLayout.clearCurveClickData();
            }
        });
    }

    @Override
    protected void observeEvent() {
        LiveEventBus.get("COMMON_TIMER_POST_30",Boolean.class).observe(this,it->{
            // The periodic refresh only runs while the match status is MATCHING and this page's
            // battle is the match's current battle, so pages for finished battles are not
            // refetched.
            if(matchInfo == null
                    || matchInfo.getStatus() != MatchStatus.MATCHING.code
                    || !StringUtils.equals(battleId,this.matchInfo.getCurrBattleId())){
                return;
            }
            // Skips the refresh while the fragment is not resumed.
            if(!this.isResumed()){
                return;
            }
            onRefreshData();
        });
    }

    @Override
    protected void bindVM() {
        dotaDetailVM.getBanPickResult.observe(this, new LiveDataObserver<List<DotaBanPick>>() {
            @Override
            public void onSuccess(List<DotaBanPick> data) {
                // Refresh and loading state end on success and on failure alike, so the spinner
                // never hangs on an error.
                stopRefresh();
                hidePageLoading();
                // A null or empty result leaves the previously shown ban/pick lists unchanged.
                if(data == null || data.isEmpty())  return;
                if(banPickLayout!= null) {
                    banPickLayout.updateBanPickRcv(data);
                }
            }

            @Override
            public void onFailed(int errCode, @Nullable String msg) {
                stopRefresh();
                hidePageLoading();
            }
        });


        dotaDetailVM.getOutsPlayerResult.observe(this, new LiveDataObserver<List<DotaOutsPlayer>>() {
            @Override
            public void onSuccess(List<DotaOutsPlayer> list) {
                stopRefresh();
                hidePageLoading();
                // A null list keeps the old rows, and so does an adapter that does not exist yet.
                if(list  == null )  return;
                if(rcvAdapter == null) return;
                // Clearing before adding replaces the rows, so that repeated refreshes do not pile
                // up duplicate players.
                rcvAdapter.getData().clear();
                rcvAdapter.addData(list);
            }

            @Override
            public void onFailed(int errCode, @Nullable String msg) {
                stopRefresh();
                hidePageLoading();
            }
        });

        dotaDetailVM.getOutsStatisticResult.observe(this, new LiveDataObserver<DotaOutsStatisticRes>() {
            @Override
            public void onSuccess(DotaOutsStatisticRes data) {
                stopRefresh();
                hidePageLoading();
                if(data == null )  return;
                // A null host or away side is handled inside updatePercentLayout.
                updatePercentLayout(data);
            }

            @Override
            public void onFailed(int errCode, @Nullable String msg) {
                stopRefresh();
                hidePageLoading();
            }
        });


        // Unlike the other observers, this one only overrides onSuccess and never touches the
        // refresh or loading state. A failure here therefore leaves the curve as it was.
        dotaDetailVM.getEconomicXpResult.observe(this, new LiveDataObserver<List<EconomicXp>>() {
            @Override
            public void onSuccess(List<EconomicXp> list) {
                if(list == null )  return;
                if(curveLayout == null) return;
                curveLayout.setCurveData(list);
            }
        });
    }

    @Override
    protected void loadOnResume() {
        // Each return to the foreground refetches every dataset for this battle.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Each request delivers its result to its own observer in bindVM, so the views update
        // independently as answers arrive.
        dotaDetailVM.getBanPick(battleId,matchInfo.getMatchId());
        dotaDetailVM.getOutsStatistic(battleId,matchInfo.getHostId(),matchInfo.getAwayId());
        dotaDetailVM.getOutsPlayer(battleId,matchInfo.getMatchId(),matchInfo.getHostId());
        if(matchType != MatchEnum.KOG.code){
            dotaDetailVM.getEconomicXp(battleId);
        }
    }

    private void initRecyclerView() {
        // The adapter receives matchInfo at creation, which is why getIntentData must have run
        // before initView.
        rcvAdapter = new DotaOutsRcvAdapter(getContext(),matchInfo);
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvAdapter.setOnItemChildClickListener((adapter,view,position)->{
            // Positions outside the current data are ignored, since the list can be replaced by a
            // refresh between layout and click.
            if(position < 0 || position >= rcvAdapter.getData().size())  return;
            DotaOutsPlayer item = rcvAdapter.getData().get(position);
            if(view.getId() == R.id.tv_expand){
                // Toggles whether the player's sub-row is expanded, then redraws the whole list so
                // the adapter re-binds the changed row.
                item.setExpandSub(!item.isExpandSub());
                rcvAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 更新双方各项数据的占比图
     */
    private void updatePercentLayout(DotaOutsStatisticRes data) {
        if(roundPercentLayout == null)  return;
        if(data == null) return;
        DotaOutsStatistic host = data.getHost();
        DotaOutsStatistic away = data.getAway();
        // A missing side becomes an empty statistic object, so the charts still draw with that
        // object's default values instead of being skipped.
        if(host == null){
            host = new DotaOutsStatistic();
        }
        if(away == null){
            away = new DotaOutsStatistic();
        }
        // Passes the camps of both sides along with the match type, read again from matchInfo,
        // which equals the matchType field.
        roundPercentLayout.setCamp(matchInfo.getMatchType(),host.getCamp(),away.getCamp());
        if(matchType == MatchEnum.DOTA.code) {
            // Gold lead and XP are divided by 1000 through ArithUtil.divUp with scale 1 to fit the
            // K-unit titles. A gold lead of 12500, for instance, is shown in thousands rather than
            // raw.
            roundPercentLayout.setPieChart0(new PieInfo(ArithUtil.divUp(host.getGoldLead(),1000,1), ArithUtil.divUp(away.getGoldLead(),1000,1)));
            roundPercentLayout.setPieChart1(new PieInfo(ArithUtil.divUp(host.getXpPer(),1000,1), ArithUtil.divUp(away.getXpPer(),1000,1)));
            // Towers and barracks are plain counts passed through unchanged.
            roundPercentLayout.setPieChart2(new PieInfo(host.getTowers(), away.getTowers()));
            roundPercentLayout.setPieChart3(new PieInfo(host.getBarracks(), away.getBarracks()));
        }else if(matchType == MatchEnum.LOL.code){
            // For LOL, the first two charts take the host and away nashors and drakes counts,
            // following the title order set in initData.
            roundPercentLayout.setPieChart0(new PieInfo(host.getNashors(), away.getNashors()));
            roundPercentLayout.setPieChart1(new PieInfo(host.getDrakes(), away.getDrakes()));
            roundPercentLayout.setPieChart2(new PieInfo(host.getTowers(), away.getTowers()));
            roundPercentLayout.setPieChart3(new PieInfo(host.getBarracks(), away.getBarracks()));
        }else if(matchType == MatchEnum.KOG.code){
            // KOG uses a different order: gold in thousands, then towers, drakes and nashors. This
            // matches its own title array.
            roundPercentLayout.setPieChart0(new PieInfo(ArithUtil.divUp(host.getGoldLead(),1000,1), ArithUtil.divUp(away.getGoldLead(),1000,1)));
            roundPercentLayout.setPieChart1(new PieInfo(host.getTowers(), away.getTowers()));
            roundPercentLayout.setPieChart2(new PieInfo(host.getDrakes(), away.getDrakes()));
            roundPercentLayout.setPieChart3(new PieInfo(host.getNashors(), away.getNashors()));
        }
    }

}
