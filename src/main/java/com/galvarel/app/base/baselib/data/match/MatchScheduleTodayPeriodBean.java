/*
 * Holds a match's per-period scores: ten numbered period entries of one bean type and eight
 * summary score entries of another, Current, Normaltime, Overtime, Penalties, Aggregated, Extra1,
 * ot and pt. Every field is public and also has a getter and setter that read and write it
 * directly, so both paths share the same state. A slot that was never filled is null, so readers
 * must check each one before use.
 */
package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleTodayPeriodBean {

    /**
     * Reflection-based access by field name sees Period1 with a capital P, even though the
     * accessor is named getPeriod1.
     */
    public MatchScheduleTodayPeriodItemBean Period1;
    public MatchScheduleTodayPeriodItemBean Period2;
    public MatchScheduleTodayPeriodItemBean Period3;
    public MatchScheduleTodayPeriodItemBean Period4;
    public MatchScheduleTodayPeriodItemBean Period5;
    public MatchScheduleTodayPeriodItemBean Period6;
    public MatchScheduleTodayPeriodItemBean Period7;
    public MatchScheduleTodayPeriodItemBean Period8;
    public MatchScheduleTodayPeriodItemBean Period9;
    public MatchScheduleTodayPeriodItemBean Period10;
    /**
     * The summary slots use the score bean type rather than the period bean type, so the two
     * groups are not interchangeable.
     */
    public MatchScheduleTodayPeriodItemScoreBean Current;
    public MatchScheduleTodayPeriodItemScoreBean Normaltime;
    public MatchScheduleTodayPeriodItemScoreBean Overtime;
    public MatchScheduleTodayPeriodItemScoreBean Penalties;
    public MatchScheduleTodayPeriodItemScoreBean Aggregated;
    public MatchScheduleTodayPeriodItemScoreBean Extra1;
    /**
     * ot and pt are fields separate from Overtime and Penalties; setting one pair leaves the other
     * unchanged.
     */
    public MatchScheduleTodayPeriodItemScoreBean ot;
    public MatchScheduleTodayPeriodItemScoreBean pt;

    /**
     * All eighteen slots start null.
     */
    public MatchScheduleTodayPeriodBean() {
    }

    /**
     * Fills Period1 to Period7 and five summary slots, leaving Period8, Period9, Period10, Extra1,
     * ot and pt null. After the seven periods the arguments come as overtime, current, aggregated,
     * penalties, normaltime, an order unlike the field order, and since all five share one type a
     * positional caller can swap them without a compile error.
     */
    public MatchScheduleTodayPeriodBean(MatchScheduleTodayPeriodItemBean period1, MatchScheduleTodayPeriodItemBean period2, MatchScheduleTodayPeriodItemBean period3, MatchScheduleTodayPeriodItemBean period4, MatchScheduleTodayPeriodItemBean period5, MatchScheduleTodayPeriodItemBean period6, MatchScheduleTodayPeriodItemBean period7, MatchScheduleTodayPeriodItemScoreBean overtime, MatchScheduleTodayPeriodItemScoreBean current, MatchScheduleTodayPeriodItemScoreBean aggregated, MatchScheduleTodayPeriodItemScoreBean penalties, MatchScheduleTodayPeriodItemScoreBean normaltime) {
        this.Period1 = period1;
        this.Period2 = period2;
        this.Period3 = period3;
        this.Period4 = period4;
        this.Period5 = period5;
        this.Period6 = period6;
        this.Period7 = period7;
        this.Overtime = overtime;
        this.Current = current;
        this.Aggregated = aggregated;
        this.Penalties = penalties;
        this.Normaltime = normaltime;
    }

    /**
     * Getters return the stored reference, so changes made to the returned bean show up in this
     * object.
     */
    public MatchScheduleTodayPeriodItemBean getPeriod1() {
        return Period1;
    }

    public void setPeriod1(MatchScheduleTodayPeriodItemBean period1) {
        this.Period1 = period1;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod2() {
        return Period2;
    }

    public void setPeriod2(MatchScheduleTodayPeriodItemBean period2) {
        this.Period2 = period2;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod3() {
        return Period3;
    }

    public void setPeriod3(MatchScheduleTodayPeriodItemBean period3) {
        this.Period3 = period3;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod4() {
        return Period4;
    }

    public void setPeriod4(MatchScheduleTodayPeriodItemBean period4) {
        this.Period4 = period4;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod5() {
        return Period5;
    }

    public void setPeriod5(MatchScheduleTodayPeriodItemBean period5) {
        this.Period5 = period5;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod6() {
        return Period6;
    }

    public void setPeriod6(MatchScheduleTodayPeriodItemBean period6) {
        this.Period6 = period6;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod7() {
        return Period7;
    }

    public void setPeriod7(MatchScheduleTodayPeriodItemBean period7) {
        this.Period7 = period7;
    }

    /**
     * Period8 to Period10 can be filled only through their setters or the public fields, since no
     * constructor takes them.
     */
    public MatchScheduleTodayPeriodItemBean getPeriod8() {
        return Period8;
    }

    public void setPeriod8(MatchScheduleTodayPeriodItemBean period8) {
        this.Period8 = period8;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod9() {
        return Period9;
    }

    public void setPeriod9(MatchScheduleTodayPeriodItemBean period9) {
        this.Period9 = period9;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod10() {
        return Period10;
    }

    public void setPeriod10(MatchScheduleTodayPeriodItemBean period10) {
        this.Period10 = period10;
    }

    public MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return Current;
    }

    public void setCurrent(MatchScheduleTodayPeriodItemScoreBean current) {
        this.Current = current;
    }

    public MatchScheduleTodayPeriodItemScoreBean getNormaltime() {
        return Normaltime;
    }

    public void setNormaltime(MatchScheduleTodayPeriodItemScoreBean normaltime) {
        this.Normaltime = normaltime;
    }

    public MatchScheduleTodayPeriodItemScoreBean getOvertime() {
        return Overtime;
    }

    public void setOvertime(MatchScheduleTodayPeriodItemScoreBean overtime) {
        this.Overtime = overtime;
    }

    public MatchScheduleTodayPeriodItemScoreBean getPenalties() {
        return Penalties;
    }

    public void setPenalties(MatchScheduleTodayPeriodItemScoreBean penalties) {
        this.Penalties = penalties;
    }

    public MatchScheduleTodayPeriodItemScoreBean getAggregated() {
        return Aggregated;
    }

    public void setAggregated(MatchScheduleTodayPeriodItemScoreBean aggregated) {
        this.Aggregated = aggregated;
    }

    /**
     * Extra1, like ot and pt, is reachable only through its accessors or the public field.
     */
    public MatchScheduleTodayPeriodItemScoreBean getExtra1() {
        return Extra1;
    }

    public void setExtra1(MatchScheduleTodayPeriodItemScoreBean extra1) {
        this.Extra1 = extra1;
    }

    public MatchScheduleTodayPeriodItemScoreBean getOt() {
        return ot;
    }

    public void setOt(MatchScheduleTodayPeriodItemScoreBean ot) {
        this.ot = ot;
    }

    public MatchScheduleTodayPeriodItemScoreBean getPt() {
        return pt;
    }

    public void setPt(MatchScheduleTodayPeriodItemScoreBean pt) {
        this.pt = pt;
    }

}
