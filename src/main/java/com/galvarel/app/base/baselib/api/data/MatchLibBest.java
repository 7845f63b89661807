/*
 * Gson model of one ranked leader entry, either a team or a player, with names, logos, rank and up
 * to three totals. All of these are kept as strings.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;

public class MatchLibBest {

    @SerializedName("teamOrPlayerId")
    private String teamOrPlayerId;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    @SerializedName("teamLogo")
    private String teamLogo;

    @SerializedName("teamName")
    private String teamName;

    /**
     * total, extraTotal and thirdTotal hold their values as text exactly as parsed; nothing here
     * converts or checks them.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("extraTotal")
    private String extraTotal;

    @SerializedName("thirdTotal")
    private String thirdTotal;

    @SerializedName("rank")
    private String rank;
    /**
     * Package-private and unannotated, so under Gson it maps by its own field name "order". It
     * stays 0.0f unless the JSON or setOrder supplies a value.
     */
    float order;

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    /**
     * Getters return the raw fields, so any key missing from the JSON comes back as null.
     */
    public String getTeamOrPlayerId() {
        return teamOrPlayerId;
    }

    public void setTeamOrPlayerId(String teamOrPlayerId) {
        this.teamOrPlayerId = teamOrPlayerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getExtraTotal() {
        return extraTotal;
    }

    public void setExtraTotal(String extraTotal) {
        this.extraTotal = extraTotal;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getThirdTotal() {
        return thirdTotal;
    }

    public void setThirdTotal(String thirdTotal) {
        this.thirdTotal = thirdTotal;
    }

    /**
     * Lists every annotated field but leaves out order.
     */
    @Override
    public String toString() {
        return "MatchLibBest{" +
                "teamOrPlayerId='" + teamOrPlayerId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", teamLogo='" + teamLogo + '\'' +
                ", teamName='" + teamName + '\'' +
                ", total='" + total + '\'' +
                ", extraTotal='" + extraTotal + '\'' +
                ", thirdTotal='" + thirdTotal + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }
}
