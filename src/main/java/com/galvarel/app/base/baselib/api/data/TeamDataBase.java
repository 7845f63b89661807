/*
 * Carries one row of counts with one field per column across the odds, goal-count, goal-time range
 * and half/full-time tables, so a single type serves all of them. hostGuestType and matchSize are
 * protected, so subclasses can read or set them; the rest are private and reachable only through
 * getters. Every count is an int that defaults to 0, so a column a table never fills reads as 0,
 * not as missing.
 */
package com.galvarel.app.base.baselib.api.data;

/** One row (总/主/客) of a team's odds, goal, goal-time and half/full-time tables; the table reads the getters by column name. */
public class TeamDataBase {
    protected int hostGuestType;
    protected int matchSize;
    /**
     * The only array; unlike the ints it is null when absent, and getRecentList hands out the
     * array itself, so writing into it changes this row.
     */
    private int[] recentList;
    private int overAsia;
    private int underAsia;
    private int overAsiaNum;
    private int underAsiaNum;
    private int underDx2;
    private int overDx3;
    private int overDxNum;
    private int underDxNum;
    /**
     * goal0 to goal6 and goalMoreOrEqual7 are separate buckets, and goal is a separate field;
     * nothing here derives goal from them.
     */
    private int goal0;
    private int goal1;
    private int goal2;
    private int goal3;
    private int goal4;
    private int goal5;
    private int goal6;
    private int goalMoreOrEqual7;
    private int goal;
    /**
     * Six independent counters; nothing ties their sum to goal or matchSize.
     */
    private int range15;
    private int range30;
    private int range45;
    private int range60;
    private int range75;
    private int range90;
    /**
     * The nine result pairs are separate ints; nothing forces them to add up to matchSize.
     */
    private int winAndWin;
    private int winAndDraw;
    private int winAndLose;
    private int drawAndWin;
    private int drawAndDraw;
    private int drawAndLose;
    private int loseAndWin;
    private int loseAndDraw;
    private int loseAndLose;

    public int getHostGuestType() { return hostGuestType; }
    public int getMatchSize() { return matchSize; }
    public int[] getRecentList() { return recentList; }
    public int getOverAsia() { return overAsia; }
    public int getUnderAsia() { return underAsia; }
    public int getOverAsiaNum() { return overAsiaNum; }
    public int getUnderAsiaNum() { return underAsiaNum; }
    public int getUnderDx2() { return underDx2; }
    public int getOverDx3() { return overDx3; }
    public int getOverDxNum() { return overDxNum; }
    public int getUnderDxNum() { return underDxNum; }
    public int getGoal0() { return goal0; }
    public int getGoal1() { return goal1; }
    public int getGoal2() { return goal2; }
    public int getGoal3() { return goal3; }
    public int getGoal4() { return goal4; }
    public int getGoal5() { return goal5; }
    public int getGoal6() { return goal6; }
    public int getGoalMoreOrEqual7() { return goalMoreOrEqual7; }
    public int getGoal() { return goal; }
    public int getRange15() { return range15; }
    public int getRange30() { return range30; }
    public int getRange45() { return range45; }
    public int getRange60() { return range60; }
    public int getRange75() { return range75; }
    public int getRange90() { return range90; }
    public int getWinAndWin() { return winAndWin; }
    public int getWinAndDraw() { return winAndDraw; }
    public int getWinAndLose() { return winAndLose; }
    public int getDrawAndWin() { return drawAndWin; }
    public int getDrawAndDraw() { return drawAndDraw; }
    public int getDrawAndLose() { return drawAndLose; }
    public int getLoseAndWin() { return loseAndWin; }
    public int getLoseAndDraw() { return loseAndDraw; }
    public int getLoseAndLose() { return loseAndLose; }
}
