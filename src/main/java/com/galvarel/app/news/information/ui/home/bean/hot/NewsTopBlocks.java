package com.galvarel.app.news.information.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.information.data.InfoNews;

public class NewsTopBlocks extends InfoNews {


    /**
     * newsId : 资讯id
     * jumpType : 跳转类型
     * jumpId : 跳转id
     * jumpUrl : 跳转连接
     * title : 标题
     */

    @SerializedName("newsId")
    private String newsId;

    /**
     * The id comes from the "newsId" key.
     */
    @Override
    public String getId() {
        return newsId;
    }

    /**
     * Always true, so every top block is treated as pinned.
     */
    @Override
    public boolean isTop() {
        return true;
    }
}
