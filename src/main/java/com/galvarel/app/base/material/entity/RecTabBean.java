/*
 * Serializable tab cell model with a title, content, odds text and a bar ratio, plus check, title
 * and background flags. It has setters only and private fields, so the values leave an instance
 * only through serialization.
 */
package com.galvarel.app.base.material.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecTabBean implements Serializable {
    /**
     * content : 3
     * contentTitle : 中超
     * oValue : 1.88
     * oValueNum : 0.48
     * isCheck : true
     * isShowTitle : true
     * NotShowBg : false
     */
    @SerializedName(value = "contentTitle")
    private String contentTitle;//标题
    @SerializedName(value = "content")
    private String content;//内容
    @SerializedName(value = "oValue")
    private String oValue;//赔率主胜
    /**
     * The ratio is kept as text, such as "0.48" in the sample, not as a number.
     */
    @SerializedName(value = "oValueNum")
    private String oValueNum;//赔率主胜背景长度占比

    @SerializedName(value = "isCheck")
    private boolean isCheck;
    @SerializedName(value = "isShowTitle")
    private boolean isShowTitle;
    /**
     * The annotation maps the JSON key "NotShowBg"; the flag is false when the key is absent.
     */
    @SerializedName(value = "NotShowBg")
    private boolean NotShowBg;

    public void setNotShowBg(boolean notShowBg) {
        NotShowBg = notShowBg;
    }

    public void setoValueNum(String oValueNum) {
        this.oValueNum = oValueNum;
    }

    public void setoValue(String oValue) {
        this.oValue = oValue;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
