/*
 * Shows a league's hero statistics as a sortable table in an ExcelPanel. The arguments give
 * leagueId and sportId. initData creates the working lists and asks RankingVM for the hero list.
 * bindVM's observer then either shows the empty placeholder or copies the result into beanList.
 * sortData orders beanList by one statistic, rebuilds the left-column items and row cells from it,
 * and hands them to HeroRankingAdapter. Tapping a column title in the adapter calls sortData again
 * with that column and direction, so every re-sort reorders the same beanList.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.data.HeroRankingBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.excelpanel.ExcelPanel;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.ui.adapter.HeroRankingAdapter;
import com.galvarel.app.match.vm.RankingVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeroRankingFragment extends BaseESportsFragment {

    private long leagueId;
    private int sportId;
    /**
     * This is the only list that sorting reorders; sortData rebuilds cells and colLeftTitles from
     * it, row for row.
     */
    private List<HeroRankingBean> beanList;
    /**
     * Column headers are filled from HeroRankingBean.getTitleList when a successful result
     * arrives; unlike colLeftTitles and cells, sortData does not rebuild them.
     */
    private List<HeroRankingBean.DataItem> rowTopTitles;
    private List<HeroRankingBean.DataItem> colLeftTitles;
    private List<List<HeroRankingBean.DataItem>> cells;
    private HeroRankingAdapter adapter;
    private PlaceholderView placeholderView;

    private ExcelPanel excelPanel;

    private RankingVM rankingVM;
    @Override
    protected void initVM() {
        rankingVM = getViewModel(RankingVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition_team_ranking;
    }

    public static HeroRankingFragment newInstance(long leagueId,
                                                  int sportId) {
        Bundle bundle = new Bundle();
        bundle.putLong("leagueId", leagueId);
        bundle.putInt("sportId", sportId);
        HeroRankingFragment fragment = new HeroRankingFragment();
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
        rankingVM.getHeroRankingListResult.observe(this,  new LiveDataObserver<List<HeroRankingBean>>() {
            @Override
            public void onSuccess(List<HeroRankingBean> data) {
                // A null or empty result shows the placeholder and leaves the table's existing
                // data untouched.
                if (data == null || data.size() == 0) {
                    showPageEmpty();
                } else {
                    procesResultData(data);
                }
            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                super.onFailed(code, msg);
                // On failure the base observer's handling runs first, then the placeholder shows a
                // fixed no-data message.
                showPageEmpty("暂无数据");
            }
        });
    }

    private void initRecycleVieW() {
        adapter = new HeroRankingAdapter(getContext());
        excelPanel.setAdapter(adapter);
    }

    private void procesResultData(List<HeroRankingBean> data) {
        // Clearing first means a second result replaces the heroes rather than appending to them.
        beanList.clear();
        beanList.addAll(data);
        // Title building and row building both pass whether sportId equals MatchEnum.KOG's code,
        // so headers and cells are chosen with the same flag and line up column for column.
        rowTopTitles.addAll(HeroRankingBean.getTitleList(sportId == MatchEnum.KOG.code, true));
        // The first render sorts by column 0 with sortType 0, which means match count descending.
        sortData(0,0);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        leagueId = getArguments().getLong("leagueId");
        sportId = getArguments().getInt("sportId");
    }

    @Override
    protected void initData() {
        // These lists must exist before a result arrives, because procesResultData and sortData
        // write into them without null checks.
        beanList = new ArrayList<>();
        rowTopTitles = new ArrayList<>();
        colLeftTitles = new ArrayList<>();
        cells = new ArrayList<>();
        rankingVM.getHeroRankingList(leagueId, sportId);
    }

    @Override
    protected void observeEvent() {

    }


    @Override
    protected void setListener() {
        // This needs the adapter created in initView. The column index picks the comparator branch
        // in sortData, and a sortType of 1 means ascending.
        adapter.setTopTilteListener((column, sortType) -> {
            sortData(column, sortType);
        });
    }

    private void sortData(int column, int sortType) {
        // A sortType of 1 sorts ascending and any other value sorts descending. For example,
        // matchCount 3 against 5 with sortType 1 gives 3 - 5 = -2, so the 3-match hero comes
        // first. Columns outside 0 to 9 compare as equal, and since Collections.sort is stable the
        // current order is kept.
        Collections.sort(beanList, (o1, o2) -> {
            if (column == 0) {
                if (sortType == 1) {
                    return o1.matchCount - o2.matchCount;
                }
                return o2.matchCount - o1.matchCount;
            } else if (column == 1) {
                if (sortType == 1) {
                    // Rates are compared at full precision, so only exactly equal values compare
                    // equal.
                    return Double.compare(o1.winRate, o2.winRate);
                }
                return Double.compare(o2.winRate, o1.winRate);
            } else if (column == 2) {
                if (sortType == 1) {
                    return Double.compare(o1.useRate, o2.useRate);
                }
                return Double.compare(o2.useRate, o1.useRate);
            } else if (column == 3) {
                if (sortType == 1) {
                    return Double.compare(o1.banCount, o2.banCount);
                }
                return Double.compare(o2.banCount, o1.banCount);
            } else if (column == 4) {
                if (sortType == 1) {
                    return Double.compare(o1.banRate, o2.banRate);
                }
                return Double.compare(o2.banRate, o1.banRate);
            } else if (column == 5) {
                if (sortType == 1) {
                    return Double.compare(o1.kda, o2.kda);
                }
                return Double.compare(o2.kda, o1.kda);
            } else if (column == 6) {
                if (sortType == 1) {
                    return Double.compare(o1.firstBloodRate, o2.firstBloodRate);
                }
                return Double.compare(o2.firstBloodRate, o1.firstBloodRate);
            } else if (column == 7) {
                if (sortType == 1) {
                    return Double.compare(o1.firstTowerRate, o2.firstTowerRate);
                }
                return Double.compare(o2.firstTowerRate, o1.firstTowerRate);
            } else if (column == 8) {
                if (sortType == 1) {
                    return Double.compare(o1.fiveKillRate, o2.fiveKillRate);
                }
                return Double.compare(o2.fiveKillRate, o1.fiveKillRate);
            } else if (column == 9) {
                if (sortType == 1) {
                    return Double.compare(o1.tenKillRate, o2.tenKillRate);
                }
                return Double.compare(o2.tenKillRate, o1.tenKillRate);
            } else {
                return 0;
            }
        });

        // Both derived lists are cleared and refilled from beanList in its new order, so row i's
        // left item and cells come from the same bean.
        colLeftTitles.clear();
        cells.clear();
        for (int i = 0; i < beanList.size(); i++) {
            HeroRankingBean bean = beanList.get(i);
            cells.add(bean.getRowList(sportId == MatchEnum.KOG.code, true));
            colLeftTitles.add(bean.getLeftItem());
        }
        // With no rows the adapter receives nulls rather than empty lists.
        if (cells.size() == 0) {
            adapter.setAllData(null, null, null);
        } else {
            adapter.setAllData(colLeftTitles, rowTopTitles, cells);
        }
        // Header and footer are switched off on every refresh, then notifyDataSetChanged redraws
        // the whole panel.
        adapter.disableHeader();
        adapter.disableFooter();
        adapter.notifyDataSetChanged();
    }

}
