/*
 * Immutable display row holding a title, a hint text and an int resource id, set once through the
 * constructor.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class UserWealthItem {

    @SerializedName("title")
    private String title;

    @SerializedName("hintTxt")
    private String hintTxt;

    @SerializedName("resId")
    private int resId;

    /**
     * Arguments come in the order title, hint, resId. Nothing is validated, so null strings pass
     * straight through to the getters.
     */
    public UserWealthItem(String title, String hintTxt, int resId) {
        this.hintTxt = hintTxt;
        this.title = title;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }


    public String getHintTxt() {
        return hintTxt;
    }

    public int getResId() {
        return resId;
    }

}
