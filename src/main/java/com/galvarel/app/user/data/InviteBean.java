/*
 * Holds invite statistics from JSON: the invite link plus money, count and commission totals. All
 * of them are whole ints with read-only getters, and no scaling is applied here.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.base.template.TemplateBean;

import java.io.Serializable;

public class InviteBean extends TemplateBean implements Serializable {
    @SerializedName("inviteUrl")
    private String inviteUrl;

    /**
     * The money fields are returned exactly as received, unlike Amount.getBalance, which divides
     * by 100.
     */
    @SerializedName("alreadyMoney")
    private int alreadyMoney;

    @SerializedName("totalMoney")
    private int totalMoney;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("totalCommission")
    private int totalCommission;


    public InviteBean() {
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getAlreadyMoney() {
        return alreadyMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalCommission() {
        return totalCommission;
    }




}
