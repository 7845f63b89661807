/*
 * Author and post date shown on a list row, built by InfoNews.toInformationItemData through the
 * four-argument constructor.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

public class UserInfoData {

    @SerializedName("id")
    private String id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("postDate")
    private String postDate;

    /**
     * Values are stored as passed and may be null when the news item had no user; postDate arrives
     * already formatted by TimeUtil.getNewsfriendlyTime.
     */
    public UserInfoData(String id, String nickname, String headImgUrl, String postDate) {
        this.id = id;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.postDate = postDate;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPostDate() {
        return postDate;
    }

    /**
     * postDate is the only field with a setter, so it can be reformatted after construction while
     * the user fields stay fixed.
     */
    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }
}
