/*
 * Pairs a host and an away DotaOutsStatistic. Both are read-only here and read null until filled.
 */
package com.galvarel.app.match.model.dota;

public class DotaOutsStatisticRes {
    private DotaOutsStatistic away;
    private DotaOutsStatistic host;

    public DotaOutsStatistic getAway() {
        return away;
    }

    public DotaOutsStatistic getHost() {
        return host;
    }
}
