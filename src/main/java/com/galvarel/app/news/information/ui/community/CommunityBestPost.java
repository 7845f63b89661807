/*
 * Gson-mapped best post with its id, content, circle id and name and a sort value; as a
 * MultiItemEntity it reports item type 1, which CommunityHotAdapter registers to its best-post
 * layout.
 */
package com.galvarel.app.news.information.ui.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class CommunityBestPost implements MultiItemEntity {
    @SerializedName("id")
    public int id;

    @SerializedName("content")
    public String content;

    @SerializedName("circleId")
    public String circleId;

    @SerializedName("circleName")
    public String circleName;

    @SerializedName("sorted")
    public int sorted;

    @SerializedName("itemViewType")
    private int itemViewType = 1;

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
