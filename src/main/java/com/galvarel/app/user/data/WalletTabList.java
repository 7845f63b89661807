/*
 * Describes one payment channel option from JSON: identifiers, display name, logo, amount limits,
 * client list and preset amounts, plus a local isSelect flag. replayMoneyList expands the
 * fixedAmounts strings into WalletMoneyList options with the first one preselected. Getters expose
 * only a subset of the channel fields.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WalletTabList {

    @SerializedName("channelId")
    private String channelId;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("customizeMsg")
    private String customizeMsg;
    @SerializedName("fixedAmount")
    private String fixedAmount;
    @SerializedName("fixedAmounts")
    private List<String> fixedAmounts;
    @SerializedName("gtltLevel")
    private int gtltLevel;
    @SerializedName("id")
    private String id;
    @SerializedName("isCustomize")
    private int isCustomize;
    @SerializedName("isDel")
    private int isDel;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("maxAmount")
    private int maxAmount;
    @SerializedName("minAmount")
    private int minAmount;
    @SerializedName("openClient")
    private String openClient;
    @SerializedName("openClients")
    private List<String> openClients;
    @SerializedName("param")
    private String param;
    @SerializedName("payUrl")
    private String payUrl;
    @SerializedName("remark")
    private String remark;
    @SerializedName("showName")
    private String showName;
    @SerializedName("sort")
    private int sort;
    @SerializedName("state")
    private int state;
    @SerializedName("traderId")
    private int traderId;
    @SerializedName("traderName")
    private String traderName;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("userLevel")
    private int userLevel;

    /**
     * Starts false. Gson overwrites it only when the JSON carries an isSelect key, and setSelect
     * changes it afterwards.
     */
    @SerializedName("isSelect")
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getIsCustomize() {
        return isCustomize;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * minAmount and maxAmount are ints, so a decimal limit in the JSON fails to parse, and an
     * absent limit reads as 0.
     */
    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public String getOpenClient() {
        return openClient;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * Builds a fresh list on every call, so selection changes made to one returned list are lost
     * on the next call. For fixedAmounts ["50","100","200"] it returns three options with only
     * "50" selected. A null or empty fixedAmounts returns an empty list early, which also keeps
     * get(0) from throwing.
     */
    public List<WalletMoneyList> replayMoneyList() {
        if (fixedAmounts==null||fixedAmounts.size() == 0) return new ArrayList<>();
        List<WalletMoneyList> tempList = new ArrayList<>();
        for (String item : fixedAmounts) {
            tempList.add(new WalletMoneyList(item, false));
        }
        // the first amount is preselected
        tempList.get(0).setSelect(true);
        return tempList;
    }
}
