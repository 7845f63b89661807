package com.galvarel.app.base.common.data.bean;

import java.util.List;

/**
 * One page of a paged list response: the items and the paging totals.
 */
public class ResponseListBean<T> {
    public List<T> list;
    public int pageNum;
    public int pageSize;
    public int totalPage;
    public int totalCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
