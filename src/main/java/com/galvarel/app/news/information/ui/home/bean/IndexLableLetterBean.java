/*
 * Label entry read by Gson. isCheck is a mutable flag, bound to the JSON key isCheck and changed
 * through setCheck. getId and getType turn a missing or empty value into an empty string through
 * defaultValue.
 */
package com.galvarel.app.news.information.ui.home.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndexLableLetterBean implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("referId")
    private String referId;
    @SerializedName("lable")
    private String lable;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("type")
    private String type;
    @SerializedName("headLetter")
    private String headLetter;
    @SerializedName("isCheck")
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return defaultValue(id);
    }

    public String getType() {
        return defaultValue(type);
    }

    /**
     * referId, lable and picUrl are returned raw and may be null, unlike getId and getType.
     */
    public String getReferId() {
        return referId;
    }

    public String getLable() {
        return lable;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both come back as ""; for example null
     * gives "" and "7" gives "7".
     */
    private String defaultValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }
}
