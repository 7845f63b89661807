/*
 * Gson target for a baseball score push that adds periods 7 to 10 and a Normaltime total to the
 * six periods, Current, Overtime and periodType inherited from BasketballScore, giving ten period
 * slots in all.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;

public class BaseballAllScore extends BasketballScore {

    @SerializedName("Period7")
    private MatchScheduleTodayPeriodItemBean Period7;
    @SerializedName("Period8")
    private MatchScheduleTodayPeriodItemBean Period8;
    @SerializedName("Period9")
    private MatchScheduleTodayPeriodItemBean Period9;
    @SerializedName("Period10")
    private MatchScheduleTodayPeriodItemBean Period10;
    /**
     * Mapped from JSON like the other fields but exposed by no getter in this class.
     */
    @SerializedName("Normaltime")
    private MatchScheduleTodayPeriodItemScoreBean Normaltime;

    public MatchScheduleTodayPeriodItemBean getPeriod7() {
        return Period7;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod8() {
        return Period8;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod9() {
        return Period9;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod10() {
        return Period10;
    }
}
