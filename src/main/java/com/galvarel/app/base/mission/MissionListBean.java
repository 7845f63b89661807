/*
 * Gson model of the mission-list response. It holds the earned total as a string (the activity
 * divides it by 100 for display), raw cash and consume entries, and the adapter-ready cashList and
 * consumeList. Only those adapter-ready lists have setters. The activity reads money, cashList and
 * consumeList, and any of them may be null.
 */
package com.galvarel.app.base.mission;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissionListBean {

    @SerializedName("money")
    private String money;

    @SerializedName("cash")
    private List<MissionItemBean> cash;

    @SerializedName("consume")
    private List<MissionItemBean> consume;

    @SerializedName("cashList")
    private List<MissionAdapterUseDataBean> cashList;

    @SerializedName("consumeList")
    private List<MissionAdapterUseDataBean> consumeList;

    public String getMoney() {
        return money;
    }

    public List<MissionItemBean> getCash() {
        return cash;
    }

    public List<MissionItemBean> getConsume() {
        return consume;
    }

    public List<MissionAdapterUseDataBean> getCashList() {
        return cashList;
    }

    public void setCashList(List<MissionAdapterUseDataBean> cashList) {
        this.cashList = cashList;
    }

    public List<MissionAdapterUseDataBean> getConsumeList() {
        return consumeList;
    }

    public void setConsumeList(List<MissionAdapterUseDataBean> consumeList) {
        this.consumeList = consumeList;
    }
}
