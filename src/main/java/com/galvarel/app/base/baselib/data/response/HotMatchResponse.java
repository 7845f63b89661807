/*
 * Response holding hot-match ids and their score beans.
 */
package com.galvarel.app.base.baselib.data.response;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import java.util.ArrayList;
import java.util.List;

public class HotMatchResponse {

    public List<Integer> matchIds;
    public ArrayList<HotMatchScoreBean> matches;

    /**
     * Builds a score bean from a schedule item using that item's own sportType; the result is
     * returned, not added to matches.
     */
    public HotMatchScoreBean buildHotMatchScoreBean(MatchScheduleListItemBean match) {
        return new HotMatchScoreBean(match, match.sportType);
    }
}
