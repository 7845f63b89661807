/*
 * Holds one horn record from JSON: an article id, a count, a horn type and a user id, all kept as
 * strings. Each getter passes its field through DefaultV.stringV, while setters store values
 * unchanged.
 */
package com.galvarel.app.base.baselib.data.live;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class HornBean {
    @SerializedName("articleId")
    private String articleId;
    @SerializedName("count")
    private String count;
    @SerializedName("hornType")
    private String hornType;
    @SerializedName("userId")
    private String userId;

    public String getArticleId() {
        return DefaultV.stringV(articleId);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * The count arrives as a String, so callers must parse it before using it as a number.
     */
    public String getCount() {
        return DefaultV.stringV(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getHornType() {
        return DefaultV.stringV(hornType);
    }

    public void setHornType(String hornType) {
        this.hornType = hornType;
    }

    public String getUserId() {
        return DefaultV.stringV(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
