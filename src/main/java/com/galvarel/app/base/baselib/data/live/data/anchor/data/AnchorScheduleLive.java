/*
 * Holds six text fields, each returned as stored by its own getter; nothing here assigns them, so
 * any may be null.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.data;

public class AnchorScheduleLive {

    private String screenShotUrl;
    private String headImageUrl;
    private String nickName;
    /**
     * Both counts below are kept as strings, not numbers, with no parsing here.
     */
    private String browseNum;
    private String scanCount;
    private String title;

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getTitle() {
        return title;
    }
}
