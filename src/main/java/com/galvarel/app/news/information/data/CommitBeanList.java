/*
 * Exposes ResponseListBean's inherited list, pageNum, totalPage and totalCount fields through
 * getters typed to CommitBean.
 */
package com.galvarel.app.news.information.data;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

import java.util.List;

/**
 * One page of news comments.
 */
public class CommitBeanList extends ResponseListBean<CommitBean> {

    /**
     * Returns the inherited list reference itself, not a copy.
     */
    public List<CommitBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
