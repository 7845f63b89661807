/*
 * Names a promotion zone by id, CnName, EnName and colour string; ScoreData pairs a list of these
 * with its standings rows.
 */
package com.galvarel.app.base.baselib.api.data;

public class Promotion {

    private int promotionId;
    private String promotionCnName;
    private String promotionColour;
    private String promotionEnName;

    public Promotion() {
    }

    /**
     * Leaves promotionId at 0, so objects built here cannot be told apart by id; the argument
     * order puts EnName first.
     */
    public Promotion(String promotionEnName, String promotionCnName, String promotionColour) {
        this.promotionEnName = promotionEnName;
        this.promotionCnName = promotionCnName;
        this.promotionColour = promotionColour;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getPromotionCnName() {
        return promotionCnName;
    }

    public String getPromotionColour() {
        return promotionColour;
    }

    public String getPromotionEnName() {
        return promotionEnName;
    }
}
