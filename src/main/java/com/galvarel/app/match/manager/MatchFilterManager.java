/*
 * Caches league filter lists in memory, per match type and per date. For each match type it also
 * stores the league ids of the latest list in SpUtil, so they are still available when the cache
 * is empty. setFilterList replaces one date's list and rewrites the stored id set. getLeagueIdArr
 * reads from the cache and falls back to the stored set. delDate trims a match type's cache down
 * to a single date.
 */
package com.galvarel.app.match.manager;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.match.model.MatchFilter;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchFilterManager {

    public static MatchFilterManager instance;

    /**
     * Keyed first by match type, then by date string.
     */
    private Map<Integer, Map<String, List<MatchFilter>>> filterMap = new HashMap<>(4);

    private MatchFilterManager() {
    }

    public static MatchFilterManager getInstance() {
        if (instance == null) {
            synchronized (MatchFilterManager.class) {
                if (instance == null) {
                    instance = new MatchFilterManager();
                }
            }
        }
        return instance;
    }

    public void delDate(int matchType, String date) {
        if (filterMap != null) {
            Map<String, List<MatchFilter>> dateFilterMap = filterMap.get(matchType);
            if (dateFilterMap != null) {
                // Keeps only the entry for date and drops every other date for this match type; if
                // date is not cached, all dates for the type go. Removing through the key-set
                // iterator avoids the ConcurrentModificationException that removing from the map
                // during a for-each loop would cause.
                Iterator<String> iterator = dateFilterMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!key.equals(date)) {
                        iterator.remove();
                    }
                }
            }
        }
    }


    public void setFilterList(int matchType, String date, List<MatchFilter> filterList) {
        if (filterList == null) {
            return;
        }
        if (filterMap == null) {
            filterMap = new HashMap<>();
        }
        Map<String, List<MatchFilter>> dateFilterMap = filterMap.get(matchType);
        if (dateFilterMap == null) {
            dateFilterMap = new HashMap<>();
            filterMap.put(matchType, dateFilterMap);
        }
        List<MatchFilter> list = dateFilterMap.get(date);
        if (list == null) {
            list = new ArrayList<>();
            dateFilterMap.put(date, list);
        }
        // The existing list object is cleared and refilled rather than replaced, so anyone holding
        // a reference to it sees the new contents.
        list.clear();
        list.addAll(filterList);
        // A set merges duplicate league ids and loses their order. The stored set holds only the
        // most recent date written for this match type, overwriting ids from any other date.
        Set<String> idSet = new HashSet<>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            idSet.add(list.get(i).getLeagueId());
        }
        Logan.w2("idSet",idSet);
        SpUtil.put("MATCH_FILTER_LEAGUE_ID" + matchType, idSet);

    }


    /**
     * Returns cached ids in filter order; with nothing cached for date, reads SpUtil under a key
     * with matchType appended, or null when absent.
     */
    @Nullable
    public String[] getLeagueIdArr(int matchType, String date) {
        if (filterMap == null) {
            filterMap = new HashMap<>();
        }
        Map<String, List<MatchFilter>> dateFilterMap = filterMap.get(matchType);
        if (dateFilterMap == null) {
            dateFilterMap = new HashMap<>();
            filterMap.put(matchType, dateFilterMap);
        }
        List<MatchFilter> filterList = dateFilterMap.get(date);
        // An empty cached list counts as missing. Example: after setFilterList with an empty list,
        // the stored set is empty too, so this returns a zero-length array.
        if (filterList == null || filterList.isEmpty()) {
            // 从缓存读取
            String[] leagueIdArr = null;
            Set<String> idSet = SpUtil.getStringSet("MATCH_FILTER_LEAGUE_ID" + matchType);
            if (idSet != null) {
                leagueIdArr = idSet.toArray(new String[]{});
            }
            return leagueIdArr;
        }
        // Unlike the stored set, this path keeps duplicates and filter order. For example, filters
        // for leagues 7, 7, 9 give [7, 7, 9] here, while the stored set holds only two ids.
        String[] arr = new String[filterList.size()];
        for (int i = 0, len = filterList.size(); i < len; i++) {
            arr[i] = filterList.get(i).getLeagueId();
        }
        return arr;
    }
}
