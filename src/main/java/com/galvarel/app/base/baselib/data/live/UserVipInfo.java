/*
 * Holds a user's VIP data from JSON, such as badge, expiry, name, ranking, balances, anchor and
 * chat ids, and is Serializable so it can be passed between components. Most string getters use
 * the private stringV helper and so never return null. The static builder makes a partial instance
 * from a chat message, filling only the ranking and the VIP flag.
 */
package com.galvarel.app.base.baselib.data.live;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils;

import java.io.Serializable;

public class UserVipInfo implements Serializable {
    @SerializedName("badgeUrl")
    private String badgeUrl;
    @SerializedName("expireDate")
    private String expireDate;
    @SerializedName("name")
    private String name;
    @SerializedName("sorted")
    private String sorted;
    @SerializedName("balance")
    private String balance;
    @SerializedName("topUpBalance")
    private String topUpBalance;
    @SerializedName("unTopUpBalance")
    private String unTopUpBalance;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("anchorId")
    private String anchorId;

    @SerializedName("chatId")
    private String chatId;

    /**
     * Needs a non-null chatMsgBody, because getWealthLevel is called before any null check. The
     * wealth level becomes sorted, the VIP flag comes from the noble level, and all other fields
     * stay null.
     */
    public static UserVipInfo buildUserVipInfoByChatMsgBody(ChatMsgBody chatMsgBody) {
        UserVipInfo userVipInfo = new UserVipInfo();
        userVipInfo.setSorted(chatMsgBody.getWealthLevel());
        userVipInfo.setVip(isNobleUser(chatMsgBody));
        return userVipInfo;
    }

    /**
     * A null message or an empty noble level returns false, for example nobleLevel "". Otherwise
     * the level is parsed with StringParser.toInt, and the user counts as noble only if
     * VipConfigUtils.getNobleMedalSmall returns non-zero for it.
     */
    private static boolean isNobleUser(ChatMsgBody msgBody) {
        if (msgBody != null && !TextUtils.isEmpty(msgBody.getNobleLevel())) {
            return VipConfigUtils.getNobleMedalSmall(StringParser.toInt(msgBody.getNobleLevel())) != 0;
        } else {
            return false;
        }
    }

    public String getBadgeUrl() {
        return stringV(badgeUrl);
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public String getExpireDate() {
        return stringV(expireDate);
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getName() {
        return stringV(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSorted() {
        return stringV(sorted);
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getBalance() {
        return stringV(balance);
    }

    /**
     * Returned raw, not through stringV, so this getter and getUnTopUpBalance can return null.
     */
    public String getTopUpBalance() {
        return topUpBalance;
    }

    public void setTopUpBalance(String topUpBalance) {
        this.topUpBalance = topUpBalance;
    }

    public String getUnTopUpBalance() {
        return unTopUpBalance;
    }

    public void setUnTopUpBalance(String unTopUpBalance) {
        this.unTopUpBalance = unTopUpBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAnchorName() {
        return stringV(anchorName);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getAnchorId() {
        return stringV(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getChatId() {
        return stringV(chatId);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Turns null into "" so that these getters can be used in text without null checks; a non-null
     * value, including an empty one, is returned as is.
     */
    private String stringV(String str) {
        return str != null ? str : "";
    }
}
