/*
 * Seven separate lists of stat items: goal time, goal, corner, hot point, quarter, gap and win.
 * Each item holds a name, value and description as strings. Any list stays null if never filled,
 * so each one needs a null check before use.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class MatchLibInfoBarStat {

    private List<MatchLibInfoBarStatItem> goalTime;
    private List<MatchLibInfoBarStatItem> goal;
    private List<MatchLibInfoBarStatItem> corner;
    private List<MatchLibInfoBarStatItem> hotPoint;
    private List<MatchLibInfoBarStatItem> quarter;
    private List<MatchLibInfoBarStatItem> gap;
    private List<MatchLibInfoBarStatItem> win;

    public List<MatchLibInfoBarStatItem> getGoalTime() {
        return goalTime;
    }

    public List<MatchLibInfoBarStatItem> getGoal() {
        return goal;
    }

    public List<MatchLibInfoBarStatItem> getCorner() {
        return corner;
    }

    public List<MatchLibInfoBarStatItem> getHotPoint() {
        return hotPoint;
    }

    public List<MatchLibInfoBarStatItem> getQuarter() {
        return quarter;
    }

    public List<MatchLibInfoBarStatItem> getGap() {
        return gap;
    }

    public List<MatchLibInfoBarStatItem> getWin() {
        return win;
    }
}
