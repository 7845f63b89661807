/*
 * A list of ScheduleMatch entries with currGroupId and currRound strings; matches may be null
 * rather than empty.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class ScheduleMatchResponse {

    private List<ScheduleMatch> matches;
    private String currGroupId;
    private String currRound;

    public List<ScheduleMatch> getMatches() {
        return matches;
    }

    public String getCurrGroupId() {
        return currGroupId;
    }

    public String getCurrRound() {
        return currRound;
    }
}
