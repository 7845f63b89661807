/*
 * Groups question entries under a title. The entries can be built locally through the constructors
 * or filled from JSON by Gson using the same keys.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 常见问题
 * */
public class ProblemData {
    public List<ItemData> getItemData() {
        return itemData;
    }
    @SerializedName("itemData")
    private List<ItemData>itemData;

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getItemData.
     */
    public ProblemData(String problemTitle, List<ItemData> itemData) {
        this.problemTitle = problemTitle;
        this.itemData = itemData;
    }
@SerializedName("problemTitle")
    private String problemTitle;

    public String getProblemTitle() {
        return problemTitle;
    }
    /**
     * One entry, with a title and its description text.
     */
    public static class ItemData{
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;

        public ItemData(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
