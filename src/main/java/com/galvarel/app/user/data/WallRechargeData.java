/*
 * Maps a wallet recharge summary: monthly charge and consume totals as strings, plus a nested page
 * of payment records. WalletFlowVOIPageBean carries the paging fields and its record list.
 * RecordsBean converts raw fields for display: the channel id becomes a payment method label, the
 * amount is formatted through StringUtils.getBlanceV1, and createTime becomes a long through
 * DefaultV.stringLong.
 */
package com.galvarel.app.user.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.common.utils.StringUtils;

import java.util.List;

public class WallRechargeData {

    @SerializedName("chargeMonthly")
    private String chargeMonthly;

    @SerializedName("consumeMonthly")
    private String consumeMonthly;

    @SerializedName("walletFlowVOIPage")
    private WalletFlowVOIPageBean walletFlowVOIPage;

    public WalletFlowVOIPageBean getWalletFlowVOIPage() {
        return walletFlowVOIPage;
    }

    /**
     * getRecords returns the records list declared in this class, holding RecordsBean items, and
     * total is read as an int.
     */
    public static class WalletFlowVOIPageBean extends ResponseListBean<WalletFlowVOIPageBean>{

        @SerializedName("total")
        private int total;
        @SerializedName("size")
        private String size;
        @SerializedName("current")
        private String current;
        @SerializedName("searchCount")
        private boolean searchCount;
        @SerializedName("pages")
        private String pages;

        @SerializedName("records")
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * These fields carry no SerializedName, so Gson matches JSON keys to the field names exactly
     * as written.
     */
    public static class RecordsBean{

        private String amount;
        private String businessName;
        private String createTime;
        private String payOrderId;
        private String status;

        private String channelId;

        public String getPayOrderId() {
            return payOrderId;
        }

        /**
         * Only a channelId containing the exact uppercase substring ALIPAY maps to 支付宝. Null,
         * empty and every other value, including lowercase "alipay", fall back to 微信.
         */
        public String getPayType(){
            if (TextUtils.isEmpty(channelId)){
                return "微信";
            }
            if (channelId.contains("ALIPAY")){
                return "支付宝";
            }
            return "微信";
        }

        /**
         * The formatting is done by StringUtils.getBlanceV1 on each call. The raw amount string is
         * never returned.
         */
        public String getAmount() {
            return StringUtils.getBlanceV1(amount);
        }

        public String getStatus() {
            return status;
        }

        /**
         * Parsing is delegated to DefaultV.stringLong, which decides the result for a null or
         * non-numeric string.
         */
        public long getCreateTime() {
            return DefaultV.stringLong(createTime);
        }

        public String getBusinessName() {
            return businessName;
        }
    }

}
