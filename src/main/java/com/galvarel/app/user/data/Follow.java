/*
 * One user in a follow or fan list, filled from JSON by Gson through a page bean; counts are kept
 * as strings. Only the attention flag has a setter, so it is the one field changed after parsing.
 */
package com.galvarel.app.user.data;

public class Follow {
    private String fansCount;
    private String headImgUrl;
    private boolean isAnchor;
    private boolean isAttention;
    private boolean isAuthor;
    private String nickname;
    private String postCount;
    private String userId;
    private boolean mutualConcern;

    public String getFansCount() {
        return fansCount;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public boolean getIsAnchor() {
        return isAnchor;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    /**
     * The fans list flips this after the server confirms a follow or unfollow, then redraws the
     * row.
     */
    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean getIsAuthor() {
        return isAuthor;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPostCount() {
        return postCount;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMutualConcern() {
        return mutualConcern;
    }
}
