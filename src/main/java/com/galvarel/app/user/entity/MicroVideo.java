package com.galvarel.app.user.entity;

import java.util.List;

/**
 * One page of personal micro-videos.
 */
public class MicroVideo {
    private List<MicroVideoList> list;

    public List<MicroVideoList> getList() {
        return list;
    }
}
