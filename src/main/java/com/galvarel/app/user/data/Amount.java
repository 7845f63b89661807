/*
 * Holds a user's balance, integral and description from JSON. The balance field stays in raw
 * units, and only the getter divides them by 100.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.base.template.TemplateBean;

import java.io.Serializable;

public class Amount extends TemplateBean implements Serializable {
    @SerializedName("userId")
    private int userId;
    @SerializedName("balance")
    public double balance;
    @SerializedName("integral")
    private int integral;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public double getBalance() {
        return balance / 100.0;
    }

    /**
     * Stores its argument unscaled, in the same raw units as the JSON. After setBalance(1250),
     * getBalance returns 12.5.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }
}
