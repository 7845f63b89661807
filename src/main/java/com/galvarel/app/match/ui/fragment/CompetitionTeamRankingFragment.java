/*
 * Shows a table of team statistics for one league, where the header row and the row contents
 * depend on the sport. The ids arrive through the arguments, and initData creates the four lists
 * and requests the rankings. The observer in bindVM passes a non-empty result to procesResultData,
 * which copies the teams into beanList, adds the sport's header titles and calls sortData.
 * sortData orders beanList, rebuilds the left titles and cells in that order, and hands all three
 * lists to the ExcelPanel adapter. Tapping a header in the adapter calls sortData again with the
 * column and direction, and that call works on the same beanList.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.excelpanel.ExcelPanel;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.model.CompetitionTeamRankingBean;
import com.galvarel.app.match.ui.adapter.CompetitionTeamRankingAdapter;
import com.galvarel.app.match.vm.CompetitionTeamRankingVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 赛事界面 -- 战队排名
 */
public class CompetitionTeamRankingFragment extends BaseESportsFragment {

    private ExcelPanel excelPanel;

    private CompetitionTeamRankingAdapter adapter;

    private CompetitionTeamRankingVM rankingVM;
    private PlaceholderView placeholderView;

    // 联赛Id
    private long leagueId = 0;
    // 项目Id
    private int sportId;

    /**
     * Working copy of the last result. sortData reorders it in place, so each header tap sorts the
     * current order, not the order the server sent.
     */
    private List<CompetitionTeamRankingBean> beanList;

    private List<CompetitionTeamRankingBean.DataItem> rowTopTitles;
    /**
     * Kept parallel with colLeftTitles, so cells.get(i) and colLeftTitles.get(i) always describe
     * the same team.
     */
    private List<List<CompetitionTeamRankingBean.DataItem>> cells;
    private List<CompetitionTeamRankingBean.DataItem> colLeftTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition_team_ranking;
    }

    @Override
    protected void initVM() {
        rankingVM = getViewModel(CompetitionTeamRankingVM.class);
    }

    public static CompetitionTeamRankingFragment newInstance(long leagueId, int sportId) {
        Bundle bundle = new Bundle();
        bundle.putLong("leagueId", leagueId);
        bundle.putInt("sportId", sportId);
        CompetitionTeamRankingFragment fragment = new CompetitionTeamRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        excelPanel = (ExcelPanel) findView(R.id.content_container);
        placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
        initRecycleVieW();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindVM() {
        rankingVM.getCompetitionRankingResult.observe(this, new LiveDataObserver<List<CompetitionTeamRankingBean>>() {
            @Override
            public void onSuccess(List<CompetitionTeamRankingBean> bean) {
                if (bean == null || bean.size() == 0) {
                    showPageEmpty();
                } else {
                    // Only non-empty results reach this call.
                    procesResultData(bean);
                }

            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                showPageEmpty("暂无数据");
            }
        });
    }

    private void initRecycleVieW() {
        adapter = new CompetitionTeamRankingAdapter(getContext());
        excelPanel.setAdapter(adapter);
    }

    private void procesResultData(List<CompetitionTeamRankingBean> bean) {
        // Relies on initData having created the lists. Clearing first drops any earlier result, so
        // teams are not listed twice.
        beanList.clear();
        beanList.addAll(bean);
        // 根据类型添加表头数据
        if (sportId == MatchEnum.DOTA.code) {
            rowTopTitles.addAll(CompetitionTeamRankingBean.getDotaTitleList());
        } else if (sportId == MatchEnum.CS.code) {
            rowTopTitles.addAll(CompetitionTeamRankingBean.getCsgoTitleList());
        } else if (sportId == MatchEnum.LOL.code) {
            rowTopTitles.addAll(CompetitionTeamRankingBean.getLolTitleList());
        } else {
            rowTopTitles.addAll(CompetitionTeamRankingBean.getKogTitleList());
        }
        // The first sort is column 0 with sortType 0, which orders by match count, highest first.
        // For example, counts 5, 12 and 8 become 12, 8 and 5.
        sortData(0, 0);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        leagueId = getArguments().getLong("leagueId");
        sportId = getArguments().getInt("sportId");
    }

    @Override
    protected void initData() {
        // All four lists are created here, before the request, because procesResultData and
        // sortData use them without null checks.
        beanList = new ArrayList<>();
        rowTopTitles = new ArrayList<>();
        colLeftTitles = new ArrayList<>();
        cells = new ArrayList<>();
        rankingVM.getCompetitionRankingList(leagueId, sportId);
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void setListener() {
        // The adapter reports the tapped column index and sort direction. sortData's comparator
        // uses the index directly, mapping 0 to matchCount, 1 to kda, and so on up to 14 for
        // nashorsControlRate.
        adapter.setTopTilteListener((colum, sortType) -> sortData(colum, sortType));

    }

    // sortType 为 1 时升序，否则降序
    private void sortData(final int colum, final int sortType) {

        // Rate values are compared with Double.compare, so values that differ by less than 0.01
        // still keep their exact order. Collections.sort is stable, so equal items keep their
        // previous order.
        Collections.sort(beanList, (competitionTeamRankingBean, t1) -> {
            // Column 0 compares int counts by subtraction. In ascending order, 3 - 7 = -4, so the
            // team with 3 matches comes before the team with 7.
            if (colum == 0) {
                if (sortType == 1) {
                    return competitionTeamRankingBean.matchCount - t1.matchCount;
                } else {
                    return t1.matchCount - competitionTeamRankingBean.matchCount;
                }
            } else if (colum == 1) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.kda, t1.kda);
                } else {
                    return Double.compare(t1.kda, competitionTeamRankingBean.kda);
                }
            } else if (colum == 2) {
                if (sortType == 1) {
                    // For ascending win rate, Double.compare(0.6, 0.45) returns a positive value,
                    // so 0.45 is placed first; the descending branch swaps the arguments to
                    // reverse this.
                    return Double.compare(competitionTeamRankingBean.winRate, t1.winRate);
                } else {
                    return Double.compare(t1.winRate, competitionTeamRankingBean.winRate);
                }
            } else if (colum == 3) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.firstBloodRate, t1.firstBloodRate);
                } else {
                    return Double.compare(t1.firstBloodRate, competitionTeamRankingBean.firstBloodRate);
                }
            } else if (colum == 4) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.firstTowerRate, t1.firstTowerRate);
                } else {
                    return Double.compare(t1.firstTowerRate, competitionTeamRankingBean.firstTowerRate);
                }
            } else if (colum == 5) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.fiveKillRate, t1.fiveKillRate);
                } else {
                    return Double.compare(t1.fiveKillRate, competitionTeamRankingBean.fiveKillRate);
                }
            } else if (colum == 6) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.tenKillRate, t1.tenKillRate);
                } else {
                    return Double.compare(t1.tenKillRate, competitionTeamRankingBean.tenKillRate);
                }
            } else if (colum == 7) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.ptime, t1.ptime);
                } else {
                    return Double.compare(t1.ptime, competitionTeamRankingBean.ptime);
                }
            } else if (colum == 8) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.ptowers, t1.ptowers);
                } else {
                    return Double.compare(t1.ptowers, competitionTeamRankingBean.ptowers);
                }
            } else if (colum == 9) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.pbreakLine, t1.pbreakLine);
                } else {
                    return Double.compare(t1.pbreakLine, competitionTeamRankingBean.pbreakLine);
                }
            } else if (colum == 10) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.winRateFive, t1.winRateFive);
                } else {
                    return Double.compare(t1.winRateFive, competitionTeamRankingBean.winRateFive);
                }
            } else if (colum == 11) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.winRateTen, t1.winRateTen);
                } else {
                    return Double.compare(t1.winRateTen, competitionTeamRankingBean.winRateTen);
                }
            } else if (colum == 12) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.drakesControlRate, t1.drakesControlRate);
                } else {
                    return Double.compare(t1.drakesControlRate, competitionTeamRankingBean.drakesControlRate);
                }
            } else if (colum == 13) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.pnashors, t1.pnashors);
                } else {
                    return Double.compare(t1.pnashors, competitionTeamRankingBean.pnashors);
                }
            } else if (colum == 14) {
                if (sortType == 1) {
                    return Double.compare(competitionTeamRankingBean.nashorsControlRate, t1.nashorsControlRate);
                } else {
                    return Double.compare(t1.nashorsControlRate, competitionTeamRankingBean.nashorsControlRate);
                }
            }
            // A column index outside 0 to 14 makes every pair compare as equal, and because the
            // sort is stable, beanList keeps its current order.
            return 0;
        });


        // Both derived lists are rebuilt from scratch after each sort, so their rows follow the
        // new beanList order.
        colLeftTitles.clear();
        cells.clear();
        for (int i = 0; i < beanList.size(); i++) {
            CompetitionTeamRankingBean bean = beanList.get(i);
            if (sportId == MatchEnum.DOTA.code) {
                cells.add(bean.getDotaRowList());
            } else if (sportId == MatchEnum.CS.code) {
                cells.add(bean.getCsgoRowList());
            } else if (sportId == MatchEnum.LOL.code) {
                cells.add(bean.getLolRowList());
            } else {
                cells.add(bean.getKogRowList());
            }
            // Added in the same loop step as the row of cells, which keeps left titles and rows
            // aligned by index.
            colLeftTitles.add(bean.getLeftItem());
        }

        // With no teams, the adapter receives null for all three lists, the header titles
        // included.
        if (cells.size() == 0) {
            adapter.setAllData(null, null, null);
        } else {
            adapter.setAllData(colLeftTitles, rowTopTitles, cells);
        }
        // The header and footer are switched off and the whole table is refreshed after every
        // sort, because any row may have moved.
        adapter.disableHeader();
        adapter.disableFooter();
        adapter.notifyDataSetChanged();
    }

}
