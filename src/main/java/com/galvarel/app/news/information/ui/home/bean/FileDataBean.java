/*
 * Gson-filled record of three image strings. Only imgUrl and preImgUrl have getters, so imgPath
 * can be seen only through toString.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

public class FileDataBean {
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("preImgUrl")
    private String preImgUrl;
    @SerializedName("imgPath")
    private String imgPath;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPreImgUrl() {
        return preImgUrl;
    }

    /**
     * Each field is printed inside single quotes, so a field that was never set shows up as
     * 'null'.
     */
    @Override
    public String toString() {
        return "FileDataBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", preImgUrl='" + preImgUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }
}
