/*
 * Models one followed user or anchor row, filled from JSON through the Gson names. Most counters
 * and flags arrive as strings. String getters pass values through DefaultV.stringV, and a few
 * numeric getters parse strings into ints with a fallback of 0. getItemType classifies the row
 * from the anchor, author and prophecy-author flags so that a multi-item list adapter can choose a
 * layout for it.
 */
package com.galvarel.app.user.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class AttentionItemData implements MultiItemEntity {
    @SerializedName("id")
    private String id;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("userId")
    private String userId;
    /**
     * Counts such as this one are kept as strings exactly as received; only the getters for
     * continuousRed, newCount, weekCount and weekWinCount convert theirs to numbers.
     */
    @SerializedName("articleCount")
    private String articleCount;
    @SerializedName("background")
    private String background;
    @SerializedName("commentCount")
    private String commentCount;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("dynamicCount")
    private String dynamicCount;
    @SerializedName("fansCount")
    private String fansCount;
    @SerializedName("favoriteCount")
    private String favoriteCount;
    @SerializedName("focusCount")
    private String focusCount;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("informationCount")
    private String informationCount;
    @SerializedName("isAnchor")
    private boolean isAnchor;
    @SerializedName("isAuthor")
    private boolean isAuthor;
    @SerializedName("isEditor")
    private String isEditor;
    @SerializedName("isNewsAdmin")
    private String isNewsAdmin;
    @SerializedName("isProphecyAuthor")
    private String isProphecyAuthor;
    @SerializedName("level")
    private String level;
    @SerializedName("levelImg")
    private String levelImg;
    @SerializedName("levelLabel")
    private String levelLabel;
    @SerializedName("newCount")
    private String newCount;
    @SerializedName("newsCommentCount")
    private String newsCommentCount;
    @SerializedName("newsFavoriteCount")
    private String newsFavoriteCount;
    @SerializedName("newsFootprintCount")
    private String newsFootprintCount;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("platformLabel")
    private String platformLabel;
    @SerializedName("postCount")
    private String postCount;
    @SerializedName("sex")
    private String sex;
    @SerializedName("videoCount")
    private String videoCount;
    @SerializedName("weekCount")
    private String weekCount;
    @SerializedName("weekWinCount")
    private String weekWinCount;
    @SerializedName("isAttention")
    private boolean isAttention;
    @SerializedName("continuousRed")
    private String continuousRed;

    /**
     * Starts at 1, but getItemType overwrites it on every call, so a value arriving in JSON under
     * "itemType" never reaches the adapter.
     */
    @SerializedName("itemType")
    private int itemType = 1;

    @SerializedName("isFans")
    private boolean isFans; //是否被关注
    @SerializedName("liveStatus")
    private String liveStatus;
    @SerializedName("focusUserId")
    private String focusUserId;
    @SerializedName("footprintCount")
    private String footprintCount;
    @SerializedName("redNumber")
    private String redNumber;
    @SerializedName("negativeNumber")
    private String negativeNumber;
    @SerializedName("quarterResponseRate")
    private String quarterResponseRate;
    @SerializedName("monthResponseRate")
    private String monthResponseRate;
    @SerializedName("weekResponseRate")
    private String weekResponseRate;
    @SerializedName("playBackQuantity")
    private String playBackQuantity;
    @SerializedName("personalDesc")
    private String personalDesc;
    @SerializedName("numberOfLivePlaybacks")
    private String numberOfLivePlaybacks;
    /**
     * Kept apart from isAttention and isFans; no getter in this class reads it.
     */
    @SerializedName("isMutualConcern")
    private boolean isMutualConcern;  // 是否互相关注

    public String getAnchorId() {
        return DefaultV.stringV(anchorId);
    }

    public String getArticleCount() {
        return DefaultV.stringV(articleCount);
    }

    /**
     * Parsed on each call. For example "5" gives 5, and a missing or non-numeric value gives 0.
     */
    public int getContinuousRed() {
        return parInteger(continuousRed);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty, non-digit or out-of-int-range
     * text. The catch prints the trace and leaves temp at 0, so for example "12" gives 12, while
     * "abc" or "99999999999" gives 0.
     */
    private int parInteger(String continuousRed) {
        int temp = 0;
        try {
            temp = Integer.parseInt(continuousRed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return temp;
    }

    public String getFansCount() {
        return DefaultV.stringV(fansCount);
    }


    /**
     * setFansCount and setIsAttention are the only setters, so these two values are the only ones
     * that can be changed after deserialization besides itemType.
     */
    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getHeadImgUrl() {
        return DefaultV.stringV(headImgUrl);
    }

    public boolean isIsAnchor() {
        return isAnchor;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isIsAuthor() {
        return isAuthor;
    }

    public String getIsProphecyAuthor() {
        return DefaultV.stringV(isProphecyAuthor);
    }

    public String getLevelImg() {
        return DefaultV.stringV(levelImg);
    }

    public String getLevelLabel() {
        return DefaultV.stringV(levelLabel);
    }

    /**
     * A missing or unparsable newCount reads as 0, the same as a real zero, so callers cannot tell
     * the two apart.
     */
    public int getNewCount() {
        return parInteger(newCount);
    }

    public String getNickname() {
        return DefaultV.stringV(nickname);
    }

    public String getPlatformLabel() {
        return DefaultV.stringV(platformLabel);
    }

    public String getPostCount() {
        return DefaultV.stringV(postCount);
    }

    public String getUserId() {
        return DefaultV.stringV(userId);
    }

    /**
     * Like the other parsed counters, a missing or non-numeric value reads as 0.
     */
    public int getWeekCount() {
        return parInteger(weekCount);
    }

    public int getWeekWinCount() {
        return parInteger(weekWinCount);
    }

    /**
     * The checks run in a fixed priority, and the first match wins. The anchor flag beats the
     * author flag, which beats prophecy-author "1". For example, isAnchor=false, isAuthor=false
     * and isProphecyAuthor "1" give 3, and a row with both anchor and author flags set gives 2.
     * "1".equals is used so that a null value simply falls through to type 1.
     */
    @Override
    public int getItemType() {
        if (isIsAnchor()) {
            itemType = 2;
        } else if (isIsAuthor()) {
            itemType = 4;
        } else if ("1".equals(getIsProphecyAuthor())) {//非主播且是 isProphecyAuthor = 1 为推荐的预言家
            itemType = 3;
        } else {
            itemType = 1;
        }
        return itemType;
    }

    public String getLiveStatus() {
        return DefaultV.stringV(liveStatus);
    }

}
