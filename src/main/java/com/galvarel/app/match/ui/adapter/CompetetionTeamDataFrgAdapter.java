/*
 * Binds a multi-type list of team statistics sections. Items of types 1, 2 and 4 go to custom
 * header layouts, and type 3 goes to a sortable hero ranking table inside an ExcelPanel. For the
 * table, procesResultData copies the item's hero list into beanList, fills the top title row once,
 * and calls sortData. sortData sorts beanList, rebuilds the left titles and cell rows from it, and
 * pushes all three lists into the shared ranking adapter. Column header taps on that table call
 * back into sortData, so the hero rows, titles and cells are state shared between binds and must
 * be rebuilt together.
 */
package com.galvarel.app.match.ui.adapter;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.data.HeroRankingBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.CompetetionTeamDataStatisticsHeadLayout;
import com.galvarel.app.base.baselib.widget.excelpanel.ExcelPanel;
import com.galvarel.app.match.R;
import com.galvarel.app.match.widget.CompetetionTeamDataGraphHeadLayout;
import com.galvarel.app.match.widget.CompetetionTeamDataMapHeadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompetetionTeamDataFrgAdapter
    extends BaseMultiItemQuickAdapter<CompetetionDataBean.DataType, BaseViewHolder> {

  /**
   * Hero rows in their current sort order; the left titles and cells are rebuilt from it after
   * each sort, so row i of each list describes the same hero.
   */
  private List<HeroRankingBean> beanList = new ArrayList<>();
  /**
   * Column header row, filled only on the first bind because it depends only on sportId, which is
   * set only in the constructor.
   */
  private List<HeroRankingBean.DataItem> rowTopTitles = new ArrayList<>();
  private List<HeroRankingBean.DataItem> colLeftTitles = new ArrayList<>();
  private List<List<HeroRankingBean.DataItem>> cells = new ArrayList<>();

  /**
   * Created on the first bind of a type 3 item and reused afterwards, so sortData relies on it
   * being non-null and every rebound table panel shows the same adapter.
   */
  private CompetionTeamHeroRankingAdapter adapter;
  private int sportId;
  private int type = 0;
  private List<String> matchNameList = new ArrayList<>();
  private List<String> numberList = new ArrayList<>();

  /**
   * Passing null starts the adapter with no items; each addItemType call maps an item type value
   * returned by getItemType to the layout inflated for it.
   */
  public CompetetionTeamDataFrgAdapter(int sportId) {
    super(null);
    this.sportId = sportId;
    addItemType(1, R.layout.item_competetion_data_statistics);
    addItemType(2, R.layout.item_competetion_data_graphic);
    addItemType(3, R.layout.item_competetion_data_hero);
    addItemType(4, R.layout.item_competetion_data_map);
  }

  @Override
  protected void convert(BaseViewHolder helper, CompetetionDataBean.DataType item) {
    if (item.getItemType() == 1) {
      CompetetionTeamDataStatisticsHeadLayout data_statistics = (CompetetionTeamDataStatisticsHeadLayout) helper
          .getView(R.id.layout_root);
      data_statistics.setDataList(item.list, sportId);

    } else if (item.getItemType() == 2) {
      CompetetionTeamDataGraphHeadLayout data_graphic = (CompetetionTeamDataGraphHeadLayout) helper
          .getView(R.id.ctgl_root);
      data_graphic.setGrapDatas(item.teamName, item.list);

    } else if (item.getItemType() == 3) {
      // Creating the table adapter only once keeps a single header listener; each header tap
      // passes the column index and sort direction to sortData.
      if (adapter == null) {
        adapter = new CompetionTeamHeroRankingAdapter(getContext());
        adapter.setTopTilteListener((colum, sort_type) -> {
          sortData(colum, sort_type);
        });
      }
      ExcelPanel contentContainer = helper.getView(R.id.content_container);
      contentContainer.setAdapter(adapter);
      // Runs after setAdapter so that sortData pushes the rebuilt rows into the adapter now
      // attached to this panel.
      procesResultData(item.heroList);

    } else if (item.getItemType() == 4) {
      CompetetionTeamDataMapHeadLayout data_map = (CompetetionTeamDataMapHeadLayout) helper
          .getView(R.id.ctml_root);
      data_map.setDataList(item.mapList);
    }
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Copies the entries into the field's own list, so later changes to the caller's list are not
   * seen; passing null makes addAll throw.
   */
  public void setMatchNameList(List<String> matchNameList) {
    this.matchNameList.clear();
    this.matchNameList.addAll(matchNameList);
  }

  /**
   * Sorts beanList by one of columns 0 to 13, ascending when sort_type is 1 and descending for any
   * other value. An unknown column compares every pair as equal, and since Collections.sort is
   * stable the order stays as it was. For example, matchCount 5 against 3 with sort_type 1 returns
   * 2, so the 5-match hero goes after the 3-match one.
   */
  private void sortData(int colum, int sort_type) {
    Collections.sort(beanList, (first, second) -> {
      if (colum == 0) {
        if (sort_type == 1) {
          return first.matchCount - second.matchCount;
        } else {
          return second.matchCount - first.matchCount;
        }
      } else if (colum == 1) {
        if (sort_type == 1) {
          // Values are compared directly, so values closer than 0.01 still keep their order.
          return Double.compare(first.winRate, second.winRate);
        } else {
          return Double.compare(second.winRate, first.winRate);
        }
      } else if (colum == 2) {
        if (sort_type == 1) {
          return Double.compare(first.useRate, second.useRate);
        } else {
          return Double.compare(second.useRate, first.useRate);
        }
      } else if (colum == 3) {
        if (sort_type == 1) {
          return first.banCount * 100 - second.banCount * 100;
        } else {
          return second.banCount * 100 - first.banCount * 100;
        }
      } else if (colum == 4) {
        if (sort_type == 1) {
          return Double.compare(first.banRate, second.banRate);
        } else {
          return Double.compare(second.banRate, first.banRate);
        }
      } else if (colum == 5) {
        if (sort_type == 1) {
          return Double.compare(first.kda, second.kda);
        } else {
          return Double.compare(second.kda, first.kda);
        }
      } else if (colum == 6) {
        if (sort_type == 1) {
          return Double.compare(first.firstBloodRate, second.firstBloodRate);
        } else {
          return Double.compare(second.firstBloodRate, first.firstBloodRate);
        }
      } else if (colum == 7) {
        if (sort_type == 1) {
          return Double.compare(first.firstTowerRate, second.firstTowerRate);
        } else {
          return Double.compare(second.firstTowerRate, first.firstTowerRate);
        }
      } else if (colum == 8) {
        if (sort_type == 1) {
          return Double.compare(first.fiveKillRate, second.fiveKillRate);
        } else {
          return Double.compare(second.fiveKillRate, first.fiveKillRate);
        }
      } else if (colum == 9) {
        if (sort_type == 1) {
          return Double.compare(first.tenKillRate, second.tenKillRate);
        } else {
          return Double.compare(second.tenKillRate, first.tenKillRate);
        }
      } else if (colum == 10) {
        if (sort_type == 1) {
          return Double.compare(first.ptime, second.ptime);
        } else {
          return Double.compare(second.ptime, first.ptime);
        }
      } else if (colum == 11) {
        if (sort_type == 1) {
          return Double.compare(first.kpr, second.kpr);
        } else {
          return Double.compare(second.kpr, first.kpr);
        }
      } else if (colum == 12) {
        if (sort_type == 1) {
          return Double.compare(first.apr, second.apr);
        } else {
          return Double.compare(second.apr, first.apr);
        }
      } else if (colum == 13) {
        if (sort_type == 1) {
          return Double.compare(first.dpr, second.dpr);
        } else {
          return Double.compare(second.dpr, first.dpr);
        }
      }

      return 0;
    });
    // Cleared and refilled so the left titles and cells match the new order of beanList, with the
    // KOG flag choosing which columns getRowList produces.
    colLeftTitles.clear();
    cells.clear();
    for (int i = 0; i < beanList.size(); i++) {
      HeroRankingBean bean = beanList.get(i);
      cells.add(bean.getRowList((sportId == MatchEnum.KOG.code), false));
      colLeftTitles.add(bean.getLeftItem());
    }
    // An empty hero list sends nulls rather than empty lists, including in place of the top
    // titles.
    if (cells.size() == 0) {
      adapter.setAllData(null, null, null);
    } else {
      adapter.setAllData(colLeftTitles, rowTopTitles, cells);
    }
    // Re-applied after every setAllData call, followed by a full refresh so the panel redraws all
    // rows.
    adapter.disableHeader();
    adapter.disableFooter();
    adapter.notifyDataSetChanged();
  }

  /**
   * Replaces the hero rows with the item's list, leaving beanList empty for a null or empty list.
   * It then applies the default order: column 0 with sort_type 0, which is descending by match
   * count.
   */
  private void procesResultData(List<HeroRankingBean> list) {
    beanList.clear();
    if (list != null && list.size() > 0) {
      beanList.addAll(list);
    }
    if (rowTopTitles.size() == 0) {
      rowTopTitles.addAll(HeroRankingBean.getTitleList((sportId == MatchEnum.KOG.code), false));
    }
    sortData(0, 0);
  }


}
