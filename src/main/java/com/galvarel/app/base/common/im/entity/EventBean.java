/*
 * Push entity for a match event count: per-team current totals, an overall total, event and type
 * ids, and home and away team names in several variants. Gson builds it through the no-arg
 * constructor, so eventType stays 22 unless the JSON or setEventType replaces it.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class EventBean extends PushBean {

    @SerializedName("eventType")
    public int eventType = 22;
    /**
     * 总次数
     */
    @SerializedName("totalNum")
    public int totalNum;
    /**
     * 事件id
     */
    @SerializedName("eventId")
    public long eventId;
    /**
     * 事件类型id
     **/
    @SerializedName("typeId")
    public int typeId;
    /**
     * 事件所属方
     */
    @SerializedName("team")
    public int team;
    /**
     * 主队名
     */
    @SerializedName("homeTeamName")
    public String homeTeamName;
    /**
     * 英文主队名
     */
    @SerializedName("enHomeTeamName")
    public String enHomeTeamName;
    /**
     * 客队名
     */
    @SerializedName("awayTeamName")
    public String awayTeamName;
    /**
     * 英文客队名
     */
    @SerializedName("enAwayTeamName")
    public String enAwayTeamName;
    /**
     * 主队当前次数
     */
    @SerializedName("homeNum")
    public int homeNum;
    /**
     * 客队当前次数
     */
    @SerializedName("awayNum")
    public int awayNum;
    /**
     * 事件发生时间(时间戳)
     */
    @SerializedName("occurTime")
    public long occurTime;
    /**
     * 比赛时间(时间戳)
     */
    @SerializedName("matchTime")
    public long matchTime;
    /**
     * 主队名
     */
    @SerializedName("tcHostTeamName")
    public String tcHostTeamName;

    /**
     * 客队名
     */
    @SerializedName("tcAwayTeamName")
    public String tcAwayTeamName;

    public EventBean() {
    }

    /**
     * Parameters are grouped by side as plain, tc and en name; totalNum, eventId and typeId are
     * left at 0 and eventType at 22. Example: new EventBean(7, 1, "A", "A2", "A3", "B", "B2",
     * "B3", 2, 1, t, m) sets homeNum 2 and awayNum 1.
     */
    public EventBean(int matchId, int team,
                     String homeTeamName, String tcHostTeamName, String enHomeTeamName,
                     String awayTeamName, String tcAwayTeamName, String enAwayTeamName,
                     int homeNum, int awayNum, long occurTime, long matchTime
    ) {
        this.matchId = matchId;
        this.team = team;

        this.homeTeamName = homeTeamName;
        this.enHomeTeamName = enHomeTeamName;

        this.awayTeamName = awayTeamName;
        this.enAwayTeamName = enAwayTeamName;

        this.homeNum = homeNum;
        this.awayNum = awayNum;

        this.occurTime = occurTime;
        this.matchTime = matchTime;

        this.tcHostTeamName = tcHostTeamName;
        this.tcAwayTeamName = tcAwayTeamName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Reads the matchId field inherited from PushBean.
     */
    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }


    public int getHomeNum() {
        return homeNum;
    }

    public int getAwayNum() {
        return awayNum;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
