/*
 * Keeps cached match list items current from three live push channels. Pushed statuses, scores and
 * static match statistics arrive through LiveEventBus observers, and each observer hands its
 * payload to MatchPushThreadPool. The matching update method then merges the payload into the item
 * held by soft reference in the inherited match map, and calls sendEvent when something changed.
 * One process-wide instance is shared: onCreate registers the observers, onDestroy removes them
 * and drops the cached lists, and every update returns at once while no ScoreAnimationHelperFoot
 * is set. updateScore and updateBallScore are synchronized on the instance, while updateStatus is
 * not.
 */
package com.galvarel.app.score.ui.match.manager;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.common.im.entity.EventBean;
import com.galvarel.app.base.common.im.entity.FootballScore;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.threadpool.MatchPushThreadPool;
import com.galvarel.app.score.ui.match.scorelist.ui.anima.ScoreAnimationHelperFoot;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;

public class FootballDataManager extends ScoreDataManager {
    /**
     * Lazily created by getInstance, and volatile so the double-checked lock there publishes a
     * fully constructed object to other threads.
     */
    private static volatile FootballDataManager instance;
    /**
     * Set to true by updateStatus the first time a pushed status still differs from the stored one
     * after the merge.
     */
    private boolean isSending;
    /**
     * Holds the last payload per match, keyed "PushScore_<matchId>" or "FootballScore_<matchId>",
     * and a later push for the same match replaces the earlier one. It is a plain HashMap written
     * inside the synchronized update methods, and the getter returns the map itself.
     */
    private HashMap<String, Object> pushDataCache = new HashMap<>();
    /**
     * Receives goal animations and card notices; while it is null, all three update methods return
     * without touching the cache.
     */
    protected ScoreAnimationHelperFoot scoreAnimationHelper;


    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static FootballDataManager getInstance() {
        if (instance == null) {
            synchronized (FootballDataManager.class) {
                if (instance == null) {
                    instance = new FootballDataManager();
                }
            }
        }
        return instance;
    }

    private FootballDataManager() {
    }

    public HashMap<String, Object> getPushDataCache() {
        return pushDataCache;
    }

    public ScoreAnimationHelperFoot getScoreAnimationHelper() {
        return scoreAnimationHelper;
    }

    public void setScoreAnimationHelper(ScoreAnimationHelperFoot scoreAnimationHelper) {
        this.scoreAnimationHelper = scoreAnimationHelper;
    }

    @Override
    public int getSportType() {
        // Sport id this manager accepts. updateStatus and updateScore drop pushes carrying any
        // other id, and the value is also passed to ConstantStatusCode and to the animation
        // helper.
        return 1;
    }

    public void onCreate() {
        // Uses observeForever, so the observers stay registered regardless of any lifecycle owner
        // until onDestroy removes them.
        addLiveEventBusObserve();
    }

    /**
     * 消息订阅
     */
    private void addLiveEventBusObserve() {
        // Each channel key is paired with its own observer field, and removal must use the same
        // key and the same observer instance to take effect.
        LiveEventBus.get("status_football", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("score_football", PushScore.class).observeForever(scoreObserver);
        LiveEventBus.get("soccerScoreStatic", FootballScore.class).observeForever(ballScoreObserver);
    }

    /**
     * 取消消息订阅
     */
    private void removeLiveEventBusObserve() {
        LiveEventBus.get("status_football", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("score_football", PushScore.class).removeObserver(scoreObserver);
        LiveEventBus.get("soccerScoreStatic", FootballScore.class).removeObserver(ballScoreObserver);
    }

    public void onDestroy() {
        removeLiveEventBusObserve();
        // Once the inherited maps are cleared, pushes still queued on the pool find no entry and
        // return without effect.
        if (getMapData() != null) {
            getMapData().clear();
        }
        if (getMapGoingData() != null) {
            getMapGoingData().clear();
        }
        // These inherited lists are set to null rather than cleared.
        going = null;
        uncoming = null;
        finished = null;
        unknown = null;
    }

    /**
     * The three observers share one pattern. The push is handed to MatchPushThreadPool, so merging
     * runs off the thread that calls onChanged, and null payloads are skipped. uiShowTime is
     * stamped from the inherited sdf only after the update returns, and any exception is printed
     * and swallowed so one bad push ends only its own task.
     */
    Observer<PushStatus> statusObserver = new Observer<PushStatus>() {
        @Override
        public void onChanged(PushStatus pushStatus) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pushStatus != null) {
                            updateStatus(pushStatus);
                            // Stamped after updateStatus, so a push whose update throws gets no
                            // display time.
                            pushStatus.uiShowTime = sdf.format(new Date());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    Observer<PushScore> scoreObserver = new Observer<PushScore>() {
        @Override
        public void onChanged(PushScore pushScore) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pushScore != null) {
                            updateScore(pushScore);
                            pushScore.uiShowTime = sdf.format(new Date());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    Observer<FootballScore> ballScoreObserver = new Observer<FootballScore>() {
        @Override
        public void onChanged(FootballScore footballScore) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (footballScore != null) {
                            updateBallScore(footballScore);
                            footballScore.uiShowTime = sdf.format(new Date());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * 接收推送的赛程状态消息并进行更新
     */
    public void updateStatus(PushStatus data) {
        // This method is not synchronized, unlike the other two updates, so it can run on a pool
        // thread alongside them and write the same match item.
        if (data.getSportId() != getSportType()) {
            return;
        }
        if (scoreAnimationHelper == null) {
            return;
        }
        if (getMapData() != null) {
            @SuppressWarnings("unchecked")
            SoftReference<MatchScheduleListItemBean> srScheudleItem = getMapData().get(data.getMatchId());
            if (srScheudleItem != null) {
                MatchScheduleListItemBean tempMatch = srScheudleItem.get();
                if (tempMatch == null) {
                    return;
                }
                // A push is applied only when its time played is at least the stored value, which
                // keeps late-arriving pushes out. With 60 stored, a push of 58 is skipped, while a
                // push of 60 or 61 overwrites time, status code, label and status.
                if (tempMatch.timePlayed <= data.getTimePlayed()) {
                    tempMatch.timePlayed = data.getTimePlayed();
                    tempMatch.statusCode = data.getStatusCode();
                    tempMatch.statusLable = data.getStatusDesc();
                    tempMatch.status = data.getStatus();

                    // On entering overtime or penalties, missing period sections are created. A
                    // 1-1 match gets Normaltime 1-1 from the current totals and Overtime 0-0, and
                    // Penalties 0-0 is added only for a penalties code; existing sections are left
                    // untouched.
                    if (ConstantStatusCode.isPenalties(data.getStatusCode()) || ConstantStatusCode.isOverTime(getSportType(), data.getStatusCode())) {
                        //初始化加时赛点球赛
                        MatchScheduleTodayPeriodBean period = tempMatch.period;
                        if (period == null) {
                            period = new MatchScheduleTodayPeriodBean();
                            tempMatch.period = period;
                        }
                        if (period.Normaltime == null) {
                            period.Normaltime = new MatchScheduleTodayPeriodItemScoreBean(tempMatch.hostTeamScore, tempMatch.guestTeamScore);
                        }
                        if (period.Overtime == null) {
                            period.Overtime = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                        }
                        if (ConstantStatusCode.isPenalties(data.getStatusCode())
                                && period.Penalties == null) {
                            period.Penalties = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                        }
                    }
                    //赛程推送通知
                    sendEvent(tempMatch, true);
                }
                // Status can differ here only when the push was older and skipped above, since
                // otherwise it was just copied. The first such case sets isSending, and later ones
                // return at this point.
                if (tempMatch.status != data.getStatus()) {
                    if (isSending) {
                        return;
                    }
                    isSending = true;
                }
            }
        }
    }

    /**
     * 接收推送的比分消息并进行更新
     */
    synchronized public void updateScore(PushScore data) {
        if (data.sportId != getSportType()) {
            return;
        }
        if (scoreAnimationHelper == null) {
            return;
        }
        // Cached before the match lookup, so the payload is kept even when no list item exists for
        // it; the sport and helper checks above still run first.
        getInstance().getPushDataCache().put("PushScore_" + data.matchId, data);
        if (getMapData() != null) {
            @SuppressWarnings("unchecked")
            SoftReference<MatchScheduleListItemBean> srScheudleItem = getMapData().get(data.getMatchId());
            if (srScheudleItem != null) {
                MatchScheduleListItemBean tempMatch = srScheudleItem.get();
                if (tempMatch == null) {
                    return;
                }
                // Names and match time are copied from the list item onto the push, so the
                // animation helper receives them together with the score.
                if (tempMatch.matchId == data.matchId) {
                    boolean changed = false;
                    data.enHostTeamName = tempMatch.enHostTeamName;
                    data.enGuestTeamName = tempMatch.enGuestTeamName;
                    data.hostTeamName = tempMatch.hostTeamName;
                    data.guestTeamName = tempMatch.guestTeamName;

                    data.matchTime = tempMatch.matchTime;

                    // Old and new totals go to computeWhoScore. Indexes 0 and 1 are the resulting
                    // host and guest scores, and a positive index 2 means a team scored, with 1
                    // marking the host as setHostScore relies on.
                    int[] scoreArray = ScoreListUtil.computeWhoScore(tempMatch.hostTeamScore, data.hostTeamScore,
                            tempMatch.guestTeamScore, data.guestTeamScore);
                    if (scoreArray[2] > 0) {
                        data.matchTime = tempMatch.matchTime;
                        data.setHostScore(scoreArray[2] == 1);
                        //设置最新比分
                        tempMatch.hostTeamScore = scoreArray[0];
                        tempMatch.guestTeamScore = scoreArray[1];
                        changed = true;
                        // Status 3 or status code 100 suppresses the animation, but the new score
                        // is still stored and sent. judgeTotalScore receives the combined score,
                        // so 2-1 gives 3.
                        if (scoreAnimationHelper != null && tempMatch.status != 3 && tempMatch.statusCode != 100) {
                            boolean canJumpTime = scoreAnimationHelper.judgeTotalScore(scoreArray[0] + scoreArray[1], tempMatch.matchId, getSportType(), false);
                            // Only a match in the going map is animated; listeners are told of
                            // the changed score below either way.
                            if (canJumpTime && getMapGoingData().get(data.matchId) != null) {
                                scoreAnimationHelper.footballScore(data, data.isHostScore(), true);
                            }

                        }
                    } else {
                        // No new goal was detected, so judgeTotalScoreRecord is asked about the
                        // current totals. A positive result replays the goal through footballScore
                        // with its last argument false, with 1 marking the host, and counts as a
                        // change.
                        if (scoreAnimationHelper != null) {
                            int ishas = scoreAnimationHelper.judgeTotalScoreRecord(scoreArray[0], scoreArray[1], tempMatch.matchId, getSportType(), false);
                            if (ishas > 0 && tempMatch.status != 3 && tempMatch.statusCode != 100) {
                                data.setHostScore(ishas == 1);
                                data.hostTeamScore = scoreArray[0];
                                data.guestTeamScore = scoreArray[1];
                                scoreAnimationHelper.footballScore(data, data.isHostScore(), false);
                                changed = true;
                            }
                        }

                    }
                    // isScorePush is set on the item before it is handed to sendEvent, and nothing
                    // is sent when neither branch changed the score.
                    if (changed) {
                        tempMatch.isScorePush = true;
                        sendEvent(tempMatch, false);
                    }
                }
            }
        }

    }

    /**
     * 接收推送的静态数据消息并进行更新
     */
    synchronized public void updateBallScore(FootballScore data) {
        // There is no sport id check here, unlike the other two updates; only the helper null
        // check gates the merge.
        if (scoreAnimationHelper == null) {
            return;
        }
        // Stored under its own prefix, so it does not replace the PushScore_ entry for the same
        // match.
        getInstance().getPushDataCache().put("FootballScore_" + data.matchId, data);
        if (getMapData() != null) {
            @SuppressWarnings("unchecked")
            SoftReference<MatchScheduleListItemBean> srScheudleItem = getMapData().get(data.getMatchId());
            if (srScheudleItem != null) {
                MatchScheduleListItemBean tempMatch = srScheudleItem.get();
                if (tempMatch == null) {
                    return;
                }
                if (tempMatch.matchId == data.getMatchId()) {
                    boolean changed = false;
                    data.hostTeamName = tempMatch.hostTeamName;
                    data.guestTeamName = tempMatch.guestTeamName;
                    // Half-time, corner and yellow-card counts are only raised, never lowered.
                    // With 4 host corners stored, a pushed 3 leaves 4, while a pushed 5 becomes 5
                    // and marks a change.
                    if (data.getHalfScore() != null) {
                        if (data.getHalfScore().getTeam1() > tempMatch.hostHalfScore) {
                            tempMatch.hostHalfScore = data.getHalfScore().getTeam1();
                            changed = true;
                        }
                        if (data.getHalfScore().getTeam2() > tempMatch.guestHalfScore) {
                            tempMatch.guestHalfScore = data.getHalfScore().getTeam2();
                            changed = true;
                        }
                    }
                    long timePlayed = tempMatch.timePlayed;

                    if (data.getCornerKicks() != null) {
                        // The statistics bean starts with zeroed counts when missing and is
                        // written back after each block, so corners, yellows and reds end up in
                        // one shared instance.
                        MatchScheduleTodayStatsResponseItemBean penalty = tempMatch.penalty;
                        if (penalty == null) {
                            penalty = new MatchScheduleTodayStatsResponseItemBean(data.getMatchId(), 0, 0, 0, 0, 0, 0);
                        }

                        if (data.getCornerKicks().getTeam1() > penalty.getHostCorner()) {
                            penalty.setHostCorner(data.getCornerKicks().getTeam1());
                            changed = true;
                        }

                        if (data.getCornerKicks().getTeam2() > penalty.getGuestCorner()) {
                            penalty.setGuestCorner(data.getCornerKicks().getTeam2());
                            changed = true;
                        }
                        tempMatch.penalty = penalty;
                    }


                    if (data.getYellowCards() != null) {
                        MatchScheduleTodayStatsResponseItemBean penalty = tempMatch.penalty;
                        if (penalty == null) {
                            penalty = new MatchScheduleTodayStatsResponseItemBean(data.getMatchId(), 0, 0, 0, 0, 0, 0);
                        }
                        if (data.getYellowCards().getTeam1() > penalty.getHostYellow()) {
                            penalty.setHostYellow(data.getYellowCards().getTeam1());
                            changed = true;
                        }
                        if (data.getYellowCards().getTeam2() > penalty.getGuestYellow()) {
                            penalty.setGuestYellow(data.getYellowCards().getTeam2());
                            changed = true;
                        }
                        tempMatch.penalty = penalty;
                    }

                    if (data.getRedCards() != null) {
                        long time = data.getRedCards().getTime();

                        MatchScheduleTodayStatsResponseItemBean penalty = tempMatch.penalty;
                        if (penalty == null) {
                            penalty = new MatchScheduleTodayStatsResponseItemBean(data.getMatchId(), 0, 0, 0, 0, 0, 0);
                        }

                        // Red cards reuse computeWhoScore on the stored and pushed red counts, so
                        // a positive index 2 signals a new red card and which team received it.
                        int[] array = ScoreListUtil.computeWhoScore(penalty.getHostRed(), data.getRedCards().getTeam1(), penalty.getGuestRed(), data.getRedCards().getTeam2());

                        if (array[2] > 0) {
                            penalty.setHostRed(array[0]);
                            penalty.setGuestRed(array[1]);

                            // A new red count is stored even when status 3 or status code 100
                            // blocks the notice. The notice is built only when judgeTotalScore
                            // accepts the combined red count, such as 1+1 giving 2.
                            if (scoreAnimationHelper != null && (tempMatch.status != 3 && tempMatch.statusCode != 100)) {
                                boolean canJumpTime = scoreAnimationHelper.judgeTotalScore(array[0] + array[1], tempMatch.matchId, getSportType(), true);
                                if (canJumpTime) {
                                    try {
                                        EventBean eventBean = new EventBean(data.getMatchId(), array[2], tempMatch.hostTeamName, tempMatch.getTcHostTeamName(), tempMatch.enHostTeamName,
                                                tempMatch.guestTeamName, tempMatch.getTcGuestTeamName(), tempMatch.enGuestTeamName,
                                                data.getRedCards().getTeam1(), data.getRedCards().getTeam2(), time, tempMatch.matchTime);

                                        eventBean.occurTime = time;
                                        eventBean.matchTime = tempMatch.matchTime;
                                        // The second argument tells whether MatchHomeDataManager
                                        // reports the same sport type as this manager.
                                        scoreAnimationHelper.yellowAndRedNotifyNoView(eventBean, MatchHomeDataManager.getInstance().getSportType() == getSportType());
                                        if (MatchHomeDataManager.getInstance().getSportType() == getSportType()) {

                                        } else {

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            changed = true;
                        } else {
                            // No new red card was found, so judgeTotalScoreRecord, with its last
                            // argument true, decides whether the current counts still produce a
                            // notice. A positive result becomes EventBean's second argument.
                            if (scoreAnimationHelper != null) {
                                int ishas = scoreAnimationHelper.judgeTotalScoreRecord(array[0], array[1], tempMatch.matchId, getSportType(), true);
                                if (ishas > 0 && tempMatch.status != 3 && tempMatch.statusCode != 100) {
                                    EventBean eventBean = new EventBean(data.getMatchId(), ishas, tempMatch.hostTeamName, tempMatch.getTcHostTeamName(), tempMatch.enHostTeamName,
                                            tempMatch.guestTeamName, tempMatch.getTcGuestTeamName(), tempMatch.enGuestTeamName,
                                            array[0], array[1], time, tempMatch.matchTime);

                                    eventBean.occurTime = time;
                                    eventBean.matchTime = tempMatch.matchTime;
                                    scoreAnimationHelper.yellowAndRedNotifyNoView(eventBean, MatchHomeDataManager.getInstance().getSportType() == getSportType());
                                    changed = true;
                                }
                            }
                        }
                        tempMatch.penalty = penalty;
                    }

                    // The period breakdown is refreshed when the item's stored status code is
                    // overtime or penalties, or when the push carries overtime or penalty scores.
                    if (ConstantStatusCode.isPenalties(tempMatch.statusCode)
                            || ConstantStatusCode.isOverTime(getSportType(), tempMatch.statusCode)
                            || data.getOvertime() != null
                            || data.getPenalties() != null) {
                        //初始化加时赛点球赛
                        MatchScheduleTodayPeriodBean period = tempMatch.period;
                        if (period == null) {
                            changed = true;
                            period = new MatchScheduleTodayPeriodBean();
                        }
                        //常规时间
                        MatchScheduleTodayPeriodItemScoreBean overtimeTemp = period.Normaltime;
                        // Normaltime follows the item's totals upward, so Normaltime 1-1 with
                        // totals 2-1 raises team1 to 2; a missing section starts from the totals.
                        if (overtimeTemp == null) {
                            overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(tempMatch.hostTeamScore, tempMatch.guestTeamScore);
                            changed = true;
                        } else {
                            if (overtimeTemp.getTeam1() < tempMatch.hostTeamScore) {
                                overtimeTemp.setTeam1(tempMatch.hostTeamScore);
                                changed = true;
                            }
                            if (overtimeTemp.getTeam2() < tempMatch.guestTeamScore) {
                                overtimeTemp.setTeam2(tempMatch.guestTeamScore);
                                changed = true;
                            }
                        }
                        period.Normaltime = overtimeTemp;

                        //加时赛
                        overtimeTemp = period.Overtime;
                        // Overtime and Penalties start at 0-0 when missing and are raised to the
                        // pushed values. Unlike updateStatus, this creates Penalties even outside
                        // a penalties phase.
                        if (overtimeTemp == null) {
                            overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                            changed = true;
                        }
                        if (data.getOvertime() != null) {
                            if (overtimeTemp.getTeam1() < data.getOvertime().getTeam1()) {
                                overtimeTemp.setTeam1(data.getOvertime().getTeam1());
                                changed = true;

                            }
                            if (overtimeTemp.getTeam2() < data.getOvertime().getTeam2()) {
                                overtimeTemp.setTeam2(data.getOvertime().getTeam2());
                                changed = true;
                            }
                        }
                        period.Overtime = overtimeTemp;

                        //点球
                        overtimeTemp = period.Penalties;
                        if (overtimeTemp == null) {
                            overtimeTemp = new MatchScheduleTodayPeriodItemScoreBean(0, 0);
                            changed = true;
                        }
                        if (data.getPenalties() != null) {
                            if (overtimeTemp.getTeam1() < data.getPenalties().getTeam1()) {
                                overtimeTemp.setTeam1(data.getPenalties().getTeam1());
                                changed = true;
                            }
                            if (overtimeTemp.getTeam2() < data.getPenalties().getTeam2()) {
                                overtimeTemp.setTeam2(data.getPenalties().getTeam2());
                                changed = true;
                            }
                        }
                        period.Penalties = overtimeTemp;
                        // Assigned back because period may be a new object; creating it has
                        // already set changed.
                        tempMatch.period = period;
                    }

                    if (changed) {
                        tempMatch.isScorePush = true;
                        sendEvent(tempMatch, false);
                    }
                }
            }
        }
    }
}
