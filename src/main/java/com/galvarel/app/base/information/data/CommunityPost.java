/*
 * Holds one community post or reply so that a list adapter, an expandable text view and a vote
 * widget can all work on the same object. getItemType picks the row layout from a type the app
 * sets. getStatus and setStatus keep the text's expand state. getVote, setVote and getParentId tie
 * a vote to the post it belongs to. Most fields are public, so they can be changed directly as
 * well as through the setters, and clone gives a caller an independent copy to edit.
 */
package com.galvarel.app.base.information.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.data.bean.VoteContainer;
import com.galvarel.app.base.common.widget.textview.ExpandableStatusFix;
import com.galvarel.app.base.common.widget.textview.StatusType;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A community post (or a reply to one) as the server sends it. The list type is set by the app
 * (setItemViewType); imgUrl holds the post's pictures separated by commas.
 */
public class CommunityPost implements MultiItemEntity, Serializable, ExpandableStatusFix, VoteContainer {

    public String id;
    public String postId;
    /**
     * replyId is a number while id and postId are strings, so comparing them needs a conversion.
     */
    public long replyId;
    public int postType;
    public String userId;
    public String postUserId;
    public String nickname;
    public String headImgUrl;
    public String title;
    public String content;
    public String imgUrl;
    public String videoUrl;
    public String webShareUrl;
    public String postDate;
    public String createdDate;
    public String tempDate;
    public long circleId;
    public String circleName;
    public String circleIcon;
    public int likeCount;
    public int sonNum;
    public boolean isLike;
    public boolean isAttention;
    /** Review state: "0" pending, "1" passed, "2" refused. */
    public String status;
    /**
     * reviewStatus is only read through its getter, while isReviewed looks at status instead, so
     * the two can disagree.
     */
    public String reviewStatus;
    public Vote vote;
    /**
     * A nested post of the same type; clone copies it as well, because Gson serializes it along
     * with the rest of the fields.
     */
    public CommunityPost latestPost;

    /**
     * Defaults to 0 until setItemViewType is called, so an item that was never set gets the
     * adapter's type 0 layout.
     */
    private int itemViewType;
    private StatusType statu;

    @Override
    public void setStatus(StatusType status) {
        this.statu = status;
    }

    @Override
    public StatusType getStatus() {
        return statu;
    }

    /** A deep copy of post, made in the background and handed to listener on the main thread. */
    public static void clone(final CommunityPost post, final OnRxMainListener<CommunityPost> listener) {
        // Gson writes the post to JSON and reads it back, so nested objects such as vote and
        // latestPost come back as new instances. If this fails, the error is only printed and the
        // listener is not called. The subscription is not handed back to the caller.
        Observable.fromCallable(() -> {
                    Gson gson = new Gson();
                    return gson.fromJson(gson.toJson(post), CommunityPost.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onMainThread, Throwable::printStackTrace);
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getPostType() {
        return postType;
    }

    public String getUserId() {
        return userId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** The pictures of imgUrl, in order; empty when there are none. */
    public List<String> getPostImgLists() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Parts are trimmed and blank ones are skipped: "a.jpg, ,b.jpg" splits into "a.jpg", "
            // ", "b.jpg" and yields [a.jpg, b.jpg]. A new list is built on each call, so editing
            // it leaves imgUrl unchanged.
            for (String url : Arrays.asList(imgUrl.split(","))) {
                if (!TextUtils.isEmpty(url.trim())) {
                    list.add(url.trim());
                }
            }
        }
        return list;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getTempDate() {
        return tempDate;
    }

    public void setTempDate(String tempDate) {
        this.tempDate = tempDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    @Override
    public Vote getVote() {
        return vote;
    }

    @Override
    public void setVote(Vote vote) {
        this.vote = vote;
    }

    /** A reply names its post in postId; a post is its own parent. */
    @Override
    public String getParentId() {
        // With postId null or empty, the post's own id is returned; for example, postId "" and id
        // "42" give "42".
        return TextUtils.isEmpty(postId) ? id : postId;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    /** Passed review ("1"). */
    public boolean isReviewed() {
        // Calling equals on the literal keeps a null status from throwing; null, "0" and "2" all
        // give false.
        return "1".equals(status);
    }
}
