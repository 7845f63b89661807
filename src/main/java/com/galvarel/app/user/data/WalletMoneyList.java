/*
 * One selectable amount option: a money string and a selection flag, both set at construction.
 * WalletTabList.replayMoneyList builds these, and setSelect changes the flag afterwards.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class WalletMoneyList {

    @SerializedName("money")
    private String money;

    @SerializedName("isSelect")
    private boolean isSelect;

    public WalletMoneyList(String item, boolean select) {
        this.money = item;
        this.isSelect = select;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
