package com.galvarel.app.base.baselib.api.data;

/**
 * The promotion that a round leads to, with the point where its box starts.
 */
public class FootballPromotionNextNode {

    public int startX;
    public int startY;
    public FootballPromotionEntity promotionEntity;

    public FootballPromotionNextNode(FootballPromotionEntity promotionEntity, int startX, int startY) {
        this.promotionEntity = promotionEntity;
        this.startX = startX;
        this.startY = startY;
    }
}
