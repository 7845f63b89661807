/*
 * Team profile figures: coach, founding year, city, stadium and its capacity, player count, and
 * average age, height and weight.
 */
package com.galvarel.app.base.baselib.api.data;

public class TeamBasketSurveyInfo {

    private String coachCnName;
    private String establishYear;
    private String cityCnName;
    private String stadiumCnName;
    private String stadiumCapacity;
    private String playerNum;
    /**
     * The averages are longs, so any fraction is lost and an absent value reads as 0, while even
     * capacity and player count are strings.
     */
    private long avgAge;
    private long avgHeight;
    private long avgWeight;

    public String getCoachCnName() {
        return coachCnName;
    }

    public String getEstablishYear() {
        return establishYear;
    }

    public String getCityCnName() {
        return cityCnName;
    }

    public String getStadiumCnName() {
        return stadiumCnName;
    }

    public String getStadiumCapacity() {
        return stadiumCapacity;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public long getAvgAge() {
        return avgAge;
    }

    public long getAvgHeight() {
        return avgHeight;
    }

    public long getAvgWeight() {
        return avgWeight;
    }
}
