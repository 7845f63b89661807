/*
 * Holds a soccer match-event push decoded by Gson, binding typeId, mqttName, team, time and
 * dangerVal to their JSON keys. The class declares no getters, and its only method overrides
 * setMatchId to store the inherited matchId.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class ThermalMapSoccer extends PushBean {

    /**
     * typeId : 119
     * mqttName : <自定义mqtt事件名称>
     * team : 0
     * time : 11
     * dangerVal : 2
     */

    // 自定义mqtt事件
    @SerializedName("typeId")
    private int typeId;
    // mqtt事件名称
    @SerializedName("mqttName")
    private String mqttName;
    // 类型0->中立，1->主队，2->客队
    @SerializedName("team")
    private int team;
    // 比赛进行的分钟数，进球事件不上传时间
    @SerializedName("time")
    private int time;
    // 危险半场，1->主队危险半场，2->客队危险半场
    @SerializedName("dangerVal")
    private int dangerVal;

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

}
