/*
 * Turns a schedule list item into a DispatchMatchBean and broadcasts it on LiveEventBus under
 * "KEY_DISPATCH_MATCH_PUSH_EVENT". It also offers a check of whether a push concerns the one match
 * that ImPushParser is following.
 */
package com.galvarel.app.base.score.data;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.ScoreBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class DispatchPushEvent {
    /**
     * True only when both ids are positive and matchId equals ImPushParser's single match id, e.g.
     * (1, 42) with a tracked id 42 gives true, while matchId 0 gives false whatever is tracked.
     */
    public static boolean isMatches(int sportType, int matchId) {
        return sportType > 0 && matchId > 0 && matchId == ImPushParser.getSingleMatchId();
    }

    /**
     * Copies scores, status, timing and side fields one by one and then posts the bean; any
     * exception, including a null itemBean, is printed and nothing is posted.
     */
    public static void proxyDispatchPushEvent(MatchScheduleListItemBean itemBean) {
        try {
            DispatchMatchBean pushEvent = new DispatchMatchBean();
            pushEvent.setGameScore(itemBean.getGameScore());
            pushEvent.setGuestGameScore(itemBean.getGuestGameScore());
            pushEvent.setHostGameScore(itemBean.getHostGameScore());
            pushEvent.setGuestHalfScore(itemBean.getGuestHalfScore());
            pushEvent.setHostHalfScore(itemBean.getHostHalfScore());
            // A NullPointerException in these four copies is caught here, so those fields stay
            // unset while the later fields are still copied and the event is still posted.
            try {
                pushEvent.setGuestTeamScore(itemBean.getGuestTeamScore());
                pushEvent.setHostTeamScore(itemBean.getHostTeamScore());
                pushEvent.setGuestCurrentDisk(itemBean.getGuestCurrentDisk());
                pushEvent.setHostCurrentDisk(itemBean.getHostCurrentDisk());
            } catch (NullPointerException e) {
            }

            pushEvent.setSportId(itemBean.getSportType());
            pushEvent.setMatchId(itemBean.getMatchId());
            pushEvent.setMatchStatus(itemBean.getStatus());
            pushEvent.setMatchTime(itemBean.getMatchTime());
            pushEvent.setMatchStatusCode(itemBean.getStatusCode());
            pushEvent.setMatchStatusDesc(itemBean.getStatusLable());
            pushEvent.setSide(itemBean.getSide());
            pushEvent.setTimePlayed(itemBean.getTimePlayed());
            pushEvent.setUpdateTimestamp(itemBean.updateTimestamp);
            // The corner-kick score is built from the penalty object's host and guest corner
            // values, and only when a penalty object exists.
            if (itemBean.getPenalty() != null) {
                ScoreBean bean = new ScoreBean(itemBean.getPenalty().getHostCorner(), itemBean.getPenalty().getGuestCorner());
                pushEvent.setCornerKicks(bean);
            }
            LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).post(pushEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
