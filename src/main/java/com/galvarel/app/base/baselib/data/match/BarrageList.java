/*
 * Groups the barrage data that Gson reads from JSON: one nobility record and a list of
 * LivePackData props, taken from the nobility and props keys.
 */
package com.galvarel.app.base.baselib.data.match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BarrageList {

    @SerializedName("nobility")
    private NobilityBean nobility;
    @SerializedName("props")
    private List<LivePackData> props;

    public NobilityBean getNobility() {
        return nobility;
    }

    public void setNobility(NobilityBean nobility) {
        this.nobility = nobility;
    }

    public List<LivePackData> getProps() {
        return props;
    }

    public void setProps(List<LivePackData> props) {
        this.props = props;
    }

    /**
     * Nobility details: a badge image URL, an expiry date kept as a string, a name, and an int
     * sort key that is 0 when absent.
     */
    public static class NobilityBean {

        @SerializedName("badgeUrl")
        private String badgeUrl;
        @SerializedName("expireDate")
        private String expireDate;
        @SerializedName("name")
        private String name;
        @SerializedName("sorted")
        private int sorted;

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public void setBadgeUrl(String badgeUrl) {
            this.badgeUrl = badgeUrl;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSorted() {
            return sorted;
        }

        public void setSorted(int sorted) {
            this.sorted = sorted;
        }
    }
}
