/*
 * Results of one search, split into six lists: news, posts, matches, live rooms, anchors and
 * teams, each null until filled. Only the news, live-room and anchor lists have setters, so those
 * three can be swapped for another list while posts, matches and teams stay read-only.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.InfoNews;
import java.util.List;

public class LiveSearch {

    private List<InfoNews> newsList;
    private List<CommunityPost> postList;
    private List<MatchInfo> matchList;
    private List<LiveSearchLive> liveRooms;
    private List<LiveSearchAnchor> anchors;
    private List<Teams> teamList;

    /**
     * Getters hand back the stored list itself, so changes to it show in this object.
     */
    public List<InfoNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<InfoNews> newsList) {
        this.newsList = newsList;
    }

    public List<CommunityPost> getPostList() {
        return postList;
    }

    public List<MatchInfo> getMatchList() {
        return matchList;
    }

    public List<LiveSearchLive> getLiveRooms() {
        return liveRooms;
    }

    public void setLiveRooms(List<LiveSearchLive> liveRooms) {
        this.liveRooms = liveRooms;
    }

    public List<LiveSearchAnchor> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<LiveSearchAnchor> anchors) {
        this.anchors = anchors;
    }

    public List<Teams> getTeamList() {
        return teamList;
    }
}
