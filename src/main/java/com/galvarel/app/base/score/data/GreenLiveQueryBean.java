/*
 * Gson-mapped, Serializable pair of int flags named isShielded and notGreenLive. Both are public
 * fields with plain getters and setters, and each defaults to 0 when missing.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GreenLiveQueryBean implements Serializable {
    public GreenLiveQueryBean() {
    }

    public int getIsShielded() {
        return isShielded;
    }

    public void setIsShielded(int isShielded) {
        this.isShielded = isShielded;
    }

    public int getNotGreenLive() {
        return notGreenLive;
    }

    public void setNotGreenLive(int notGreenLive) {
        this.notGreenLive = notGreenLive;
    }

    @SerializedName("isShielded")
    public int isShielded;
    @SerializedName("notGreenLive")
    public int notGreenLive;
}
