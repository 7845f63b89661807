/*
 * Author block of a material detail: avatar, nickname, platform and level labels, user id, and
 * weekly and streak counts. Every field, including the counts, is a String with only a getter, so
 * numbers reach callers unparsed and may be null.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialDetailAuthor {
    private String continuousRed;
    private String headUrl;
    private String levelLabel;
    private String nickname;
    private String platformLabel;
    private String userId;
    private String weekNum;
    private String weekWinCount;

    public String getContinuousRed() {
        return continuousRed;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public String getWeekWinCount() {
        return weekWinCount;
    }
}
