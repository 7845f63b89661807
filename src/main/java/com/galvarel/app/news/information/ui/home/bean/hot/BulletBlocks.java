/*
 * Holds one bullet block entry read from JSON through Gson's @SerializedName mapping. It exposes
 * the title, jump type, jump id, jump URL and sport id to callers through getters.
 */
package com.galvarel.app.news.information.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;

/**
 * 首页bean
 */
public class BulletBlocks {


    /**
     * id : string
     * matchId : string
     * imgUrl : string
     * jumpUrl : string
     * jumpId : string
     * sportId : string
     * title : string
     * jumpType : 0
     */

    @SerializedName("id")
    private String id;
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("jumpId")
    private String jumpId;
    @SerializedName("sportId")
    private String sportId;
    @SerializedName("title")
    private String title;
    /**
     * Declared as int, so a block whose JSON omits jumpType reads back as 0 instead of null.
     */
    @SerializedName("jumpType")
    private int jumpType;

    public String getTitle() {
        return title;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSportId() {
        return sportId;
    }

}
