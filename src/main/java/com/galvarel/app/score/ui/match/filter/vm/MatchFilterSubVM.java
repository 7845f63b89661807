/*
 * Keeps the league-filter selection for a match list and turns the server's league response into
 * titled groups with per-league selection flags. A load method resets the total and posts the
 * response to one of two LiveDataWrap fields, and parserMain or parserSub then reads the cached
 * ids and builds the groups. Both parsers set flags from the cache and then let selectMap override
 * them. Bulk actions, single toggles and restores all write through sycnTempSlt and adjust
 * selectedCount. saveFilters reads selectMap to write the chosen ids back to the cache.
 */
package com.galvarel.app.score.ui.match.filter.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.MatchEventFilterResponse;
import com.galvarel.app.base.score.data.MatchFilterDataLeagueBean;
import com.galvarel.app.base.score.data.MatchFilterDataTitleListBean;
import com.galvarel.app.score.common.MatchFilterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MatchFilterSubVM extends BaseViewModel {
  private MatchHttpApi matchHttpApi = new MatchHttpApi();
  /**
   * filterType, tabType, status and date key the cached selection in MatchFilterConstants and also
   * build the request parameters, so they must be set before loading or parsing.
   */
  private int filterType;
  private int tabType;
  private int status;
  private String date;  // 选择的时间参数

  // 所有赛事
  private int matchCount;
  // 已选赛事
  private int selectedCount;
  /**
   * Passed as the name argument of saveCacheFilterIds when the selection is saved.
   */
  private String name;

  // 缓存已选的赛事id
  private ArrayList<String> cacheIds = new ArrayList<>();
  // key 赛事id；value 赛事是否选中
  private HashMap<String, Boolean> selectMap = new HashMap<>();

  public HashMap<String, Integer> allLeagueId = new HashMap<>();

  /**
   * Receives results from loadMatchesByMain only; matchEventFilterResult2 receives the same
   * response type from loadMatchesByFilterId, so a page observes only its own request.
   */
  public LiveDataWrap<MatchEventFilterResponse> matchEventFilterResult = new LiveDataWrap<>();
  public LiveDataWrap<MatchEventFilterResponse> matchEventFilterResult2 = new LiveDataWrap<>();

  public MatchFilterSubVM(@NonNull Application application) {
    super(application);
  }

  /**
   * Appends to whatever cacheIds already holds; the last argument 1 selects the league kind of
   * cache, matching the 1 passed in saveFilters.
   */
  private void loadCacheFilterIds() {
    cacheIds.addAll(MatchFilterConstants.getCacheFilterIds(
      filterType, status, date, tabType, 1));
  }

  /* ===== normal ===== */
  // 没有缓存时默认全部选中
  private boolean isSetSelected(String leagueId) {
    // With no cached ids every league counts as selected; with cached ids ["7"], league "7" is
    // selected and league "9" is not.
    return cacheIds == null || cacheIds.isEmpty() || cacheIds.contains(leagueId);
  }

  /* ===== get set ===== */
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getSelectedCount() {
    return selectedCount;
  }

  /**
   * With 10 matches in total and 7 selected this gives 3; saveFilters treats a result of 0 or less
   * as "all selected".
   */
  public int unSelectedCount() { return getMatchCount() - getSelectedCount(); }

  public void setSelectedCount(int selectedCount) {
    this.selectedCount = selectedCount;
  }

  public void addSelectedCount(int selectedCount) {
    this.selectedCount += selectedCount;
  }

  public int getMatchCount() {
    return matchCount;
  }

  public void addMatchCount(int matchCount) {
    this.matchCount += matchCount;
  }

  public int getFilterType() {
    return filterType;
  }

  public MatchFilterSubVM setFilterType(int filterType) {
    this.filterType = filterType;
    return this;
  }

  public int getTabType() {
    return tabType;
  }

  public MatchFilterSubVM setTabType(int tabType) {
    this.tabType = tabType;
    return this;
  }

  public int getStatus() {
    return status;
  }

  public MatchFilterSubVM setStatus(int status) {
    this.status = status;
    return this;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  // 加载联赛列表(一级页面)
  public void loadMatchesByMain(boolean firstPage) {
    // Resets the total so that pkgMatchList rebuilds matchCount from zero when the new response is
    // parsed.
    matchCount = 0;
    // The tab type fills the filterId slot of pkgParams, so it picks the typeId sent to the
    // server.
    HashMap<String, String> params = pkgParams(getFilterType(), getTabType(), getStatus(), getDate());
    onScopeStart(matchHttpApi.getMatchEventFilterTournamentMatchResult(params,
      new ScopeCallback<MatchEventFilterResponse>(this) {
        @Override
        public void onSuccess(MatchEventFilterResponse data) {
          // firstPage travels with the data so the observer can tell a first load from a later
          // one.
          matchEventFilterResult.setData(data, firstPage);
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
          matchEventFilterResult.setError(errCode, errMsg, firstPage);
        }
      }));
  }

  // 加载联赛列表(二级页面)
  public void loadMatchesByFilterId(boolean firstPage) {
    // Same request and parameters as loadMatchesByMain; only the LiveDataWrap that receives the
    // result differs.
    matchCount = 0;
    HashMap<String, String> params = pkgParams(getFilterType(), getTabType(), getStatus(), getDate());
    onScopeStart(matchHttpApi.getMatchEventFilterTournamentMatchResult(params,
      new ScopeCallback<MatchEventFilterResponse>(this) {
        @Override
        public void onSuccess(MatchEventFilterResponse data) {
          matchEventFilterResult2.setData(data, firstPage);
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
          matchEventFilterResult2.setError(errCode, errMsg, firstPage);
        }
      }));
  }

  // 全选
  public void allSelected(List<MatchFilterDataTitleListBean> list) {
    // A null or empty list leaves the flags, selectMap and selectedCount unchanged.
    if(list != null && !list.isEmpty()) {
      // 所有选中
      for (MatchFilterDataTitleListBean bean : list) {
        List<MatchFilterDataLeagueBean> leagueBeans = bean.getResultList();
        if (leagueBeans != null && !leagueBeans.isEmpty()) {
          for (MatchFilterDataLeagueBean leagueBean : leagueBeans) {
            leagueBean.setSelected(true);
            // Mirrors each flag into selectMap so that saveFilters and later restoreTempSlt calls
            // see the new state.
            sycnTempSlt(leagueBean.getId(), leagueBean.isSelected());
          }
        }
      }
      // Every league is now selected, so the selected total equals the full match total.
      setSelectedCount(getMatchCount());
    }
  }

  // 重置已选选项
  public void reSelected(List<MatchFilterDataTitleListBean> list) {
    int tempNumber = 0;
    if(list != null && !list.isEmpty()) {
      // 重置（只保留初始化缓存选项）
      for(MatchFilterDataTitleListBean bean : list) {
        List<MatchFilterDataLeagueBean> leagueBeans = bean.getResultList();
        if(leagueBeans != null && !leagueBeans.isEmpty()) {
          for(MatchFilterDataLeagueBean leagueBean : leagueBeans) {
            // isCache was set by pkgMatchList from the cached ids, so a reset goes back to the
            // loaded cache, or to all selected when nothing was cached.
            leagueBean.setSelected(leagueBean.isCache());
            if(leagueBean.isCache()) {
              tempNumber += leagueBean.getMatchCount();
            }
            sycnTempSlt(leagueBean.getId(), leagueBean.isSelected());
          }
        }
      }
      // With cached leagues holding 3 and 5 matches, the selected total becomes 8.
      setSelectedCount(tempNumber);
    }
  }

  // 反选
  public void unSelected(List<MatchFilterDataTitleListBean> list) {
    if(list != null && !list.isEmpty()) {
      for(MatchFilterDataTitleListBean bean : list) {
        List<MatchFilterDataLeagueBean> leagueBeans = bean.getResultList();
        if(leagueBeans != null && !leagueBeans.isEmpty()) {
          for(MatchFilterDataLeagueBean leagueBean : leagueBeans) {
            // Flips every league, and each new flag is written through to selectMap.
            leagueBean.setSelected(!leagueBean.isSelected());
            sycnTempSlt(leagueBean.getId(), leagueBean.isSelected());
          }
        }
      }
      // The complement rule assumes selectedCount matched the flags before the flip: with 10
      // matches and 4 selected, the count becomes 6.
      setSelectedCount(getMatchCount() - getSelectedCount());
    }
  }

  // 保存已选选项
  public MatchFilterConfig saveFilters() {
    MatchFilterConfig config = null;
    // Returns null when selectMap is empty, which means nothing has been parsed or toggled yet.
    if (!selectMap.isEmpty()) {
      Set<String> strSet = selectMap.keySet();
      ArrayList<String> leagueIds = new ArrayList<>();
      for (String s : strSet) {
        Boolean slt = selectMap.get(s);
        // Only ids mapped to true are saved; entries that are false or null are dropped. The order
        // follows HashMap key order.
        if(slt != null && slt) {
          leagueIds.add(s);
        }
      }
      // Cache kind 1 and an empty tag list mark this as a league-only save.
      config = MatchFilterConstants.saveCacheFilterIds(
        getFilterType(),
        getStatus(),
        getDate(),
        getTabType(),
        getName(),
        unSelectedCount() <= 0, // 全选
        new ArrayList<>(),  // 标签ids
        leagueIds,  // 赛事ids
        1
      );
    }
    return config;
  }

  /* ===== others ===== */
  private HashMap<String, String> pkgParams(int filterType, int filterId, int status, String date) {
    HashMap<String, String> params = new HashMap<>();
    // A tab type of 0 or less falls back to the main filter id for filterType; a tab type of 5
    // sends "5".
    params.put("typeId",
      filterId <= 0 ? String.valueOf(MatchFilterConstants.getMainFilterId(filterType)) : String.valueOf(filterId));
    // An empty or null date is replaced with today's date from TimeUtils.
    params.put("date", TextUtils.isEmpty(date) ? TimeUtils.getToday() : String.valueOf(date));  // 选择的时间
    // A status of 0 is sent as an empty string, not as "0".
    params.put("status", status == 0 ? "" : String.valueOf(status));
    String userId = BaseHttpApi.loadUserId();
    // A missing user id is sent as an empty string, so the key is always present.
    params.put("userId", userId == null ? "" : userId);
    return params;
  }

  private void pkgMatchList(String title, List<MatchFilterDataLeagueBean> leagueBeans,
                            List<MatchFilterDataTitleListBean> containerList) {
    if (leagueBeans != null && !leagueBeans.isEmpty()) {
      for (MatchFilterDataLeagueBean leagueBean : leagueBeans) {
        // Both totals add up across every group in one parse, so matchCount covers all groups.
        // Each league's flags come first from the cache and are then overridden by any earlier
        // choice kept in selectMap.
        addMatchCount(leagueBean.getMatchCount());
        // 是否缓存已选选项
        leagueBean.setSelected(isSetSelected(leagueBean.getId()));
        leagueBean.setCache(isSetSelected(leagueBean.getId()));

        // 恢复已选(全选、单选、清空等操作)
        restoreTempSlt(leagueBean);
      }
      // Null or empty lists add no group, so no empty headings appear.
      containerList.add(new MatchFilterDataTitleListBean(title, leagueBeans));
    }
  }

  /* ===== sycnTempSlt ===== */
  public void sycnTempSlt(String id, boolean isSlt) {
    // Overwrites any earlier value for the id; this map is the only source saveFilters reads.
    selectMap.put(id, isSlt);
  }

  // 恢复已选选项
  public void restoreTempSlt(MatchFilterDataLeagueBean leagueBean) {
    // A stored choice wins over the cache-derived flag, and a null stored value keeps the current
    // flag. Without a stored choice the current flag is recorded. In both branches a selected
    // league adds its match count to selectedCount.
    if (selectMap.containsKey(leagueBean.getId())) {
      Boolean temp = selectMap.get(leagueBean.getId());
      leagueBean.setSelected(temp == null ? leagueBean.isSelected() : temp);

      if (leagueBean.isSelected()) {
        addSelectedCount(leagueBean.getMatchCount());
      }
    } else {
      sycnTempSlt(leagueBean.getId(), leagueBean.isSelected());

      if (leagueBean.isSelected()) {
        addSelectedCount(leagueBean.getMatchCount());
      }
    }
  }

  /**
   * Applies a single toggle of size matches. If the id is already stored with the same state,
   * nothing changes, which prevents double counting. If the id is not stored, the count is
   * adjusted anyway: deselecting an unrecorded league of 4 matches subtracts 4.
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
   * Loads the cache first because isSetSelected reads cacheIds. Only the flat tournament list is
   * used, under a blank title.
   */
  public ArrayList<MatchFilterDataTitleListBean> parserSub(
    MatchEventFilterResponse data) {
    // 加载已保存/缓存的筛选项
    loadCacheFilterIds();

    ArrayList<MatchFilterDataTitleListBean> newResults = new ArrayList<>();
    pkgMatchList("", data.getTournamentList(), newResults);
    return newResults;
  }

  public ArrayList<MatchFilterDataTitleListBean> parserMain(
    MatchEventFilterResponse data) {
    // 加载已保存/缓存的筛选项
    loadCacheFilterIds();

    ArrayList<MatchFilterDataTitleListBean> newResults = new ArrayList<>();
    // The hot-tournament group comes first, then A to Z. The flat tournament list is added last
    // with a blank title.
    pkgMatchList("热", data.getHotTournamentList(), newResults);
    pkgMatchList("A", data.getA(), newResults);
    pkgMatchList("B", data.getB(), newResults);
    pkgMatchList("C", data.getC(), newResults);
    pkgMatchList("D", data.getD(), newResults);
    pkgMatchList("E", data.getE(), newResults);
    pkgMatchList("F", data.getF(), newResults);
    pkgMatchList("G", data.getG(), newResults);
    pkgMatchList("H", data.getH(), newResults);
    pkgMatchList("I", data.getI(), newResults);
    pkgMatchList("J", data.getJ(), newResults);
    pkgMatchList("K", data.getK(), newResults);
    pkgMatchList("L", data.getL(), newResults);
    pkgMatchList("M", data.getM(), newResults);
    pkgMatchList("N", data.getN(), newResults);
    pkgMatchList("O", data.getO(), newResults);
    pkgMatchList("P", data.getP(), newResults);
    pkgMatchList("Q", data.getQ(), newResults);
    pkgMatchList("R", data.getR(), newResults);
    pkgMatchList("S", data.getS(), newResults);
    pkgMatchList("T", data.getT(), newResults);
    pkgMatchList("U", data.getU(), newResults);
    pkgMatchList("V", data.getV(), newResults);
    pkgMatchList("W", data.getW(), newResults);
    pkgMatchList("X", data.getX(), newResults);
    pkgMatchList("Y", data.getY(), newResults);
    pkgMatchList("Z", data.getZ(), newResults);
    pkgMatchList("", data.getTournamentList(), newResults);
    return newResults;
  }
}
