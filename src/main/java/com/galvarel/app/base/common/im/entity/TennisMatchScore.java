/*
 * Tennis score push holding five set periods, a tie-break for each set and a Current entry. Each
 * is a PeriodBean with both sides' points for that period. The capitalised field names follow the
 * JSON keys exactly. Any period absent from the push stays null, so check each getter's result for
 * null, for example getPeriod4() when the push carries no Period4 key.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class TennisMatchScore extends PushBean {

    /**
     * Field order here does not matter to Gson, which matches each field by its SerializedName
     * key.
     */
    @SerializedName(value = "Period1TieBreak")
    private PeriodBean Period1TieBreak;
    public PeriodBean getPeriod1TieBreak() {
        return Period1TieBreak;
    }

    @SerializedName(value = "Period5TieBreak")
    private PeriodBean Period5TieBreak;
    public PeriodBean getPeriod5TieBreak() {
        return Period5TieBreak;
    }

    @SerializedName(value = "Period4TieBreak")
    private PeriodBean Period4TieBreak;
    public PeriodBean getPeriod4TieBreak() {
        return Period4TieBreak;
    }

    @SerializedName(value = "Period3TieBreak")
    private PeriodBean Period3TieBreak;
    public PeriodBean getPeriod3TieBreak() {
        return Period3TieBreak;
    }

    @SerializedName(value = "Period2TieBreak")
    private PeriodBean Period2TieBreak;
    public PeriodBean getPeriod2TieBreak() {
        return Period2TieBreak;
    }

    @SerializedName(value = "Period5")
    private PeriodBean Period5;
    public PeriodBean getPeriod5() {
        return Period5;
    }

    @SerializedName(value = "Period4")
    private PeriodBean Period4;
    public PeriodBean getPeriod4() {
        return Period4;
    }

    @SerializedName(value = "Period3")
    private PeriodBean Period3;
    public PeriodBean getPeriod3() {
        return Period3;
    }

    @SerializedName(value = "Period2")
    private PeriodBean Period2;
    public PeriodBean getPeriod2() {
        return Period2;
    }

    @SerializedName(value = "Period1")
    private PeriodBean Period1;
    public PeriodBean getPeriod1() {
        return Period1;
    }

    @SerializedName(value = "Current")
    private PeriodBean Current;
    public PeriodBean getCurrent() {
        return Current;
    }

    /**
     * Parsed but has no getter.
     */
    @SerializedName(value="mqttName")
    private String mqttName;

    /**
     * Does the same assignment as the PushBean setter it overrides.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * Scores for one period. matchId, periodType, typeId and typeCode have no getters. side is a
     * boxed Integer with package access and is null when missing, while team1 and team2 default to
     * 0.
     */
    public static class PeriodBean{
        @SerializedName(value = "matchId")
        private int matchId; // 赛事id

        @SerializedName(value = "periodType")
        private int periodType;

        @SerializedName(value = "team1")
        private int team1; // 队伍1得分

        @SerializedName(value = "team2")
        private int team2; // 队伍2得分

        @SerializedName(value = "typeId")
        private int typeId;

        @SerializedName(value = "typeCode")
        private String typeCode;

        @SerializedName(value = "side")
        Integer side;

        public Integer getSide() {
            return side;
        }

        public int getTeam1() {
            return team1;
        }

        /**
         * Only the two team scores can be changed after parsing.
         */
        public void setTeam1(int team1) {
            this.team1 = team1;
        }

        public int getTeam2() {
            return team2;
        }

        public void setTeam2(int team2) {
            this.team2 = team2;
        }
    }
}
