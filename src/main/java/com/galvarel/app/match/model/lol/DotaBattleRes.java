/*
 * Response pairing a team id with its DotaBattle line-up rows. The list is returned as stored and
 * is null if the payload lacked it.
 */
package com.galvarel.app.match.model.lol;

import java.util.List;

public class DotaBattleRes {
    private List<DotaBattle> mobaMatchLineupVO;
    private String teamId;

    public List<DotaBattle> getMobaMatchLineupVO() {
        return mobaMatchLineupVO;
    }

    public String getTeamId() {
        return teamId;
    }
}
