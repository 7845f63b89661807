/*
 * An activity's entrance image and its activityType, both Strings and read-only.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveActivities {

    private String appEntranceImg;
    private String activityType;

    public String getAppEntranceImg() {
        return appEntranceImg;
    }

    public String getActivityType() {
        return activityType;
    }
}
