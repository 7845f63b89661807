/*
 * Wraps one match row for a multi-type list adapter, together with its sport type, and picks the
 * row layout type from them. It can also build the match from a search result by copying each
 * field into a new MatchScheduleListItemBean. The getters give safe fallbacks, 0 or an empty
 * string, when the match is absent.
 */
package com.galvarel.app.base.score.data;

import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.SearchScheduleListItemBean;
import com.galvarel.app.base.baselib.utils.TimeUtils;

public class HotMatchScoreBean implements MultiItemEntity {
    public static final int ITEM_TYPE_TIME = 10;
    public static final int ITEM_TYPE_FOOTBALL_ANIM = 11;//足球的动画itemType

    /**
     * Football (sportType 1) with a playable animation gets ITEM_TYPE_FOOTBALL_ANIM; sport types
     * 1, 2, 3 and 5 map to themselves; anything else falls back to 1, e.g. sportType 4 gives type
     * 1.
     */
    @Override
    public int getItemType() {
        if (match != null && match.canPlayAnim() && sportType == 1) {
            return ITEM_TYPE_FOOTBALL_ANIM;
        }

        if (sportType == 1 || sportType == 2 || sportType == 5 || sportType == 3) {
            return sportType;
        }
        return 1;
    }

    public HotMatchScoreBean(MatchScheduleListItemBean match, int sportType) {
        this.match = match;
        this.sportType = sportType;
    }


    /**
     * sportType is set before the try block, so it survives a failed copy; if any getter throws,
     * the error is logged and match stays null.
     */
    public HotMatchScoreBean(SearchScheduleListItemBean itemBean) {
        this.sportType = itemBean.sportType;
        try {
            // Search results use home/away naming, while the list bean uses host/guest, so each
            // field is mapped across by hand.
            MatchScheduleListItemBean match = new MatchScheduleListItemBean();
            match.matchId = itemBean.getMatchId();
            match.animUrl = itemBean.getAnimUrl();
            match.matchTime = itemBean.getMatchTime();
            match.hostTeamName = itemBean.getHomeTeamName();
            match.guestTeamName = itemBean.getAwayTeamName();
            match.hostTeamScore = itemBean.getHomeTeamScore();
            match.guestTeamScore = itemBean.getAwayTeamScore();
            match.status = itemBean.getStatus();
            match.statusCode = itemBean.getStatusCode();
            match.round = itemBean.getRoundType();
            match.hasHot = itemBean.getIshot();
            match.hostTeamLogo = itemBean.getHostTeamLogo();
            match.guestTeamLogo = itemBean.getGuestTeamLogo();
            match.hasTips = itemBean.getHasTips();
            match.hasNews = itemBean.getHasProphecy();
            match.anchorImg = itemBean.getAnchorLogo();
            match.hasLiveSearch = itemBean.getHasLive();
            match.leagueName = itemBean.getLeagueName();
            match.leagueLevelColor = itemBean.getLeagueLevelColor();
            match.jcRound = itemBean.getJcRound();
            match.focus = itemBean.getFocus();
            match.searchOdds = itemBean.getOdds();
            match.timePlayed = itemBean.getTimePlayed();
            match.leagueColor = itemBean.getLeagueColor();
            this.match = match;
        } catch (Exception e) {
            Log.d("HotMatchScoreBean", "e:" + e.toString());
        }
    }

    @SerializedName("match")
    public MatchScheduleListItemBean match;
    /**
     * Defaults to 1 so that getItemType falls back to the football layout when no type is set.
     */
    public int sportType = 1;

    public MatchScheduleListItemBean getMatch() {
        return match;
    }

    public void setMatch(MatchScheduleListItemBean match) {
        this.match = match;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * 获取比赛时间
     */
    public long getMatchTime() {
        // A missing match reads as time 0, the same value getMatchDate treats as "no date".
        if (match == null) {
            return 0;
        }
        return match.getMatchTime();
    }

    /**
     * 获取比赛日期
     */
    public String getMatchDate() {
        String matchDateStr = "";
        // Formats only when a match exists and its time is positive; otherwise the result is an
        // empty string.
        if (match != null && match.getMatchTime() > 0) {
            matchDateStr = TimeUtils.getYearMonthDay(match.getMatchTime());
        }
        return defalutValue(matchDateStr);
    }

    /**
     * Turns a null result from the formatter into an empty string.
     */
    private String defalutValue(String value) {
        return value == null ? "" : value;
    }
}
