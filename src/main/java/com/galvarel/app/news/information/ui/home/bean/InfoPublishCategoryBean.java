/*
 * Gson-filled, Serializable category item whose id, name, imgUrl and sort are all kept as strings.
 * Only id and name have getters, and absent keys leave null.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//发布文章分类列表
public class InfoPublishCategoryBean implements Serializable {


    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("sort")
    private String sort;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
