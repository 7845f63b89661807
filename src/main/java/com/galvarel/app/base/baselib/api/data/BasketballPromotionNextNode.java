package com.galvarel.app.base.baselib.api.data;

public class BasketballPromotionNextNode {

    public int startX;
    public int startY;
    public String promotionEntity;
}
