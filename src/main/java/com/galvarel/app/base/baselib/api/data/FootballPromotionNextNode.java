package com.galvarel.app.base.baselib.api.data;

public class FootballPromotionNextNode {

    public int startX;
    public int startY;
    public String promotionEntity;
}
