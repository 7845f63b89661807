/*
 * Gson-mapped, Serializable pair of counts carried with an event. Both fields stay at 0 when the
 * JSON omits them.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CusTitleEventBean implements Serializable {
    @SerializedName("myCusTitleNum")
    private int myCusTitleNum;
    @SerializedName("moreCompNum")
    private int moreCompNum;

    public int getMyCusTitleNum() {
        return myCusTitleNum;
    }

    public void setMyCusTitleNum(int myCusTitleNum) {
        this.myCusTitleNum = myCusTitleNum;
    }

    public int getMoreCompNum() {
        return moreCompNum;
    }

    public void setMoreCompNum(int moreCompNum) {
        this.moreCompNum = moreCompNum;
    }
}
