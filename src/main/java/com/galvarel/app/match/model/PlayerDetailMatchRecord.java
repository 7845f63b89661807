package com.galvarel.app.match.model;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;

import java.util.List;

/**
 * Expandable match record in a player's history, holding team names, logos and scores, tournament
 * name, time and the battles played. getChildNode hands the adapter expandNode, not
 * matchBattleInfo, so battles appear as children only after a caller fills expandNode.
 */
public class PlayerDetailMatchRecord extends BaseExpandNode {
    public String awayLogo;
    public String awayScore;
    public String awayTeamName;
    public List<BaseNode> expandNode;
    public String homeTeamName;
    public String hostLogo;
    public String hostScore;
    // Server records are match rows (1); CompetitionTeamVM adds the title rows (0).
    public int itemType = 1;
    public List<PlayerDetailMatchBattleInfo> matchBattleInfo;
    public String matchId;
    public String matchTime;
    public String tournamentName;

    public PlayerDetailMatchRecord() {
    }

    /** Header row for a group of records. */
    public PlayerDetailMatchRecord(String matchTime, String tournamentName, int itemType) {
        this.matchTime = matchTime;
        this.tournamentName = tournamentName;
        this.itemType = itemType;
    }

    /**
     * Returns null until expandNode is assigned.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return expandNode;
    }
}
