package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.List;

public class UserResources {

    private boolean blockingByDeviceId;
    private boolean blockingByIp;
    private int[] blockingLeagueIds;
    private List<Integer> bookMatchIds;
    private String ip;
    private List<Integer> followingAnchors;

    public boolean isBlockingByDeviceId() {
        return blockingByDeviceId;
    }

    public boolean isBlockingByIp() {
        return blockingByIp;
    }

    public int[] getBlockingLeagueIds() {
        return blockingLeagueIds;
    }

    public List<Integer> getBookMatchIds() {
        return bookMatchIds;
    }

    public String getIp() {
        return ip;
    }

    public List<Integer> getFollowingAnchors() {
        return followingAnchors;
    }
}
