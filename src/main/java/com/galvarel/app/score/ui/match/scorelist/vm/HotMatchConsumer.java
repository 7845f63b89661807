/*
 * Gathers the separate responses of a hot-match load (odds, period and stats, and the main hot
 * list) as they arrive in any order on a single Consumer. Once the hot list and the period and
 * stats data are both present, it merges them in a background task. That task folds in the odds,
 * either fresh or from the static weak-reference cache, adds period and stats data, sorts by match
 * time and publishes to HotMatchVM.hotMatchDataResult. Odds arriving after the merge are published
 * on their own through matchDataListOddsResult. The static hashOddsMap is shared by all instances
 * and is read and written here through two synchronized static methods.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.response.HotMatchResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotMatchConsumer  implements Consumer<Object> {

    /**
     * Odds cache keyed by match id and shared by every consumer; garbage collection can clear a
     * WeakReference value, after which the key remains but yields no odds.
     */
    public static HashMap<Integer, WeakReference<MatchOddsBean>> hashOddsMap = new HashMap<>();
    MatchListOddsResponse matchListOddsResponse = null;
    MatchListPeriodAndStatsResponse matchListPeriodAndStatsResponse = null;
    HotMatchResponse hotMatchResponse = null;
    /**
     * Set by the first merge, so each consumer instance starts at most one merge task.
     */
    boolean mainLoadFinish = false;
    private HotMatchVM hotMatchVM;
    private RefreshType refreshType = null;
    private String key;

    public HotMatchConsumer(String key, HotMatchVM hotMatchVM, RefreshType refreshType) {
        this.hotMatchVM = hotMatchVM;
        this.refreshType = refreshType;
        this.key = key;
    }

    /**
     * Adds or replaces the entries for the matches in this response; cached entries for other
     * matches are kept.
     */
    public synchronized static void putMatchOddsResponse(MatchListOddsResponse matchListOddsResponse) {
        if (matchListOddsResponse != null && matchListOddsResponse.dataList!=null) {
            HashMap<Integer, MatchOddsBean> dataList = matchListOddsResponse.dataList;
            for (Map.Entry<Integer, MatchOddsBean> integerMatchItemEntityEntry : dataList.entrySet()) {
                hashOddsMap.put(integerMatchItemEntityEntry.getKey(), new WeakReference<MatchOddsBean>(integerMatchItemEntityEntry.getValue()));
            }
        }
    }

    /**
     * Never returns null: it builds a fresh response holding only the entries whose weak referents
     * are still alive, so an empty or fully collected cache gives an empty map.
     */
    public synchronized static MatchListOddsResponse getMatchOddsResponse() {
        MatchListOddsResponse matchListOddsResponse = new MatchListOddsResponse();
        HashMap<Integer, MatchOddsBean> dataList = new HashMap<>();
        if (hashOddsMap != null) {
            for (Map.Entry<Integer, WeakReference<MatchOddsBean>> integerWeakReferenceEntry : hashOddsMap.entrySet()) {
                try {
                    MatchOddsBean matchOddsBean = integerWeakReferenceEntry.getValue().get();
                    if (matchOddsBean != null) {
                        dataList.put(integerWeakReferenceEntry.getKey(), matchOddsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        matchListOddsResponse.dataList = dataList;
        return matchListOddsResponse;
    }

    @Override
    public void accept(Object object) throws Exception {
        Logan.d("hot--> response object="+object);
        // Keeps the latest odds for the merge and also copies them into the static cache.
        if (object instanceof MatchListOddsResponse) {
            if (object == null) {
                this.matchListOddsResponse = new MatchListOddsResponse();
            } else {
                matchListOddsResponse = (MatchListOddsResponse) object;
                putMatchOddsResponse(matchListOddsResponse);
            }
        }

        if (object instanceof MatchListPeriodAndStatsResponse) {
            if (object == null) {
                this.matchListPeriodAndStatsResponse = new MatchListPeriodAndStatsResponse();
            } else {
                this.matchListPeriodAndStatsResponse = (MatchListPeriodAndStatsResponse) object;
            }
        }
        if (object instanceof HotMatchResponse) {
            if (object == null) {
                this.hotMatchResponse = new HotMatchResponse();
            } else {
                this.hotMatchResponse = (HotMatchResponse) object;
            }
        }

        // The merge waits for the hot list and for period and stats, but not for odds. For
        // example, with odds, then stats, then the hot list, the third call starts the merge using
        // the stored odds.
        if (hotMatchResponse != null && matchListPeriodAndStatsResponse != null && mainLoadFinish == false) {
            mainLoadFinish = true;
            RxJavaUtils.executeAsyncSingleTask(
                    new RxAsyncTask<HotMatchResponse,List<HotMatchScoreBean>>(hotMatchResponse) {
                        @Override
                        public List<HotMatchScoreBean> doInThread(HotMatchResponse response) {
                            Logan.d("hot--> matching start");
                            if (matchListOddsResponse != null) {      //如果调这个接口，先合并数据，否则重新取缓存
                                MergeDataUtil.mergeOddsHotResponse(response.matches, matchListOddsResponse);
                            } else if (matchListOddsResponse == null) {
                                // Cache path: entries cleared by garbage collection are simply
                                // absent from the map, so those matches get no cached odds merged.
                                MatchListOddsResponse cachedOdds = getMatchOddsResponse();
                                if(cachedOdds instanceof  MatchListOddsResponse){
                                    MergeDataUtil.mergeOddsHotResponse(response.matches,cachedOdds);
                                }
                            }
                            if (matchListPeriodAndStatsResponse != null) {
                                MergeDataUtil.mergePeriodAndStatsHotResponse(response.matches, matchListPeriodAndStatsResponse);
                            }
                            // The list is sorted in place, so the response.matches returned below
                            // is the sorted list; a null list is returned unchanged.
                            List<HotMatchScoreBean> matches = response.matches;
                            if (matches != null) {
                                Collections.sort(matches, new Comparator<HotMatchScoreBean>() {
                                    @Override
                                    public int compare(HotMatchScoreBean first, HotMatchScoreBean second) {
                                        // 按照比赛时间升序排列
                                        return Long.compare(first.getMatchTime(), second.getMatchTime());
                                    }
                                });
                            }
                            Logan.d("hot--> matching end");
                            return response.matches;
                        }

                        @Override
                        public void doInUIThread(List<HotMatchScoreBean> list) {
                            // Runs on the UI thread after the background work and publishes with
                            // the refreshType given to the constructor.
                            hotMatchVM.hotMatchDataResult.setData(list, refreshType);
                        }
                    });
        } else if (mainLoadFinish && object != null) {
            if (object instanceof MatchListOddsResponse) {
                hotMatchVM.matchDataListOddsResult.setData(matchListOddsResponse, refreshType);
            }
        }
    }
}
