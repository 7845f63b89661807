/*
 * Holds a news author's profile as parsed by Gson. Only id, nickname, head image URL and isEditor
 * can be read through getters. InfoNews.getUser creates an empty instance when no user was parsed,
 * and in that case every field keeps its default, null or 0.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

public class InfoNewsUser {

    @SerializedName("id")
    private String id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("personalDesc")
    private String personalDesc;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("attentionStatus")
    private String attentionStatus;
    @SerializedName("followerCount")
    private int followerCount;
    @SerializedName("focusCount")
    private int focusCount;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("articleCount")
    private int articleCount;
    @SerializedName("dynamicCount")
    private int dynamicCount;

    @SerializedName("isAnchor")
    private boolean isAnchor;
    @SerializedName("favoriteCount")
    private int favoriteCount;
    @SerializedName("footprintCount")
    private int footprintCount;
    @SerializedName("sex")
    private int sex;
    @SerializedName("mobile")
    private String mobile;
    /**
     * InfoNews.getItemType treats only the value 1 as an editor; 0, the default, and any other
     * value use the non-editor layouts.
     */
    @SerializedName("isEditor")
    private int isEditor;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getIsEditor() {
        return isEditor;
    }
}
