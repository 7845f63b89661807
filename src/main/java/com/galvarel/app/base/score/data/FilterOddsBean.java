/*
 * Gson-mapped filter option: a value string, a count, the ids of the matches it covers, a key and
 * a selection flag. toMatchIds turns those ids into strings for use elsewhere.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class FilterOddsBean {

    @SerializedName("ovalue")
    private String oValue;
    @SerializedName("size")
    private int size;
    @SerializedName("matchIds")
    private List<Integer> matchIds;
    @SerializedName("selectKey")
    private String selectKey;
    /**
     * Starts unselected; the setter toggles it as the user picks options.
     */
    @SerializedName("isSelected")
    private boolean isSelected = false;

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the value through DefaultV.stringV rather than the raw field.
     */
    public String getoValue() {
        return DefaultV.stringV(oValue);
    }

    public void setoValue(String oValue) {
        this.oValue = oValue;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Integer> getMatchIds() {
        return matchIds;
    }

    public void setMatchIds(List<Integer> matchIds) {
        this.matchIds = matchIds;
    }

    /**
     * Always returns a new list and never null, keeping only non-null positive ids in order, e.g.
     * [3, null, 0, 12] gives ["3", "12"].
     */
    public List<String> toMatchIds() {
        List<String> tempList = new ArrayList<>();
        if (matchIds == null || matchIds.isEmpty()) {
            return tempList;
        }
        for (Integer id : matchIds) {
            if (id != null && id > 0) {
                tempList.add(String.valueOf(id));
            }
        }
        return tempList;
    }
}
