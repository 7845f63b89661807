/*
 * Two-team score with a time value, on top of PushBean's fields.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreBean  extends PushBean
{
    /**
     * The only constructor, taking the two scores; time and the inherited int fields stay 0.
     */
    public ScoreBean(int team1, int team2) {
        this.team1 = team1;
        this.team2 = team2;
    }

    @SerializedName(value = "team1")
    private int team1;
    @SerializedName(value = "team2")
    private int team2;
    @SerializedName(value = "time")
    private int time;

    public int getTeam1() {
        return team1;
    }

    public int getTeam2() {
        return team2;
    }

    public int getTime() {
        return time;
    }

    /**
     * Prints team1, team2 and time only, and none of the PushBean fields.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ScoreBean{");
        sb.append("team1=").append(team1);
        sb.append(", team2=").append(team2);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
