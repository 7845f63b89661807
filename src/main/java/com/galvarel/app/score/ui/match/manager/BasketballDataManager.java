/*
 * Keeps basketball schedule items in step with live pushes. onCreate registers five LiveEventBus
 * observers, and each one hands its payload to MatchPushThreadPool. onDestroy removes the
 * observers and clears the maps and lists held by ScoreDataManager. Status, odds, score and period
 * pushes are filtered by sport id 2, looked up by match id in the soft-referenced map from
 * getMapData(), merged into the MatchScheduleListItemBean, and then passed to sendEvent. Score and
 * period changes also ask ScoreAnimationHelper whether to play a score alert, gated by
 * canshowVoice and the remind-type preference. One shared instance comes from getInstance, and
 * scoreAnimationHelper must be set before score or single-node pushes arrive, because it is used
 * without a null check.
 */
package com.galvarel.app.score.ui.match.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.FootballScore;
import com.galvarel.app.base.common.im.entity.OddsBean;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushScoreBasketball;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.SingleNodeBean;
import com.galvarel.app.base.common.threadpool.MatchPushThreadPool;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BasketballDataManager extends ScoreDataManager {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile BasketballDataManager instance;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private BasketballDataManager() {

    }

    public void setScoreAnimationHelper(ScoreAnimationHelper scoreAnimationHelper) {
        this.scoreAnimationHelper = scoreAnimationHelper;
    }

    /**
     * Used by updateScore, updateBallScore, showVoice and pushSingleNodeEvent with no null check;
     * set it through setScoreAnimationHelper before pushes are processed.
     */
    protected ScoreAnimationHelper scoreAnimationHelper;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static BasketballDataManager getInstance() {
        if (instance == null) {
            synchronized (BasketballDataManager.class) {
                if (instance == null) {
                    instance = new BasketballDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only assigned here, so canshowVoice in practice depends on its two MatchHomeDataManager
     * conditions.
     */
    private boolean showPush1 = true;
    /**
     * Keys are "PushScore_" or "BasketballScore_" followed by the match id, so a later push for
     * the same match replaces the earlier one.
     */
    private HashMap<String, Object> pushDataCache = new HashMap<>();

    /**
     * Returns the map itself rather than a copy, so callers see later puts and can change entries.
     */
    public HashMap<String, Object> getPushDataCache() {
        return pushDataCache;
    }

    @Override
    public int getSportType() {
        // Each update method compares the push's sportId with this value and drops pushes for
        // other sports.
        return 2;
    }

    /**
     * Pair with onDestroy; the observers stay registered until removeLiveEventBusObserve runs.
     */
    public void onCreate() {
        addLiveEventBusObserve();
    }

    private void addLiveEventBusObserve() {
        // observeForever is not bound to a lifecycle, so these observers keep receiving events
        // with no active screen until they are removed explicitly.
        LiveEventBus.get("status_basketball", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("score_basketball", PushScore.class).observeForever(scoreObserver);
        LiveEventBus.get("matchScoreBasketball", FootballScore.class).observeForever(ballScoreObserver);
        LiveEventBus.get("compareOdds", OddsBean.class).observeForever(oddsObserver);
        LiveEventBus.get("statusCode", SingleNodeBean.class).observeForever(singleNodeObserver);
    }

    private void removeLiveEventBusObserve() {
        LiveEventBus.get("status_basketball", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("score_basketball", PushScore.class).removeObserver(scoreObserver);
        LiveEventBus.get("matchScoreBasketball", FootballScore.class).removeObserver(ballScoreObserver);
        LiveEventBus.get("compareOdds", FootballScore.class).removeObserver(oddsObserver);
        LiveEventBus.get("statusCode", SingleNodeBean.class).removeObserver(singleNodeObserver);
    }

    /**
     * Formats the uiShowTime stamp as underscore-separated date then time; the one formatter is
     * shared by every observer task.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");


    /**
     * Work runs through MatchPushThreadPool instead of inside onChanged. Exceptions are caught, so
     * a failing push only prints its stack trace. uiShowTime is stamped after updateStatus
     * finishes.
     */
    private Observer statusObserver = new Observer<PushStatus>() {
        @Override
        public void onChanged(PushStatus pushStatus) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pushStatus != null) {
                            updateStatus(pushStatus);
                            pushStatus.uiShowTime = sdf.format(new Date());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    private Observer scoreObserver = new Observer<PushScore>() {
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


    private Observer ballScoreObserver = new Observer<BasketballScore>() {
        @Override
        public void onChanged(BasketballScore basketballScore) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (basketballScore != null) {
                            updateBallScore(basketballScore);
                            basketballScore.uiShowTime = sdf.format(new Date());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Accepts odds only when the push's bookId equals the int stored under f_odd_company_id (31
     * when nothing is stored); all other bookmakers are ignored.
     */
    private Observer oddsObserver = new Observer<OddsBean>() {
        @Override
        public void onChanged(OddsBean oddsBean) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        int bookId = SpUtil.getInt("f_odd_company_id", 31);
                        if (oddsBean != null && oddsBean.getBookId() == bookId) {
                            updateOdds(oddsBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Forwards chapter pushes only while the BASKETBALL_MATCH_CHAPTER_HINT_basket flag is true,
     * which is also its default.
     */
    private Observer singleNodeObserver = new Observer<SingleNodeBean>() {
        @Override
        public void onChanged(SingleNodeBean singleNodeBean) {
            MatchPushThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("justin3", "比赛单节状态推送...................篮球.............");
                        boolean basketMatch = SpUtil.getBoolean("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
                        if (singleNodeBean != null && basketMatch) {
                            updateSingleNode(singleNodeBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Goes on only for basketball pushes, a non-null map and a particular tab selection, then
     * plays the chapter event subject to the remind-type preference.
     */
    private void updateSingleNode(SingleNodeBean singleNodeBean) {
        if (singleNodeBean.sportId != getSportType()) {
            return;
        }
        if (getMapData() == null) {
            return;
        }
        // The stored values must be exactly 0 here and 2 below. The defaults, -1 and 0, both
        // return early, so nothing happens until those values have been saved.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return;
        }
        if (SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) != 2) {
            return;
        }
        //加进缓存
        getPushDataCache().put("PushScore_" + singleNodeBean.matchId, singleNodeBean);
        //UI
        SoftReference<MatchScheduleListItemBean> softReference = getMapData().get(singleNodeBean.matchId);
        // The cache put just above runs before this lookup, so the push is kept even when the
        // match is missing or already collected. Its "PushScore_" key also replaces any PushScore
        // that updateScore cached for the same match.
        if (softReference == null) {
            return;
        }
        MatchScheduleListItemBean match = softReference.get();
        if (match == null) {
            return;
        }
        // 0 plays the event for every match, 1 only for matches with focus 1, and any other value
        // plays nothing.
        int switchTotal = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 0);
        if (switchTotal == 1 && match.focus == 1) {
            //只显示关注
            pushSingleNodeEvent(singleNodeBean);
        }
        if (switchTotal == 0) {//全部声音
            pushSingleNodeEvent(singleNodeBean);

        }
    }

    /**
     * Turns the push's status code into a chapter label, wraps the teams and scores in a
     * PushScore, posts it with the label as a PushScoreBasketball, and then plays the score
     * animation.
     */
    public void pushSingleNodeEvent(SingleNodeBean singleNodeBean) {
        SingleNodeBean.SingleNodeStatusCode statusCode = singleNodeBean.statusCode;
        String basketBallChapter="";
        if( statusCode!=null){
            // Codes 11 to 14 and 100 each have their own label, and any other code gets the
            // fallback label. If statusCode is null, the label stays empty.
            switch (statusCode.code) {
                case 11:
                    basketBallChapter = "第一节";
                    break;
                case 12:
                    basketBallChapter = "第二节";
                    break;
                case 13:
                    basketBallChapter = "第三节";
                    break;
                case 14:
                    basketBallChapter = "完场";
                    break;
                case 100:
                    basketBallChapter = "比赛结束";
                    break;
                default:
                    basketBallChapter = "code错误";
                    break;

            }
        }
        // PushScore takes guest values before host values, the same order used in updateScore and
        // updateBallScore.
        PushScore pushScore = new PushScore(statusCode.guestTeamName, statusCode.hostTeamName, statusCode.guestTeamScore, statusCode.hostTeamScore, singleNodeBean.matchId);
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASKETBALL", PushScoreBasketball.class)
                .post(new PushScoreBasketball(pushScore, basketBallChapter));
        // Always passes true, unlike showVoice, which passes false for unfocused matches when the
        // remind type is 1.
        scoreAnimationHelper.basketballScore(pushScore, true);
    }

    /**
     * Unregisters the observers first, so no new pushes are queued against the lists and maps it
     * then clears.
     */
    public void onDestroy() {
        removeLiveEventBusObserve();
        if (getMapData() != null) {
            getMapData().clear();
        }
        if (getMapGoingData() != null) {
            getMapGoingData().clear();
        }
        // Drops the base class's list references; they must be rebuilt before the next onCreate
        // cycle uses them.
        going = null;
        uncoming = null;
        finished = null;
        unknown = null;
    }


    /**
     * Applies a status push only when it moves the match forward, then sends the item with true as
     * the second argument.
     */
    private void updateStatus(PushStatus data) {
        if (data.sportId != getSportType()) {
            return;
        }
        if (getMapData() == null) {
            return;
        }
        SoftReference<MatchScheduleListItemBean> softReference = getMapData().get(data.getMatchId());
        if (softReference == null) {
            return;
        }
        MatchScheduleListItemBean match = softReference.get();
        if (match == null) {
            return;
        }
        // The map is keyed by match id, so this check guards against an entry stored under a
        // mismatched key.
        if (match.matchId == data.getMatchId()) {
            MatchScheduleListItemBean tempMatch = match;
            // Accepts a higher status code, or the same code with a smaller absolute timePlayed.
            // Example: stored code 12 with 300, push 12 with -250 gives 250 < 300, so it is
            // applied and stores 250. A push with code 11 is ignored.
            if ((tempMatch.statusCode == data.getStatusCode() && Math.abs(data.getTimePlayed()) < Math.abs(tempMatch.timePlayed))
                    || data.getStatusCode() > tempMatch.statusCode) {
                // Stored as an absolute value, so later comparisons never see a negative time.
                tempMatch.timePlayed = Math.abs(data.getTimePlayed());
                tempMatch.statusCode = data.getStatusCode();
                tempMatch.statusLable = data.getStatusDesc();
                tempMatch.status = data.getStatus();
                sendEvent(tempMatch, true);
            }
        }
    }


    /**
     * Merges one odds line into the item's MatchOddsBean, chosen by typeId, then sends the item
     * with false as the second argument.
     */
    private void updateOdds(OddsBean data) {
        if (data.sportId != getSportType()) {
            return;
        }
        if (getMapData() == null) {
            return;
        }
        SoftReference<MatchScheduleListItemBean> softReference = getMapData().get(data.getMatchId());
        if (softReference == null) {
            return;
        }
        MatchScheduleListItemBean match = softReference.get();
        if (match == null) {
            return;
        }
        MatchScheduleListItemBean listItemBean = match;
        if (listItemBean.matchId == data.matchId) {
            MatchOddsBean tempOdds = listItemBean.odds;
            if (tempOdds == null) {
                // Lazily attaches an empty eight-slot odds holder, so the switch below always has
                // a target.
                tempOdds = new MatchOddsBean(null, null, null, null, null, null, null, null);
                listItemBean.odds = tempOdds;
            }
            // Type ids other than 1, 2, 3, 121, 122 and 128 change nothing, but the item is still
            // sent below.
            switch (data.getTypeId()) {
                case 1:
                    tempOdds._1 = oddsHandle(tempOdds._1, data);
                    break;
                case 2:
                    tempOdds._2 = oddsHandle(tempOdds._2, data);
                    break;
                case 3:
                    tempOdds._3 = oddsHandle(tempOdds._3, data);
                    break;
                case 121:
                    tempOdds._121 = oddsHandle(tempOdds._121, data);
                    break;
                case 122:
                    tempOdds._122 = oddsHandle(tempOdds._122, data);
                    break;
                case 128:
                    tempOdds._128 = oddsHandle(tempOdds._128, data);
                    break;
            }
            sendEvent(listItemBean, false);
        }
    }


    /**
     * Copies the push's values into an existing odds item, or creates one. ovalueNum is the parsed
     * ovalue: "2.5" gives 2.5, while an empty, null or non-numeric ovalue leaves 0, because parse
     * failures are swallowed.
     */
    private MatchOddsItemBean oddsHandle(MatchOddsItemBean odds, OddsBean data) {
        MatchOddsItemBean oddsTemp = odds;
        float voalue = 0;
        try {
            voalue = Float.parseFloat(data.getOvalue());
        } catch (Exception e) {
        }
        // A new item takes the push's typeId and a trailing 0. An existing item is updated in
        // place and keeps its other fields.
        if (oddsTemp == null) {
            oddsTemp = new MatchOddsItemBean(
                    data.getOvalue(),
                    null,
                    data.getValueForType1(),
                    null,
                    data.getValueForType2(),
                    null,
                    TextUtils.isEmpty(data.getOvalue()) ? 0 : voalue,
                    data.getTypeId(),
                    0);
        } else {
            oddsTemp.ovalue = (data.getOvalue());
            oddsTemp.valueForType1 = (data.getValueForType1());
            oddsTemp.valueForType2 = (data.getValueForType2());
            oddsTemp.ovalueNum = (!TextUtils.isEmpty(data.getOvalue()) ? voalue : 0);
        }
        return oddsTemp;
    }

    /**
     * Caches the raw push, then updates the item's scores and may play a score alert through
     * showVoice.
     */
    private void updateScore(PushScore data) {
        if (data.sportId != getSportType()) {
            return;
        }
        if (getMapData() == null) {
            return;
        }
        // Cached before the map lookup, so the push is kept even if the match is not in the list.
        getPushDataCache().put("PushScore_" + data.matchId, data);
        SoftReference<MatchScheduleListItemBean> softReference = getMapData().get(data.getMatchId());
        if (softReference == null) {
            return;
        }
        MatchScheduleListItemBean match = softReference.get();
        if (match == null) {
            return;
        }
        if (match.matchId == data.getMatchId()) {
            MatchScheduleListItemBean tempMatch = match;
            // The returned list holds the resolved host score at index 0, the resolved guest score
            // at 1, and at index 2 a flag read as isHost.
            List<Integer> scoreArray = ScoreListUtil.computeWhoScoreBasketball(tempMatch.hostTeamScore, data.hostTeamScore, tempMatch.guestTeamScore, data.guestTeamScore);
            int isHost = scoreArray.get(2);
            // A positive flag means a side scored: 1 marks the host and any other positive value
            // the guest. The item's scores are overwritten only in this branch.
            if (isHost > 0) {
                data.matchTime = tempMatch.matchTime;
                data.setHostScore(isHost == 1);
                tempMatch.hostTeamScore = scoreArray.get(0);
                tempMatch.guestTeamScore = scoreArray.get(1);
                // No alert for matches with status 3 or statusCode 100, and none unless
                // judgeTotalScore accepts the new total for this match.
                if (tempMatch.status != 3
                        && tempMatch.statusCode != 100) {
                    if ((scoreAnimationHelper.judgeTotalScore(scoreArray.get(0)+scoreArray.get(1), tempMatch.matchId, getSportType(), false))) {
                        if (canshowVoice()) {
                            tempMatch.isScorePush = true;
                            showVoice(data, tempMatch);
                        }
                    }
                }
            } else {
               // With no new score detected, judgeTotalScoreRecord may still report a side (1 is
               // host). In that case a fresh PushScore is built from the resolved scores so the
               // alert can still play.
               int ishas = scoreAnimationHelper.judgeTotalScoreRecord(scoreArray.get(0), scoreArray.get(1), tempMatch.matchId, getSportType(), false);
                if (ishas > 0 && tempMatch.status != 3 && tempMatch.statusCode != 100) {
                    // Arguments are guest, host, match id, host-scored flag and total; e.g. host
                    // 80 and guest 78 give total 158.
                    data = new PushScore(scoreArray.get(1), scoreArray.get(0), tempMatch.matchId, ishas == 1, scoreArray.get(1)+scoreArray.get(0));
                    if (canshowVoice()) {
                        tempMatch.isScorePush = true;
                        showVoice(data, tempMatch);
                    }
                }

            }
            sendEvent(match, false);
        }
    }

    /**
     * Remind type 1 passes true only for focused matches and false otherwise; type 0 always passes
     * true; any other value plays nothing.
     */
    private void showVoice(PushScore pushScore, MatchScheduleListItemBean itemBean) {
        int remainType = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 0);
        if (remainType == 1) {
            if (itemBean.getFocus() == 1) {
                scoreAnimationHelper.basketballScore(pushScore, true);
            } else {
                scoreAnimationHelper.basketballScore(pushScore, false);
            }
        } else if (remainType == 0) {
            scoreAnimationHelper.basketballScore(pushScore, true);
        }
    }

    /**
     * Merges the period breakdown from the push into the item, and uses the Current period's team1
     * and team2 to detect new points and possibly play an alert.
     */
    private void updateBallScore(BasketballScore data) {
        if (data.sportId != getSportType()) {
            return;
        }
        if (getMapData() == null) {
            return;
        }
        getPushDataCache().put("BasketballScore_" + data.matchId, data);
        SoftReference<MatchScheduleListItemBean> softReference = getMapData().get(data.getMatchId());
        if (softReference == null) {
            return;
        }
        MatchScheduleListItemBean match = softReference.get();
        if (match == null) {
            return;
        }
        MatchScheduleListItemBean tempMatch = match;
        if (tempMatch.matchId == data.matchId) {
            MatchScheduleTodayPeriodBean tempPeriod = tempMatch.period;
            // A new period object is only attached to the item at the end, after every field has
            // been merged.
            if (tempPeriod == null) {
                tempPeriod = new MatchScheduleTodayPeriodBean();
            }

            tempPeriod.Overtime = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Overtime, data.getOvertime());
            tempPeriod.Current = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Current, data.getCurrent());
            tempPeriod.Period1 = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Period1, data.getPeriod1());
            tempPeriod.Period2 = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Period2, data.getPeriod2());
            tempPeriod.Period3 = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Period3, data.getPeriod3());
            tempPeriod.Period4 = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Period4, data.getPeriod4());
            tempPeriod.Period5 = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Period5, data.getPeriod5());
            tempPeriod.Period6 = ScoreListUtil.createPeriodOrSetValue(tempPeriod.Period6, data.getPeriod6());
            // Without a Current period the scores and alerts are skipped, but the merged periods
            // are still stored and sent.
            MatchScheduleTodayPeriodItemScoreBean tempCurrent = tempPeriod.Current;
            if (tempCurrent != null) {
                // Compares the item's current host and guest scores from getScore with team1 and
                // team2 of the Current period, giving the same three-slot result as in
                // updateScore.
                List<Integer> scoreArray = ScoreListUtil.computeWhoScoreBasketball(ScoreListUtil.getScore(true, tempMatch),
                        tempCurrent.team1,
                        ScoreListUtil.getScore(false, tempMatch),
                        tempCurrent.team2);
                int isHost = scoreArray.get(2);
                if (isHost > 0) {
                    tempMatch.guestTeamScore = scoreArray.get(1);
                    tempMatch.hostTeamScore = scoreArray.get(0);
                    PushScore pushScore = new PushScore(scoreArray.get(1), scoreArray.get(0), tempMatch.matchId, isHost == 1, scoreArray.get(1)+scoreArray.get(0));

                    if (tempMatch.status != 3 && tempMatch.statusCode != 100) {
                        if ((scoreAnimationHelper.judgeTotalScoreRecord(pushScore.totalScore, tempMatch.matchId, getSportType(), false))) {
                            if (canshowVoice()) {
                                tempMatch.isScorePush = true;
                                showVoice(pushScore, tempMatch);//isShow声音
                            }
                        }
                    }
                } else {
                    int ishas = scoreAnimationHelper.judgeTotalScoreRecord(scoreArray.get(0), scoreArray.get(1), tempMatch.matchId, getSportType(), false);
                    if (ishas > 0 && tempMatch.status != 3 && tempMatch.statusCode != 100) {
                        PushScore pushScore = new PushScore(scoreArray.get(1), scoreArray.get(0), tempMatch.matchId, ishas == 1, scoreArray.get(1)+scoreArray.get(0));
                        if (canshowVoice()) {
                            tempMatch.isScorePush = true;
                            showVoice(pushScore, tempMatch);
                        }
                    }
                }
            }
            // Needed when tempPeriod was newly created above; otherwise this reassigns the same
            // object.
            tempMatch.period = tempPeriod;
            sendEvent(match, false);
        }
    }

    /**
     * Alerts play only while the home screen reports basketball (sport type 2) as its current
     * sport and isClickScore returns true.
     */
    private boolean canshowVoice() {
        return showPush1 && MatchHomeDataManager.getInstance().getSportType() == getSportType() && MatchHomeDataManager.getInstance().isClickScore();
    }
}
