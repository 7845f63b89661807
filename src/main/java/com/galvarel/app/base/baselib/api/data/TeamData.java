/*
 * Holds the data behind a team's statistics view in two independent groups: a TeamDataAvgStat
 * object with lists of TeamDataBase and TeamDataCorner rows, and a set of plain average strings.
 * Each table is its own list, so one may be null while others are filled. All fields are read-only
 * here.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class TeamData {

    private TeamDataAvgStat avgStat;
    /**
     * Every list except corner holds TeamDataBase rows; each table reads only the getters of its
     * own columns.
     */
    private List<TeamDataBase> asiaOdd;
    private List<TeamDataBase> dxOdd;
    private List<TeamDataBase> goal;
    private List<TeamDataBase> goalTime;
    private List<TeamDataBase> loseTime;
    /**
     * The only list typed TeamDataCorner rather than TeamDataBase.
     */
    private List<TeamDataCorner> corner;
    private List<TeamDataBase> halfFull;
    // basketball: the averages come in the reply itself, read by the tags of the 数据 tab's average block
    private String points;
    /**
     * These are strings, not numbers, so parse them before any arithmetic.
     */
    private String rebounds;
    private String assists;
    private String steals;
    private String blocks;
    private String turnovers;
    private String fieldGoalsMade;
    private String threePointersMade;
    private String freeThrowsMade;

    public TeamDataAvgStat getAvgStat() {
        return avgStat;
    }

    public List<TeamDataBase> getAsiaOdd() {
        return asiaOdd;
    }

    public List<TeamDataBase> getDxOdd() {
        return dxOdd;
    }

    public List<TeamDataBase> getGoal() {
        return goal;
    }

    public List<TeamDataBase> getGoalTime() {
        return goalTime;
    }

    public List<TeamDataBase> getLoseTime() {
        return loseTime;
    }

    public List<TeamDataCorner> getCorner() {
        return corner;
    }

    public List<TeamDataBase> getHalfFull() {
        return halfFull;
    }

    public String getPoints() {
        return points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getAssists() {
        return assists;
    }

    public String getSteals() {
        return steals;
    }

    public String getBlocks() {
        return blocks;
    }

    public String getTurnovers() {
        return turnovers;
    }

    public String getFieldGoalsMade() {
        return fieldGoalsMade;
    }

    public String getThreePointersMade() {
        return threePointersMade;
    }

    public String getFreeThrowsMade() {
        return freeThrowsMade;
    }
}
