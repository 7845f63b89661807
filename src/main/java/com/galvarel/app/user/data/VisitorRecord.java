/*
 * Maps one page of visitor records from JSON onto a TemplateBean subclass that is also
 * Serializable. The paging fields current, pages, size and total are kept as strings. Each record
 * is a RecordsBean holding a user profile snapshot, of which only mobile, the creation time string
 * and commission are readable through getters. Fields typed Object take whatever JSON value
 * arrives: Gson maps objects to maps, arrays to lists and numbers to doubles, so they carry no
 * fixed shape.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.base.template.TemplateBean;

import java.io.Serializable;
import java.util.List;

public class VisitorRecord extends TemplateBean implements Serializable {


    @SerializedName("current")
    private String current;
    /**
     * pages arrives as a string and getPages returns it unchanged, possibly null. Callers that
     * compare it with a page number must parse it first.
     */
    @SerializedName("pages")
    private String pages;
    @SerializedName("searchCount")
    private boolean searchCount;
    @SerializedName("size")
    private String size;


    @SerializedName("total")
    private String total;
    @SerializedName("records")
    private List<RecordsBean> records;

    public String getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One visitor's account row. The int flags such as isAdmin, isAnchor and lockStatus stay 0
     * when the JSON omits them, because Gson leaves unmatched fields at their Java defaults.
     */
    public static class RecordsBean {

        @SerializedName("areaNo")
        private String areaNo;
        @SerializedName("chatStatus")
        private int chatStatus;
        @SerializedName("commission")
        private int commission;
        @SerializedName("createTsStr")
        private String createTsStr;
        @SerializedName("email")
        private Object email;
        @SerializedName("headImgUrl")
        private Object headImgUrl;
        @SerializedName("id")
        private String id;
        @SerializedName("inviteNum")
        private Object inviteNum;
        @SerializedName("inviteUrl")
        private Object inviteUrl;
        @SerializedName("inviteUserId")
        private Object inviteUserId;
        @SerializedName("inviteUsername")
        private Object inviteUsername;
        @SerializedName("inviteeUserId")
        private Object inviteeUserId;
        @SerializedName("isAdmin")
        private int isAdmin;
        @SerializedName("isAnchor")
        private int isAnchor;
        @SerializedName("isComment")
        private int isComment;
        @SerializedName("isEditor")
        private int isEditor;
        @SerializedName("lastLoginIp")
        private Object lastLoginIp;
        @SerializedName("lastLoginTimeStr")
        private Object lastLoginTimeStr;
        @SerializedName("lockStatus")
        private int lockStatus;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("password")
        private Object password;
        @SerializedName("profile")
        private String profile;
        @SerializedName("registChannel")
        private String registChannel;
        @SerializedName("registIp")
        private Object registIp;
        @SerializedName("ryToken")
        private Object ryToken;
        @SerializedName("sex")
        private int sex;
        @SerializedName("status")
        private int status;
        @SerializedName("totalMoney")
        private Object totalMoney;
        @SerializedName("trueName")
        private Object trueName;
        @SerializedName("updateTsStr")
        private String updateTsStr;
        @SerializedName("userLevel")
        private int userLevel;
        @SerializedName("username")
        private String username;

        public String getMobile() {
            return mobile;
        }

        /**
         * The creation time stays in its string form. No parsing happens here.
         */
        public String getCreateTsStr() {
            return createTsStr;
        }

        /**
         * Returns the raw int, which is 0 when the key is absent. A fractional JSON number such as
         * 1.5 cannot be read into this int field and makes parsing fail.
         */
        public int getCommission() {
            return commission;
        }
    }
}
