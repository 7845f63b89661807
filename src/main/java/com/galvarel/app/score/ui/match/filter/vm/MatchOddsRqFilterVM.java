/*
 * Holds the state of one odds filter tab: it requests the odds filter data, turns the main-plate
 * entries into titled groups, and tracks how many matches exist and how many are selected.
 * loadOddsFilter resets the match count and publishes the response through
 * filterOddsAllBeanResult, and parserMain reads cached keys and builds the groups, choosing each
 * entry's selection from the cache and from selectMap. allSelected, unSelected and selectedFilter
 * change selections and counts in place, and saveFilters writes the selected keys and their match
 * ids back to the cache.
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

public class MatchOddsRqFilterVM extends BaseViewModel {

    /**
     * Not assigned anywhere in this class, so every cache read and write uses -1.
     */
    private int tabType = -1;

    /**
     * Sum of entry sizes added by pkgMatchList; only loadOddsFilter resets it.
     */
    private int matchCount;

    /**
     * Number of matches in selected entries, kept in step with selectMap by the selection methods.
     */
    private int selectedCount;

    //页签标题
    private String name = "盘口";
    private int filterType, status;

    private String date;
    /**
     * 接口请求
     */
    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    /**
     * Keys read from the filter cache; an empty list means nothing was saved, which isSetSelected
     * treats as everything selected.
     */
    private ArrayList<String> cacheIds = new ArrayList<String>();

    public MatchOddsRqFilterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 读取缓存
     */
    private void loadCacheFilterIds() {
        // Appends without clearing, so entries from earlier calls remain.
        cacheIds.addAll(MatchFilterConstants.getCacheFilterIds(filterType, status, date, tabType, 5));
    }

    private boolean isSetSelected(String selectKey) {
        // With no cached keys every entry starts selected; otherwise only entries whose key was
        // cached do.
        return cacheIds == null || cacheIds.isEmpty() || cacheIds.contains(selectKey);
    }

    /**
     * 获取页签标题
     */
    public String getName() {
        return name;
    }

    /**
     * 设置页签标题
     */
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
        // Example: 12 matches with 9 selected gives 3.
        return getMatchCount() - getSelectedCount();
    }

    public void addSelectedCount(int selectedCount) {
        this.selectedCount += selectedCount;
    }

    public int getFilterType() {
        return filterType;
    }

    public MatchOddsRqFilterVM setFilterType(int filterType) {
        this.filterType = filterType;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public MatchOddsRqFilterVM setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void loadOddsFilter(boolean first) {
        // Reset before the request because pkgMatchList only adds to this total.
        matchCount = 0;
        onScopeStart(matchHttpApi.getOddsFilter(getDate(), getStatus(), getFilterType(), new ScopeCallback<FilterOddsAllBean>(this) {
            @Override
            public void onSuccess(FilterOddsAllBean data) {
                setSelectedCount(0);
                // The first flag travels with the data to observers of filterOddsAllBeanResult.
                filterOddsAllBeanResult.setData(data, first);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed refresh keeps the current selected count; only a failed first load
                // clears it.
                if (first) {
                    setSelectedCount(0);
                }
                filterOddsAllBeanResult.setError(errCode, errMsg);
            }
        }));
    }

    public void allSelected(List<MatchFilterOddsTitleListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        for (MatchFilterOddsTitleListBean bean : beans) {
            List<FilterOddsBean> leagueBeans = bean.getResultList();
            if (leagueBeans != null && !leagueBeans.isEmpty()) {
                for (FilterOddsBean leagueBean : leagueBeans) {
                    leagueBean.setSelected(true);
                    // Recorded in selectMap so a later rebuild by pkgMatchList keeps this choice.
                    sycnTempSlt(leagueBean.getSelectKey(), leagueBean.isSelected());
                }
            }
        }
        setSelectedCount(getMatchCount());
    }

    public void unSelected(List<MatchFilterOddsTitleListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        for (MatchFilterOddsTitleListBean bean : beans) {
            List<FilterOddsBean> leagueBeans = bean.getResultList();
            if (leagueBeans != null && !leagueBeans.isEmpty()) {
                for (FilterOddsBean leagueBean : leagueBeans) {
                    // Inverts each entry rather than clearing all of them.
                    leagueBean.setSelected(!leagueBean.isSelected());
                    sycnTempSlt(leagueBean.getSelectKey(), leagueBean.isSelected());
                }
            }
        }
        // Inversion swaps selected and unselected totals: 10 matches with 3 selected becomes 7.
        setSelectedCount(getMatchCount() - getSelectedCount());
    }

    public MatchFilterConfig saveFilters(List<MatchFilterOddsTitleListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        ArrayList<String> leagueIds = new ArrayList<String>();
        ArrayList<String> tabs = new ArrayList<String>();
        for (MatchFilterOddsTitleListBean bean : beans) {
            List<FilterOddsBean> oddsBeanList = bean.getResultList();
            if (oddsBeanList == null || oddsBeanList.isEmpty()) {
                continue;
            }
            for (FilterOddsBean filterOddsBean : oddsBeanList) {
                // Only selected entries contribute: tabs gets each key and leagueIds every match
                // id of that entry.
                if (filterOddsBean.isSelected()) {
                    tabs.add(filterOddsBean.getSelectKey());
                    leagueIds.addAll(filterOddsBean.toMatchIds());
                }
            }

        }
        // The flag passed is true when unSelectedCount() is zero or below, that is, every match is
        // selected.
        return MatchFilterConstants.saveCacheFilterIds(getFilterType(), getStatus(), getDate(), tabType, getName(), unSelectedCount() <= 0, tabs, leagueIds, 5);
    }

    public LiveDataWrap<FilterOddsAllBean> filterOddsAllBeanResult = new LiveDataWrap<FilterOddsAllBean>();

    private void pkgMatchList(String title, List<FilterOddsBean> leagueBeans, List<MatchFilterOddsTitleListBean> containerList) {
        // The selected count is rebuilt from scratch here, while matchCount keeps growing across
        // calls until loadOddsFilter resets it.
        setSelectedCount(0);
        if (leagueBeans != null && !leagueBeans.isEmpty()) {
            for (FilterOddsBean leagueBean : leagueBeans) {
                addMatchCount(leagueBean.getSize());
                // Key is the title, an underscore, then the odds value; with the empty main-plate
                // title an odds value of 0.5 yields "_0.5".
                leagueBean.setSelectKey(title + '_' + leagueBean.getoValue());
                // The cache sets the default; restoreTempSlt may then override it.
                leagueBean.setSelected(isSetSelected(leagueBean.getSelectKey()));
                restoreTempSlt(title, leagueBean);
            }
            // Groups with no entries are not added.
            containerList.add(new MatchFilterOddsTitleListBean(title, leagueBeans));
        }
    }


    /**
     * Maps select key to the last known selection; it survives rebuilds and nothing here clears
     * it.
     */
    private HashMap<String, Boolean> selectMap = new HashMap<String, Boolean>();

    public void sycnTempSlt(String id, boolean isSlt) {
        selectMap.put(id, isSlt);
    }

    public void restoreTempSlt(String title, FilterOddsBean leagueBean) {
        // A recorded choice wins over the cache default, otherwise the default is recorded; in
        // both cases a selected entry adds its size to selectedCount.
        if (selectMap.containsKey(leagueBean.getSelectKey())) {
            Boolean temp = selectMap.get(leagueBean.getSelectKey());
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

    public void selectedFilter(boolean isSelect, String id, int size) {
        // The count changes only when the state differs from the recorded one, so repeated calls
        // don't double count: recorded true, size 4, isSelect false subtracts 4, and a second
        // false call does nothing.
        Boolean temp = selectMap.get(id);
        if (temp != null) {
            boolean tempB = temp;
            if (tempB != isSelect) {
                addSelectedCount(isSelect ? size : -size);
                sycnTempSlt(id, isSelect);
            }
        } else {
            // Ids with no record are adjusted unconditionally.
            addSelectedCount(isSelect ? size : -size);
            sycnTempSlt(id, isSelect);
        }
    }

    public ArrayList<MatchFilterOddsTitleListBean> parserMain(FilterOddsAllBean data) {
        // Relies on loadOddsFilter having reset matchCount, since pkgMatchList adds to it.
        loadCacheFilterIds();

        ArrayList<MatchFilterOddsTitleListBean> newResults = new ArrayList<MatchFilterOddsTitleListBean>();
        //主盘
        pkgMatchList("", data.getAsiaRate(), newResults);
        return newResults;
    }
}
