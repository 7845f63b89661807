/*
 * Wraps the "records" list of catalog entries from a JSON response. Each entry carries a name, id,
 * display order and a selection flag.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogListBean {

    @SerializedName("records")
    private List<CatalogListItemBean> records;

    /**
     * Returns the deserialized list as-is, which is null when the JSON has no "records" key.
     */
    public List<CatalogListItemBean> getRecords() {
        return records;
    }

    public static class CatalogListItemBean {
        @SerializedName("catalogName")
        private String catalogName;

        @SerializedName("createTs")
        private String createTs;

        @SerializedName("display")
        private int display;

        @SerializedName("id")
        private long id;

        /**
         * The only entry field with a setter, so it can be toggled locally after loading, for
         * example to mark a chosen catalog.
         */
        @SerializedName("isStatus")
        private boolean isStatus;

        @SerializedName("sort")
        private int sort;

        public long getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public boolean isStatus() {
            return isStatus;
        }

        public void setStatus(boolean status) {
            isStatus = status;
        }

    }

}
