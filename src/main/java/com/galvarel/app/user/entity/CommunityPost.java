package com.galvarel.app.user.entity;

import java.util.List;

/**
 * One page of favourite or browsed posts.
 */
public class CommunityPost {
    private List<CommunityPostList> list;

    public List<CommunityPostList> getList() {
        return list;
    }
}
