/*
 * Shows the head-to-head history between the two teams of one match, for CS, LOL and DOTA.
 * getIntentData reads the MatchInfo and resolves matchEnum. initView builds the main match list
 * and a header that holds the stat rows and the host battle lists. initData picks the per-game
 * kill and duration thresholds and starts both loads. The bindVM observers then push results into
 * the adapters and cache the battle result. The kill and duration pick dialogs reuse that cached
 * result to rebuild the stat rows without another request. The branches in initHeaderView and
 * initData depend on matchEnum, so getIntentData must have run before initView and initData.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.galvarel.app.match.ui.adapter.HistoryPercentRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.CsDataBattleLeftRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.CsDataBattleRightRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.DotaDataBattleLeftRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.DotaDataBattleRightRcvAdapter;
import com.galvarel.app.match.ui.adapter.dota.DotaDataMatchRcvAdapter;
import com.galvarel.app.match.ui.dialog.SinglePickDialog;
import com.galvarel.app.match.ui.fragment.BaseMatchESportsFragment;
import com.galvarel.app.match.vm.cs.CsDataHistoryVM;
import com.galvarel.app.match.vm.dota.DotaDataHistoryVM;
import com.galvarel.app.match.widget.DotaTeamHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class DotaDataHistoryESportsFragment extends BaseMatchESportsFragment {

    /**
     * Both view models are always created. The CS one only supplies battle data when the match
     * type is CS. The DOTA one supplies battle data for every other type and the match list for
     * every type.
     */
    private DotaDataHistoryVM dotaDataHistoryVM;
    private CsDataHistoryVM csDataHistoryVM;

    private DotaTeamHeaderLayout headerLayout;

    /**
     * The match read from the fragment arguments. Its type code decides which view model,
     * adapters, stat rows and detail screen are used.
     */
    private MatchInfo matchInfo;
    private MatchEnum matchEnum;

    /**
     * The main list adapter. The header view is attached to it, so the header scrolls together
     * with the match rows.
     */
    private DotaDataMatchRcvAdapter matchRcvAdapter;
    /**
     * Only one of the DOTA or CS adapter pairs is created in initHeaderView, depending on
     * matchEnum. The other pair stays null, which is why the update methods null-check each
     * adapter.
     */
    private DotaDataBattleLeftRcvAdapter dotaHostLeftRcvAdapter;
    private DotaDataBattleRightRcvAdapter dotaHostRightRcvAdapter;

    private CsDataBattleLeftRcvAdapter csHostLeftRcvAdapter;
    private CsDataBattleRightRcvAdapter csHostRightRcvAdapter;

    /**
     * The title frame above the recent battle lists. It is hidden whenever the host battle list
     * comes back empty.
     */
    private FrameLayout recentTitleFl;

    /**
     * Holds 0 or 1 and is flipped with 1 - flag on each league tap, then sent to getHistoryMatch.
     * filterPosition remembers which row was tapped, so that its toggle state can be put back
     * after the list reloads.
     */
    private int filterLeagueFlag = 0;
    private int filterPosition = 0;

    /**
     * Thresholds for the total-kill and duration rows. initData replaces them for LOL and DOTA.
     * The kill threshold ends in .5, so an integer kill sum is always strictly above or below it
     * and never ties.
     */
    private float selectKillCount = 25.5f; // 选中的击杀数
    /**
     * Duration threshold in minutes. getDotaPercentList multiplies it by 60 before comparing it
     * with a game's time played.
     */
    private int selectMatchTime = 33; // 选中的时长

    /**
     * The last battle results received. The pick dialogs rebuild the stat rows from these without
     * sending a new request.
     */
    private DotaDataBattleRes dotaDataBattleRes;
    private CsDataBattleRes csDataBattleRes;

    /**
     * Stores the match under the "MATCH_INFO" key of the arguments bundle.
     */
    public static DotaDataHistoryESportsFragment newInstance(MatchInfo matchInfo) {

        DotaDataHistoryESportsFragment replayFragment = new DotaDataHistoryESportsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        replayFragment.setArguments(bundle);

        return replayFragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        matchInfo = getMatchInfo();
        // Maps the numeric match type onto the enum used by the branches and by the switch in
        // startMatchDetailActivity.
        matchEnum = MatchEnum.typeOfValue(matchInfo.getMatchType());
    }

    @Override
    protected void initVM() {
        dotaDataHistoryVM = getViewModel(DotaDataHistoryVM.class);
        csDataHistoryVM = getViewModel(CsDataHistoryVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        // The match adapter must exist before initHeaderView runs, because the header is added to
        // it.
        initRecyclerView();
        initHeaderView();
    }

    @Override
    protected void initData() {
        // LOL and DOTA get their own default thresholds. CS keeps the field values, but the CS
        // stat rows use a fixed 26.5 round line and have no duration row, so those values are not
        // used for CS.
        if (matchEnum == MatchEnum.LOL) {
            selectKillCount = 25.5f;
            selectMatchTime = 33;
        } else if (matchEnum == MatchEnum.DOTA) {
            selectKillCount = 47.5f;
            selectMatchTime = 38;
        }
        // The page loading state is cleared by the match-list observer: through hidePageLoading on
        // data or failure, or through showPageEmpty when the list is empty.
        showPageLoading();
        onRefreshData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindVM() {
        // Delivers DOTA and LOL battle history. It caches the result for the pick dialogs, refills
        // the host lists and rebuilds the stat rows.
        dotaDataHistoryVM.getHistoryBattleResult.observe(this, new LiveDataObserver<DotaDataBattleRes>() {

            @Override
            public void onSuccess(DotaDataBattleRes data) {
                stopRefresh();
                // A null result stops the refresh but leaves the earlier lists and the cached
                // result in place.
                if (data == null) return;
                dotaDataBattleRes = data;
                updateDotaBattleData(data);
                updateHeaderView(getDotaPercentList(data));
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                stopRefresh();
                hidePageLoading();
            }
        });

        // The CS counterpart of the observer above. It fills the CS adapters and builds the
        // CS-specific stat rows.
        csDataHistoryVM.getHistoryBattleResult.observe(this, new LiveDataObserver<CsDataBattleRes>() {

            @Override
            public void onSuccess(CsDataBattleRes data) {
                stopRefresh();
                if (data == null) return;
                csDataBattleRes = data;
                updateCsBattleData(data);
                updateHeaderView(getCsPercentList(data));
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                stopRefresh();
                hidePageLoading();
            }
        });

        // The match list alone decides the page state. An empty result shows the empty page even
        // when battle data did arrive.
        dotaDataHistoryVM.getHistoryMatchResult.observe(this, new LiveDataObserver<List<DotaDataMatch>>() {

            @Override
            public void onSuccess(List<DotaDataMatch> data) {
                stopRefresh();
                hideDialogLoading();
                // Returns before the adapter is touched, so showPageEmpty is the only change made
                // here.
                if (data == null || data.isEmpty() || matchRcvAdapter == null) {
                    showPageEmpty();
                    return;
                }
                hidePageLoading();
                matchRcvAdapter.getData().clear();
                matchRcvAdapter.addData(data);
                matchRcvAdapter.getItem(filterPosition).setFilterLeague(filterLeagueFlag == 1);
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                stopRefresh();
                hidePageLoading();
                hideDialogLoading();
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // The battle and match requests are independent, and each result updates its own part of
        // the screen.
        loadBattle();
        loadMatch();
    }

    private void loadBattle() {
        // CS battle history comes from the CS view model. LOL and DOTA both use the DOTA view
        // model.
        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
            csDataHistoryVM.getHistoryBattle(matchInfo);
        } else {
            dotaDataHistoryVM.getHistoryBattle(matchInfo);
        }
    }

    private void loadMatch() {
        // The match list always goes through the DOTA view model, whatever the game, filtered by
        // the current league flag.
        dotaDataHistoryVM.getHistoryMatch(matchInfo, filterLeagueFlag);
    }

    private void initRecyclerView() {
        // MatchRcvAdapter
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        matchRcvAdapter = new DotaDataMatchRcvAdapter(getContext());
        recyclerView.setAdapter(matchRcvAdapter);

        // A tap on the league toggle inside a row flips that item's mark and the global flag,
        // redraws the list and reloads it. The dialog loading shown here is hidden by the
        // match-list observer on success or failure.
        matchRcvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position >= 0 && position < matchRcvAdapter.getData().size()) {
                if (view.getId() == R.id.ll_item_current_league) {
                    filterPosition = position;

                    DotaDataMatch dotaDataMatch = matchRcvAdapter.getItem(position);
                    dotaDataMatch.setFilterLeague(!dotaDataMatch.isFilterLeague());
                    // Toggles 0 to 1 and 1 to 0 without branching.
                    filterLeagueFlag = 1 - filterLeagueFlag;
                    matchRcvAdapter.notifyDataSetChanged();
                    showDialogLoading();
                    loadMatch();
                }
            }
        });
        // Opens the detail screen for the tapped match. The bounds check and the TITLE check skip
        // out-of-range positions and section title rows, which have no match behind them.
        matchRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < 0 || position >= matchRcvAdapter.getData().size()) {
                return;
            }
            DotaDataMatch dotaDataMatch = matchRcvAdapter.getItem(position);
            if (dotaDataMatch == null || dotaDataMatch.getItemType() == ListItemType.TITLE) { // 标题栏点击无效
                return;
            }
            startMatchDetailActivity(dotaDataMatch.getMatchId());
        });
    }

    private void initHeaderView() {
        // The header is inflated without a parent and handed to the match adapter, which places it
        // above the match rows.
        View headerView = View.inflate(getContext(), R.layout.match_header_dota_data, null);
        matchRcvAdapter.addHeaderView(headerView);

        headerLayout = headerView.findViewById(R.id.layout_dota_team_header);
        RecyclerView battleHostLeftRcv = headerView.findViewById(R.id.rcv_battle_host_left);
        RecyclerView battleHostRightRcv = headerView.findViewById(R.id.rcv_battle_host_right);
        recentTitleFl = headerView.findViewById(R.id.fl_recent_title);

        LinearLayout leftLayout = headerView.findViewById(R.id.ll_away_battle);
        // The away-side battle block is always hidden, so only the host team's history is listed.
        leftLayout.setVisibility(View.GONE);

        TextView title1Tv = headerView.findViewById(R.id.tv_dota_title_1);
        TextView title2Tv = headerView.findViewById(R.id.tv_dota_title_2);

        title1Tv.setText("历史交手数据");
        title2Tv.setText("历史交手详情");

        // The CS adapters are used only for CS. LOL and DOTA share the DOTA adapters.
        if (matchEnum == MatchEnum.CS) {
            // csHostLeftRcvAdapter
            csHostLeftRcvAdapter = new CsDataBattleLeftRcvAdapter(getContext());
            // The team column is switched off in the left list.
            csHostLeftRcvAdapter.setShowTeam(false);
            csHostRightRcvAdapter = new CsDataBattleRightRcvAdapter();

            battleHostLeftRcv.setAdapter(csHostLeftRcvAdapter);
            battleHostRightRcv.setAdapter(csHostRightRcvAdapter);
            // Same guards as the main list: the position must be in range and the item must not be
            // a title row.
            csHostRightRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= csHostRightRcvAdapter.getData().size()) {
                    return;
                }
                CsDataBattle csDataBattle = csHostRightRcvAdapter.getItem(position);
                if (csDataBattle == null || csDataBattle.getItemType() == ListItemType.TITLE) { // 标题栏点击无效
                    return;
                }
                startMatchDetailActivity(csDataBattle.getMatchId());
            });
        } else {
            // dotaHostLeftRcvAdapter
            dotaHostLeftRcvAdapter = new DotaDataBattleLeftRcvAdapter(getContext());
            dotaHostLeftRcvAdapter.setShowTeam(false);
            dotaHostRightRcvAdapter = new DotaDataBattleRightRcvAdapter();
            // The DOTA right-hand adapter is told the exact type, because LOL and DOTA both pass
            // through this branch.
            dotaHostRightRcvAdapter.setMatchType(matchInfo.getMatchType());

            battleHostLeftRcv.setAdapter(dotaHostLeftRcvAdapter);
            battleHostRightRcv.setAdapter(dotaHostRightRcvAdapter);
            dotaHostRightRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= dotaHostRightRcvAdapter.getData().size()) {
                    return;
                }
                DotaDataBattle dotaDataBattle = dotaHostRightRcvAdapter.getItem(position);
                if (dotaDataBattle == null || dotaDataBattle.getItemType() == ListItemType.TITLE) { // 标题栏点击无效
                    return;
                }
                startMatchDetailActivity(dotaDataBattle.getMatchId());
            });
        }

        // Fills the header with both teams' names and logos from the match info.
        headerLayout.setPlayer(new MatchDescTeam(matchInfo.getHostName(), matchInfo.getHostLogo(), matchInfo.getAwayName(), matchInfo.getAwayLogo()));

        // PercentRcvAdapter
        HistoryPercentRcvAdapter percentRcvAdapter = new HistoryPercentRcvAdapter();
        headerLayout.setPercentAdapter(percentRcvAdapter);

        // getDotaPercentList appends the kill row and then the duration row last, so size-1 is
        // duration and size-2 is kill. For CS both dialogs build an empty option list and return
        // without showing anything.
        percentRcvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int size = percentRcvAdapter.getData().size();
            if (position < 0 || position >= size) {
                return;
            }
            if (view.getId() == R.id.ll_item_center_select) {
                if (position == size - 1) { // 时长
                    showDurationPickDialog();
                } else if (position == size - 2) { // 击杀
                    showKillPickDialog();
                }
            }
        });
    }

    private void startMatchDetailActivity(String matchId) {
        // Drops rapid repeat taps so that two detail screens are not started.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        // Any enum value other than these three starts nothing.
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

    /**
     * Does nothing until initHeaderView has set headerLayout. Otherwise it replaces the stat rows
     * wholesale.
     */
    private void updateHeaderView(List<HistoryPercent> historyPercentList) {
        if (headerLayout != null) {
            headerLayout.getPercentRcvAdapter().getData().clear();
            headerLayout.getPercentRcvAdapter().addData(historyPercentList);
        }
    }

    /**
     * Both host adapters receive the same list, and a null list is treated as empty so that the
     * adapters are still cleared.
     */
    private void updateDotaBattleData(DotaDataBattleRes battleRes) {
        if (battleRes == null) return;
        List<DotaDataBattle> dotaDataBattleList = battleRes.getTotalHostBattleList();
        if (dotaDataBattleList == null) dotaDataBattleList = new ArrayList<>();

        if (dotaHostLeftRcvAdapter != null) {
            dotaHostLeftRcvAdapter.getData().clear();
            dotaHostLeftRcvAdapter.addData(dotaDataBattleList);
        }
        if (dotaHostRightRcvAdapter != null) {
            dotaHostRightRcvAdapter.getData().clear();
            dotaHostRightRcvAdapter.addData(dotaDataBattleList);
        }

        // The recent-title frame follows whether any battle rows exist, title rows included.
        if (dotaDataBattleList.isEmpty()) {
            recentTitleFl.setVisibility(View.GONE);
        } else {
            recentTitleFl.setVisibility(View.VISIBLE);
        }
    }

    private void updateCsBattleData(CsDataBattleRes battleRes) {
        if (battleRes == null) return;
        List<CsDataBattle> csDataBattleList = battleRes.getTotalHostBattleList();
        if (csDataBattleList == null) csDataBattleList = new ArrayList<>();

        if (csHostLeftRcvAdapter != null) {
            csHostLeftRcvAdapter.getData().clear();
            csHostLeftRcvAdapter.addData(csDataBattleList);
        }
        if (csHostRightRcvAdapter != null) {
            csHostRightRcvAdapter.getData().clear();
            csHostRightRcvAdapter.addData(csDataBattleList);
        }

        if (csDataBattleList.isEmpty()) {
            recentTitleFl.setVisibility(View.GONE);
        } else {
            recentTitleFl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the stat rows for LOL and DOTA: one host-versus-rest bar per counted event, then a
     * kill-line row and a duration-line row counted from the individual games.
     */
    private List<HistoryPercent> getDotaPercentList(DotaDataBattleRes battleRes) {
        List<HistoryPercent> historyPercentList = new ArrayList<>();
        if (battleRes == null || battleRes.getHostBattleList() == null || battleRes.getHostBattleList().isEmpty()) {
            return historyPercentList;
        }

        // awayTotal only gates the block below. The right side of each bar is matchCount minus the
        // host count, not an away value.
        DotaDataAchieve hostTotal = battleRes.getHostTotal();
        DotaDataAchieve awayTotal = battleRes.getAwayTotal();
        // The number of host games counts as the total. For example, 5 games with 3 host wins
        // gives left 3 and right 5-3=2.
        int matchCount = battleRes.getHostBattleList().size();
        if (hostTotal != null && awayTotal != null) {
            historyPercentList.add(getPercent("胜率", hostTotal.getWinCount(), ArithUtil.sub(matchCount, hostTotal.getWinCount())));
            historyPercentList.add(getPercent("一血率", hostTotal.getFirstBloodCount(), ArithUtil.sub(matchCount, hostTotal.getFirstBloodCount())));
            historyPercentList.add(getPercent("一塔率", hostTotal.getFirstTowerCount(), ArithUtil.sub(matchCount, hostTotal.getFirstTowerCount())));
            historyPercentList.add(getPercent("五杀率", hostTotal.getFiveKillsCount(), ArithUtil.sub(matchCount, hostTotal.getFiveKillsCount())));
            historyPercentList.add(getPercent("十杀率", hostTotal.getTenKillsCount(), ArithUtil.sub(matchCount, hostTotal.getTenKillsCount())));
            // Only LOL gets the two extra dragon rows.
            if (matchInfo.getMatchType() == MatchEnum.LOL.code) {
                historyPercentList.add(getPercent("首小龙率", hostTotal.getSmallLongCount(), ArithUtil.sub(matchCount, hostTotal.getSmallLongCount())));
                historyPercentList.add(getPercent("首大龙率", hostTotal.getBigLongCount(), ArithUtil.sub(matchCount, hostTotal.getBigLongCount())));
            }
        }

        // Walks backwards, so removing index i does not shift the indexes still to be visited.
        // Every row whose left and right both parse as zero is dropped.
        for (int i = historyPercentList.size() - 1; i >= 0; i--) {
            HistoryPercent percent = historyPercentList.get(i);
            if (StringParser.toFloat(percent.getLeft()) == 0 && StringParser.toFloat(percent.getRight()) == 0) {
                historyPercentList.remove(i);
            }
        }

        // This list holds section title rows as well as games. Titles are counted and skipped, so
        // only real games enter the totals.
        List<DotaDataBattle> dotaDataBattleList = battleRes.getTotalHostBattleList();
        if (dotaDataBattleList == null || dotaDataBattleList.isEmpty()) {
            return historyPercentList;
        }

        int killNum = 0;
        int timeNum = 0;
        int titleCount = 0;
        for (DotaDataBattle dotaDataBattle : dotaDataBattleList) {
            if (dotaDataBattle.getItemType() == ListItemType.TITLE) {
                titleCount++;
                continue;
            }
            int hostScore = StringParser.toInt(dotaDataBattle.getHostScore());
            int awayScore = StringParser.toInt(dotaDataBattle.getAwayScore());
            int duration = dotaDataBattle.getTimePlayed();

            // With a 47.5 threshold, a 25–23 game (48) counts as over and a 24–23 game (47) counts
            // as under.
            if (hostScore + awayScore >= selectKillCount) {
                killNum += 1;
            }
            // The threshold is compared in seconds: 38 minutes becomes 2280.
            if (duration >= selectMatchTime * 60) {
                timeNum += 1;
            }
        }

        HistoryPercent killHistoryPercent = new HistoryPercent();
        killHistoryPercent.setCenterSelectStr("总击杀");
        killHistoryPercent.setCenterSelectNum(String.valueOf(selectKillCount));
        killHistoryPercent.setShowCenterSelect(true);
        String leftKill = String.valueOf(killNum);
        // The under count is the number of games minus the over count. For example, 7 rows with 1
        // title and 4 overs gives 7-1-4=2.
        String rightKill = String.valueOf(dotaDataBattleList.size() - titleCount - killNum);
        killHistoryPercent.setLeft(leftKill);
        killHistoryPercent.setRight(rightKill);
        // The percentage shown is the over share from getLeftRate. With 4 over and 2 under it is
        // 4/6 at two decimals, times 100, so about 67%.
        killHistoryPercent.setRightPercent(getLeftRate(leftKill, rightKill));
        killHistoryPercent.setLeftStartColor(0xFFFFDF76);
        killHistoryPercent.setLeftEndColor(0xFFFFD241);
        historyPercentList.add(killHistoryPercent);

        HistoryPercent timeHistoryPercent = new HistoryPercent();
        timeHistoryPercent.setCenterSelectStr("游戏时长");
        timeHistoryPercent.setCenterSelectNum(String.valueOf(selectMatchTime));
        timeHistoryPercent.setShowCenterSelect(true);
        String leftTime = String.valueOf(timeNum);
        String rightTime = String.valueOf(dotaDataBattleList.size() - titleCount - timeNum);
        timeHistoryPercent.setLeft(leftTime);
        timeHistoryPercent.setRight(rightTime);
        timeHistoryPercent.setRightPercent(getLeftRate(leftTime, rightTime));
        timeHistoryPercent.setLeftStartColor(0xFFFFDF76);
        timeHistoryPercent.setLeftEndColor(0xFFFFD241);
        historyPercentList.add(timeHistoryPercent);
        return historyPercentList;
    }

    /**
     * Builds one comparison bar. When both sides parse to zero it returns a blank HistoryPercent
     * with no text or colours set.
     */
    private HistoryPercent getPercent(String center, String left, String right) {
        float l = StringParser.toFloat(left);
        float r = StringParser.toFloat(right);
        if (l == 0 && r == 0) { // 都为0不显示
            return new HistoryPercent();
        }
        HistoryPercent historyPercent = new HistoryPercent();
        historyPercent.setCenter(center);
        historyPercent.setLeft(left);
        historyPercent.setRight(right);

        // Both percentages come from the same two-decimal fraction, so the two sides add up to
        // 100.
        historyPercent.setLeftPercent(getLeftRate(left, right));
        historyPercent.setRightPercent(getRightRate(left, right));

        // DOTA uses a green left bar and the other types a blue one. The right bar is red for all
        // types.
        if (matchInfo.getMatchType() == MatchEnum.DOTA.code) {
            historyPercent.setLeftStartColor(0xFF7DE18A);
            historyPercent.setLeftEndColor(0xFF36B556);
            historyPercent.setRightStartColor(0xFFF64D4D);
            historyPercent.setRightEndColor(0xFFFB8484);
        } else {
            historyPercent.setLeftStartColor(0xFF6CABFF);
            historyPercent.setLeftEndColor(0xFF387FD2);
            historyPercent.setRightStartColor(0xFFF64D4D);
            historyPercent.setRightEndColor(0xFFFB8484);
        }
        return historyPercent;
    }

    /**
     * Share of the left value in the total. A zero total returns "0%" instead of dividing by zero.
     * For example, 3 and 2 give 0.6, which becomes 60%.
     */
    private String getLeftRate(String leftS, String rightS) {
        float left = StringParser.toFloat(leftS);
        float right = StringParser.toFloat(rightS);
        if (left + right == 0) {
            return "0%";
        }
        return ArithUtil.mul(ArithUtil.divUp(left, left + right, 2), 100, 0) + "%";
    }

    /**
     * Computed as 1 minus the left fraction, not from the right value directly, so for 3 and 2 it
     * gives 40% and the two sides always match.
     */
    private String getRightRate(String leftS, String rightS) {
        float left = StringParser.toFloat(leftS);
        float right = StringParser.toFloat(rightS);
        if (left + right == 0) {
            return "0%";
        }
        return ArithUtil.mul(ArithUtil.sub(1, ArithUtil.divUp(left, left + right, 2)), 100, 0) + "%";
    }

    /**
     * The CS version of the stat rows: win and round-milestone bars, then one row that counts
     * games against a fixed 26.5 total-rounds line. selectKillCount and selectMatchTime are not
     * used here.
     */
    private List<HistoryPercent> getCsPercentList(CsDataBattleRes battleRes) {
        List<HistoryPercent> historyPercentList = new ArrayList<>();
        if (battleRes == null || battleRes.getHostBattleList() == null || battleRes.getHostBattleList().isEmpty()) {
            return historyPercentList;
        }

        CsDataAchieve hostTotal = battleRes.getHostTotal();
        CsDataAchieve awayTotal = battleRes.getAwayTotal();
        // As in the DOTA version, the right side is the number of host games minus the host count.
        int matchCount = battleRes.getHostBattleList().size();
        if (hostTotal != null && awayTotal != null) {
            historyPercentList.add(getPercent("胜率", hostTotal.getWinCount(), ArithUtil.sub(matchCount, hostTotal.getWinCount())));
            historyPercentList.add(getPercent("R1手枪胜", hostTotal.getR1Count(), ArithUtil.sub(matchCount, hostTotal.getR1Count())));
            historyPercentList.add(getPercent("R16手枪胜", hostTotal.getR16Count(), ArithUtil.sub(matchCount, hostTotal.getR16Count())));
            historyPercentList.add(getPercent("先胜五轮", hostTotal.getWin5Count(), ArithUtil.sub(matchCount, hostTotal.getWin5Count())));
            historyPercentList.add(getPercent("先胜十轮", hostTotal.getWin10Count(), ArithUtil.sub(matchCount, hostTotal.getWin10Count())));
        }

        for (int i = historyPercentList.size() - 1; i >= 0; i--) {
            HistoryPercent percent = historyPercentList.get(i);
            if (StringParser.toFloat(percent.getLeft()) == 0 && StringParser.toFloat(percent.getRight()) == 0) {
                historyPercentList.remove(i);
            }
        }

        List<CsDataBattle> csDataBattleList = battleRes.getTotalHostBattleList();
        if (csDataBattleList == null || csDataBattleList.isEmpty()) {
            return historyPercentList;
        }

        int killNum = 0;
        int titleCount = 0;
        for (CsDataBattle csDataBattle : csDataBattleList) {
            if (csDataBattle.getItemType() == ListItemType.TITLE) {
                titleCount++;
                continue;
            }
            int hostScore = StringParser.toInt(csDataBattle.getHostScore());
            int awayScore = StringParser.toInt(csDataBattle.getAwayScore());

            // The host and away scores are summed as rounds. A 16–10 game (26) counts as under and
            // a 16–11 game (27) counts as over.
            if (hostScore + awayScore >= 26.5f) {
                killNum += 1;
            }
        }

        HistoryPercent timeHistoryPercent = new HistoryPercent();
        timeHistoryPercent.setCenterSelectStr("回合");
        timeHistoryPercent.setCenterSelectNum(String.valueOf(26.5f));
        timeHistoryPercent.setShowCenterSelect(true);
        // Unlike the DOTA rows, this row is flagged to hide its arrow, and neither pick dialog has
        // options for CS.
        timeHistoryPercent.setHideArrow(true);
        String leftTime = String.valueOf(killNum);
        // The under count is the number of non-title games minus the over count, as in the DOTA
        // rows.
        String rightTime = String.valueOf(csDataBattleList.size() - titleCount - killNum);
        timeHistoryPercent.setLeft(leftTime);
        timeHistoryPercent.setRight(rightTime);
        timeHistoryPercent.setRightPercent(getLeftRate(leftTime, rightTime));
        timeHistoryPercent.setLeftStartColor(0xFFFFDF76);
        timeHistoryPercent.setLeftEndColor(0xFFFFD241);
        historyPercentList.add(timeHistoryPercent);
        return historyPercentList;
    }

    /**
     * Offers half-point kill lines: 20.5 to 30.5 for LOL (11 options) and 40.5 to 54.5 for DOTA
     * (15 options). Any other type gets no options and no dialog.
     */
    private void showKillPickDialog() {
        List<String> killDataList = new ArrayList<>();
        if (matchEnum == MatchEnum.LOL) {
            for (int i = 20; i < 31; i++) {
                killDataList.add(i + ".5");
            }
        } else if (matchEnum == MatchEnum.DOTA) {
            for (int i = 40; i < 55; i++) {
                killDataList.add(i + ".5");
            }
        }

        if (killDataList.isEmpty()) {
            return;
        }

        // The current value is preselected as a string. String.valueOf(47.5f) gives "47.5", which
        // matches the option text.
        new SinglePickDialog().setDataList(killDataList).setSelectNum(String.valueOf(selectKillCount))
                .setOnConfirmClickListener(new SinglePickDialog.OnConfirmClickListener() {

                    @Override
                    public void clickConfirm(String num) {
                        // Only the header rows are rebuilt, from the cached battle result. No new
                        // request is sent, and the lists are left as they are.
                        selectKillCount = StringParser.toFloat(num);
                        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
                            if (csDataBattleRes != null) {
                                updateHeaderView(getCsPercentList(csDataBattleRes));
                            }
                        } else {
                            if (dotaDataBattleRes != null) {
                                updateHeaderView(getDotaPercentList(dotaDataBattleRes));
                            }
                        }
                    }
                }).showDialog(getChildFragmentManager());
    }

    /**
     * Offers whole-minute duration lines: 29 to 39 for LOL and 30 to 45 for DOTA. Any other type
     * gets no dialog.
     */
    private void showDurationPickDialog() {
        List<String> timeDataList = new ArrayList<>();
        if (matchEnum == MatchEnum.LOL) {
            for (int i = 29; i < 40; i++) {
                timeDataList.add(i + "");
            }
        } else if (matchEnum == MatchEnum.DOTA) {
            for (int i = 30; i < 46; i++) {
                timeDataList.add(i + "");
            }
        }

        if (timeDataList.isEmpty()) {
            return;
        }

        new SinglePickDialog().setDataList(timeDataList).setSelectNum(String.valueOf(selectMatchTime))
                .setOnConfirmClickListener(new SinglePickDialog.OnConfirmClickListener() {

                    @Override
                    public void clickConfirm(String num) {
                        // The chosen minutes are stored as an integer. getDotaPercentList converts
                        // them to seconds on the next rebuild.
                        selectMatchTime = StringParser.toInt(num);
                        if (matchInfo.getMatchType() == MatchEnum.CS.code) {
                            if (csDataBattleRes != null) {
                                updateHeaderView(getCsPercentList(csDataBattleRes));
                            }
                        } else {
                            if (dotaDataBattleRes != null) {
                                updateHeaderView(getDotaPercentList(dotaDataBattleRes));
                            }
                        }
                    }
                }).showDialog(getChildFragmentManager());
    }
}
