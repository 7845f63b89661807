package com.galvarel.app.user.entity;

import java.util.List;

/**
 * One page of favourite or footprint news.
 */
public class CollectionNews {
    private List<CollectionNewsList> list;

    public List<CollectionNewsList> getList() {
        return list;
    }
}
