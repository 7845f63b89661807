/*
 * Holds one promotion chart: group id, promotion id, season id and the list of
 * FootballPromotionEntity matches. Gson fills it from the mapped JSON keys, or code can build it
 * with the all-field constructor. Because it is Serializable, the elements of promotionList must
 * be serializable too, and FootballPromotionEntity is.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FootballPromotionChart implements Serializable {
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("promotionId")
    private int promotionId;
    @SerializedName("promotionList")
    private List<FootballPromotionEntity> promotionList;
    /**
     * Stored on its own and never derived from promotionList, so setPromotionList leaves it
     * unchanged; the two have to be kept in step by hand.
     */
    @SerializedName("promotionListSize")
    private int promotionListSize;
    @SerializedName("seasonId")
    private int seasonId;

    /**
     * Keeps the list reference as given without copying it, so later changes to that list show
     * through getPromotionList.
     */
    public FootballPromotionChart(String groupId, int promotionId, List<FootballPromotionEntity> promotionList, int promotionListSize, int seasonId) {
        this.groupId = groupId;
        this.promotionId = promotionId;
        this.promotionList = promotionList;
        this.promotionListSize = promotionListSize;
        this.seasonId = seasonId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public List<FootballPromotionEntity> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<FootballPromotionEntity> promotionList) {
        this.promotionList = promotionList;
    }

    public int getPromotionListSize() {
        return promotionListSize;
    }

    public void setPromotionListSize(int promotionListSize) {
        this.promotionListSize = promotionListSize;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
}
