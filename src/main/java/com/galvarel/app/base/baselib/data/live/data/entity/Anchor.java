package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.AnchorInfo;
import java.util.List;

public class Anchor {

    private List<AnchorInfo> rookieMatch;
    private List<AnchorHot> hotAnchorList;
    private List<AnchorInfo> matchLiveList;
    private String footballMatch;
    private String basketballMatch;
    private String tennisMatch;
    private String baseballMatch;
    private String bannerList;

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

    public String getFootballMatch() {
        return footballMatch;
    }

    public String getBasketballMatch() {
        return basketballMatch;
    }

    public String getTennisMatch() {
        return tennisMatch;
    }

    public String getBaseballMatch() {
        return baseballMatch;
    }

    public String getBannerList() {
        return bannerList;
    }
}
