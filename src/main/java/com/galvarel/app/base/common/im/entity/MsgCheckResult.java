/*
 * Gson model of a message check result; its getters turn missing or placeholder values into forms
 * the caller can use directly.
 */
package com.galvarel.app.base.common.im.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class MsgCheckResult {
    @SerializedName(value = "desc")
     private String desc; //消息解释文本
    @SerializedName(value = "content")
     private String content; //需要显示的提示内容
    @SerializedName(value = "success")
     private String success;
    @SerializedName(value = "sign")
     private String sign;
    @SerializedName(value = "pushTime")
     private String pushTime;
    @SerializedName("nickname")
     private String nickname;
    @SerializedName("userId")
     private String userId;
    @SerializedName("isLink")
     private String isLink;       //0:不含链接，1：含链接

    public String getDesc() {
        return DefaultV.stringV(desc);
    }

    public String getContent() {
        return DefaultV.stringV(content);
    }

    /**
     * Only the text "true" in any letter case counts as success, so "TRUE" gives true while null,
     * empty, "1" or "yes" give false.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(success) && success.equalsIgnoreCase("true");
    }

    public String getSign() {
        return sign;
    }

    public String getPushTime() {
        return pushTime;
    }

    /**
     * The literal "null" in any case becomes an empty string, but a field that is truly null is
     * still returned as null; getNickname follows the same rule.
     */
    public String getUserId() {
        if("null".equalsIgnoreCase(userId)) {
            return "";
        }
        return userId;
    }

    public String getNickname() {
        if("null".equalsIgnoreCase(nickname)) {
            return "";
        }
        return nickname;
    }

    public String getIsLink() {
        return DefaultV.stringV(isLink);
    }
}
