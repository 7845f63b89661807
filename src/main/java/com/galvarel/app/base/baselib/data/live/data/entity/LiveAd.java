/*
 * Read-only text ad: position, content, URL, browse type, and font and background colours kept as
 * Strings. hidden reads false unless the field was set true.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveAd {

    private boolean hidden;
    private String position;
    private String content;
    private String ftColor;
    private String bgColor;
    private String url;
    private String browseType;

    public boolean isHidden() {
        return hidden;
    }

    public String getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getFtColor() {
        return ftColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getUrl() {
        return url;
    }

    public String getBrowseType() {
        return browseType;
    }
}
