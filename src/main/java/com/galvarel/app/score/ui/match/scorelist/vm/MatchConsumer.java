/*
 * Collects the three results of a merged score-list request (odds, period and stats, and the main
 * schedule), which arrive in any order, and publishes them to a ScoreListVM. The first time both
 * the main schedule and the period data are present, odds and period data are merged into the
 * schedule on an IO task and the result is posted on the UI thread. Odds that arrive afterwards
 * are posted on their own. Odds are also kept in a static map shared by all instances, so a later
 * load without fresh odds can merge the last known ones.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MatchConsumer implements Consumer<Object> {

    MatchListOddsResponse matchListOddsResponse = null;

    MatchListPeriodAndStatsResponse matchListPeriodAndStatsResponse = null;

    MatchScheduleTodayResponse matchScheduleTodayResponse = null;

    /**
     * Set once the combined result has been handed off. It stops a second full merge and routes
     * later odds to the separate odds output.
     */
    boolean mainLoadFinish = false;

    /**
     * Holds odds by match id through weak references, so a bean can be collected once nothing else
     * keeps it. Cleared entries stay in the map and are skipped on read.
     */
    public static HashMap<Integer, WeakReference<MatchOddsBean>> hashOddsMap = new HashMap<>();

    /**
     * Both static methods lock on the class, so a write from one consumer and a read from another
     * consumer's background task cannot run at the same time.
     */
    public static synchronized void putMatchOddsResponse(final MatchListOddsResponse matchListOddsResponse) {

        if (null != matchListOddsResponse && null != matchListOddsResponse.dataList) {
            for (Map.Entry<Integer, MatchOddsBean> entry : matchListOddsResponse.dataList.entrySet()) {
                // A newer odds bean for the same match id replaces the earlier one.
                hashOddsMap.put(entry.getKey(), new WeakReference<MatchOddsBean>(entry.getValue()));
            }
        }
    }

    /**
     * Builds a fresh response from the beans still reachable; it may be empty but is never null.
     */
    public static synchronized MatchListOddsResponse getMatchOddsResponse() {
        MatchListOddsResponse matchListOddsResponse = new MatchListOddsResponse();
        HashMap<Integer, MatchOddsBean> dataList = new HashMap<>();
        if (null != hashOddsMap) {
            for (Map.Entry<Integer, WeakReference<MatchOddsBean>> entry : hashOddsMap.entrySet()) {
                try {
                    MatchOddsBean value = entry.getValue().get();
                    if (null != value) {
                        dataList.put(entry.getKey(), value);
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                }
            }
        }
        matchListOddsResponse.dataList = dataList;
        return matchListOddsResponse;
    }

    public MatchConsumer(String key, ScoreListVM vm, RefreshType refreshType) {
        this.scoreListVM = vm;
        this.refreshType = refreshType;
        this.key = key;
    }

    private ScoreListVM scoreListVM;
    private RefreshType refreshType;
    private String key;

    @Override
    public void accept(Object o) throws Exception {

        Logan.d("scorelist--> accept, object=" + o);

        if (null != o && o instanceof MatchListOddsResponse) {
            this.matchListOddsResponse = (MatchListOddsResponse) o;
            putMatchOddsResponse(this.matchListOddsResponse);
        } else if (null != o && o instanceof MatchListPeriodAndStatsResponse) {
            this.matchListPeriodAndStatsResponse = (MatchListPeriodAndStatsResponse) o;
        } else if (null != o && o instanceof MatchScheduleTodayResponse) {
            this.matchScheduleTodayResponse = (MatchScheduleTodayResponse) o;
        }

        // For example, if odds arrive first, then period data, then the schedule, the third call
        // starts the merge with those odds. If the schedule and period data come first, the merge
        // uses cached odds, and odds arriving later take the branch below. Without period data, no
        // combined result is posted.
        if (null != this.matchScheduleTodayResponse && null != this.matchListPeriodAndStatsResponse && !this.mainLoadFinish) {
            mainLoadFinish = true;
            RxJavaUtils.executeAsyncIOTask(new RxAsyncTask<MatchScheduleTodayResponse, MatchScheduleTodayResponse>(this.matchScheduleTodayResponse) {

                @Override
                public MatchScheduleTodayResponse doInThread(MatchScheduleTodayResponse mainData) {

                    // Odds from this load take precedence over the cached ones.
                    if (null != matchListOddsResponse) {
                        MergeDataUtil.mergeOddsResponse(mainData, matchListOddsResponse);
                    } else {
                        if (null == matchListOddsResponse) {
                            MatchListOddsResponse catchMatchListOddsResponse = getMatchOddsResponse();
                            if (catchMatchListOddsResponse instanceof MatchListOddsResponse) {
                                MergeDataUtil.mergeOddsResponse(mainData, catchMatchListOddsResponse);
                            }
                        }
                    }


                    if (null != matchListPeriodAndStatsResponse) {
                        MergeDataUtil.mergePeriodAndStatsResponse(mainData, matchListPeriodAndStatsResponse);
                    }
                    return mainData;
                }

                @Override
                public void doInUIThread(MatchScheduleTodayResponse response) {
                    scoreListVM.matchDataListResult.setData(response, refreshType);
                    // The overRefresh event is posted after the data, on the UI thread.
                    LiveEventBus.get("overRefresh", String.class).post("overRefresh");
                }
            });
        } else if (this.mainLoadFinish) {
            //只合并赔率变化数据
            if (null != this.matchListOddsResponse && null != o && o instanceof MatchListOddsResponse) {
                // Only an odds emission triggers this; a repeated period or schedule emission
                // after the hand-off posts nothing.
                scoreListVM.matchDataListOddsResult.setData(this.matchListOddsResponse, refreshType);
            }
        }
    }
}
