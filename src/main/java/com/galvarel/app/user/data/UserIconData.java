/*
 * Gson-mapped holder for an image string and a click flag. Because the class has a no-argument
 * constructor, isClick stays false when the JSON omits it, and setClick changes it locally.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class UserIconData {

    @SerializedName("strImage")
    private String strImage;
    @SerializedName("isClick")
    private boolean isClick = false;

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
