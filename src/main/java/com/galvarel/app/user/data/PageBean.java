/*
 * Holds one page of a paged Gson response, exposing the page count and the page's items.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PageBean {
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("totalPage")
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    @SerializedName("list")
    private List<Follow> list;

    /**
     * Returns a new empty list instead of null when "list" is absent, but anything added to that
     * list is not kept.
     */
    public List<Follow> getList() {
        return list==null?new ArrayList<>():list;
    }
}
