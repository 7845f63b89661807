/*
 * Holds one page of comment posts with its page number, total count and total page count. There
 * are no setters, so unset fields read as null and zero.
 */
package com.galvarel.app.news.information.ui.community.bean;

import com.galvarel.app.base.information.data.CommunityPost;

import java.util.List;

public class TopicComment {
    private List<CommunityPost> list;
    private int pageNum;
    private int totalCount;
    private int totalPage;

    public List<CommunityPost> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
