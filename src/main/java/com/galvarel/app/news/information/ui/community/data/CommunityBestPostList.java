/*
 * Gson-mapped row for a multi-type BaseQuickAdapter list that holds a list of best posts.
 * getItemType reports itemViewType, which is 1 unless the JSON or setItemViewType changes it.
 */
package com.galvarel.app.news.information.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.news.information.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityBestPostList implements MultiItemEntity {

    @SerializedName(value = "itemViewType", alternate = {})
    private int itemViewType = 1;

    @SerializedName(value = "bestPosts", alternate = {})
    List<CommunityBestPost> bestPosts;

    /**
     * Returns the stored list as is; it stays null when the JSON has no bestPosts key.
     */
    public List<CommunityBestPost> getBestPosts() {
        return bestPosts;
    }

    public void setBestPosts(List<CommunityBestPost> bestPosts) {
        this.bestPosts = bestPosts;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
