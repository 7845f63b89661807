/*
 * Holds a basketball box score: team totals for points, rebounds, assists, made and attempted
 * shots, steals, blocks, fouls and turnovers, plus per-player rows in the nested PlayerStatsBean.
 * The outer class has getters only, so none of its own methods set its values. Each player row has
 * a setter for every field, so rows can be built or edited in code. Any rate taken from a
 * made/attempted pair, such as 5 made of 10 attempted giving 50%, needs a zero check on attempted
 * first, because int division by zero throws ArithmeticException.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class BasketballStatDetail {

    /**
     * Stays null unless filled from outside; nothing in this class gives it a default, so check
     * before iterating.
     */
    private List<PlayerStatsBean> playerStats;
    private int point;
    private int rebound;
    private int assist;
    /**
     * Shooting comes as made/attempted pairs for field goals, threes and free throws; nothing here
     * checks that made stays at or below attempted.
     */
    private int fieldGoalMade;
    private int fieldGoalAttempted;
    private int threePointMade;
    private int threePointAttempted;
    private int freeThrowMade;
    private int freeThrowAttempted;
    private int steal;
    private int block;
    private int foul;
    private int turnover;

    public List<PlayerStatsBean> getPlayerStats() {
        return playerStats;
    }

    /**
     * Team totals are stored fields, not sums of playerStats, so a total can differ from the sum
     * of the player rows.
     */
    public int getPoint() {
        return point;
    }

    public int getRebound() {
        return rebound;
    }

    public int getAssist() {
        return assist;
    }

    public int getFieldGoalMade() {
        return fieldGoalMade;
    }

    public int getFieldGoalAttempted() {
        return fieldGoalAttempted;
    }

    public int getThreePointMade() {
        return threePointMade;
    }

    public int getThreePointAttempted() {
        return threePointAttempted;
    }

    public int getFreeThrowMade() {
        return freeThrowMade;
    }

    public int getFreeThrowAttempted() {
        return freeThrowAttempted;
    }

    public int getSteal() {
        return steal;
    }

    public int getBlock() {
        return block;
    }

    public int getFoul() {
        return foul;
    }

    public int getTurnover() {
        return turnover;
    }

    /**
     * One player's row; unlike the outer class it has setters for all sixteen fields, so a row can
     * be built or changed by hand.
     */
    public static class PlayerStatsBean {

        /**
         * Shirt number is a string, so sorting rows by it compares text: "10" sorts before "9".
         */
        private String shirtNumber;
        private String name;
        /**
         * Play time and the counts below are primitive ints, so an absent value reads as 0 rather
         * than null.
         */
        private int playTime;
        private int point;
        private int rebound;
        private int assist;
        private int steal;
        private int block;
        private int turnover;
        private int foul;
        private int fieldGoalMade;
        private int fieldGoalAttempted;
        private int threePointMade;
        private int threePointAttempted;
        private int freeThrowMade;
        private int freeThrowAttempted;

        public String getShirtNumber() {
            return shirtNumber;
        }

        public void setShirtNumber(String shirtNumber) {
            this.shirtNumber = shirtNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPlayTime() {
            return playTime;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getRebound() {
            return rebound;
        }

        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public int getAssist() {
            return assist;
        }

        public void setAssist(int assist) {
            this.assist = assist;
        }

        public int getSteal() {
            return steal;
        }

        public void setSteal(int steal) {
            this.steal = steal;
        }

        public int getBlock() {
            return block;
        }

        public void setBlock(int block) {
            this.block = block;
        }

        public int getTurnover() {
            return turnover;
        }

        public void setTurnover(int turnover) {
            this.turnover = turnover;
        }

        public int getFoul() {
            return foul;
        }

        public void setFoul(int foul) {
            this.foul = foul;
        }

        public int getFieldGoalMade() {
            return fieldGoalMade;
        }

        public void setFieldGoalMade(int fieldGoalMade) {
            this.fieldGoalMade = fieldGoalMade;
        }

        public int getFieldGoalAttempted() {
            return fieldGoalAttempted;
        }

        public void setFieldGoalAttempted(int fieldGoalAttempted) {
            this.fieldGoalAttempted = fieldGoalAttempted;
        }

        public int getThreePointMade() {
            return threePointMade;
        }

        public void setThreePointMade(int threePointMade) {
            this.threePointMade = threePointMade;
        }

        public int getThreePointAttempted() {
            return threePointAttempted;
        }

        public void setThreePointAttempted(int threePointAttempted) {
            this.threePointAttempted = threePointAttempted;
        }

        public int getFreeThrowMade() {
            return freeThrowMade;
        }

        public void setFreeThrowMade(int freeThrowMade) {
            this.freeThrowMade = freeThrowMade;
        }

        public int getFreeThrowAttempted() {
            return freeThrowAttempted;
        }

        public void setFreeThrowAttempted(int freeThrowAttempted) {
            this.freeThrowAttempted = freeThrowAttempted;
        }
    }
}
