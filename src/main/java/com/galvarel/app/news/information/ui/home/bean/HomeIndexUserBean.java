/*
 * Receives a user summary from JSON. No accessors are declared, so Gson sets the private fields by
 * reflection, and the two counts stay 0 when their keys are missing.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

public class HomeIndexUserBean {
    @SerializedName("id")
    private String id;
    @SerializedName("articleCount")
    private int articleCount;
    @SerializedName("followerCount")
    private int followerCount;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("personalDesc")
    private String personalDesc;
}
