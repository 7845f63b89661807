/*
 * Singleton that listens for baseball push events and applies them to match items held by the
 * parent ScoreDataManager. onCreate registers three forever observers on LiveEventBus, and
 * onDestroy removes them and clears the shared match maps and lists, so the two are meant to be
 * called in pairs. Status pushes update play time and status; score pushes work out who scored,
 * may trigger a reminder animation through scoreAnimationHelper, copy the new scores into the
 * match and send an event; single-node pushes become a labelled PushScoreTennis event. Raw score
 * and node pushes are also kept in pushDataCache keyed by match id.
 */
package com.galvarel.app.score.ui.match.manager;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.im.entity.BaseballScore;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushScoreTennis;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.SingleNodeBean;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class BaseballDataManager extends ScoreDataManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BaseballDataManager instance = null;

    /**
     * Must be set before score pushes arrive, because updateBallScore calls it without a null
     * check.
     */
    protected ScoreAnimationHelper scoreAnimationHelper;
    private boolean showPush1 = true;
    /**
     * Latest raw pushes, keyed "BaseballScore_" or "PushScore_" plus the match id; the getter
     * returns this same map, not a copy.
     */
    private HashMap<String, Object> pushDataCache = new HashMap<>();

    public static BaseballDataManager getInstance() {
        if (instance == null) {
            synchronized (BaseballDataManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new BaseballDataManager();
                }
            }
        }
        return instance;
    }

    private BaseballDataManager() {
    }


    public void setScoreAnimationHelper(ScoreAnimationHelper scoreAnimationHelper) {
        this.scoreAnimationHelper = scoreAnimationHelper;
    }

    public HashMap<String, Object> getPushDataCache() {
        return pushDataCache;
    }

    @Override
    public int getSportType() {
        // Pushes whose sport id differs from this value are dropped.
        return 3;
    }

    public void onCreate() {
        addLiveEventBusObserve();
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay active until
     * removeLiveEventBusObserve runs.
     */
    private void addLiveEventBusObserve() {
        LiveEventBus.get("status_baseball", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("baseballScore", BaseballScore.class).observeForever(ballScoreObserver);
        //单节比分
        LiveEventBus.get("statusCode", SingleNodeBean.class).observeForever(singleNodeObserver);
    }

    /**
     * Removal needs the same observer objects that were registered, which is why they are held in
     * fields.
     */
    private void removeLiveEventBusObserve() {
        LiveEventBus.get("status_baseball", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("baseballScore", BaseballScore.class).removeObserver(ballScoreObserver);
        LiveEventBus.get("statusCode", SingleNodeBean.class).removeObserver(singleNodeObserver);
    }

    private Observer<PushStatus> statusObserver = data -> updateStatus(data);

    private Observer<BaseballScore> ballScoreObserver = baseball -> updateBallScore(baseball);

    private Observer singleNodeObserver = new Observer<SingleNodeBean>() {
        @Override
        public void onChanged(SingleNodeBean singleNodeBean) {
            // Node updates are handled only while this preference is on; it defaults to true.
            boolean basketMatch = SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_Base", true);
            if (singleNodeBean != null && basketMatch) {
                updateSingleNode(singleNodeBean);
            }
        }
    };

    private void updateStatus(PushStatus data) {
        if (null == data || getMapData() == null) {
            return;
        }
        if (data.getSportId() != getSportType()) {
            return;
        }
        // Map values are cast to SoftReference, so the match may already be collected, and a
        // cleared reference ends processing.
        SoftReference<MatchScheduleListItemBean> softReference = (SoftReference) getMapData().get(data.getMatchId());
        if (softReference != null) {
            MatchScheduleListItemBean match = softReference.get();
            if (match == null) {
                return;
            }
            // Skips a map entry whose match id differs from the pushed one.
            if (match.matchId == data.getMatchId()) {
                MatchScheduleListItemBean tempMatch = match;
                Long timePlayed = match.getTimePlayed();
                // A missing stored time counts as 0, so the first push for a match always applies.
                long timePlay = timePlayed != null ? timePlayed : 0;
                // Older pushes are ignored: with 120 stored, a push of 110 changes nothing, while
                // 130 updates the match and sends an event.
                if (timePlay <= data.getTimePlayed()) {
                    match.setTimePlayed(data.getTimePlayed());
                    match.setStatusCode(data.getStatusCode());
                    match.setStatusLable(data.getStatusDesc());
                    sendEvent(tempMatch, true);
                }
                if (match.getStatus() != data.getStatus()) {
                    if (!isSending) {
                        isSending = true;
                    }
                }
            }
        }
    }

    /**
     * 比分推送
     */
    private void updateBallScore(BaseballScore baseball) {
        if (null == baseball || getMapData() == null) {
            return;
        }
        SoftReference<MatchScheduleListItemBean> softReference = (SoftReference) getMapData().get(baseball.getMatchId());
        if (softReference == null) {
            return;
        }
        MatchScheduleListItemBean match = softReference.get();
        if (match == null) {
            return;
        }
        // Cached before the id check, so the raw push is kept even when the match is not updated.
        getPushDataCache().put("BaseballScore_" + baseball.matchId, baseball);
        if (match.matchId == baseball.getMatchId()) {
            // Current totals come from the match as shown; match and push values are both
            // converted with baseballScoreCovert before comparing.
            int hostTeamScore = ScoreListUtil.getHostGuestTeamScore(match, true);
            int guestTeamScore = ScoreListUtil.getHostGuestTeamScore(match, false);
            boolean changed = false;
            List<Integer> scoreArray = ScoreListUtil.computeWhoScoreBaseball(
                    ScoreAnimationHelper.baseballScoreCovert(match.getHostCurrentDisk(), hostTeamScore), ScoreAnimationHelper.baseballScoreCovert(baseball.getHostCurrentDisk(), baseball.getHostTeamScore()),
                    ScoreAnimationHelper.baseballScoreCovert(match.getGuestCurrentDisk(), guestTeamScore), ScoreAnimationHelper.baseballScoreCovert(baseball.getGuestCurrentDisk(), baseball.getGuestTeamScore()));
            // Index 2 above zero means a scorer was found, and isHost == 1 becomes the boolean
            // given to PushScore; indexes 0 and 1 are summed as the total.
            if (null != scoreArray && scoreArray.size() >= 3) {
                int isHost = scoreArray.get(2);
                if (isHost > 0) {
                    changed = true;
                    // No reminder for status 3 or status code 100, but the match is still marked
                    // changed.
                    if (match.getStatus() != 3 && match.getStatusCode() != 100) {
                        // judgeTotalScore decides from the summed total whether the reminder is
                        // shown.
                        boolean isJudge = scoreAnimationHelper.judgeTotalScore(scoreArray.get(0) + scoreArray.get(1), match.getMatchId(), getSportType(), false);
                        if (isJudge) {
                            PushScore pushScore;
                            // PushScore takes index 1 before index 0.
                            pushScore = new PushScore(scoreArray.get(1), scoreArray.get(0), match.getMatchId(), isHost == 1, scoreArray.get(0) + scoreArray.get(1));
                            // Reminder preference: 1 animates using the match's focus flag, 0
                            // always animates with true, any other value shows nothing.
                            int remainType1 = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
                            if (remainType1 == 1) {
                                scoreAnimationHelper.baseballScore(pushScore, match.focus == 1);
                            }
                            if (remainType1 == 0) {
                                scoreAnimationHelper.baseballScore(pushScore, true);
                            }
                        }
                    }
                } else {
                    // With no scorer found, a positive judgeTotalScoreRecord result can still
                    // produce a reminder; here changed is set only when the status check passes,
                    // unlike the branch above.
                    int isHas = scoreAnimationHelper.judgeTotalScoreRecord(scoreArray.get(0), scoreArray.get(1), match.getMatchId(), getSportType(), false);
                    if (isHas > 0) {
                        if (match.getStatus() != 3 && match.getStatusCode() != 100) {
                            PushScore pushScore;
                            pushScore = new PushScore(scoreArray.get(1), scoreArray.get(0), match.getMatchId(), isHas == 1, scoreArray.get(1) + scoreArray.get(0));
                            int remainType1 = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
                            if (remainType1 == 1) {
                                scoreAnimationHelper.baseballScore(pushScore, match.focus == 1);
                            }
                            if (remainType1 == 0) {
                                scoreAnimationHelper.baseballScore(pushScore, true);
                            }
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    // Index 3 decides whether pushed scores, current disks, side and status code
                    // are copied into the match; the event is sent whenever changed is true, even
                    // if nothing was copied.
                    if (scoreArray.get(3) > 0) {
                        match.setHostTeamScore(baseball.getHostTeamScore());
                        match.setGuestTeamScore(baseball.getGuestTeamScore());
                        String hostGameScore = baseball.getHostGameScore();
                        String guestGameScore = baseball.getGuestGameScore();
                        match.isScorePush = true;
                        // Null or empty game scores are stored as empty strings.
                        match.setHostGameScore(!TextUtils.isEmpty(hostGameScore) ? hostGameScore : "");
                        match.setGuestGameScore(!TextUtils.isEmpty(guestGameScore) ? guestGameScore : "");
                        match.setGuestCurrentDisk(baseball.getGuestCurrentDisk());
                        match.setHostCurrentDisk(baseball.getHostCurrentDisk());
                        match.setSide(baseball.getSide());

                        match.setStatusCode(baseball.getStatusCode());
                    }
                    sendEvent(match, false);
                }
            }
        }
    }

    private void updateSingleNode(SingleNodeBean singleNodeBean) {
        //只处理当前球类的数据
        if (singleNodeBean.sportId != getSportType() || getMapData() == null) {
            return;
        }
        // Cached even when the match is missing or its reference has been cleared.
        getPushDataCache().put("PushScore_" + singleNodeBean.matchId, singleNodeBean);

        SoftReference<MatchScheduleListItemBean> softReference = (SoftReference) getMapData().get(singleNodeBean.matchId);
        if (softReference != null) {
            MatchScheduleListItemBean match = softReference.get();
            if (match == null) {
                return;
            }

            // Same reminder preference as score pushes: 1 posts only for focused matches, 0 posts
            // for every match, other values post nothing.
            int switchTotal = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
            if (switchTotal == 1) {
                if (match.focus == 1) {
                    postSingleNodeEvent(singleNodeBean);
                }
            }
            if (switchTotal == 0) {
                postSingleNodeEvent(singleNodeBean);
            }
        }
    }

    private void postSingleNodeEvent(SingleNodeBean singleNodeBean) {
        String basketBallChapter = "";
        SingleNodeBean.SingleNodeStatusCode statusCode = singleNodeBean.statusCode;
        if (statusCode != null) {
            // Code 100 and codes 301 to 320 each map to a fixed label; any other code leaves the
            // label empty.
            switch (statusCode.code) {
                case 100:
                    basketBallChapter = "\u6bd4\u8d5b\u7ed3\u675f";
                    break;
                case 301:
                    basketBallChapter = "\u7b2c\u4e00\u76d8";
                    break;
                case 302:
                    basketBallChapter = "\u7b2c\u4e8c\u76d8";
                    break;
                case 303:
                    basketBallChapter = "\u7b2c\u4e09\u76d8";
                    break;
                case 304:
                    basketBallChapter = "\u7b2c\u56db\u76d8";
                    break;
                case 305:
                    basketBallChapter = "\u7b2c\u4e94\u76d8";
                    break;
                case 306:
                    basketBallChapter = "\u7b2c\u516d\u76d8";
                    break;
                case 307:
                    basketBallChapter = "\u7b2c\u4e03\u76d8";
                    break;
                case 308:
                    basketBallChapter = "\u7b2c\u516b\u76d8";
                    break;
                case 309:
                    basketBallChapter = "\u7b2c\u4e5d\u76d8";
                    break;
                case 310:
                    basketBallChapter = "\u7b2c\u5341\u76d8";
                    break;
                case 311:
                    basketBallChapter = "\u7b2c\u5341\u4e00\u76d8";
                    break;
                case 312:
                    basketBallChapter = "\u7b2c\u5341\u4e8c\u76d8";
                    break;
                case 313:
                    basketBallChapter = "\u7b2c\u5341\u4e09\u76d8";
                    break;
                case 314:
                    basketBallChapter = "\u7b2c\u5341\u56db\u76d8";
                    break;
                case 315:
                    basketBallChapter = "\u7b2c\u5341\u4e94\u76d8";
                    break;
                case 316:
                    basketBallChapter = "\u7b2c\u5341\u516d\u76d8";
                    break;
                case 317:
                    basketBallChapter = "\u7b2c\u5341\u4e03\u76d8";
                    break;
                case 318:
                    basketBallChapter = "\u7b2c\u5341\u516b\u76d8";
                    break;
                case 319:
                    basketBallChapter = "\u7b2c\u5341\u4e5d\u76d8";
                    break;
                case 320:
                    basketBallChapter = "\u7b2c\u4e8c\u5341\u76d8";
                    break;
                default:
                    basketBallChapter = "";
                    break;
            }
        }

        // A null status code returns without posting, since team names and scores are read from
        // it.
        if (statusCode == null) {
            return;
        }
        // PushScore receives guest fields before host fields.
        PushScore pushScore = new PushScore(statusCode.guestTeamName, statusCode.hostTeamName, statusCode.guestTeamScore, statusCode.hostTeamScore, singleNodeBean.matchId);
        // Posted on a shared bus key so any observer of that key receives the score together with
        // the label.
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASE", PushScoreTennis.class).post(new PushScoreTennis(pushScore, basketBallChapter));
    }

    private boolean isSending = false;

    public void onDestroy() {
        removeLiveEventBusObserve();
        // Clears the parent's shared maps and drops its lists, so the singleton holds no match
        // data after this.
        if (getMapData() != null) {
            getMapData().clear();
        }
        if (getMapGoingData() != null) {
            getMapGoingData().clear();
        }
        going = null;
        uncoming = null;
        finished = null;
        unknown = null;
    }
}
