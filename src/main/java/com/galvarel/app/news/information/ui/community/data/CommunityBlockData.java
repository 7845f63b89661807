/*
 * Wraps a page of CommunityBlockBean items with its total page count; page and list read as null
 * when they were never set, so callers check them first.
 */
package com.galvarel.app.news.information.ui.community.data;

import java.util.List;

public class CommunityBlockData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
    

        private List<CommunityBlockBean> list;

        public List<CommunityBlockBean> getList() {
            return list;
        }

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}
