package com.galvarel.app.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A favourite or footprint news row. itemType is set by the collection page (content, date
 * header or spacer), which also builds header rows carrying only a date.
 */
public class CollectionNewsList implements MultiItemEntity {
    private String commentCount;
    private String coverPicture;
    private String createdDate;
    private String footprintDate;
    private String id;
    private String imgUrl;
    private String title;
    private int itemType;

    public String getCommentCount() {
        return commentCount;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFootprintDate() {
        return footprintDate;
    }

    public void setFootprintDate(String footprintDate) {
        this.footprintDate = footprintDate;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
