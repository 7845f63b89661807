package com.galvarel.app.base.baselib.api.data;

/**
 * The promotion that a round leads to, with the point where its box starts.
 */
public class BasketballPromotionNextNode {

    public int startX;
    public int startY;
    public BasketballPromotionEntity promotionEntity;

    public BasketballPromotionNextNode(BasketballPromotionEntity promotionEntity, int startX, int startY) {
        this.promotionEntity = promotionEntity;
        this.startX = startX;
        this.startY = startY;
    }
}
