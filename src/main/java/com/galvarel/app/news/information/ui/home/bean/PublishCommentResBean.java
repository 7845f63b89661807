/*
 * Carries one saved comment between screens as a Parcelable. writeToParcel writes eleven fields in
 * a fixed order, and the protected Parcel constructor reads them back in that exact order. CREATOR
 * is what the platform calls to rebuild an instance, or an array of them, from a Parcel. There are
 * only getters, so the fields get values only through the Parcel; the public no-arg constructor
 * leaves strings null and numbers 0.
 */
package com.galvarel.app.news.information.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The comment the server saved, handed back from the comment editor ("return_data").
 */
public class PublishCommentResBean implements Parcelable {
    private String commentType;
    private String content;
    private String createdDate;
    private int id;
    private int likeCount;
    private String mainCommentId;
    private String newsId;
    private String nickName;
    private String parent;
    private String replyId;
    private String userId;

    /**
     * The platform finds this static field by name when unparceling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PublishCommentResBean> CREATOR = new Creator<PublishCommentResBean>() {
        @Override
        public PublishCommentResBean createFromParcel(Parcel in) {
            return new PublishCommentResBean(in);
        }

        @Override
        public PublishCommentResBean[] newArray(int size) {
            return new PublishCommentResBean[size];
        }
    };

    public PublishCommentResBean() {
    }

    /**
     * The read order must match writeToParcel field for field. Swapping two strings would silently
     * swap their values, and moving an int among the strings would misread every field after it.
     */
    protected PublishCommentResBean(Parcel in) {
        commentType = in.readString();
        content = in.readString();
        createdDate = in.readString();
        id = in.readInt();
        likeCount = in.readInt();
        mainCommentId = in.readString();
        newsId = in.readString();
        nickName = in.readString();
        parent = in.readString();
        replyId = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentType);
        dest.writeString(content);
        dest.writeString(createdDate);
        dest.writeInt(id);
        dest.writeInt(likeCount);
        dest.writeString(mainCommentId);
        dest.writeString(newsId);
        dest.writeString(nickName);
        dest.writeString(parent);
        dest.writeString(replyId);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMainCommentId() {
        return mainCommentId;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParent() {
        return parent;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }
}
