/*
 * Keeps the tennis rows of the score list in step with live pushes and raises score and set
 * bubbles for them. A single instance registers four forever-observers on LiveEventBus in
 * onCreate. Status, point-score and single-node pushes whose sportId is 5 are matched to rows
 * through getMapData's soft references keyed by match id. They update the row in place and call
 * sendEvent. Score changes go through computeWhoScore and the ScoreAnimationHelper, while bubbles
 * are gated by the stored remind-type preference. onDestroy must follow onCreate to unregister the
 * observers and drop the cached rows.
 */
package com.galvarel.app.score.ui.match.manager;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushScoreTennis;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.SingleNodeBean;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisballScore;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class TennisDataManager extends ScoreDataManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TennisDataManager instance;

    /**
     * setScoreAnimationHelper must run before any ball-score push for a listed match arrives,
     * since both branches of updateBallScore call this helper without a null check.
     */
    protected ScoreAnimationHelper scoreAnimationHelper;
    private boolean showPush1 = true;
    /**
     * Holds the latest single-node and ball-score pushes, keyed by a type prefix plus match id; a
     * newer push for the same match replaces the older one, and onDestroy does not clear it.
     */
    private HashMap<String, Object> pushDataCache = new HashMap<>();

    /**
     * 状态
     */
    private Observer<PushStatus> statusObserver = it -> {
        if (it != null) {
            updateStatus(it);
        }
    };

    /**
     * 比分
     */
    private Observer<TennisballScore> ballScoreObserver = it -> {
        if (it != null) {
            updateBallScore(it);
        }
    };
    /**
     * 局比分
     */
    private Observer<TennisMatchScore> tennisMatchScoreObserver = tennisMatchScore -> {
        if (tennisMatchScore != null) {
            // Pushes whose first period is missing or reads 0 to 0 are dropped before
            // updateMatchSore.
            if (isInvalidSores(tennisMatchScore)) {
                return;
            }
            updateMatchSore(tennisMatchScore);
        }
    };
    /**
     * 泡泡推送
     */
    private Observer singleNodeObserver = new Observer<SingleNodeBean>() {
        @Override
        public void onChanged(SingleNodeBean singleNodeBean) {
            // The stored switch defaults to true, so bubbles flow unless the preference was saved
            // as false.
            boolean basketMatch = SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_tenis", true);
            if (singleNodeBean != null && basketMatch) {
                updateSingleNode(singleNodeBean);
            }
        }
    };
    private boolean isSending = false;

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both constructing one.
     */
    public static TennisDataManager getInstance() {
        if (instance == null) {
            synchronized (TennisDataManager.class) {
                if (instance == null) {
                    instance = new TennisDataManager();
                }
            }
        }
        return instance;
    }

    private TennisDataManager() {
        super();
    }


    public void setScoreAnimationHelper(ScoreAnimationHelper scoreAnimationHelper) {
        this.scoreAnimationHelper = scoreAnimationHelper;
    }

    public HashMap<String, Object> getPushDataCache() {
        return pushDataCache;
    }

    @Override
    public int getSportType() {
        // Every push handler compares the incoming sportId against this 5 and ignores other
        // sports.
        return 5;
    }

    public void onCreate() {
        addLiveEventBusObserve();
    }

    private void addLiveEventBusObserve() {
        // observeForever ties these observers to no lifecycle, so they stay active until
        // removeLiveEventBusObserve runs from onDestroy.
        LiveEventBus.get("status_tennisball", PushStatus.class).observeForever(statusObserver);
        LiveEventBus.get("tennisScore", TennisballScore.class).observeForever(ballScoreObserver);
        LiveEventBus.get("matchScoreTennis", TennisMatchScore.class).observeForever(tennisMatchScoreObserver);
        LiveEventBus.get("statusCode", SingleNodeBean.class).observeForever(singleNodeObserver);
    }

    private void removeLiveEventBusObserve() {
        LiveEventBus.get("status_tennisball", PushStatus.class).removeObserver(statusObserver);
        LiveEventBus.get("tennisScore", TennisballScore.class).removeObserver(ballScoreObserver);

        LiveEventBus.get("matchScoreTennis", TennisMatchScore.class).removeObserver(tennisMatchScoreObserver);
        LiveEventBus.get("statusCode", SingleNodeBean.class).removeObserver(singleNodeObserver);

    }

    /**
     * 更新泡泡推送
     */
    private void updateSingleNode(SingleNodeBean singleNodeBean) {
        if (singleNodeBean.sportId != getSportType()) {
            return;
        }
        if (getMapData() == null) {
            return;
        }

        // The push is cached before the row lookup, so it is kept even for matches not in the
        // list.
        getPushDataCache().put("PushScore_" + singleNodeBean.matchId, singleNodeBean);
        SoftReference<MatchScheduleListItemBean> itemSoftReference = (SoftReference) getMapData().get(singleNodeBean.matchId);
        if (itemSoftReference != null) {
            MatchScheduleListItemBean item = itemSoftReference.get();
            if (item == null) {
                return;
            }
            // Remind type 1 posts only for followed rows, 0 posts for every listed row, and any
            // other value posts nothing.
            int switchTotal = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE" + "_" + "tenis", 0);
            if (switchTotal == 1) {
                if (item.focus == 1) {
                    postSingleNodeEvent(singleNodeBean);
                }
            }
            if (switchTotal == 0) {
                postSingleNodeEvent(singleNodeBean);
            }

        }
    }

    private void postSingleNodeEvent(SingleNodeBean singleNodeBean) {
        String text = "";
        SingleNodeBean.SingleNodeStatusCode statusCode = singleNodeBean.statusCode;
        if (statusCode == null) {
            return;
        }
        // Code 100 maps to the match-over label and 501 to 507 to the first through seventh set
        // labels; any other code keeps the empty text, but the event is still posted.
        switch (statusCode.code) {
            case 100:
                text = "比赛结束";
                break;
            case 501:
                text = "第一盘";
                break;
            case 502:
                text = "第二盘";
                break;
            case 503:
                text = "第三盘";
                break;
            case 504:
                text = "第四盘";
                break;
            case 505:
                text = "第五盘";
                break;
            case 506:
                text = "第六盘";
                break;
            case 507:
                text = "第七盘";
                break;
        }
        // PushScore takes the guest name and score ahead of the host ones here.
        PushScore pushScore = new PushScore(statusCode.guestTeamName, statusCode.hostTeamName, statusCode.guestTeamScore, statusCode.hostTeamScore, singleNodeBean.matchId);
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_TENNIS", PushScoreTennis.class)
                .post(new PushScoreTennis(pushScore, text));
    }

    /**
     * 更新状态数据
     */
    private void updateStatus(PushStatus data) {
        if (data == null || getMapData() == null) {
            return;
        }

        if (data.getSportId() != getSportType()) // 如果数据传递的 sportId 与 manager 当前 sportId 不相等
        {
            return;
        }
        SoftReference<MatchScheduleListItemBean> itemSoftReference = (SoftReference) getMapData().get(data.getMatchId());
        if (itemSoftReference != null) {
            MatchScheduleListItemBean item = itemSoftReference.get();
            if (item == null) {
                return;
            }
            // Guards against a map entry whose match id differs from the push.
            if (item.matchId == data.getMatchId()) {
                MatchScheduleListItemBean tempMatch = item;
                // A push with less played time than the row is ignored as stale, while an equal
                // one still applies: a row at 30 skips a push at 25 but takes one at 30.
                if (tempMatch.timePlayed <= data.getTimePlayed()) {
                    tempMatch.timePlayed = data.getTimePlayed();
                    tempMatch.statusCode = data.getStatusCode();
                    tempMatch.statusLable = data.getStatusDesc();
                    tempMatch.status = data.getStatus();
                    sendEvent(tempMatch, true);
                }
                if (tempMatch.status != data.getStatus() && !isSending) {
                    isSending = true;
                }
            }
        }
    }

    /**
     * 更新球局分数
     */
    private void updateBallScore(TennisballScore tennisBean) {
        if (tennisBean == null || getMapData() == null) {
            return;
        }

        if (tennisBean.getSportId() != getSportType()) // 如果数据传递的 sportId 与 manager 当前 sportId 不相等
        {
            return;
        }
        getPushDataCache().put("TennisballScore_" + tennisBean.matchId, tennisBean);
        SoftReference<MatchScheduleListItemBean> itemSoftReference = (SoftReference) getMapData().get(tennisBean.getMatchId());
        if (itemSoftReference != null) {
            MatchScheduleListItemBean item = itemSoftReference.get();
            if (item == null) {
                return;
            }
            if (item.matchId == tennisBean.getMatchId()) {
                MatchScheduleListItemBean tempMatch = item;
                boolean ishas = false;
                // Old and new host values and old and new guest values are each reduced to one int
                // by tennisScoreCovert, then compared; convertScore holds host, guest and which
                // side scored.
                int[] convertScore = computeWhoScore(ScoreAnimationHelper.tennisScoreCovert(tempMatch.hostGameScore, tempMatch.hostCurrentDisk, tempMatch.hostTeamScore),
                        ScoreAnimationHelper.tennisScoreCovert(tennisBean.getHostGameScore(), tennisBean.getHostCurrentDisk(), tennisBean.getHostTeamScore()),
                        ScoreAnimationHelper.tennisScoreCovert(tempMatch.guestGameScore, tempMatch.guestCurrentDisk, tempMatch.guestTeamScore),
                        ScoreAnimationHelper.tennisScoreCovert(tennisBean.getGuestGameScore(), tennisBean.getGuestCurrentDisk(), tennisBean.getGuestTeamScore()));
                // 0 没有赢家; 1 有赢家，且左边; 2有赢家，且右边
                int isHost = convertScore[2];
                // ishas is set whenever a side scored, even when the match is over or
                // judgeTotalScore declines, so the row is still updated. A bubble also needs
                // status other than 3, statusCode other than 100 and judgeTotalScore accepting the
                // new total.
                if (isHost > 0) {
                    ishas = true;
                    if (tempMatch.status != 3
                            && tempMatch.statusCode != 100
                            && scoreAnimationHelper.judgeTotalScore(convertScore[0] + convertScore[1], tempMatch.matchId, getSportType(), false)) {
                        // PushScore receives guest then host, with true when the host side scored.
                        PushScore pushScore = new PushScore(convertScore[1], convertScore[0], tempMatch.matchId, isHost == 1, convertScore[0] + convertScore[1]);
                        int type = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis", 0);
                        if (type == 1) {//仅关注
                            scoreAnimationHelper.tennisScore(pushScore, tempMatch.focus == 1);
                        }
                        if (type == 0) {
                            scoreAnimationHelper.tennisScore(pushScore, true);
                        }
                    }
                } else {
                    // No side scored by computeWhoScore, yet judgeTotalScoreRecord may still
                    // return a positive result, with 1 passed on as the host flag. Only then, and
                    // only while the match is not over, is a bubble raised and the row updated.
                    int ishasRecord = scoreAnimationHelper.judgeTotalScoreRecord(convertScore[0], convertScore[1], tempMatch.matchId, getSportType(), false);
                    if (ishasRecord > 0) {
                        if (tempMatch.status != 3
                                && tempMatch.statusCode != 100) {
                            PushScore pushScore = new PushScore(convertScore[1], convertScore[0], tempMatch.matchId, ishasRecord == 1, convertScore[1] + convertScore[0]);
                            int remind_type = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE" + "_" + "tenis", 0);
                            switch (remind_type) {
                                case 1:
                                    scoreAnimationHelper.tennisScore(pushScore, tempMatch.focus == 1);
                                    break;
                                case 0:
                                    scoreAnimationHelper.tennisScore(pushScore, true);
                                    break;
                            }
                            ishas = true;
                        }
                    }
                }
                // The row takes the push values only when a change was accepted above; otherwise
                // it keeps its old scores and no event is sent.
                if (ishas) {
                    tempMatch.hostTeamScore = tennisBean.getHostTeamScore();
                    tempMatch.guestTeamScore = tennisBean.getGuestTeamScore();
                    tempMatch.gameScore = tennisBean.getHostGameScore() + ":" + tennisBean.getGuestGameScore();
                    tempMatch.hostGameScore = tennisBean.getHostGameScore();
                    tempMatch.guestGameScore = tennisBean.getGuestGameScore();
                    tempMatch.isScorePush = true;
                    tempMatch.guestCurrentDisk = tennisBean.getGuestCurrentDisk();
                    tempMatch.hostCurrentDisk = tennisBean.getHostCurrentDisk();
                    tempMatch.side = tennisBean.getSide();
                    tempMatch.statusCode = tennisBean.getStatusCode();
                    sendEvent(tempMatch, false);
                }
            }
        }
    }

    /**
     * Returns {host, guest, who}, where who is 0 for none, 1 for host and 2 for guest. New values
     * are taken only when neither side went down, and the host wins when both rose. Old host 2 to
     * 3 with guest 1 to 1 gives {3,1,1}, 1 to 2 with 1 to 2 gives {2,2,1}, and a drop such as host
     * 3 to 2 keeps the old values with 0.
     */
    private int[] computeWhoScore(int host1, int host2, int guest1, int guest2) {
        int isHost = 0;
        int resultHost = host1;
        int resultGuest = guest1;
        if (host2 >= host1 && guest2 >= guest1) {
            if (host2 > host1) {
                resultHost = host2;
                resultGuest = guest2;
                isHost = 1;
            } else if (guest2 > guest1) {
                resultHost = host2;
                resultGuest = guest2;
                isHost = 2;
            } else {
                // Nothing changed: a nonzero new host value still counts as a host point, else a
                // nonzero guest value as a guest point. Equal pushes such as host 2 and guest 1
                // give {2,1,1}; only an all-zero score stays 0.
                if (host2 > 0) {
                    isHost = 1;
                } else if (guest2 > 0) {
                    isHost = 2;
                }
            }
        }
        return new int[]{resultHost, resultGuest, isHost};
    }

    /**
     * 无效的数据类型
     */
    private boolean isInvalidSores(TennisMatchScore tennisMatchScore) {
        // Starts as invalid; only a present first period with a nonzero score for either team
        // makes it valid.
        boolean isInvalidSores = true;
        TennisMatchScore.PeriodBean period1 = tennisMatchScore.getPeriod1();
        if (period1 == null) {
            return isInvalidSores;
        }
        int team1 = period1.getTeam1();
        int team2 = period1.getTeam2();
        if (!(team1 == 0 && team2 == 0)) {
            isInvalidSores = false;
        }
        return isInvalidSores;
    }

    private void updateMatchSore(TennisMatchScore matchScoreTennis) {
        if (matchScoreTennis == null || getMapData() == null) {
            return;
        }
        matchScoreTennis.getSportId();
        getSportType();
    }

    public void onDestroy() {
        removeLiveEventBusObserve();
        // The base maps are emptied rather than replaced, so any holder of the same map objects
        // sees them empty; the group fields are nulled after.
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
