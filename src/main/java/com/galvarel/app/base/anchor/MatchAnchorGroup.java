package com.galvarel.app.base.anchor;

import java.util.List;

/** The anchors of a match: those covering it and those covering other matches. */
public class MatchAnchorGroup {
    private List<MatchLiveAnchor> matchList;
    private String matchStatus;
    private List<AnchorInfo> otherMatchList;

    public List<MatchLiveAnchor> getMatchList() { return matchList; }
    public String getMatchStatus() { return matchStatus; }
    public List<AnchorInfo> getOtherMatchList() { return otherMatchList; }
    public void setMatchList(List<MatchLiveAnchor> matchList) { this.matchList = matchList; }
    public void setOtherMatchList(List<AnchorInfo> otherMatchList) { this.otherMatchList = otherMatchList; }
}
