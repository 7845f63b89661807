/*
 * Groups matches under one startTime string; the list is null when unset.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.entity;

import java.util.List;

public class MatchInfoGroup {

    private List<MatchInfo> matchInfos;
    private String startTime;

    public List<MatchInfo> getMatchInfos() {
        return matchInfos;
    }

    public String getStartTime() {
        return startTime;
    }
}
