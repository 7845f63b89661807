/*
 * Gson target for a football score push: half-time, current, corner, yellow card, red card,
 * overtime and penalty figures, each a ScoreBean pair. Team names default to empty strings, so a
 * push missing those keys leaves "" rather than null. toString prints the inherited PushBean
 * fields ts, dataTime, uiShowTime and dataType along with these, for logging.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class FootballScore extends PushBean {

    @SerializedName("halfScore")
    private ScoreBean halfScore;
    @SerializedName("currentScore")
    private ScoreBean currentScore;
    @SerializedName("cornerKicks")
    private ScoreBean cornerKicks;
    @SerializedName("yellowCards")
    private ScoreBean yellowCards;
    @SerializedName("redCards")
    private ScoreBean redCards;
    @SerializedName("overtime")
    private ScoreBean overtime;
    @SerializedName("penalties")
    private ScoreBean penalties;
    @SerializedName("hostTeamName")
    public String hostTeamName = "";
    @SerializedName("guestTeamName")
    public String guestTeamName = "";
    /**
     * Has no getter; toString is the only place in this class that reads it.
     */
    @SerializedName("time")
    private String time;

    public ScoreBean getHalfScore() {
        return halfScore;
    }

    public ScoreBean getCurrentScore() {
        return currentScore;
    }

    public ScoreBean getCornerKicks() {
        return cornerKicks;
    }

    public ScoreBean getYellowCards() {
        return yellowCards;
    }

    public ScoreBean getRedCards() {
        return redCards;
    }

    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public ScoreBean getOvertime() {
        return overtime;
    }

    public ScoreBean getPenalties() {
        return penalties;
    }

    /**
     * Builds the text with a StringBuffer; time is wrapped in single quotes, while the ScoreBean
     * parts rely on ScoreBean's own toString.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FootballScore{");
        sb.append(", ts=").append(this.ts);
        sb.append(", dataTime=").append(this.dataTime);
        sb.append(", uiShowTime=").append(this.uiShowTime);
        sb.append(", dataType=").append(this.dataType);
        sb.append("halfScore=").append(halfScore);
        sb.append(", currentScore=").append(currentScore);
        sb.append(", cornerKicks=").append(cornerKicks);
        sb.append(", yellowCards=").append(yellowCards);
        sb.append(", redCards=").append(redCards);
        sb.append(", overtime=").append(overtime);
        sb.append(", penalties=").append(penalties);
        sb.append(", time='").append(time).append('\'');
        sb.append(", matchId=").append(matchId);
        sb.append('}');
        return sb.toString();
    }
}
