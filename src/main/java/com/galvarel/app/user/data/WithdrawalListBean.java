/*
 * Models a list response of withdrawal records. It extends ResponseListBean typed with the nested
 * WithdrawalItemBean, so each parsed list element becomes one item whose fields Gson fills from
 * the matching keys. Items expose only the actual amount, the creation time and the status, and
 * each of these getters passes its value through DefaultV.stringV.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.data.bean.ResponseListBean;

/**
 * 我的提现 - 实体
 */
public class WithdrawalListBean extends ResponseListBean<WithdrawalListBean.WithdrawalItemBean> {

    /**
     * Declared as an inner class rather than a static one, so every instance belongs to an
     * enclosing WithdrawalListBean.
     */
    public class WithdrawalItemBean {

        @SerializedName("orderId")
        private String orderId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("anchorId")
        private String anchorId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("account")
        private String account;
        @SerializedName("bankName")
        private String bankName;
        @SerializedName("bankType")
        private String bankType;
        @SerializedName("amount")
        private String amount;
        @SerializedName("actualAmount")
        private String actualAmount;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("approvalTime")
        private String approvalTime;
        @SerializedName("approvalBy")
        private String approvalBy;
        @SerializedName("status")
        private String status;
        @SerializedName("memo")
        private String memo;

        /**
         * Amounts and times stay strings as received; no number or date parsing happens here.
         */
        public String getActualAmount() {
            return DefaultV.stringV(actualAmount);
        }

        public String getCreateTime() {
            return DefaultV.stringV(createTime);
        }

        public String getStatus() {
            return DefaultV.stringV(status);
        }
    }
}
