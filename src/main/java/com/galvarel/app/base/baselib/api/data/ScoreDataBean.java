/*
 * One team's standings row, used by both ScoreData and ScoreBasketballData; it carries rank, team
 * identity, record counts, goals, streak, win rate and promotion zone, most of them as strings.
 */
package com.galvarel.app.base.baselib.api.data;

public class ScoreDataBean {

    /**
     * rank, teamLogo and teamId are public as well as having getters, so code can change them
     * directly; every other field is read-only.
     */
    public String rank;
    private String teamName;
    private String totalNum;
    private String winNum;
    private String loseNum;
    private String streak;
    /**
     * The only double; it defaults to 0.0 and needs no parsing, unlike the string counts.
     */
    private double winRate;
    private String gameBehind;
    private int promotionId;
    private String promotionCnName;
    private String drawNum;
    /**
     * goals and loseGoals are ints while goalDifferential is a separate string, so nothing ties
     * them together: 30 and 18 need not come with "12".
     */
    private int goals;
    private int loseGoals;
    private String score;
    public String teamLogo;
    private String recentTenWin;
    private String recentTenLose;
    public String teamId;
    private String goalDifferential;

    public String getRank() {
        return rank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public String getStreak() {
        return streak;
    }

    public double getWinRate() {
        return winRate;
    }

    public String getGameBehind() {
        return gameBehind;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getPromotionCnName() {
        return promotionCnName;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public int getGoals() {
        return goals;
    }

    public int getLoseGoals() {
        return loseGoals;
    }

    public String getScore() {
        return score;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getRecentTenWin() {
        return recentTenWin;
    }

    public String getRecentTenLose() {
        return recentTenLose;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getGoalDifferential() {
        return goalDifferential;
    }
}
