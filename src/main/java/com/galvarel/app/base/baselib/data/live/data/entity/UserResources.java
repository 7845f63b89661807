/*
 * Read-only per-user settings: two blocking flags, blocked league ids, booked match ids, an ip
 * string and followed anchor ids.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.List;

public class UserResources {

    private boolean blockingByDeviceId;
    private boolean blockingByIp;
    private int[] blockingLeagueIds;
    private List<Integer> bookMatchIds;
    private String ip;
    private int[] followingAnchors;

    public boolean isBlockingByDeviceId() {
        return blockingByDeviceId;
    }

    public boolean isBlockingByIp() {
        return blockingByIp;
    }

    /**
     * Returns the stored array itself, so writes by the caller change this object; the same holds
     * for getBookMatchIds and getFollowingAnchors.
     */
    public int[] getBlockingLeagueIds() {
        return blockingLeagueIds;
    }

    public List<Integer> getBookMatchIds() {
        return bookMatchIds;
    }

    public String getIp() {
        return ip;
    }

    public int[] getFollowingAnchors() {
        return followingAnchors;
    }
}
