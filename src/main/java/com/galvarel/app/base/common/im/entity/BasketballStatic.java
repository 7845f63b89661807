/*
 * Gson target for a basketball statistics push holding host and guest pairs for shooting,
 * rebounds, fouls, steals, assists, turnovers, blocks and points. Some fields are public and read
 * directly, while others are private behind getters. Primitive fields become 0 or 0.0 when a key
 * is missing. The boxed Integer fields become null instead, so callers can tell a missing value
 * from zero.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class BasketballStatic extends PushBean {
    @SerializedName("time")
    private String time;
    @SerializedName("hostPossessionRate")
    public int hostPossessionRate;
    @SerializedName("guestPossessionRate")
    public int guestPossessionRate;

    @SerializedName("hostTwPnt")
    private int hostTwPnt;
    @SerializedName("guestTwPnt")
    private int guestTwPnt;
    /**
     * No SerializedName here, so Gson matches the JSON key to the field name itself; absent keys
     * leave null.
     */
    private Integer hostTwoPointMade;
    private Integer guestTwoPointMade;
    @SerializedName("mqttName")
    private String mqttName;
    /**
     * Boxed like the two-point counts, so these four are null, not 0, when the push omits them.
     */
    private Integer hostRemainingPause;
    private Integer hostThisFoul;
    private Integer guestRemainingPause;
    private Integer guestThisFoul;

    @SerializedName("hostThrPnt")
    private int hostThrPnt;
    @SerializedName("guestThrPnt")
    private int guestThrPnt;

    @SerializedName("hostThrPntMade")
    public int hostThrPntMade;
    @SerializedName("guestThrPntMade")
    public int guestThrPntMade;
    /**
     * Rate fields are doubles read straight from JSON; nothing here computes them from the made
     * and attempted counts.
     */
    @SerializedName("hostShtRt")
    public double hostShtRt;
    @SerializedName("guestShtRt")
    public double guestShtRt;

    @SerializedName("hostThrPntRt")
    public double hostThrPntRt;
    @SerializedName("guestThrPntRt")
    public double guestThrPntRt;

    @SerializedName("hostThrow")
    public int hostThrow;
    @SerializedName("guestThrow")
    public int guestThrow;
    @SerializedName("hostRbnd")
    public int hostRbnd;
    @SerializedName("guestRbnd")
    public int guestRbnd;
    @SerializedName("hostDefensiveRebound")
    public int hostDefensiveRebound;
    @SerializedName("guestDefensiveRebound")
    public int guestDefensiveRebound;
    @SerializedName("hostOffensiveRebound")
    public int hostOffensiveRebound;
    @SerializedName("guestOffensiveRebound")
    public int guestOffensiveRebound;
    @SerializedName("hostPnlty")
    private int hostPnlty;
    @SerializedName("guestPnlty")
    private int guestPnlty;
    @SerializedName("hostPnltyRt")
    private double hostPnltyRt;
    @SerializedName("guestPnltyRt")
    private double guestPnltyRt;
    @SerializedName("hostFoul")
    public int hostFoul;
    @SerializedName("guestFoul")
    public int guestFoul;
    @SerializedName("hostSteal")
    public int hostSteal;
    @SerializedName("guestSteal")
    public int guestSteal;
    @SerializedName("hostAssist")
    public int hostAssist;
    @SerializedName("guestAssist")
    public int guestAssist;
    @SerializedName("hostTurnover")
    public int hostTurnover;
    @SerializedName("guestTurnover")
    public int guestTurnover;
    @SerializedName("hostBlckSht")
    public int hostBlckSht;
    @SerializedName("guestBlckSht")
    public int guestBlckSht;

    @SerializedName("hostPoint")
    public int hostPoint;
    @SerializedName("guestPoint")
    public int guestPoint;

    @SerializedName("hostPnltyPoint")
    public int hostPnltyPoint;
    @SerializedName("guestPnltyPoint")
    public int guestPnltyPoint;
    @SerializedName("hostThrowPoint")
    public int hostThrowPoint;
    @SerializedName("guestThrowPoint")
    public int guestThrowPoint;

    /**
     * Only the setter is overridden; getMatchId comes from PushBean.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * The int field is autoboxed, so this Integer getter never returns null, unlike
     * getHostTwoPointMade or getHostThisFoul.
     */
    public Integer getHostPnlty() {
        return hostPnlty;
    }


    public Integer getGuestPnlty() {
        return guestPnlty;
    }

    public Integer getHostThrPnt() {
        return hostThrPnt;
    }

    public Integer getGuestThrPnt() {
        return guestThrPnt;
    }

    public int getHostThrPntMade() {
        return hostThrPntMade;
    }

    public int getGuestThrPntMade() {
        return guestThrPntMade;
    }

    public int getHostPnltyPoint() {
        return hostPnltyPoint;
    }

    public int getGuestPnltyPoint() {
        return guestPnltyPoint;
    }

    /**
     * Can return null when the push lacked the key, so unboxing the result needs a null check.
     */
    public Integer getHostTwoPointMade() {
        return hostTwoPointMade;
    }

    public Integer getGuestTwoPointMade() {
        return guestTwoPointMade;
    }

    public Integer getHostRemainingPause() {
        return hostRemainingPause;
    }

    public Integer getHostThisFoul() {
        return hostThisFoul;
    }

    public Integer getGuestRemainingPause() {
        return guestRemainingPause;
    }

    public Integer getGuestThisFoul() {
        return guestThisFoul;
    }
}
