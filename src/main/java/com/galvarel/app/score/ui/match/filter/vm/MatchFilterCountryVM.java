/*
 * Holds the state of a league filter screen: request parameters, cached selection ids, running
 * match counts and a map of per-league selection state keyed by category id. loadMatchesByMain
 * fetches country data into matchCountryResult, while parserMain and parserSub turn a
 * MatchEventFilterResponse into titled groups, seeding each league's selected and cache flags from
 * the stored filter ids and then from selectMap. The select-all, reset, invert and per-item toggle
 * methods adjust those flags and selectedCount, and saveFilters writes the selected categories and
 * their match ids back through MatchFilterConstants. filterType, status, date and tabType need to
 * be set before parsing, since the cache lookup and the save both use them.
 */
package com.galvarel.app.score.ui.match.filter.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.data.MatchCountryResponse;
import com.galvarel.app.base.score.data.MatchEventFilterResponse;
import com.galvarel.app.base.score.data.MatchFilterDataLeagueBean;
import com.galvarel.app.base.score.data.MatchFilterDataTitleListBean;
import com.galvarel.app.score.common.MatchFilterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchFilterCountryVM extends BaseViewModel {

    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    private String name;
    private String date;
    /**
     * Total matches across all parsed leagues, built up by addMatchCount; unSelectedCount
     * subtracts selectedCount from it.
     */
    private int matchCount;
    /**
     * Matches in leagues counted as selected; parsing and selectedFilter add to it as a running
     * sum, while allSelected, reSelected and unSelected overwrite it.
     */
    private int selectedCount;
    private int filterType;
    private int tabType;
    private int status;
    /**
     * Category ids loaded from stored filters; an empty list means no saved filter, which
     * isSetSelected treats as everything selected.
     */
    private ArrayList<String> cacheIds = new ArrayList<>();
    /**
     * Per category id, the latest league bean seen; its cache flag is the working selection that
     * survives reparsing and that selectedFilter edits.
     */
    private HashMap<String, MatchFilterDataLeagueBean> selectMap = new HashMap<>();

    public MatchFilterCountryVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载缓存
     */
    private void loadCacheFilterIds() {
        // addAll appends without clearing, so repeated parses can add duplicate ids, which does
        // not change contains results. The trailing 3 matches the last argument saveFilters
        // passes.
        cacheIds.addAll(MatchFilterConstants.getCacheFilterIds(filterType, status, date, tabType, 3));
    }

    /**
     * 赋值选中状态
     *
     * @param leagueId 过滤器id
     */
    private boolean isSetSelected(String leagueId) {
        // Example: with no cached ids every league starts selected; with cached ids {"8"}, only
        // category "8" does.
        return cacheIds == null || cacheIds.isEmpty() || cacheIds.contains(leagueId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int unSelectedCount() {
        // Example: 20 matches parsed and 12 selected gives 8; saveFilters treats 0 or less as all
        // selected.
        return getMatchCount() - getSelectedCount();
    }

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

    /**
     * @return the filterType
     */
    public int getFilterType() {
        return filterType;
    }

    public MatchFilterCountryVM setFilterType(int filterType) {
        this.filterType = filterType;
        return this;
    }

    /**
     * @return the tabType
     */
    public int getTabType() {
        return tabType;
    }

    public MatchFilterCountryVM setTabType(int tabType) {
        this.tabType = tabType;
        return this;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    public MatchFilterCountryVM setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public LiveDataWrap<MatchCountryResponse> matchCountryResult = new LiveDataWrap<>();

    /**
     * 按主页请求
     */
    public void loadMatchesByMain(final boolean first) {
        // Zeroes the total before the request; parsing a response then rebuilds it through
        // addMatchCount. The first flag is handed through to LiveDataWrap with either the data or
        // the error.
        matchCount = 0;
        HashMap<String, String> params = pkgParams(getDate());
        onScopeStart(matchHttpApi.getMatchEventFilterCountryResult(params, new ScopeCallback<MatchCountryResponse>(this) {
            @Override
            public void onSuccess(MatchCountryResponse data) {
                matchCountryResult.setData(data, first);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchCountryResult.setError(errCode, errMsg, first);
            }
        }));
    }

    /**
     * 全选
     *
     * @param beans 数据列表
     */
    public void allSelected(List<MatchFilterDataTitleListBean> beans) {
        // Marks every league selected and cached and records it in selectMap; selectedCount is
        // then set to the full matchCount rather than summed league by league.
        if (beans == null || beans.isEmpty()) {
            return;
        }

        for (MatchFilterDataTitleListBean bean : beans) {
            List<MatchFilterDataLeagueBean> leagueBeans = bean.getResultList();
            if (leagueBeans == null || leagueBeans.isEmpty()) {
                continue;
            }
            for (MatchFilterDataLeagueBean leagueBean : leagueBeans) {
                leagueBean.setSelected(true);
                leagueBean.setCache(true);
                sycnTempSlt(leagueBean.getCategoryId(), leagueBean);
            }
        }

        setSelectedCount(getMatchCount());
    }

    /**
     * 重置
     *
     * @param beans 数据列表
     */
    public void reSelected(List<MatchFilterDataTitleListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }

        // Selection returns to each league's cache flag and the count is rebuilt from it; for
        // example, leagues with 3 and 5 matches where only the first is cached give selectedCount
        // 3.
        int cachedCount = 0;
        for (MatchFilterDataTitleListBean bean : beans) {
            List<MatchFilterDataLeagueBean> leagueBeans = bean.getResultList();
            if (leagueBeans == null || leagueBeans.isEmpty()) {
                continue;
            }
            for (MatchFilterDataLeagueBean leagueBean : leagueBeans) {
                leagueBean.setSelected(leagueBean.isCache());
                if (leagueBean.isCache()) {
                    cachedCount += leagueBean.getMatchCount();
                }
                sycnTempSlt(leagueBean.getCategoryId(), leagueBean);
            }
        }

        setSelectedCount(cachedCount);
    }

    /**
     * 反选
     *
     * @param beans 数据列表
     */
    public void unSelected(List<MatchFilterDataTitleListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }

        for (MatchFilterDataTitleListBean bean : beans) {
            List<MatchFilterDataLeagueBean> leagueBeans = bean.getResultList();
            if (leagueBeans == null || leagueBeans.isEmpty()) {
                continue;
            }
            for (MatchFilterDataLeagueBean leagueBean : leagueBeans) {
                // Flips selection and makes the cache flag follow the new value, so selectedFilter
                // and restoreTempSlt see the inverted state.
                leagueBean.setSelected(!leagueBean.isSelected());
                leagueBean.setCache(leagueBean.isSelected());
                sycnTempSlt(leagueBean.getCategoryId(), leagueBean);
            }
        }
        // The complement assumes selectedCount matched the old flags: with 10 matches and 4
        // selected, the result is 6.
        setSelectedCount(getMatchCount() - getSelectedCount());
    }

    public MatchFilterConfig saveFilters() {
        MatchFilterConfig config = null;
        // Returns null when nothing was ever recorded in selectMap, that is before any parse or
        // selection call.
        if (!selectMap.isEmpty()) {
            ArrayList<String> tabs = new ArrayList<>();
            ArrayList<String> leagues = new ArrayList<>();
            for (MatchFilterDataLeagueBean s : selectMap.values()) {
                if (s == null) {
                    continue;
                }
                if (!s.isSelected()) {
                    //只保存选中状态的
                    continue;
                }
                // Each selected league contributes its category id once and all of its match ids.
                tabs.add(s.getCategoryId());
                leagues.addAll(s.getMatchIds());
            }

            // The all-selected flag is true when unSelectedCount is 0 or less; filterType, status,
            // date and tabType are the same values loadCacheFilterIds uses for its lookup.
            config = MatchFilterConstants.saveCacheFilterIds(getFilterType(), getStatus(), getDate(), getTabType(), getName(), unSelectedCount() <= 0, tabs, leagues, 3);
        }
        return config;
    }

    /**
     * 打包参数
     *
     * @param date 日期
     */
    private HashMap<String, String> pkgParams(String date) {
        // The book id comes from preferences, falling back to 31 when unset; sportType is always
        // sent as 1.
        int oddCompanyId = SpUtil.getInt("f_odd_company_id", 31);
        HashMap<String, String> params = new HashMap<>();
        // A null or empty date becomes today's date from TimeUtils.
        params.put("date", TextUtils.isEmpty(date) ? TimeUtils.getToday() : String.valueOf(date));
        params.put("bookId", String.valueOf(oddCompanyId));
        params.put("sportType", String.valueOf(1));

        //状态为0时传空字符串
        params.put("status", this.status == 0 ? "" : String.valueOf(this.status));
        return params;
    }

    private void pkgMatchList(String title, List<MatchFilterDataLeagueBean> leagueBeans, List<MatchFilterDataTitleListBean> containerList) {
        // A missing or empty letter adds no group, so the result holds only letters that have
        // leagues.
        if (leagueBeans == null || leagueBeans.isEmpty()) {
            return;
        }
        // For each league: add its matches to the total, seed selected and cache from the stored
        // ids, then let restoreTempSlt apply any earlier state from selectMap and add selected
        // matches to selectedCount.
        for (MatchFilterDataLeagueBean leagueBean : leagueBeans) {
            //统计当前筛选条件下的比赛数
            addMatchCount(leagueBean.getMatchCount());
            //初始化状态
            leagueBean.setSelected(isSetSelected(leagueBean.getCategoryId()));
            //设置临时的状态
            leagueBean.setCache(isSetSelected(leagueBean.getCategoryId()));
            //还原临时记录状态
            restoreTempSlt(leagueBean);
        }

        //创建筛选器集合
        //添加tab ,A,B,C,D,E,F,G等单独当做一个tab
        containerList.add(new MatchFilterDataTitleListBean(title, leagueBeans));
    }

    public void sycnTempSlt(String id, MatchFilterDataLeagueBean leagueBean) {
        // Keyed by category id, so a later bean with the same id replaces the earlier one.
        selectMap.put(id, leagueBean);
    }

    public void restoreTempSlt(MatchFilterDataLeagueBean leagueBean) {
        // A known id takes the stored bean's cache flag, so a toggle made through selectedFilter
        // survives a reparse; for example, a stored cache of false deselects a league that the
        // cached ids would select. A null entry keeps the seeded value.
        if (selectMap.containsKey(leagueBean.getCategoryId())) {
            MatchFilterDataLeagueBean temp = selectMap.get(leagueBean.getCategoryId());
            leagueBean.setSelected(temp == null ? leagueBean.isSelected() : temp.isCache());
            if (leagueBean.isSelected()) {
                addSelectedCount(leagueBean.getMatchCount());
            }
        } else {
            // An unseen id is recorded so later toggles and saves can find it.
            sycnTempSlt(leagueBean.getCategoryId(), leagueBean);
            if (leagueBean.isSelected()) {
                addSelectedCount(leagueBean.getMatchCount());
            }
        }
    }

    public void selectedFilter(boolean isSelect, String id, int size) {
        MatchFilterDataLeagueBean temp = selectMap.get(id);
        // Only a change counts: selecting a 7-match league adds 7, repeating the same call adds
        // nothing, and an unknown id is ignored. Only the cache flag changes here, not the
        // selected flag.
        if (temp != null && temp.isCache() != isSelect) {
            //状态有变化时才更新计数
            addSelectedCount(isSelect ? size : -size);
            temp.setCache(isSelect);
            sycnTempSlt(id, temp);
        }
    }

    public ArrayList<MatchFilterDataTitleListBean> parserSub(MatchEventFilterResponse data) {
        //先初始化记录的选中过滤器
        loadCacheFilterIds();
        //待处理的数据
        ArrayList<MatchFilterDataTitleListBean> newResults = new ArrayList<>();
        // The sub view gets one group with an empty title, which MatchFilterSubAdapter does not
        // display.
        pkgMatchList("", data.getTournamentList(), newResults);
        return newResults;
    }

    public ArrayList<MatchFilterDataTitleListBean> parserMain(MatchEventFilterResponse data) {
        //先初始化记录的选中过滤器
        loadCacheFilterIds();
        //待处理的数据
        ArrayList<MatchFilterDataTitleListBean> newResults = new ArrayList<>();
        // Groups are added in A to Z order, each titled with its letter, and letters with no
        // leagues are skipped.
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
        return newResults;
    }
}
