/*
 * Carries one boolean that Gson reads from the key isCollect. The class is Serializable, and the
 * flag stays false when the key is absent.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectBottomBean implements Serializable {


    @SerializedName("isCollect")
    private boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
