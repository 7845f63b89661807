/*
 * Carries user-profile values under a type code: mobile, email, nickname, avatar and a separate
 * vaule field. The constructor sets all of them once, and no setters follow.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class UpdateUserInfo {

    public UpdateUserInfo(int type, String mobile, String email, String nickName, String avatar, String vaule) {
        this.type = type;
        this.mobile = mobile;
        this.email = email;
        this.nickName = nickName;
        this.avatar = avatar;
        this.vaule = vaule;
    }
    /**
     * The constructor, the only one here, always replaces this initial 0 with its own argument.
     */
    @SerializedName("type")
    private int type=0;
    /**电话号码*/
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    /**昵称*/
    @SerializedName("nickName")
    private String nickName;
    /**头像*/
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("vaule")
    private String vaule;

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }
}
