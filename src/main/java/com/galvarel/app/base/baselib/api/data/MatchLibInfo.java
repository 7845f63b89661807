/*
 * Summary figures: total and goal counts, average goals, and home win, draw and guest win
 * percentages. It then holds over, under and draw figures for Asia and for Dx, each given once as
 * a percent and once as a count. All eighteen fields are strings with getters only, so nothing is
 * parsed or checked here. Percents and counts are not tied together by code: overAsiaPercent and
 * overAsiaNum are read separately, and a mismatch between them goes unnoticed.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibInfo {

    private String totalNum;
    private String goalNum;
    private String avgGoal;
    private String homeWinPercent;
    private String drawPercent;
    private String guestWinPercent;
    /**
     * Percent triples come first, over, under and draw for Asia, then for Dx; the matching count
     * triples follow below.
     */
    private String overAsiaPercent;
    private String underAsiaPercent;
    private String drawAsiaPercent;
    private String overDxPercent;
    private String underDxPercent;
    private String drawDxPercent;
    private String overAsiaNum;
    private String underAsiaNum;
    private String drawAsiaNum;
    private String overDxNum;
    private String underDxNum;
    private String drawDxNum;

    public String getTotalNum() {
        return totalNum;
    }

    public String getGoalNum() {
        return goalNum;
    }

    public String getAvgGoal() {
        return avgGoal;
    }

    public String getHomeWinPercent() {
        return homeWinPercent;
    }

    public String getDrawPercent() {
        return drawPercent;
    }

    public String getGuestWinPercent() {
        return guestWinPercent;
    }

    public String getOverAsiaPercent() {
        return overAsiaPercent;
    }

    public String getUnderAsiaPercent() {
        return underAsiaPercent;
    }

    public String getDrawAsiaPercent() {
        return drawAsiaPercent;
    }

    public String getOverDxPercent() {
        return overDxPercent;
    }

    public String getUnderDxPercent() {
        return underDxPercent;
    }

    public String getDrawDxPercent() {
        return drawDxPercent;
    }

    public String getOverAsiaNum() {
        return overAsiaNum;
    }

    public String getUnderAsiaNum() {
        return underAsiaNum;
    }

    public String getDrawAsiaNum() {
        return drawAsiaNum;
    }

    public String getOverDxNum() {
        return overDxNum;
    }

    public String getUnderDxNum() {
        return underDxNum;
    }

    public String getDrawDxNum() {
        return drawDxNum;
    }
}
