/*
 * Collects the three responses for the related-matches section as they arrive on one Rx stream,
 * keeping the latest of each in a field. Once period/stats, odds and related-match data are all
 * present, it merges them off the UI thread into a JSON list for the detail view model. After that
 * point, each call to accept repeats the merge with whatever responses are then stored, so this
 * state lasts as long as the consumer.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchRelateResponse;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.score.ui.detail.vm.MatchDetailVM;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListOddsResponse;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/****************************************
 * 功能说明: 数据合并处理
 *
 *    赛况接口和赔率接口都加载到数据后才可以进行合并
 *
 ***************************************/
public class RelateMatchConsumer implements Consumer<Object> {
    /**
     * Receives the JSON list in relateLiveData; the reference is held for the consumer's whole
     * life.
     */
    private MatchDetailVM matchDetailVM;
    /**
     * Id of the match being viewed; entries with this id are left out of the related list.
     */
    private int matchId;
    /**
     * Passed to the followed lookup together with each related match's id.
     */
    private int sportType;
    /**
     * Each of these three fields holds the latest response of its type and is never reset to null,
     * so later arrivals of any one type re-run the merge with the other two as last stored.
     */
    private MatchListPeriodAndStatsResponse matchListPeriodAndStatsResponse = null; //赛况
    private MatchRelateResponse matchRelateResponse = null; //赛事数据
    private MatchListOddsResponse matchListOddsResponse = null; //赔率

    public RelateMatchConsumer(MatchDetailVM matchDetailVM, int matchId, int sportType) {
        this.matchDetailVM = matchDetailVM;
        this.matchId = matchId;
        this.sportType = sportType;
    }

    @Override
    public void accept(Object object) throws Exception {
        Logan.d("scorelist--> accept, object=" + object);
        // Null or unrelated objects store nothing, but the readiness check below still runs, so
        // such a call can still trigger the merge when all three responses are already stored.
        if (object != null && object instanceof MatchListPeriodAndStatsResponse) {
            matchListPeriodAndStatsResponse = (MatchListPeriodAndStatsResponse) object;
        } else if (object != null && object instanceof MatchRelateResponse) {
            matchRelateResponse = (MatchRelateResponse) object;
        } else if (object != null && object instanceof MatchListOddsResponse) {
            matchListOddsResponse = (MatchListOddsResponse) object;
        }

        // Period/stats and odds gate the merge; the related-match response is checked separately
        // because it is the object the task edits and reads. Until all three have arrived, nothing
        // is published.
        if (matchListPeriodAndStatsResponse != null && matchListOddsResponse != null) {
            if (matchRelateResponse != null) {
                // The stored related-match response is handed to the task, which runs doInThread
                // on a worker thread and then doInUIThread with its string result.
                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchRelateResponse, String>(matchRelateResponse) {

                    @Override
                    public String doInThread(MatchRelateResponse matchRelateResponse) {
                        List<MultiItemEntity> relateMatchList = new ArrayList<>();

                        //1.赔率数据处理
                        if (matchListOddsResponse != null) {
                            //将赔率数据更新到数据模型上
                            MergeDataUtil.mergeOddsResponseForRelateMatch(matchRelateResponse, matchListOddsResponse);
                        }

                        //2.赛况数据处理
                        if (matchListPeriodAndStatsResponse != null) {
                            //合并赛况和技术统计数据
                            MergeDataUtil.mergePeriodAndStatsResponseForRelateMatch(matchRelateResponse, matchListPeriodAndStatsResponse);

                            // Read only after both merges, so each item already carries the merged
                            // odds and period fields written into matchRelateResponse in place.
                            List<MatchScheduleListItemBean> goingList = matchRelateResponse.getGoing();
                            List<MatchScheduleListItemBean> uncomingList = matchRelateResponse.getUncoming();

                            // Going matches become score beans built with (1, 2), uncoming ones
                            // below with (2, 1); the match being viewed is skipped in both loops.
                            for (MatchScheduleListItemBean scheduleListItemBean : goingList) {
                                if (scheduleListItemBean.getMatchId() != matchId) {
                                    MatchScheduleScoreBean itemEntity = new MatchScheduleScoreBean(scheduleListItemBean,
                                            1,
                                            2);

                                    // Focus is looked up per match from the followed store, using
                                    // the login uid as a string and the id from getDeviceId32.
                                    // Example: a followed match gets focus 1, any other gets 0.
                                    boolean isFollowed = FollowedRepository.findFollowed(itemEntity.match.getMatchId(), sportType, String.valueOf(LoginManager.getUid()), AppUtils.getDeviceId32());
                                    itemEntity.match.setFocus(isFollowed ? 1 : 0);

                                    relateMatchList.add(itemEntity);
                                }
                            }

                            for (MatchScheduleListItemBean scheduleListItemBean : uncomingList) {
                                if (scheduleListItemBean.getMatchId() != matchId) {
                                    MatchScheduleScoreBean itemEntity = new MatchScheduleScoreBean(scheduleListItemBean,
                                            2,
                                            1);

                                    boolean isFollowed = FollowedRepository.findFollowed(itemEntity.match.getMatchId(), sportType, String.valueOf(LoginManager.getUid()), AppUtils.getDeviceId32());
                                    itemEntity.match.setFocus(isFollowed ? 1 : 0);

                                    relateMatchList.add(itemEntity);
                                }
                            }
                        }

                        // Serialized on the worker thread; if every going and uncoming entry is
                        // the current match, an empty list is still serialized and published.
                        return JsonUtil.toJsonStr(relateMatchList);
                    }

                    @Override
                    public void doInUIThread(String result) {
                        // Set on the UI thread, after which a String event named overRefresh is
                        // posted on LiveEventBus.
                        matchDetailVM.relateLiveData.setData(result);
                        LiveEventBus.get("overRefresh", String.class).post("overRefresh");
                    }
                });
            }
        }
    }
}
