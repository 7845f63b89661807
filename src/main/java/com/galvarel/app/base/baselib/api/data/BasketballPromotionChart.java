/*
 * Holds one basketball promotion chart, with JSON keys mapped for Gson by each @SerializedName: a
 * group id, a promotion id, a season id, a declared list size and the list of
 * BasketballPromotionEntity rows. Boxed Integer fields and the list stay null when their key is
 * missing.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//篮球升降级图表
public class BasketballPromotionChart {

    @SerializedName("groupId")
    private String groupId;
    @SerializedName("promotionId")
    private Integer promotionId;
    /**
     * Stored separately from promotionList, and nothing here keeps the two in step, so it may
     * differ from promotionList.size().
     */
    @SerializedName("promotionListSize")
    private Integer promotionListSize;
    @SerializedName("seasonId")
    private Integer seasonId;
    @SerializedName("promotionList")
    private List<BasketballPromotionEntity> promotionList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Returns the stored list reference itself, or null when the key was missing.
     */
    public List<BasketballPromotionEntity> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<BasketballPromotionEntity> promotionList) {
        this.promotionList = promotionList;
    }

    public Integer getPromotionListSize() {
        return promotionListSize;
    }

    public void setPromotionListSize(Integer promotionListSize) {
        this.promotionListSize = promotionListSize;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(Integer seasonId) {
        this.seasonId = seasonId;
    }
}
