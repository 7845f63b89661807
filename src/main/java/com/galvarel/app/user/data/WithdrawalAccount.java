/*
 * Holds one withdrawal account as parsed by Gson from keys matching each field's SerializedName,
 * such as bank name, account, holder name and ID card. Each getter passes its stored string
 * through DefaultV.stringV instead of returning the raw field.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

/**
 * 我的提现
 */

public class WithdrawalAccount {

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("account")
    private String account;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String status;
    @SerializedName("bankType")
    private String bankType;
    @SerializedName("idCard")
    private String idCard;

    /**
     * The class has no setters, so values arrive only through deserialization.
     */
    public String getAccount() {
        return DefaultV.stringV(account);
    }

    public String getBankName() {
        return DefaultV.stringV(bankName);
    }

    public String getBankType() {
        return DefaultV.stringV(bankType);
    }

    public String getId() {
        return DefaultV.stringV(id);
    }

    public String getIdCard() {
        return DefaultV.stringV(idCard);
    }

    public String getName() {
        return DefaultV.stringV(name);
    }
}
