/*
 * Groups, for one match id, its attack-state period bean and a technical statistics item, which is
 * stored in the field named penalty.
 */
package com.galvarel.app.score.ui.match.scorelist.bean;

import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;

/**
 * 比赛的进攻状态 + 技术统计信息
 */
public class MatchPeriodAndStatsBean {

    public int matchId;
    // 进攻状态
    public MatchScheduleTodayPeriodBean period;
    // 技术统计信息
    public MatchScheduleTodayStatsResponseItemBean penalty;
}
