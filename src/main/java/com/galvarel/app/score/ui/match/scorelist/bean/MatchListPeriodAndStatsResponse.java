/*
 * Holds one response pairing each match id with its attack-state and technical-statistics bean,
 * plus an emptiness flag the caller sets; the no-argument constructor leaves the map null.
 */
package com.galvarel.app.score.ui.match.scorelist.bean;

import java.util.HashMap;

/**
 * 比赛的进攻状态+技术统计信息  请求返回封装类
 */
public class MatchListPeriodAndStatsResponse {
    /**
     * <key -> matchId, value -> 对象>
     */
    public HashMap<Integer, MatchPeriodAndStatsBean> dataList;

    /**
     * 判断返回的是否是空数据
     */
    public boolean isEmpty = false;

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public MatchListPeriodAndStatsResponse() {
    }

    public MatchListPeriodAndStatsResponse(HashMap<Integer, MatchPeriodAndStatsBean> dataList) {
        this.dataList = dataList;
    }
}
