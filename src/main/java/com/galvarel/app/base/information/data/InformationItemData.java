/*
 * Flat list-row model filled by InfoNews.toInformationItemData. Its fields are public and are read
 * and written directly rather than through accessors. toInfoFunctionItemData copies out just the
 * comment count, like count and like flag.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.widget.multiview.ImageInfo;

import java.util.List;

public class InformationItemData {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("commentCount")
    public int commentCount;
    @SerializedName("userInfoData")
    public UserInfoData userInfoData;
    /**
     * Starts as true, and toInformationItemData does not change it, so only code that sets the
     * field directly hides the user.
     */
    @SerializedName("showUser")
    public boolean showUser = true;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("isLike")
    public boolean isLike;
    @SerializedName("gray")
    public boolean gray;
    @SerializedName("isTop")
    public boolean isTop;

    @SerializedName("preview")
    public String preview;

    /**
     * Holds thumbnails built from the cover string or from newsImgs, or a single image built from
     * imgUrl.
     */
    @SerializedName("newsImgs")
    public List<ImageInfo> newsImgs;
    @SerializedName("mediaType")
    public int mediaType;
    @SerializedName("playUrl")
    public String playUrl;
    @SerializedName("webShareUrl")
    public String webShareUrl;

    @SerializedName("showType")
    public int showType;

    /**
     * Returns a new object on each call, so later edits to it do not change this item's counts.
     */
    public InfoFunctionItemData toInfoFunctionItemData() {
        InfoFunctionItemData data = new InfoFunctionItemData();
        data.commentCount = commentCount;
        data.likeCount = likeCount;
        data.isLike = isLike;
        return data;
    }
}
