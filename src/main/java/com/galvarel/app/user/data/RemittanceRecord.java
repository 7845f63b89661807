/*
 * Holds one page of remittance records from a paged JSON response parsed by Gson. Paging counters
 * arrive as strings, and each record carries its amount and status as ints. Callers read the page
 * count and the record list; the remaining fields are filled but not exposed.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.base.template.TemplateBean;

import java.io.Serializable;
import java.util.List;

public class RemittanceRecord extends TemplateBean implements Serializable {

    @SerializedName("total")
    private String total;
    @SerializedName("size")
    private String size;
    @SerializedName("current")
    private String current;
    @SerializedName("searchCount")
    private boolean searchCount;
    @SerializedName("pages")
    private String pages;

    /**
     * Returned as the raw string, so callers must parse it before comparing it with a page number.
     * It is null if the key is absent.
     */
    public String getPages() {
        return pages;
    }
    @SerializedName("records")
    private List<RecordsBean> records;

    /**
     * May be null when "records" is missing, because no empty-list default is applied.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        @SerializedName("id")
        private String id;
        @SerializedName("userId")
        private String userId;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("account")
        private String account;
        @SerializedName("money")
        private int money;
        @SerializedName("totalMoney")
        private int totalMoney;
        @SerializedName("status")
        private int status;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("handleTime")
        private String handleTime;
        @SerializedName("handleNickname")
        private String handleNickname;

        public String getAccount() {
            return account;
        }

        /**
         * Primitive ints default to 0 when their key is missing, so a record without "money" or
         * "status" reads as 0.
         */
        public int getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

    }
}
