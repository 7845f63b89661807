/*
 * Carries an uploaded image's URL and path from JSON; only the URL is exposed.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class FileDataBean{

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("imgPath")
    private String imgPath;


    public String getImgUrl() {
        return imgUrl;
    }



}
