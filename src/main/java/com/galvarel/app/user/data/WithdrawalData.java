/*
 * Carries a balance record parsed by Gson. Only leftAmount is exposed, and its getter passes the
 * raw string through StringUtils.getBlanceV1 rather than returning it directly.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.utils.StringUtils;

/**
 * 我的提现
 */

public class WithdrawalData {

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("leftAmount")
    private String leftAmount;
    @SerializedName("changeAmount")
    private String changeAmount;
    @SerializedName("type")
    private String type;

    public String getLeftAmount() {
        return StringUtils.getBlanceV1(leftAmount);
    }
}
