/*
 * Three team-stat items, for win rate, attack and defend, each naming a first and a second team
 * with logo and description.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibInfoSeasonTeamStat {

    private MatchLibInfoSeasonTeamStatItem winRate;
    private MatchLibInfoSeasonTeamStatItem attack;
    private MatchLibInfoSeasonTeamStatItem defend;

    public MatchLibInfoSeasonTeamStatItem getWinRate() {
        return winRate;
    }

    public MatchLibInfoSeasonTeamStatItem getAttack() {
        return attack;
    }

    public MatchLibInfoSeasonTeamStatItem getDefend() {
        return defend;
    }
}
