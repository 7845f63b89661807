package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.AnchorInfo;
import java.util.List;

public class Anchor {

    private List<AnchorInfo> rookieMatch;
    private List<AnchorHot> hotAnchorList;
    private List<AnchorInfo> matchLiveList;
    private List<AnchorInfo> footballMatch;
    private List<AnchorInfo> basketballMatch;
    private List<AnchorInfo> tennisMatch;
    private List<AnchorInfo> baseballMatch;
    private List<AnchorSpecial> bannerList;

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
