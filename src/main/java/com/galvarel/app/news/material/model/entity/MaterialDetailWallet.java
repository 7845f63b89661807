/*
 * Price and balance figures for paying: balance is a double, the rest are strings. payType is the
 * only field with a setter, so it alone can change after filling.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialDetailWallet {
    private String actualPrice;
    private double balance;
    private String integral;
    private String payType;
    private String topUpBalance;

    public String getActualPrice() {
        return actualPrice;
    }

    public double getBalance() {
        return balance;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPayType() {
        return payType;
    }

    public String getTopUpBalance() {
        return topUpBalance;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
