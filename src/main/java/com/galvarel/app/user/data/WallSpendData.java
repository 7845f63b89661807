/*
 * Describes one page of wallet spending entries through ResponseListBean. Each entry is a
 * WallSpendListData holding amount, time, flow type and status strings.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.data.bean.ResponseListBean;

public class WallSpendData extends ResponseListBean<WallSpendData.WallSpendListData> {
    public class WallSpendListData {

        @SerializedName("amount")
        private String amount;

        @SerializedName("createTime")
        private String createTime;

        @SerializedName("flowStatus")
        private String flowStatus;

        @SerializedName("flowType")
        private String flowType;

        @SerializedName("flowTypeImg")
        private String flowTypeImg;

        @SerializedName("flowTypeName")
        private String flowTypeName;

        @SerializedName("flowStatusType")
        private String flowStatusType;

        @SerializedName("id")
        private String id;

        /**
         * Passes flowTypeName through DefaultV.stringV, unlike the other getters, which return
         * their raw fields, possibly null.
         */
        public String getFlowTypeName() {
            return DefaultV.stringV(flowTypeName);
        }

        public String getFlowTypeImg() {
            return flowTypeImg;
        }

        /**
         * getStatus and setStatus read and write flowStatusType, not flowStatus. flowStatus is
         * parsed but has no accessor here.
         */
        public String getStatus() {
            return flowStatusType;
        }

        public void setStatus(String status) {
            this.flowStatusType = status;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
