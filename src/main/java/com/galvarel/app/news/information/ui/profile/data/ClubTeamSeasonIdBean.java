/*
 * Holds the season and team ids that ProfileClubVM reads from the "data" object of a season-id
 * response with Gson. The fields have no setters, so Gson fills them by reflection. An instance
 * made with the no-arg constructor has all three fields null.
 */
package com.galvarel.app.news.information.ui.profile.data;

public class ClubTeamSeasonIdBean {
    /**
     * Passed to ProfileClubVM.loadClubBaseInfo as the season for the basics-info request.
     */
    private String seasonId;
    private String teamId;
    private String type;

    public String getSeasonId() {
        return seasonId;
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public String toString() {
        return "ClubTeamSeasonIdBean{" +
                "seasonId='" + seasonId + '\'' +
                ", teamId='" + teamId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
