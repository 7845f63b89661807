/*
 * Shows a sortable, filterable player ranking table for one league and one game. initData creates
 * the working lists and requests the rankings; the observer stores the result in beanList, adds
 * the column titles for sportId and sorts by column 0, highest first. Header taps reported by the
 * adapter either change the player position filter, when the column is -1, or change the sort
 * column and direction. lastColum and lastSortType persist between taps, so switching the filter
 * reapplies the current sort. Every sort ends in updateAdapter, which rebuilds the left titles and
 * cell rows the ExcelPanel draws.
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
import com.galvarel.app.match.model.CompetitionPlayerRankingBean;
import com.galvarel.app.match.ui.adapter.CompetitionPlayerRankingAdapter;
import com.galvarel.app.match.vm.RankingVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerRankingFragment extends BaseESportsFragment {
    private RankingVM rankingVM;
    private long leagueId;
    private int sportId;
    private ExcelPanel excelPanel;
    private CompetitionPlayerRankingAdapter adapter;
    /**
     * Full, unfiltered result of the last successful request; it is sorted in place.
     */
    private List<CompetitionPlayerRankingBean> beanList;
    private List<CompetitionPlayerRankingBean.DataItem> colLeftTitles;
    private List<CompetitionPlayerRankingBean.DataItem> rowTopTitles;
    private List<List<CompetitionPlayerRankingBean.DataItem>> cells;
    /**
     * Column and direction of the last header sort; they are reused when the position filter
     * changes.
     */
    private int lastColum;
    private int lastSortType;
    private PlaceholderView placeholderView;
    private int playerPostionSelect = 0; //这个不区分游戏项目
    /**
     * Subset of beanList matching the selected position; created on first use and refilled on each
     * filter change.
     */
    private List<CompetitionPlayerRankingBean> playerPostionFilterBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition_team_ranking;
    }

    @Override
    protected void initVM() {
        rankingVM = getViewModel(RankingVM.class);
    }

    /**
     * Stores the league and game under "leagueId" and "sportId", the keys getIntentData reads.
     */
    public static PlayerRankingFragment newInstance(long leagueId, int sportId) {
        Bundle bundle = new Bundle();
        bundle.putLong("leagueId", leagueId);
        bundle.putInt("sportId", sportId);
        PlayerRankingFragment fragment = new PlayerRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        excelPanel = findView(R.id.content_container);
        placeholderView = findView(R.id.pv_placeholder);
        initRecycleVieW();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindVM() {
        rankingVM.getPlayerRankingResult.observe(this, new LiveDataObserver<List<CompetitionPlayerRankingBean>>() {
            @Override
            public void onSuccess(List<CompetitionPlayerRankingBean> data) {
                // A null or empty result shows the empty page and leaves the table untouched.
                if (data == null || data.size() == 0) {
                    showPageEmpty();
                    return;
                }
                procesResultData(data);
            }

            @Override
            public void onFailed(int errCode, @Nullable String errMsg) {
                super.onFailed(errCode, errMsg);
                // A failure shows the empty page with a fixed message rather than an error page.
                showPageEmpty("\u6682\u65e0\u6570\u636e");
            }
        });
    }

    private void initRecycleVieW() {
        // The adapter receives sportId when it is built, so sportId must already have been read
        // from the arguments.
        adapter = new CompetitionPlayerRankingAdapter(getContext(), sportId);
        excelPanel.setAdapter(adapter);
    }

    private void procesResultData(List<CompetitionPlayerRankingBean> data) {
        // The stored list is refilled, not replaced, so beanList keeps its identity for later
        // sorts and filters.
        beanList.clear();
        beanList.addAll(data);
        // The column titles follow the game; any sportId other than the three matched here gets
        // the Kog title list.
        if (sportId == MatchEnum.DOTA.code) {
            rowTopTitles.addAll(CompetitionPlayerRankingBean.getDotaTitleList());
        } else if (sportId == MatchEnum.CS.code) {
            rowTopTitles.addAll(CompetitionPlayerRankingBean.getCsgoTitleList());
        } else if (sportId == MatchEnum.LOL.code) {
            rowTopTitles.addAll(CompetitionPlayerRankingBean.getLolTitleList());
        } else {
            rowTopTitles.addAll(CompetitionPlayerRankingBean.getKogTitleList());
        }
        // Type 0 is any value other than 1, which sorts descending, so the first view lists the
        // highest kda first.
        sortData(0, 0, beanList);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        leagueId = bundle.getLong("leagueId");
        sportId = bundle.getInt("sportId");
    }

    @Override
    protected void initData() {
        // The lists are created before the request is sent, so the observer and the sort always
        // find them.
        beanList = new ArrayList<>();
        rowTopTitles = new ArrayList<>();
        colLeftTitles = new ArrayList<>();
        cells = new ArrayList<>();
        rankingVM.getCompetitionRankingList(leagueId, sportId);
    }

    @Override
    protected void setListener() {
        adapter.setTopTilteListener((colum, type) -> {
            // Column -1 means the position filter, with type holding the position; position 0
            // shows every player again, sorted by the last chosen column and direction.
            if (colum == -1) {
                playerPostionSelect = type;
                if (type == 0) {
                    sortData(lastColum, lastSortType, beanList);
                } else {
                    filterPlayerPostionData(type);
                }
            } else if (playerPostionSelect == 0) {
                lastColum = colum;
                lastSortType = type;
                sortData(colum, type, beanList);
            } else {
                lastColum = colum;
                lastSortType = type;
                sortData(colum, type, playerPostionFilterBeanList);
            }
        });
    }

    /**
     * Sorts source in place and then redraws. Type 1 sorts ascending and any other type
     * descending; columns 0 to 12 each compare one stat field.
     */
    private void sortData(int colum, int type, List<CompetitionPlayerRankingBean> source) {
        // Each value is scaled by 100 and cast to int before comparing, so values that truncate to
        // the same hundredth compare as equal. For example, kda 3.456 vs 3.451 both give 345.
        // Collections.sort is stable, so tied rows keep their current order.
        Collections.sort(source, (t0, t1) -> {
            if (colum == 0) {
                if (type == 1) {
                    return Integer.compare((int) (t0.kda * 100), (int) (t1.kda * 100));
                } else {
                    return Integer.compare((int) (t1.kda * 100), (int) (t0.kda * 100));
                }
            } else if (colum == 1) {
                if (type == 1) {
                    // matchCount is compared as the difference of the scaled values instead of
                    // through Integer.compare like the other columns.
                    return (t0.matchCount * 100) - (t1.matchCount * 100);
                } else {
                    return (t1.matchCount * 100) - (t0.matchCount * 100);
                }
            } else if (colum == 2) {
                if (type == 1) {
                    return Integer.compare((int) (t0.warRate * 100), (int) (t1.warRate * 100));
                } else {
                    return Integer.compare((int) (t1.warRate * 100), (int) (t0.warRate * 100));
                }
            } else if (colum == 3) {
                if (type == 1) {
                    return Integer.compare((int) (t0.kpr * 100), (int) (t1.kpr * 100));
                } else {
                    return Integer.compare((int) (t1.kpr * 100), (int) (t0.kpr * 100));
                }
            } else if (colum == 4) {
                if (type == 1) {
                    return Integer.compare((int) (t0.apr * 100), (int) (t1.apr * 100));
                } else {
                    return Integer.compare((int) (t1.apr * 100), (int) (t0.apr * 100));
                }
            } else if (colum == 5) {
                if (type == 1) {
                    return Integer.compare((int) (t0.dpr * 100), (int) (t1.dpr * 100));
                } else {
                    return Integer.compare((int) (t1.dpr * 100), (int) (t0.dpr * 100));
                }
            } else if (colum == 6) {
                if (type == 1) {
                    return Integer.compare((int) (t0.gpm * 100), (int) (t1.gpm * 100));
                } else {
                    return Integer.compare((int) (t1.gpm * 100), (int) (t0.gpm * 100));
                }
            } else if (colum == 7) {
                if (type == 1) {
                    return Integer.compare((int) (t0.pminHarm * 100), (int) (t1.pminHarm * 100));
                } else {
                    return Integer.compare((int) (t1.pminHarm * 100), (int) (t0.pminHarm * 100));
                }
            } else if (colum == 8) {
                if (type == 1) {
                    return Integer.compare((int) (t0.xpm * 100), (int) (t1.xpm * 100));
                } else {
                    return Integer.compare((int) (t1.xpm * 100), (int) (t0.xpm * 100));
                }
            } else if (colum == 9) {
                if (type == 1) {
                    return Integer.compare((int) (t0.killSoldier * 100), (int) (t1.killSoldier * 100));
                } else {
                    return Integer.compare((int) (t1.killSoldier * 100), (int) (t0.killSoldier * 100));
                }
            } else if (colum == 10) {
                if (type == 1) {
                    return Integer.compare((int) (t0.pfrontKillSoldier * 100), (int) (t1.pfrontKillSoldier * 100));
                } else {
                    return Integer.compare((int) (t1.pfrontKillSoldier * 100), (int) (t0.pfrontKillSoldier * 100));
                }
            } else if (colum == 11) {
                if (type == 1) {
                    return Integer.compare((int) (t0.poppoSiteKillSoldier * 100), (int) (t1.poppoSiteKillSoldier * 100));
                } else {
                    return Integer.compare((int) (t1.poppoSiteKillSoldier * 100), (int) (t0.poppoSiteKillSoldier * 100));
                }
            } else if (colum == 12) {
                if (type == 1) {
                    return Integer.compare((int) (t0.kast * 100), (int) (t1.kast * 100));
                } else {
                    return Integer.compare((int) (t1.kast * 100), (int) (t0.kast * 100));
                }
            }
            // A column outside 0 to 12 compares every pair as equal, so the stable sort leaves the
            // order unchanged.
            return 0;
        });
        updateAdapter(source);
    }

    /**
     * Rebuilds the table from source: one cell row and one left title per player, with the row
     * shape chosen by sportId in the same way as the column titles.
     */
    private void updateAdapter(List<CompetitionPlayerRankingBean> source) {
        colLeftTitles.clear();
        cells.clear();
        for (int i = 0; i < source.size(); i++) {
            CompetitionPlayerRankingBean playerRanking = source.get(i);
            if (sportId == MatchEnum.DOTA.code) {
                cells.add(playerRanking.getOotaRowList());
            } else if (sportId == MatchEnum.CS.code) {
                cells.add(playerRanking.getCsgoRowList());
            } else if (sportId == MatchEnum.LOL.code) {
                cells.add(playerRanking.getLolRowList());
            } else {
                cells.add(playerRanking.getKogRowList());
            }
            // getLeftItem receives true only for the LOL game.
            colLeftTitles.add(playerRanking.getLeftItem(sportId == MatchEnum.LOL.code));
        }
        // An empty source clears the table by passing null for all three parts instead of empty
        // lists.
        if (cells.size() == 0) {
            adapter.setAllData(null, null, null);
        } else {
            adapter.setAllData(colLeftTitles, rowTopTitles, cells);
        }
        // Header and footer are turned off before notifying, so each refresh redraws only the
        // ranking grid.
        adapter.disableHeader();
        adapter.disableFooter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps players whose getPosition equals the chosen value, then sorts them with the last
     * column and direction. For example, position 2 after a column 3, type 1 sort gives only
     * position-2 players ordered by kpr ascending.
     */
    private void filterPlayerPostionData(int playerPostion) {
        if (playerPostionFilterBeanList == null) {
            playerPostionFilterBeanList = new ArrayList<>();
        }
        playerPostionFilterBeanList.clear();

        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getPosition() == playerPostion) {
                playerPostionFilterBeanList.add(beanList.get(i));
            }
        }
        sortData(lastColum, lastSortType, playerPostionFilterBeanList);
    }

}
