/*
 * Team roster with a getter-only team name, a public team id and logo, and a players list whose
 * entries each pair a public logo with a getter-only player name.
 */
package com.galvarel.app.match.model;

import java.util.List;

public class CompetitionTeamMemberBean {
    private String competetionTeamName;
    public List<Players> players;
    public int teamId;
    public String teamLogo;

    public String getCompetetionTeamName() {
        return competetionTeamName;
    }

    public static class Players {
        public String logo;
        private String playerName;

        public String getPlayerName() {
            return playerName;
        }
    }
}
