/*
 * Holds one image of a news item, either parsed by Gson or built by InfoNews with only imgUrl set
 * from a comma-separated cover string.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

public class InfoNewsImags {


    @SerializedName("newsId")
    private String newsId;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("content")
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
