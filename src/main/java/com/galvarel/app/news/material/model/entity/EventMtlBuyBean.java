/*
 * Carries a product id, price and user id; only proId can be read back, while price and userId
 * have setters but no getters.
 */
package com.galvarel.app.news.material.model.entity;

public class EventMtlBuyBean {
    private String proId;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    private String price;

    public void setPrice(String price) {
        this.price = price;
    }

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
