package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleTodayPeriodBean {

    private MatchScheduleTodayPeriodItemScoreBean current;
    private MatchScheduleTodayPeriodItemBean period4;
    private MatchScheduleTodayPeriodItemBean period3;
    private MatchScheduleTodayPeriodItemBean period2;
    private MatchScheduleTodayPeriodItemBean period1;
    private MatchScheduleTodayPeriodItemScoreBean normaltime;
    private MatchScheduleTodayPeriodItemScoreBean overtime;
    private MatchScheduleTodayPeriodItemBean period5;
    private MatchScheduleTodayPeriodItemBean period6;
    private MatchScheduleTodayPeriodItemBean period7;
    private MatchScheduleTodayPeriodItemBean period8;
    private MatchScheduleTodayPeriodItemBean period9;
    private MatchScheduleTodayPeriodItemBean period10;
    private MatchScheduleTodayPeriodItemScoreBean aggregated;
    private MatchScheduleTodayPeriodItemScoreBean extra1;
    private MatchScheduleTodayPeriodItemScoreBean penalties;
    public MatchScheduleTodayPeriodItemScoreBean ot;
    public MatchScheduleTodayPeriodItemScoreBean pt;
    public MatchScheduleTodayPeriodItemScoreBean Overtime;
    public MatchScheduleTodayPeriodItemScoreBean Current;
    public MatchScheduleTodayPeriodItemBean Period1;
    public MatchScheduleTodayPeriodItemBean Period2;
    public MatchScheduleTodayPeriodItemBean Period3;
    public MatchScheduleTodayPeriodItemBean Period4;
    public MatchScheduleTodayPeriodItemBean Period5;
    public MatchScheduleTodayPeriodItemBean Period6;
    public MatchScheduleTodayPeriodItemScoreBean Normaltime;
    public MatchScheduleTodayPeriodItemScoreBean Penalties;
    public MatchScheduleTodayPeriodItemBean Period7;

    public MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return current;
    }

    public void setCurrent(MatchScheduleTodayPeriodItemScoreBean current) {
        this.current = current;
    }

    public void setPeriod4(MatchScheduleTodayPeriodItemBean period4) {
        this.period4 = period4;
    }

    public void setPeriod3(MatchScheduleTodayPeriodItemBean period3) {
        this.period3 = period3;
    }

    public void setPeriod2(MatchScheduleTodayPeriodItemBean period2) {
        this.period2 = period2;
    }

    public void setPeriod1(MatchScheduleTodayPeriodItemBean period1) {
        this.period1 = period1;
    }

    public void setNormaltime(MatchScheduleTodayPeriodItemScoreBean normaltime) {
        this.normaltime = normaltime;
    }

    public void setOvertime(MatchScheduleTodayPeriodItemScoreBean overtime) {
        this.overtime = overtime;
    }

    public void setPeriod5(MatchScheduleTodayPeriodItemBean period5) {
        this.period5 = period5;
    }

    public void setPeriod6(MatchScheduleTodayPeriodItemBean period6) {
        this.period6 = period6;
    }

    public void setPeriod7(MatchScheduleTodayPeriodItemBean period7) {
        this.period7 = period7;
    }

    public void setPeriod8(MatchScheduleTodayPeriodItemBean period8) {
        this.period8 = period8;
    }

    public void setPeriod9(MatchScheduleTodayPeriodItemBean period9) {
        this.period9 = period9;
    }

    public void setPeriod10(MatchScheduleTodayPeriodItemBean period10) {
        this.period10 = period10;
    }

    public void setAggregated(MatchScheduleTodayPeriodItemScoreBean aggregated) {
        this.aggregated = aggregated;
    }

    public void setExtra1(MatchScheduleTodayPeriodItemScoreBean extra1) {
        this.extra1 = extra1;
    }

    public void setPenalties(MatchScheduleTodayPeriodItemScoreBean penalties) {
        this.penalties = penalties;
    }

    public void setOt(MatchScheduleTodayPeriodItemScoreBean ot) {
        this.ot = ot;
    }

    public void setPt(MatchScheduleTodayPeriodItemScoreBean pt) {
        this.pt = pt;
    }
}
