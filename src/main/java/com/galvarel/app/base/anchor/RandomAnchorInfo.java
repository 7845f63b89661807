/*
 * A read-only holder for one anchor entry: ids, a live flag kept as a string, an int league id, a
 * title and a thumbnail address. It also holds a play address typed as
 * LiveDetailEntityV4.PlayAddrBean.
 */
package com.galvarel.app.base.anchor;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;

public class RandomAnchorInfo {
    private String anchorId;
    private String isLive;
    private int leagueId;
    /**
     * This is a different type from the RecordAddrBean that MatchLiveAnchor uses for its play
     * address.
     */
    private LiveDetailEntityV4.PlayAddrBean playUrl;
    private String recordId;
    private String thumbUrl;
    private String title;
    private String userId;

    public String getAnchorId() { return anchorId; }
    public String getIsLive() { return isLive; }
    public int getLeagueId() { return leagueId; }
    public LiveDetailEntityV4.PlayAddrBean getPlayUrl() { return playUrl; }
    public String getRecordId() { return recordId; }
    public String getThumbUrl() { return thumbUrl; }
    public String getTitle() { return title; }
    public String getUserId() { return userId; }
}
