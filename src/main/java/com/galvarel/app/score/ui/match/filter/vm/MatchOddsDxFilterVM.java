/*
 * Keeps the selection state for over/under odds options and turns the odds response into one
 * blank-titled group. loadOddsFilter resets both totals and posts the response; parserMain then
 * builds each option's key, applies the cached keys, and lets selectMap override them. Bulk
 * actions and single toggles write through sycnTempSlt and adjust selectedCount. saveFilters reads
 * the selected flags from the list it is given, not from selectMap, and saves both the option keys
 * and their match ids under cache kind 4.
 */
package com.galvarel.app.score.ui.match.filter.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.FilterOddsAllBean;
import com.galvarel.app.base.score.data.FilterOddsBean;
import com.galvarel.app.base.score.data.MatchFilterOddsTitleListBean;
import com.galvarel.app.score.common.MatchFilterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchOddsDxFilterVM extends BaseViewModel {
  private MatchHttpApi matchHttpApi = new MatchHttpApi();
  private int filterType;
  /**
   * No setter exists in this class, so the cache lookup and the save both use -1 as the tab key.
   */
  private int tabType = -1;
  private int status;
  // 当前选择的时间参数
  private String date;

  // 所有赛事
  private int matchCount;
  // 已选赛事
  private int selectedCount;
  /**
   * Saved as the config name by saveFilters unless setName replaces it.
   */
  private String name = "盘口";  // 默认: 盘口

  // 缓存已选的选项
  private ArrayList<String> cacheIds = new ArrayList<>();
  // key 盘口 + "_" + 选项；value 是否选中
  private HashMap<String, Boolean> selectMap = new HashMap<>();

  public LiveDataWrap<FilterOddsAllBean> filterOddsAllBeanResult = new LiveDataWrap<>();

  public MatchOddsDxFilterVM(@NonNull Application application) {
    super(application);
  }

  /**
   * Cache kind 4 keeps odds selections apart from league selections, and matches the 4 used in
   * saveFilters.
   */
  private void loadCacheFilterIds() {
    cacheIds.addAll(MatchFilterConstants.getCacheFilterIds(
      filterType, status, date, tabType, 4));
  }

  /* ===== normal ===== */
  // 没有缓存时默认全部选中
  private boolean isSetSelected(String selectKey) {
    // The keys compared here are option keys built by pkgMatchList, not league ids; an empty cache
    // selects every option.
    return cacheIds == null || cacheIds.isEmpty() || cacheIds.contains(selectKey);
  }

  /* ===== get set ===== */
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getMatchCount() {
    return matchCount;
  }

  public void addMatchCount(int matchCount) {
    this.matchCount += matchCount;
  }

  public int getSelectedCount() {
    return selectedCount;
  }

  public void setSelectedCount(int selectedCount) {
    this.selectedCount = selectedCount;
  }

  public int unSelectedCount() {
    return getMatchCount() - getSelectedCount();
  }

  public void addSelectedCount(int selectedCount) {
    this.selectedCount += selectedCount;
  }

  public int getFilterType() {
    return filterType;
  }

  public MatchOddsDxFilterVM setFilterType(int filterType) {
    this.filterType = filterType;
    return this;
  }

  public int getStatus() {
    return status;
  }

  public MatchOddsDxFilterVM setStatus(int status) {
    this.status = status;
    return this;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  // 加载赔率大小选项
  public void loadOddsFilter(boolean firstPage) {
    // Only matchCount is cleared here; selectedCount is cleared once the response arrives.
    matchCount = 0;
    onScopeStart(matchHttpApi.getOddsFilter(
      getDate(),
      getStatus(),
      getFilterType(),
      new ScopeCallback<FilterOddsAllBean>(this) {
        @Override
        public void onSuccess(FilterOddsAllBean data) {
          // Cleared before posting so that parserMain, called from the observer, rebuilds the
          // selected total from zero.
          setSelectedCount(0);
          filterOddsAllBeanResult.setData(data, firstPage);
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
          // On a failed later load the current selected total is kept; only a failed first load
          // clears it.
          if(firstPage) {
            setSelectedCount(0);
          }
          filterOddsAllBeanResult.setError(errCode, errMsg, firstPage);
        }
      }));
  }


  // 全选
  public void allSelected(List<MatchFilterOddsTitleListBean> list) {
    if (list != null && !list.isEmpty()) {
      // 所有选中
      for (MatchFilterOddsTitleListBean bean : list) {
        List<FilterOddsBean> leagueBeans = bean.getResultList();
        if (leagueBeans != null && !leagueBeans.isEmpty()) {
          for (FilterOddsBean leagueBean : leagueBeans) {
            leagueBean.setSelected(true);
            // Writes the flag to selectMap under the option key, matching how restoreTempSlt looks
            // it up.
            sycnTempSlt(leagueBean.getSelectKey(), leagueBean.isSelected());
          }
        }
      }
      // Every option is now selected, so the selected total equals the full total from getSize.
      setSelectedCount(getMatchCount());
    }
  }

  // 反选
  public void unSelected(List<MatchFilterOddsTitleListBean> list) {
    if (list != null && !list.isEmpty()) {
      for (MatchFilterOddsTitleListBean bean : list) {
        List<FilterOddsBean> leagueBeans = bean.getResultList();
        if (leagueBeans != null && !leagueBeans.isEmpty()) {
          for (FilterOddsBean leagueBean : leagueBeans) {
            leagueBean.setSelected(!leagueBean.isSelected());
            sycnTempSlt(leagueBean.getSelectKey(), leagueBean.isSelected());
          }
        }
      }
      // With 12 matches in total and 5 selected, the count becomes 7 after the flip.
      setSelectedCount(getMatchCount() - getSelectedCount());
    }
  }

  // 保存已选选项
  public MatchFilterConfig saveFilters(List<MatchFilterOddsTitleListBean> list) {
    MatchFilterConfig config = null;
    // A null or empty list returns null without saving.
    if (list != null && !list.isEmpty()) {
      ArrayList<String> leagueIds = new ArrayList<>();
      ArrayList<String> tabs = new ArrayList<>();
      for (MatchFilterOddsTitleListBean bean : list) {
        List<FilterOddsBean> oddsBeanList = bean.getResultList();
        if ((oddsBeanList != null) && !oddsBeanList.isEmpty()) {
          for (FilterOddsBean filterOddsBean : oddsBeanList) {
            // Each selected option contributes its key to the tag list and all of its match ids to
            // the id list.
            if (filterOddsBean.isSelected()) {
              tabs.add(filterOddsBean.getSelectKey());
              leagueIds.addAll(filterOddsBean.toMatchIds());
            }
          }
        }
      }
      // The all-selected flag is true when no matches are left unselected.
      config = MatchFilterConstants.saveCacheFilterIds(
        getFilterType(),
        getStatus(),
        getDate(),
        tabType,
        getName(),
        unSelectedCount() <= 0,
        tabs,
        leagueIds,
        4
      );
    }
    return config;
  }

  /* ===== others ===== */
  private void pkgMatchList(String title, List<FilterOddsBean> leagueBeans,
                            List<MatchFilterOddsTitleListBean> containerList) {
    // Totals use getSize. Each key is the title, an underscore and oValue; under the blank title
    // used by parserMain, an oValue shown as 2.5 gives "_2.5".
    if (leagueBeans != null && !leagueBeans.isEmpty()) {
      for (FilterOddsBean leagueBean : leagueBeans) {
        addMatchCount(leagueBean.getSize());

        // title拼接oValue标识选项
        leagueBean.setSelectKey(title + "_" + leagueBean.getoValue());
        // 是否缓存已选选项
        leagueBean.setSelected(isSetSelected(leagueBean.getSelectKey()));

        // 恢复已选(全选、单选、清空等操作)
        restoreTempSlt(title, leagueBean);
      }
      // Null or empty lists add no group.
      containerList.add(new MatchFilterOddsTitleListBean(title, leagueBeans));
    }
  }

  /* ===== sycnTempSlt ===== */
  public void sycnTempSlt(String id, boolean isSlt) {
    selectMap.put(id, isSlt);
  }

  // 恢复已选选项
  public void restoreTempSlt(String title, FilterOddsBean leagueBean) {
    // A stored choice replaces the flag taken from the cache, and a null stored value keeps it.
    // Otherwise the current flag is recorded. In both branches a selected option adds its size to
    // selectedCount.
    String key = leagueBean.getSelectKey();
    if (selectMap.containsKey(key)) {
      Boolean temp = selectMap.get(key);
      leagueBean.setSelected(temp == null ? leagueBean.isSelected() : temp);

      if (leagueBean.isSelected()) {
        addSelectedCount(leagueBean.getSize());
      }
    } else {
      sycnTempSlt(leagueBean.getSelectKey(), leagueBean.isSelected());

      if (leagueBean.isSelected()) {
        addSelectedCount(leagueBean.getSize());
      }
    }
  }

  /**
   * Called with an option key. An unchanged stored state does nothing; a missing entry adjusts the
   * count by size regardless of the earlier flag.
   */
  public void selectedFilter(boolean isSelect, String id, int size) {
    Boolean temp = selectMap.get(id);
    if (temp != null) {
      boolean tempB = temp;
      if (tempB != isSelect) {
        addSelectedCount(isSelect ? size : -size);
        sycnTempSlt(id, isSelect);
      }
    } else {
      addSelectedCount(isSelect ? size : -size);
      sycnTempSlt(id, isSelect);
    }
  }

  /**
   * Loads the cache before building keys and flags, because isSetSelected reads cacheIds.
   */
  public ArrayList<MatchFilterOddsTitleListBean> parserMain(
    FilterOddsAllBean data) {
    // 加载已保存/缓存的筛选项
    loadCacheFilterIds();

    ArrayList<MatchFilterOddsTitleListBean> newResults = new ArrayList<>();
    // Only the over/under list is parsed, under a blank title.
    pkgMatchList("", data.getDxRate(), newResults);
    return newResults;
  }
}
