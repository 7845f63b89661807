/*
 * Gson-mapped row for a multi-type BaseQuickAdapter list that carries the hot circle items.
 * getItemType returns itemViewType, which starts at 0, so by default this row's view type differs
 * from CommunityBestPostList, which starts at 1.
 */
package com.galvarel.app.news.information.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;

import java.util.List;

public class CommunityHotCircle implements MultiItemEntity {

    @SerializedName(value = "itemViewType", alternate = {})
    private int itemViewType = 0;

    @SerializedName(value = "hotCircleList", alternate = {})
    private List<CircleHotItemBean> hotCircleList;

    public List<CircleHotItemBean> getHotCircleList() {
        return hotCircleList;
    }

    public void setHotCircleList(List<CircleHotItemBean> hotCircleList) {
        this.hotCircleList = hotCircleList;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
