/*
 * Gson model holding the user active type and the gray active type. The getters return "" where a
 * field is null, as happens after an explicit JSON null. The defaults match GrayImHelper's initial
 * values.
 */
package com.galvarel.app.base.common.im;

import com.google.gson.annotations.SerializedName;

public class ImActiveType {
    @SerializedName("activeType")
    private String activeType = "1"; // 用户状态
    @SerializedName("grayActiveType")
    private String grayActiveType = "0"; // 灰度状态
    public String getActiveType() {
        if (activeType == null) {
            return "";
        }
        return activeType;
    }
    public String getGrayActiveType() {
        if (grayActiveType == null) {
            return "";
        }
        return grayActiveType;
    }
    /**
     * Prints the raw fields, so a null shows as "null" rather than "".
     */
    @Override
    public String toString() {
        return "ImActiveType{" +
                "activeType='" + activeType + '\'' +
                ", grayActiveType='" + grayActiveType + '\'' +
                '}';
    }
}
