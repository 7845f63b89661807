/*
 * Read-only record of an image plus a type and several target fields: anchor, match, match type,
 * news type, news id and URL. All are Strings, and nothing here checks which are set, so any
 * getter may return null.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorSpecial {

    private String image;
    private String type;
    private String anchorId;
    private String matchId;
    private String matchType;
    private String newsType;
    private String newsId;
    private String url;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }
}
