/*
 * One status group of today's schedule: its count, its match items and their ids.
 */
package com.galvarel.app.base.baselib.data.response;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import java.util.List;

public class MathScheduleTodayResponseItem {

    /**
     * Stored on its own and not derived from matches, so it need not equal matches.size();
     * setCount changes it without touching the list.
     */
    private int count;
    public List<MatchScheduleListItemBean> matches;
    private List<Integer> matchIds;

    public MathScheduleTodayResponseItem() {
    }

    public MathScheduleTodayResponseItem(int count, List<MatchScheduleListItemBean> matches, List<Integer> matchIds) {
        this.count = count;
        this.matches = matches;
        this.matchIds = matchIds;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MatchScheduleListItemBean> getMatches() {
        return matches;
    }

    public List<Integer> getMatchIds() {
        return matchIds;
    }
}
