package com.galvarel.app.user.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.data.bean.ResponseListBean;

import java.io.Serializable;

/**
 * Paged list of message entries. MessageBean holds one entry, whose getters normalise a few fields
 * for display.
 */
public class MessageInfo extends ResponseListBean<MessageInfo.MessageBean> implements Serializable {
    /**
     * Gson fills these fields by name. Only the getters for userId and replyMe substitute
     * defaults; the others may return null.
     */
    public static class MessageBean {
        @SerializedName("id")
        private String id;
        @SerializedName("userId")
        private String userId;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("isLike")
        private boolean isLike;
        @SerializedName("type")
        private int type;
        @SerializedName("mediaType")
        private int mediaType;
        @SerializedName("parentId")
        private int parentId;
        @SerializedName("meReply")
        private String meReply;
        @SerializedName("replyMe")
        private String replyMe;
        @SerializedName("replyId")
        private String replyId;
        /**
         * A null or empty userId is reported as "0", so callers always receive a non-null string.
         */
        public String getUserId() {
            if(TextUtils.isEmpty(userId)){
                return "0";
            }
            return userId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Null and empty both become "". meReply, by contrast, is returned raw.
         */
        public String getReplyMe() {
            return TextUtils.isEmpty(replyMe)?"":replyMe;
        }

        public String getTitle() {
            // strip HTML tags and non-breaking spaces from rich-text titles
            if (!TextUtils.isEmpty(title) && title.contains("<p")) {
                // The non-greedy pattern removes each tag separately. For example,
                // "<p>a&nbsp;b</p>" becomes "a b". Titles without "<p" are returned unchanged,
                // including null.
                return title.replaceAll("<.*?>", "").replaceAll("&nbsp;", " ");
            } else {
                return title;
            }
        }

        public int getMediaType() {
            return mediaType;
        }

        public String getMeReply() {
            return meReply;
        }
        public int getType() {
            return type;
        }
    }

}
