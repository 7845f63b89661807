/*
 * Holds one recent match as parsed by Gson and turns it into nodes for a node-tree list adapter.
 * getHeadTitle builds a header node from the tournament name and time. getMatchMainInfo copies the
 * team, score and follow fields into a new expandable match node whose children are the match's
 * TeamBattle entries. getMatchMainInfoList caches a list that starts with one such node, and
 * addListItem grows that list from the front. Scores that arrive null become 0 in the node, and a
 * null or empty team battle list leaves the node with no children.
 */
package com.galvarel.app.match.model;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CompetetionRecentMatchBean {

    @SerializedName("awayTeamId")
    public Integer awayTeamId;

    @SerializedName("awayTeamLogo")
    public String awayTeamLogo;

    @SerializedName("awayTeamName")
    public String awayTeamName;

    @SerializedName("awayTeamScore")
    public Integer awayTeamScore;

    @SerializedName("bo")
    public Integer bo;

    /**
     * Primitive int, so a response without hasFollow leaves 0; the value is copied unchanged into
     * each MatchMainInfo.
     */
    @SerializedName("hasFollow")
    public int hasFollow;

    @SerializedName("homeTeamId")
    public Integer homeTeamId;

    @SerializedName("homeTeamLogo")
    public String homeTeamLogo;

    @SerializedName("homeTeamName")
    public String homeTeamName;

    @SerializedName("homeTeamScore")
    public Integer homeTeamScore;

    @SerializedName("id")
    public String id;

    @SerializedName("matchTime")
    public String matchTime;

    @SerializedName("sportId")
    public Integer sportId;

    @SerializedName("status")
    public Integer status;

    @SerializedName("tournamentName")
    public String tournamentName;

    @SerializedName("tournamentId")
    public Integer tournamentId;

    public boolean isTitle = false;

    /**
     * Stays null when the response has no teamBattle key; setNodes ignores a null or empty list,
     * so the match node then has no children.
     */
    @SerializedName("teamBattle")
    public List<TeamBattle> teamBattle = null;

    //多item
    private List<MatchMainInfo> lists;


    /**
     * Builds a new header node on every call from tournamentName and matchTime; nothing is cached.
     */
    public HeadTiltle getHeadTitle(){
        HeadTiltle headTiltle = new HeadTiltle();
        headTiltle.matchName = tournamentName;
        headTiltle.matchTime = matchTime;
        return headTiltle;
    }

    /**
     * Created lazily: the first call seeds the list with this bean's own match node, and later
     * calls return the same list object, so changes callers make to it persist here.
     */
    public List<MatchMainInfo> getMatchMainInfoList(){
        if(lists == null) {
            lists = new ArrayList<>();
            lists.add(getMatchMainInfo());
        }
        return lists;
    }

    /**
     * getMatchMainInfoList runs first, so the seed node always exists before the insert at index
     * 0. The bean's own node therefore stays last and the newest addition comes first: adding A
     * then B gives [B, A, own].
     */
    public void addListItem(MatchMainInfo matchMainInfo){
        getMatchMainInfoList().add(0,matchMainInfo);
    }

    /**
     * Returns a fresh node on each call, separate from the one cached in getMatchMainInfoList.
     * A null homeTeamScore or awayTeamScore is stored as 0, because they are unboxed into int
     * fields.
     */
    public MatchMainInfo getMatchMainInfo(){
        MatchMainInfo matchMainInfo = new MatchMainInfo();
        matchMainInfo.matchTime = matchTime;
        matchMainInfo.homeTeamLogo = homeTeamLogo;
        matchMainInfo.homeTeamName = homeTeamName;
        matchMainInfo.homeTeamScore = homeTeamScore == null ? 0 : homeTeamScore;
        matchMainInfo.awayTeamName = awayTeamName;
        matchMainInfo.awayTeamLogo = awayTeamLogo;
        matchMainInfo.awayTeamScore = awayTeamScore == null ? 0 : awayTeamScore;
        matchMainInfo.matchId = id;
        matchMainInfo.hasFollow = hasFollow;
        // Copies the TeamBattle references into the node's own child list instead of keeping the
        // teamBattle list itself.
        matchMainInfo.setNodes(teamBattle);
        // Each new node starts collapsed.
        matchMainInfo.setExpanded(false);
        return matchMainInfo;
    }

    /**
     * Header row; it returns null from getChildNode, so it has no child nodes.
     */
    public static class HeadTiltle extends BaseNode{
        public String matchName;
        public String matchTime;

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    /**
     * Expandable match row whose children are TeamBattle nodes. Its scores are primitive ints, so
     * they cannot be null here.
     */
    public static class MatchMainInfo extends BaseExpandNode{
        public String matchTime;
        public String matchId;
        public String homeTeamName;
        public String homeTeamLogo;
        public int homeTeamScore;
        public int awayTeamScore;
        public String awayTeamName;
        public String awayTeamLogo;
        public int hasFollow;
        /**
         * Starts as an empty list, so getChildNode never returns null for a match node.
         */
        public List<BaseNode> nodes = new ArrayList<>();

        /**
         * Appends instead of replacing, so calling it twice on one node lists each battle twice; a
         * null or empty argument changes nothing.
         */
        public void setNodes(List<TeamBattle> teamBattles){
            if (teamBattles != null && teamBattles.size() > 0){
                nodes.addAll(teamBattles);
            }
        }

        @Override
        public List<BaseNode> getChildNode() {
            return nodes;
        }
    }

    /**
     * One battle inside a match, parsed from the teamBattle array and shown as a childless node
     * under MatchMainInfo. Its int flags default to 0 when absent, while its Integer fields stay
     * null.
     */
    public static class TeamBattle extends BaseNode {

        @SerializedName("awayLogo")
        public String awayLogo;

        @SerializedName("awayName")
        public String awayName;

        @SerializedName("awayScore")
        public Integer awayScore;

        @SerializedName("battleId")
        public String battleId;

        @SerializedName("hostLogo")
        public String hostLogo;

        @SerializedName("hostName")
        public String hostName;

        @SerializedName("hostScore")
        public Integer hostScore;

        @SerializedName("matchId")
        public String matchId;

        @SerializedName("isFirstDragon")
        public int isFirstDragon;

        @SerializedName("isFirstTower")
        public int isFirstTower;


        @SerializedName("periodOneFirstWin")
        public int periodOneFirstWin;

        @SerializedName("periodTwoFirstWin")
        public int periodTwoFirstWin;

        @SerializedName("fiveRoundFirstWin")
        public int fiveRoundFirstWin;

        @SerializedName("tenRoundFirstWin")
        public int tenRoundFirstWin;


        @SerializedName("isFirstTyrant")
        public int isFirstTyrant;

        @SerializedName("isFirstBlood")
        public int isFirstBlood;

        @SerializedName("isFirstRoushan")
        public int isFirstRoushan;

        @SerializedName("isFirstNashor")
        public int isFirstNashor;


        @SerializedName("isFirstDominates")
        public int isFirstDominates;

        @SerializedName("matchTime")
        public Integer matchTime;

        @SerializedName("statKills")
        public Integer statKills;

        @SerializedName("tournamentName")
        public String tournamentName;

        @SerializedName("hostTeamId")
        public Integer hostTeamId;

        @SerializedName("teamId")
        public Integer teamId;

        @SerializedName("timePlayed")
        public Integer timePlayed;


        @SerializedName("isFiveKills")
        public int isFiveKills;


        @SerializedName("isTenKills")
        public int isTenKills;

        @SerializedName("isWinner")
        public int isWinner;


        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
