/*
 * Shows a recent-form comparison of the host and away teams of one match. The page has a header
 * with both teams, side-by-side stat rows and four per-team battle lists, and below it a list of
 * recent matches that can be narrowed to the same league. The type code in the MatchInfo given to
 * newInstance picks the path. CS loads battles through CsDataRecentVM and fills the CS adapters;
 * every other code uses DotaDataRecentVM and the DOTA adapters, and the match list always comes
 * from DotaDataRecentVM. onRefreshData starts both loads, and the LiveData observers in bindVM
 * push the results into the adapters and clear the loading indicators.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.HistoryPercent;
import com.galvarel.app.match.model.MatchDescTeam;
import com.galvarel.app.match.model.dota.CsDataAchieve;
import com.galvarel.app.match.model.dota.CsDataBattle;
import com.galvarel.app.match.model.dota.CsDataBattleRes;
import com.galvarel.app.match.model.dota.DotaDataAchieve;
import com.galvarel.app.match.model.dota.DotaDataBattle;
import com.galvarel.app.match.model.dota.DotaDataBattleRes;
import com.galvarel.app.match.model.dota.DotaDataMatch;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.activity.DotaDetailESportsActivity;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.ui.adapter.RecentPercentRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.CsDataBattleLeftRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.CsDataBattleRightRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.DotaDataBattleLeftRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.DotaDataBattleRightRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.DotaDataMatchRcvAdapter;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.cs.CsDataRecentVM;
import com.galvarel.app.match.vm.dota.DotaDataRecentVM;
import com.galvarel.app.match.widget.DotaTeamHeaderLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses recyclerView and the refresh and loading helpers inherited from BaseMatchESportsFragment,
 * while the overridden hooks supply arguments, view models, views, observers and data loading.
 */
public class DotaDataRecentESportsFragment extends BaseMatchESportsFragment {

    /**
     * Match being shown. Its type code selects the CS or DOTA path throughout, and its team names
     * and logos fill the header; once getIntentData reads a bundle it is never null.
     */
    private MatchInfo matchInfo;
    /**
     * Enum form of the match type, used only by startMatchDetailActivity to pick which detail
     * screen to open.
     */
    private MatchEnum matchEnum;

    // 过滤同一联赛，0:no,1:true
    private int filterLeagueFlag = 0;
    /**
     * Adapter position of the row whose league filter was last toggled. After the match list
     * reloads, that row gets the flag applied again, because the reload replaces every item.
     */
    private int filterPosition = 0;

    /**
     * Both view models are always created. For battles only the one matching the game type is
     * used, and the DOTA one serves the match list for every type.
     */
    private DotaDataRecentVM dotaDataRecentVM;
    private CsDataRecentVM csDataRecentVM;
    /**
     * Adapter of the fragment's own list; it also carries the inflated header view that holds
     * every other adapter below.
     */
    private DotaDataMatchRcvAdapter matchRcvAdapter;
    private DotaTeamHeaderLayout headerLayout;
    /**
     * Handed to headerLayout; updatePercentData later reaches it through
     * headerLayout.getPercentRcvAdapter rather than through this field.
     */
    private RecentPercentRcvAdapter percentRcvAdapter;

    // dota rcv adapter
    private DotaDataBattleLeftRcvAdapter dotaHostLeftRcvAdapter;
    private DotaDataBattleRightRcvAdapter dotaHostRightRcvAdapter;
    private DotaDataBattleLeftRcvAdapter dotaAwayLeftRcvAdapter;
    private DotaDataBattleRightRcvAdapter dotaAwayRightRcvAdapter;
    // cs rcv adapter
    private CsDataBattleLeftRcvAdapter csHostLeftRcvAdapter;
    private CsDataBattleRightRcvAdapter csHostRightRcvAdapter;
    private CsDataBattleLeftRcvAdapter csAwayLeftRcvAdapter;
    private CsDataBattleRightRcvAdapter csAwayRightRcvAdapter;

    /**
     * Hidden by the update methods when neither team has any battle, shown otherwise.
     */
    private FrameLayout recentTitleFl;

    /**
     * Stores the match under the key "matchInfo", the same key getIntentData reads, so the match
     * is kept in the fragment's arguments bundle.
     */
    public static DotaDataRecentESportsFragment newInstance(MatchInfo matchInfo) {
        DotaDataRecentESportsFragment fragment = new DotaDataRecentESportsFragment();

        Bundle args = new Bundle();
        args.putParcelable("matchInfo", matchInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        // With no arguments bundle both matchInfo and matchEnum stay unset.
        if (bundle == null) {
            return;
        }

        matchInfo = bundle.getParcelable("matchInfo");
        // An empty MatchInfo replaces a missing parcel so the type checks and header setup have an
        // object to read.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }

        // Derived once here; later taps switch on this value instead of comparing codes again.
        matchEnum = MatchEnum.typeOfValue(matchInfo.getMatchType());
    }

    @Override
    protected void initVM() {
        dotaDataRecentVM = getViewModel(DotaDataRecentVM.class);
        csDataRecentVM = getViewModel(CsDataRecentVM.class);
    }

    @Override
    protected void initView() {
        super.initView();

        // The match adapter must exist before initHeaderView adds the header to it, so these two
        // calls keep this order.
        initRecyclerView();
        initHeaderView();
    }

    @Override
    protected void initData() {
        // The observers in bindVM clear this page loader on both success and failure.
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindVM() {
        // Loading indicators are cleared before the null check, so an empty response still ends
        // the loading state. The stat rows are rebuilt from the same response that fills the
        // battle lists.
        dotaDataRecentVM.getRecentBattleResult.observe(this, new LiveDataObserver<DotaDataBattleRes>() {
            @Override
            public void onSuccess(DotaDataBattleRes data) {
                stopRefresh();
                hidePageLoading();

                if (data == null) {
                    return;
                }

                updateDotaBattleData(data);
                updatePercentData(getDotaPercentList(data));
            }

            @Override
            public void onFailed(int errCode, @Nullable String errMsg) {
                stopRefresh();
                hidePageLoading();
            }
        });

        // Mirrors the DOTA observer for CS responses, filling the CS adapters and the CS stat
        // rows.
        csDataRecentVM.getRecentBattleResult.observe(this, new LiveDataObserver<CsDataBattleRes>() {
            @Override
            public void onSuccess(CsDataBattleRes data) {
                stopRefresh();
                hidePageLoading();

                if (data == null) {
                    return;
                }

                updateCsBattleData(data);
                updatePercentData(getCsPercentList(data));
            }

            @Override
            public void onFailed(int errCode, @Nullable String errMsg) {
                stopRefresh();
                hidePageLoading();
            }
        });

        // Also hides the dialog loader that a league-filter tap shows. The list is replaced as a
        // whole, then the row at filterPosition gets its flag set again from filterLeagueFlag,
        // because the new items do not keep the earlier tap; a null item there is skipped.
        dotaDataRecentVM.getRecentMatchResult.observe(this, new LiveDataObserver<List<DotaDataMatch>>() {
            @Override
            public void onSuccess(List<DotaDataMatch> data) {
                stopRefresh();
                hidePageLoading();
                hideDialogLoading();

                if (data == null || matchRcvAdapter == null) {
                    return;
                }

                matchRcvAdapter.getData().clear();
                matchRcvAdapter.addData(data);

                DotaDataMatch dotaDataMatch = matchRcvAdapter.getItem(filterPosition);
                if (dotaDataMatch != null) {
                    dotaDataMatch.setFilterLeague(filterLeagueFlag == 1);
                }
            }

            @Override
            public void onFailed(int errCode, @Nullable String errMsg) {
                stopRefresh();
                hidePageLoading();
                hideDialogLoading();
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Both loads run on every refresh; the battle source depends on the game type.
        loadBattle();
        loadMatch();
    }

    private void loadBattle() {
        // Only the CS type code uses CsDataRecentVM; DOTA, LOL and any other code go to
        // DotaDataRecentVM.
        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
            csDataRecentVM.getRecentBattle(matchInfo);
        } else {
            dotaDataRecentVM.getRecentBattle(matchInfo);
        }
    }

    private void loadMatch() {
        // The current filter flag goes with every request, so a pull-to-refresh keeps the league
        // filter chosen on the list.
        dotaDataRecentVM.getRecentMatch(matchInfo, filterLeagueFlag);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        matchRcvAdapter = new DotaDataMatchRcvAdapter(getContext());
        recyclerView.setAdapter(matchRcvAdapter);

        matchRcvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position is checked against the current data size so getItem is only asked for an
            // existing row.
            if (position < 0 || position >= matchRcvAdapter.getData().size()) {
                return;
            }

            // Only the league-filter control on a row reacts. The row's flag flips and the list
            // redraws before the reload. 1 - filterLeagueFlag turns 0 into 1 and 1 into 0, so a
            // second tap returns to the unfiltered request. The match list then reloads under a
            // dialog loader.
            if (view.getId() == R.id.ll_item_current_league) {
                filterPosition = position;
                DotaDataMatch match = matchRcvAdapter.getItem(position);
                match.setFilterLeague(!match.isFilterLeague());
                filterLeagueFlag = 1 - filterLeagueFlag;
                matchRcvAdapter.notifyDataSetChanged();

                showDialogLoading();
                loadMatch();
            }
        });

        matchRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < 0 || position >= matchRcvAdapter.getData().size()) {
                return;
            }

            DotaDataMatch dotaDataMatch = matchRcvAdapter.getItem(position);
            // Rows typed as TITLE open nothing; any other row opens its match's detail screen.
            if (dotaDataMatch == null || dotaDataMatch.getItemType() == ListItemType.TITLE) {
                return;
            }

            startMatchDetailActivity(dotaDataMatch.getMatchId());
        });
    }

    private void initHeaderView() {
        // The header is inflated without a parent and added to the match adapter, so it sits above
        // the match rows in the same list.
        View headerView = View.inflate(getContext(), R.layout.match_header_dota_data, null);
        matchRcvAdapter.addHeaderView(headerView);

        headerLayout = headerView.findViewById(R.id.layout_dota_team_header);
        RecyclerView battleHostLeftRcv = headerView.findViewById(R.id.rcv_battle_host_left);
        RecyclerView battleHostRightRcv = headerView.findViewById(R.id.rcv_battle_host_right);
        RecyclerView battleAwayLeftRcv = headerView.findViewById(R.id.rcv_battle_away_left);
        RecyclerView battleAwayRightRcv = headerView.findViewById(R.id.rcv_battle_away_right);
        recentTitleFl = headerView.findViewById(R.id.fl_recent_title);
        TextView title1Tv = headerView.findViewById(R.id.tv_dota_title_1);
        TextView title2Tv = headerView.findViewById(R.id.tv_dota_title_2);

        title1Tv.setText("近期数据统计");
        title2Tv.setText("近期数据详情");

        // The game type decides which adapter family fills the four battle lists. Left adapters
        // get setShowTeam(true); only the right adapters get click handlers, which open the tapped
        // battle's match.
        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
            // cs
            csHostLeftRcvAdapter = new CsDataBattleLeftRcvAdapter(getContext());
            csHostLeftRcvAdapter.setShowTeam(true);
            csHostRightRcvAdapter = new CsDataBattleRightRcvAdapter();

            csAwayLeftRcvAdapter = new CsDataBattleLeftRcvAdapter(getContext());
            csAwayLeftRcvAdapter.setShowTeam(true);
            csAwayRightRcvAdapter = new CsDataBattleRightRcvAdapter();

            battleHostLeftRcv.setAdapter(csHostLeftRcvAdapter);
            battleHostRightRcv.setAdapter(csHostRightRcvAdapter);
            battleAwayLeftRcv.setAdapter(csAwayLeftRcvAdapter);
            battleAwayRightRcv.setAdapter(csAwayRightRcvAdapter);

            // Same bounds and TITLE checks as the match list, so only non-title battle rows open a
            // detail screen.
            csHostRightRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= csHostRightRcvAdapter.getData().size()) {
                    return;
                }

                CsDataBattle csDataBattle = csHostRightRcvAdapter.getItem(position);
                if (csDataBattle == null || csDataBattle.getItemType() == ListItemType.TITLE) {
                    return;
                }

                startMatchDetailActivity(csDataBattle.getMatchId());
            });

            csAwayRightRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= csAwayRightRcvAdapter.getData().size()) {
                    return;
                }

                CsDataBattle csDataBattle = csAwayRightRcvAdapter.getItem(position);
                if (csDataBattle == null || csDataBattle.getItemType() == ListItemType.TITLE) {
                    return;
                }

                startMatchDetailActivity(csDataBattle.getMatchId());
            });
        } else {
            // dota
            dotaHostLeftRcvAdapter = new DotaDataBattleLeftRcvAdapter(getContext());
            dotaHostLeftRcvAdapter.setShowTeam(true);
            dotaHostRightRcvAdapter = new DotaDataBattleRightRcvAdapter();
            // The right-hand DOTA adapters also receive the type code, since this branch serves
            // every non-CS type, LOL included.
            dotaHostRightRcvAdapter.setMatchType(matchInfo.getMatchType());

            dotaAwayLeftRcvAdapter = new DotaDataBattleLeftRcvAdapter(getContext());
            dotaAwayLeftRcvAdapter.setShowTeam(true);
            dotaAwayRightRcvAdapter = new DotaDataBattleRightRcvAdapter();
            dotaAwayRightRcvAdapter.setMatchType(matchInfo.getMatchType());

            battleHostLeftRcv.setAdapter(dotaHostLeftRcvAdapter);
            battleHostRightRcv.setAdapter(dotaHostRightRcvAdapter);
            battleAwayLeftRcv.setAdapter(dotaAwayLeftRcvAdapter);
            battleAwayRightRcv.setAdapter(dotaAwayRightRcvAdapter);

            dotaHostRightRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= dotaHostRightRcvAdapter.getData().size()) {
                    return;
                }

                DotaDataBattle dotaDataBattle = dotaHostRightRcvAdapter.getItem(position);
                if (dotaDataBattle == null || dotaDataBattle.getItemType() == ListItemType.TITLE) {
                    return;
                }

                startMatchDetailActivity(dotaDataBattle.getMatchId());
            });

            dotaAwayRightRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= dotaAwayRightRcvAdapter.getData().size()) {
                    return;
                }

                DotaDataBattle dotaDataBattle = dotaAwayRightRcvAdapter.getItem(position);
                if (dotaDataBattle == null || dotaDataBattle.getItemType() == ListItemType.TITLE) {
                    return;
                }

                startMatchDetailActivity(dotaDataBattle.getMatchId());
            });
        }

        // Team names and logos come straight from matchInfo, so the header is filled before any
        // data loads.
        headerLayout.setPlayer(new MatchDescTeam(
                matchInfo.getHostName(),
                matchInfo.getHostLogo(),
                matchInfo.getAwayName(),
                matchInfo.getAwayLogo()
        ));

        percentRcvAdapter = new RecentPercentRcvAdapter();
        headerLayout.setPercentAdapter(percentRcvAdapter);
    }

    private void startMatchDetailActivity(String matchId) {
        // Repeated fast taps are dropped, so one burst of taps opens a single detail screen.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }

        // Only DOTA, LOL and CS open a screen; any other enum value leaves the tap without effect.
        switch (matchEnum) {
            case DOTA:
                DotaDetailESportsActivity.start(getBaseActivity(), matchId);
                break;
            case LOL:
                LolDetailESportsActivity.start(getBaseActivity(), matchId);
                break;
            case CS:
                CsDetailESportsActivity.start(getBaseActivity(), matchId);
                break;
        }
    }

    private void updatePercentData(List<HistoryPercent> percentList) {
        // Returns quietly if the header or its percent adapter is not there yet.
        if (headerLayout == null || headerLayout.getPercentRcvAdapter() == null) {
            return;
        }

        // Clearing before adding replaces the previous rows instead of appending to them.
        headerLayout.getPercentRcvAdapter().getData().clear();
        headerLayout.getPercentRcvAdapter().addData(percentList);
    }

    // update dota battle data
    private void updateDotaBattleData(DotaDataBattleRes dotaDataBattleRes) {
        if (dotaDataBattleRes == null) {
            return;
        }

        // Each side's total battle list feeds both its left and right adapters. A null list
        // becomes empty so the visibility check below can test it.
        List<DotaDataBattle> hostList = dotaDataBattleRes.getTotalHostBattleList();
        if (hostList == null) {
            hostList = new ArrayList<>();
        }
        if (dotaHostLeftRcvAdapter != null) {
            dotaHostLeftRcvAdapter.getData().clear();
            dotaHostLeftRcvAdapter.addData(hostList);
        }
        if (dotaHostRightRcvAdapter != null) {
            dotaHostRightRcvAdapter.getData().clear();
            dotaHostRightRcvAdapter.addData(hostList);
        }

        List<DotaDataBattle> awayList = dotaDataBattleRes.getTotalAwayBattleList();
        if (awayList == null) {
            awayList = new ArrayList<>();
        }
        if (dotaAwayLeftRcvAdapter != null) {
            dotaAwayLeftRcvAdapter.getData().clear();
            dotaAwayLeftRcvAdapter.addData(awayList);
        }
        if (dotaAwayRightRcvAdapter != null) {
            dotaAwayRightRcvAdapter.getData().clear();
            dotaAwayRightRcvAdapter.addData(awayList);
        }

        // The title is hidden only when both lists are empty; for example, host 0 battles and away
        // 3 keeps it visible.
        if (hostList.isEmpty() && awayList.isEmpty()) {
            recentTitleFl.setVisibility(View.GONE);
        } else {
            recentTitleFl.setVisibility(View.VISIBLE);
        }
    }

    // update cs battle data
    private void updateCsBattleData(CsDataBattleRes csDataBattleRes) {
        if (csDataBattleRes == null) {
            return;
        }

        // Same flow as the DOTA update, using the CS adapters, which are non-null only when the
        // type is CS.
        List<CsDataBattle> hostList = csDataBattleRes.getTotalHostBattleList();
        if (hostList == null) {
            hostList = new ArrayList<>();
        }
        if (csHostLeftRcvAdapter != null) {
            csHostLeftRcvAdapter.getData().clear();
            csHostLeftRcvAdapter.addData(hostList);
        }
        if (csHostRightRcvAdapter != null) {
            csHostRightRcvAdapter.getData().clear();
            csHostRightRcvAdapter.addData(hostList);
        }

        List<CsDataBattle> awayList = csDataBattleRes.getTotalAwayBattleList();
        if (awayList == null) {
            awayList = new ArrayList<>();
        }
        if (csAwayLeftRcvAdapter != null) {
            csAwayLeftRcvAdapter.getData().clear();
            csAwayLeftRcvAdapter.addData(awayList);
        }
        if (csAwayRightRcvAdapter != null) {
            csAwayRightRcvAdapter.getData().clear();
            csAwayRightRcvAdapter.addData(awayList);
        }

        if (hostList.isEmpty() && awayList.isEmpty()) {
            recentTitleFl.setVisibility(View.GONE);
        } else {
            recentTitleFl.setVisibility(View.VISIBLE);
        }
    }

    // get dota percent data
    private List<HistoryPercent> getDotaPercentList(DotaDataBattleRes dotaDataBattleRes) {
        // Each team's battle count is the size of getHostBattleList or getAwayBattleList, not of
        // the total lists shown in the battle adapters. A null list counts as 0, which getPercent
        // turns into a "0" ratio instead of dividing.
        List<DotaDataBattle> hostList = dotaDataBattleRes.getHostBattleList();
        DotaDataAchieve hostDotaDataAchieve = dotaDataBattleRes.getHostTotal();
        int hostTotalRoundNum = hostList == null ? 0 : hostList.size();
        // Missing achievement totals fall back to a fresh object so the count getters can still be
        // read.
        if (hostDotaDataAchieve == null) {
            hostDotaDataAchieve = new DotaDataAchieve();
        }

        List<DotaDataBattle> awayList = dotaDataBattleRes.getAwayBattleList();
        DotaDataAchieve awayDotaDataAchieve = dotaDataBattleRes.getAwayTotal();
        int awayTotalRoundNum = awayList == null ? 0 : awayList.size();
        if (awayDotaDataAchieve == null) {
            awayDotaDataAchieve = new DotaDataAchieve();
        }

        // Rows are added in display order: win, first-blood, first-tower, five-kill and ten-kill
        // counts over battles, then two extra rows only for the LOL code, then average kills and
        // average duration.
        List<HistoryPercent> percentList = new ArrayList<>();
        // 胜
        percentList.add(getPercent("胜率", hostDotaDataAchieve.getWinCount(), hostTotalRoundNum,
                awayDotaDataAchieve.getWinCount(), awayTotalRoundNum));
        // 一血
        percentList.add(getPercent("一血率", hostDotaDataAchieve.getFirstBloodCount(), hostTotalRoundNum,
                awayDotaDataAchieve.getFirstBloodCount(), awayTotalRoundNum));
        // 一塔
        percentList.add(getPercent("一塔率", hostDotaDataAchieve.getFirstTowerCount(), hostTotalRoundNum,
                awayDotaDataAchieve.getFirstTowerCount(), awayTotalRoundNum));
        // 五杀
        percentList.add(getPercent("五杀率", hostDotaDataAchieve.getFiveKillsCount(), hostTotalRoundNum,
                awayDotaDataAchieve.getFiveKillsCount(), awayTotalRoundNum));
        // 十杀
        percentList.add(getPercent("十杀率", hostDotaDataAchieve.getTenKillsCount(), hostTotalRoundNum,
                awayDotaDataAchieve.getTenKillsCount(), awayTotalRoundNum));
        if (matchInfo.getMatchType() == MatchEnum.LOL.code) {
            // 首小龙
            percentList.add(getPercent("首小龙率", hostDotaDataAchieve.getSmallLongCount(), hostTotalRoundNum,
                    awayDotaDataAchieve.getSmallLongCount(), awayTotalRoundNum));
            // 首大龙
            percentList.add(getPercent("首大龙率", hostDotaDataAchieve.getBigLongCount(), hostTotalRoundNum,
                    awayDotaDataAchieve.getBigLongCount(), awayTotalRoundNum));
        }
        // 场均总杀
        HistoryPercent avgKillHistoryPercent = getPercent("场均总杀", getAvgKill(hostList), hostTotalRoundNum, getAvgKill(awayList), awayTotalRoundNum);
        // getAvgKill returns the summed scores of all battles, and getPercent divides that by the
        // battle count to give a per-battle figure; for example, 40 and 30 over 2 battles give 35.
        avgKillHistoryPercent.setShowValue(true);
        percentList.add(avgKillHistoryPercent);
        // 场均时长
        HistoryPercent avgDurationHistoryPercent = getPercent("场均时长", getAvgDuration(hostList), hostTotalRoundNum, getAvgDuration(awayList), awayTotalRoundNum);
        // getAvgDuration already divides the summed time by 60 with integer division, getPercent
        // divides by the battle count, and these two lines cut the result to a whole number; for
        // example, a sum of 7200 over 2 battles gives 120, then 60.
        avgDurationHistoryPercent.setLeft(String.valueOf((int) StringParser.toFloat(avgDurationHistoryPercent.getLeft())));
        avgDurationHistoryPercent.setRight(String.valueOf((int) StringParser.toFloat(avgDurationHistoryPercent.getRight())));
        avgDurationHistoryPercent.setShowValue(true);
        percentList.add(avgDurationHistoryPercent);

        return percentList;
    }

    // get cs data percent list
    private List<HistoryPercent> getCsPercentList(CsDataBattleRes csDataBattleRes) {
        // Same fallbacks as the DOTA list: the battle count is the list size, and an empty
        // achievement object is used when one is missing.
        List<CsDataBattle> hostList = csDataBattleRes.getHostBattleList();
        CsDataAchieve hostAchieve = csDataBattleRes.getHostTotal();
        int hostTotalRoundNum = hostList == null ? 0 : hostList.size();
        if (hostAchieve == null) {
            hostAchieve = new CsDataAchieve();
        }

        List<CsDataBattle> awayList = csDataBattleRes.getAwayBattleList();
        CsDataAchieve awayAchieve = csDataBattleRes.getAwayTotal();
        int awayTotalRoundNum = awayList == null ? 0 : awayList.size();
        if (awayAchieve == null) {
            awayAchieve = new CsDataAchieve();
        }

        // Win, R1, R16, win5 and win10 counts are each divided by the team's battle count through
        // getPercent.
        List<HistoryPercent> percentList = new ArrayList<>();
        // 胜
        percentList.add(getPercent("胜率", hostAchieve.getWinCount(), hostTotalRoundNum,
                awayAchieve.getWinCount(), awayTotalRoundNum));
        // r1
        percentList.add(getPercent("R1手枪胜", hostAchieve.getR1Count(), hostTotalRoundNum,
                awayAchieve.getR1Count(), awayTotalRoundNum));
        // r16
        percentList.add(getPercent("R16手枪胜", hostAchieve.getR16Count(), hostTotalRoundNum,
                awayAchieve.getR16Count(), awayTotalRoundNum));
        // 先胜5轮
        percentList.add(getPercent("先胜五轮", hostAchieve.getWin5Count(), hostTotalRoundNum,
                awayAchieve.getWin5Count(), awayTotalRoundNum));
        // 先胜10轮
        percentList.add(getPercent("先胜十轮", hostAchieve.getWin10Count(), hostTotalRoundNum,
                awayAchieve.getWin10Count(), awayTotalRoundNum));
        // 回合>26.5
        HistoryPercent historyPercent = new HistoryPercent();
        // Built by hand because getCsRoundRate already returns a ratio rather than a count to
        // divide. Its colours are the same as the non-DOTA branch of getPercent.
        historyPercent.setCenter("回合>26.5");
        String percent = getCsRoundRate(hostList);
        String awayPercent = getCsRoundRate(awayList);
        historyPercent.setLeft(percent);
        historyPercent.setRight(awayPercent);
        historyPercent.setLeftPercent(getRatePercent(percent));
        historyPercent.setRightPercent(getRatePercent(awayPercent));

        historyPercent.setLeftStartColor(0xFF387FD2);
        historyPercent.setLeftEndColor(0xFF6CABFF);
        historyPercent.setRightStartColor(0xFFFB8484);
        historyPercent.setRightEndColor(0xFFF64D4D);
        percentList.add(historyPercent);

        return percentList;
    }

    // 获取历史记录对象
    private HistoryPercent getPercent(String center, String left, int leftCount,
                                      String right, int rightCount) {
        // A zero count yields "0" instead of dividing, so a team with no battles shows 0 and 0%.
        // Otherwise the count string is divided by the count at scale 2 with ArithUtil.divUp; for
        // example, 3 wins over 5 battles gives a ratio of about 0.6, which getRatePercent shows as
        // 60%.
        String leftPercent;
        if (leftCount == 0) {
            leftPercent = "0";
        } else {
            leftPercent = ArithUtil.divUp(left, leftCount, 2);
        }

        String rightPercent;
        if (rightCount == 0) {
            rightPercent = "0";
        } else {
            rightPercent = ArithUtil.divUp(right, rightCount, 2);
        }

        HistoryPercent historyPercent = new HistoryPercent();
        historyPercent.setCenter(center);
        historyPercent.setLeft(leftPercent);
        historyPercent.setRight(rightPercent);
        historyPercent.setLeftPercent(getRatePercent(leftPercent));
        historyPercent.setRightPercent(getRatePercent(rightPercent));

        // Only the DOTA code gets the first pair of left colours; every other code shares the
        // second pair, and the right-hand colours are the same in both branches.
        if (matchInfo.getMatchType() == MatchEnum.DOTA.code) {
            historyPercent.setLeftStartColor(0xFF36B556);
            historyPercent.setLeftEndColor(0xFF7DE18A);
            historyPercent.setRightStartColor(0xFFFB8484);
            historyPercent.setRightEndColor(0xFFF64D4D);
        } else {
            historyPercent.setLeftStartColor(0xFF387FD2);
            historyPercent.setLeftEndColor(0xFF6CABFF);
            historyPercent.setRightStartColor(0xFFFB8484);
            historyPercent.setRightEndColor(0xFFF64D4D);
        }

        return historyPercent;
    }

    private String getRatePercent(String percent) {
        // Multiplies the ratio string by 100 at scale 0 and adds a percent sign; for example, 0.25
        // becomes 25%.
        return ArithUtil.mul(percent, 100, 0) + "%";
    }

    private String getCsRoundRate(List<CsDataBattle> battleList) {
        // Null or empty input gives "0", so the ratio below never divides by zero.
        if (battleList == null || battleList.isEmpty()) {
            return "0";
        }

        int total = 0;
        for (CsDataBattle battle : battleList) {
            int hostScore = StringParser.toInt(battle.getHostScore());
            int awayScore = StringParser.toInt(battle.getAwayScore());
            int score = hostScore + awayScore;
            // score is an int, so the comparison with 26.5 passes only for totals of 27 or more;
            // for example, 16 to 11 counts and 15 to 11 does not.
            if (score >= 26.5) {
                total ++;
            }
        }

        // Ratio of qualifying battles to all battles at scale 2; for example, 3 of 4 gives about
        // 0.75.
        return ArithUtil.divUp(total, battleList.size(), 2);
    }

    private String getAvgKill(List<DotaDataBattle> list) {
        if (list == null || list.isEmpty()) {
            return "0";
        }

        // Returns the sum, not an average, of both sides' scores; getPercent later divides it by
        // the battle count.
        int total = 0;
        for (DotaDataBattle dotaDataBattle : list) {
            int host = StringParser.toInt(dotaDataBattle.getHostScore());
            int away = StringParser.toInt(dotaDataBattle.getAwayScore());
            total += host + away;
        }

        return String.valueOf(total);
    }

    private String getAvgDuration(List<DotaDataBattle> list) {
        if (list == null || list.isEmpty()) {
            return "0";
        }

        // Sums getTimePlayed over all battles, then divides by 60 with integer truncation before
        // getPercent divides by the count; for example, 3000 + 3300 = 6300 gives 105.
        int total = 0;
        for (DotaDataBattle dotaDataBattle : list) {
            total += dotaDataBattle.getTimePlayed();
        }

        return String.valueOf(total / 60);
    }

}
