/*
 * Holds one page of results with its page number, page size, total item count and total page
 * count. list is null when absent, and no field is checked against another.
 */
package com.galvarel.app.base.baselib.data;

import java.util.List;

/**
 * One page of a paged list from the server.
 */
public class PageResponse<T> {
    private int pageNum;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list;
    }
}
