/*
 * Holds the result of a third-party login: the login type, the user's open id, whether the account
 * is already bound, and the profile name and avatar. It is Serializable, so it can be put in a
 * Bundle or Intent as a serializable extra. The string getters pass values through
 * StringUtils.checkNull rather than returning the raw fields.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.score.utils.StringUtils;

import java.io.Serializable;

public class ThirdLoginData implements Serializable {

    @SerializedName("thirdType")
    private String thirdType;
    @SerializedName("platform")
    private int platform;
    @SerializedName("openId")
    private String openId;
    @SerializedName("isBind")
    private boolean isBind;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImg")
    private String headImg;

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    /**
     * platform has a setter but no getter, so its value leaves only when the object is serialized.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getHeadImg() {
        return StringUtils.checkNull(headImg);
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isIsBind() {
        return isBind;
    }

    public String getNickName() {
        return StringUtils.checkNull(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return StringUtils.checkNull(openId);
    }
}
