/*
 * Holds the lists of one anchor home feed: rookie matches, hot anchors, live matches, four
 * per-sport match lists and banners. Every list starts as an empty ArrayList, so a new Anchor
 * returns empty lists rather than null until a null is stored. Only rookieMatch, hotAnchorList and
 * matchLiveList have setters. The four sport lists and bannerList can change only through the
 * lists their getters return.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.AnchorInfo;
import java.util.ArrayList;
import java.util.List;

public class Anchor {

    /**
     * These initializers keep a fresh instance from handing out null; without them, every caller
     * would need null checks before iterating.
     */
    private List<AnchorInfo> rookieMatch = new ArrayList<>();
    private List<AnchorHot> hotAnchorList = new ArrayList<>();
    private List<AnchorInfo> matchLiveList = new ArrayList<>();
    private List<AnchorInfo> footballMatch = new ArrayList<>();
    private List<AnchorInfo> basketballMatch = new ArrayList<>();
    private List<AnchorInfo> tennisMatch = new ArrayList<>();
    private List<AnchorInfo> baseballMatch = new ArrayList<>();
    private List<AnchorSpecial> bannerList = new ArrayList<>();

    public List<AnchorInfo> getRookieMatch() {
        return rookieMatch;
    }

    public void setRookieMatch(List<AnchorInfo> rookieMatch) {
        this.rookieMatch = rookieMatch;
    }

    public List<AnchorHot> getHotAnchorList() {
        return hotAnchorList;
    }

    public void setHotAnchorList(List<AnchorHot> hotAnchorList) {
        this.hotAnchorList = hotAnchorList;
    }

    public List<AnchorInfo> getMatchLiveList() {
        return matchLiveList;
    }

    public void setMatchLiveList(List<AnchorInfo> matchLiveList) {
        this.matchLiveList = matchLiveList;
    }

    public List<AnchorInfo> getFootballMatch() {
        return footballMatch;
    }

    public List<AnchorInfo> getBasketballMatch() {
        return basketballMatch;
    }

    public List<AnchorInfo> getTennisMatch() {
        return tennisMatch;
    }

    public List<AnchorInfo> getBaseballMatch() {
        return baseballMatch;
    }

    public List<AnchorSpecial> getBannerList() {
        return bannerList;
    }
}
