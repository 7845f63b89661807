/*
 * Holds wallet amounts as Gson parses them, with every value kept as a string. Only the balance,
 * password and withdrawal threshold are exposed, and each passes through a shared utility before
 * it is returned. The other fields are filled but not read here.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.utils.StringUtils;

/**
 * desc: 現金钱包 金额相关
 */
public class PurseData {
    @SerializedName("id")
    private String id;
    @SerializedName("balance")//余额
    private String balance;
    @SerializedName("settled")
    private String settled;
    @SerializedName("toBeSettled")
    private String toBeSettled;
    @SerializedName("userId")
    private String userId;
    @SerializedName("walletBalance")
    private String walletBalance;
    @SerializedName("password")
    private String password;
    @SerializedName("withdrawThreshold")
    private String withdrawThreshold;

    public String getBalance() {
        return StringUtils.getBlanceV1(balance);
    }

    public String getPassword() {
        return DefaultV.stringV(password);
    }

    public String getWithdrawThreshold() {
        return DefaultV.stringV(withdrawThreshold);
    }
}
