/*
 * Adds the news list, top news blocks and an update count to the hot feed header. A single parsed
 * response then carries both the header sections and the feed content.
 */
package com.galvarel.app.news.information.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoNewsList;

import java.util.List;

public class InfoHotList extends InfoHotHeaderData {


    /**
     * newsTopBlocks : [{"newsId":"资讯id","jumpType":"跳转类型","jumpId":"跳转id","jumpUrl":"跳转连接","title":"标题"}]
     * updateNum : 100
     */


    @SerializedName("news")
    private InfoNewsList news;

    @SerializedName("newsTopBlocks")
    private List<NewsTopBlocks> newsTopBlocks;
    @SerializedName("updateNum")
    private int updateNum;


    public List<NewsTopBlocks> getNewsTopBlocks() {
        return newsTopBlocks;
    }

    public InfoNewsList getNews() {
        return news;
    }

    /**
     * No-argument constructor for Gson; the inherited header fields stay null until JSON sets
     * them.
     */
    protected InfoHotList() {
        super(null, null, null);
    }
}
