/*
 * Holds one tennis point's home and away score texts as read-only strings.
 */
package com.galvarel.app.base.baselib.api.data;

public class TennisMatchPointBean {

    private String homePoint;
    private String awayPoint;

    public String getHomePoint() {
        return homePoint;
    }

    public String getAwayPoint() {
        return awayPoint;
    }
}
