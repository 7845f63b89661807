/*
 * One progress event in a football match: minutes played, a status code and name, an event type id
 * and name, a team value, and three ints x, y and xy. Only timePlayed and xy have setters, so
 * these two can be changed after creation while the others can only be read.
 */
package com.galvarel.app.base.baselib.api.data;

public class FootballMatchEventProgressList {

    private int timePlayed;
    private int statusCode;
    private String statusName;
    private int typeId;
    private String typeName;
    private int team;
    private int x;
    private int y;
    private int xy;

    public int getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(int timePlayed) {
        this.timePlayed = timePlayed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTeam() {
        return team;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getXy() {
        return xy;
    }

    public void setXy(int xy) {
        this.xy = xy;
    }
}
