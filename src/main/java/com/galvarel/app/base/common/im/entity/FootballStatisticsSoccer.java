/*
 * Holds one push of soccer match statistics as Gson builds it from JSON: each statistic is a
 * FootballStatisticData pair of per-team values, found under the key named in its SerializedName
 * annotation. The shared push fields such as matchId come from PushBean. Apart from the setMatchId
 * override there are no setters, so the statistics are filled only by Gson's reflective field
 * writes and read back through getters. Any statistic whose key is absent from the JSON stays
 * null, so check each getter's result for null before reading team values.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class FootballStatisticsSoccer extends PushBean {

    /**
     * Does the same single assignment as the PushBean setter it overrides, so behaviour matches
     * the base class.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * 射正
     * */
    @SerializedName(value = "shootOnGoal")
    private FootballStatisticData shootOnGoal;

    public FootballStatisticData getShootOnGoal() {
        return shootOnGoal;
    }

    /**
     * Attack counts per team; null when the push carries no attack key.
     */
    @SerializedName(value = "attack")
    private FootballStatisticData attack;

    public FootballStatisticData getAttack() {
        return attack;
    }

    /**
     * 控球率
     * */
    @SerializedName(value = "possession")
    private FootballStatisticData possession;

    public FootballStatisticData getPossession() {
        return possession;
    }

    /**
     * 角球
     * */
    @SerializedName(value = "cornerKicks")
    private FootballStatisticData cornerKicks;

    public FootballStatisticData getCornerKicks() {
        return cornerKicks;
    }

    /**
     * 黄牌数
     * */
    @SerializedName(value = "yellowCards")
    private FootballStatisticData yellowCards;

    public FootballStatisticData getYellowCards() {
        return yellowCards;
    }

    /**
     * 红牌数
     * */
    @SerializedName(value = "redCards")
    private FootballStatisticData redCards;

    public FootballStatisticData getRedCards() {
        return redCards;
    }

    /**
     * time and mqttName are parsed but have no getter, so nothing outside this class can read
     * them.
     */
    @SerializedName(value = "time")
    private String time;

    @SerializedName(value="mqttName")
    private String mqttName;

    /**
     * Dangerous-attack counts per team, read through getDangerAttack and null when the key is
     * missing.
     */
    @SerializedName(value = "dangerAttack")
    private FootballStatisticData dangerAttack;

    public FootballStatisticData getDangerAttack() {
        return dangerAttack;
    }

    /*
    * 传球
    * */
    @SerializedName(value = "pass")
    private FootballStatisticData pass;

    public FootballStatisticData getPass() {
        return pass;
    }

    /*
     * 犯规
     * */
    @SerializedName(value = "fouls")
    private FootballStatisticData fouls;

    public FootballStatisticData getFouls() {
        return fouls;
    }

    /*
     * 任意球
     * */
    @SerializedName(value = "freeKicks")
    private FootballStatisticData freeKicks;
    public FootballStatisticData getFreeKicks() {
        return freeKicks;
    }

    /*
     * 球门球
     * */
    @SerializedName(value = "goalKicks")
    private FootballStatisticData goalKicks;
    public FootballStatisticData getGoalKicks() {
        return goalKicks;
    }

    /*
     * 绝佳机会
     * */
    @SerializedName(value = "bigChances")
    private FootballStatisticData bigChances;
    public FootballStatisticData getBigChances() {
        return bigChances;
    }

    /*
     * 成功传球次数
     * */
    @SerializedName(value = "accuratePasses")
    private FootballStatisticData accuratePasses;
    public FootballStatisticData getAccuratePasses() {
        return accuratePasses;
    }

    /*
     * 长传次数
     * */
    @SerializedName(value = "longBalls")
    private FootballStatisticData longBalls;
    public FootballStatisticData getLongBalls() { return longBalls; }

    /*
     * 成功长传次数
     * */
    @SerializedName(value = "longBallsSuccess")
    private FootballStatisticData longBallsSuccess;
    public FootballStatisticData getLongBallsSuccess() {
        return longBallsSuccess;
    }

    /*
     * 传中次数
     * */
    @SerializedName(value = "crosses")
    private FootballStatisticData crosses;
    public FootballStatisticData getCrosses() {
        return crosses;
    }

    /*
     * 成功传中次数
     * */
    @SerializedName(value = "crossesSuccess")
    private FootballStatisticData crossesSuccess;
    public FootballStatisticData getCrossesSuccess() {
        return crossesSuccess;
    }

    /*
     * 解围次数
     * */
    @SerializedName(value = "clearances")
    private FootballStatisticData clearances;
    public FootballStatisticData getClearances() {
        return clearances;
    }

    /*
     * 争顶成功次数
     * */
    @SerializedName(value = "aerialsWon")
    private FootballStatisticData aerialsWon;
    public FootballStatisticData getAerialsWon() {
        return aerialsWon;
    }

    /*
     * 界外球
     * */
    @SerializedName(value = "throwIns")
    private FootballStatisticData throwIns;
    public FootballStatisticData getThrowIns() {
        return throwIns;
    }

    /**
     * Per-team value for one statistic. team1 and team2 are boxed Integer, so a side missing from
     * the JSON gives null, and assigning getTeam1() or getTeam2() to an int then throws
     * NullPointerException on unboxing. For example {"team1":5} yields getTeam1() of 5 and
     * getTeam2() of null.
     */
    public static class FootballStatisticData {

        public Integer getTeam1() {
            return team1;
        }

        public Integer getTeam2() {
            return team2;
        }

        @SerializedName(value = "team1")
        private Integer team1;

        @SerializedName(value = "team2")
        private Integer team2;

        /**
         * matchId and typeId are filled by Gson but have no getter.
         */
        @SerializedName(value = "matchId")
        private Integer matchId;


        @SerializedName(value = "typeId")
        private Integer typeId;

    }
}
