package com.galvarel.app.match.model;

/**
 * Per-map statistics row; the match count and both side win rates are kept as strings.
 */
public class MapRankingBean {
    public String mapLogoUrl;
    public String mapName;
    public String matchCount;
    public String winRateCt;
    public String winRateT;
}
