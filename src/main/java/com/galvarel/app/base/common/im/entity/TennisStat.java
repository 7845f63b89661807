/*
 * Tennis serve and break statistics for both sides as parsed from a push, one int per side for
 * each metric, readable only through getters. Every metric is a primitive int, so one missing from
 * the JSON reads as 0 and cannot be told apart from a real zero. Host and guest members pair up by
 * name except the break count, which is keyed hostBreakScore for the host and guestBreakCount for
 * the guest.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class TennisStat extends PushBean {

    /**
     * 主队一局内第一次发球率(力度)
     * */
    @SerializedName(value = "hostFirstServeRate")
    private int hostFirstServeRate;

    /**
     * 客队一局内第一次发球率(力度)
     * */
    @SerializedName(value = "guestFirstServeRate")
    private int guestFirstServeRate;

    /**
     * 主队双发误失率(球发失误：如双错)
     * */
    @SerializedName(value = "hostDoubleHairMistake")
    private int hostDoubleHairMistake;

    /**
     * 客队双发误失率(球发失误：如双错)
     * */

    @SerializedName(value = "guestDoubleHairMistake")
    private int guestDoubleHairMistake;
    /**
     * 主队破发成功率(破发一方)
     * */
    @SerializedName(value = "hostBreakSuccessRate")
    private int hostBreakSuccessRate;

    /**
     * 客队破发成功率(破发一方)
     * */
    @SerializedName(value = "guestBreakSuccessRate")
    private int guestBreakSuccessRate;

    /**
     * 主队发球得分(发球得分（自己的发球局，对方没有破发，赢下这一局）)
     * */
    @SerializedName(value = "hostServeScore")
    private int hostServeScore;

    /**
     * 客队发球得分(发球得分（自己的发球局，对方没有破发，赢下这一局）)
     * */
    @SerializedName(value = "guestServeScore")
    private int guestServeScore;

    /**
     * 主队发球直接得分 (发球直接得分（如：Ace）)
     * */
    @SerializedName(value = "hostServeDirectScore")
    private int hostServeDirectScore;
    /**
     * 客队发球直接得分 (发球直接得分（如：Ace）)
     * */
    @SerializedName(value = "guestServeDirectScore")
    private int guestServeDirectScore;

    /**
     * 主队发球接抽得分 (相持过程中，本方赢了这一局)
     * */
    @SerializedName(value = "hostServeCatchScore")
    private int hostServeCatchScore;

    /**
     * 客队发球接抽得分 (相持过程中，本方赢了这一局)
     * */
    @SerializedName(value = "guestServeCatchScore")
    private int guestServeCatchScore;

    /**
     * 客队破发数 (破发一方)
     * */
    @SerializedName(value = "guestBreakCount")
    private int guestBreakCount;


    /**
     * 主队破发数 (破发一方)
     * */
    @SerializedName(value = "hostBreakScore")
    private int hostBreakScore;

    /**
     * Parsed but has no getter.
     */
    @SerializedName(value="mqttName")
    private String mqttName;

    /**
     * Does the same single assignment as the PushBean setter it overrides.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * Host counterpart of getGuestBreakCount. The host value arrives under the key hostBreakScore,
     * so code looking for a host break count must use this getter.
     */
    public int getHostBreakScore() {
        return hostBreakScore;
    }

    public int getGuestBreakCount() {
        return guestBreakCount;
    }

    public int getHostServeCatchScore() {
        return hostServeCatchScore;
    }

    public int getGuestServeCatchScore() {
        return guestServeCatchScore;
    }

    public int getHostServeDirectScore() {
        return hostServeDirectScore;
    }

    public int getGuestServeDirectScore() {
        return guestServeDirectScore;
    }

    public int getHostServeScore() {
        return hostServeScore;
    }

    public int getGuestServeScore() {
        return guestServeScore;
    }

    /**
     * Rates are plain ints, so these getters return whole numbers with no scale applied here.
     */
    public int getGuestBreakSuccessRate() {
        return guestBreakSuccessRate;
    }

    public int getGuestDoubleHairMistake() {
        return guestDoubleHairMistake;
    }

    public int getGuestFirstServeRate() {
        return guestFirstServeRate;
    }

    public int getHostBreakSuccessRate() {
        return hostBreakSuccessRate;
    }

    public int getHostDoubleHairMistake() {
        return hostDoubleHairMistake;
    }

    public int getHostFirstServeRate() {
        return hostFirstServeRate;
    }
}
