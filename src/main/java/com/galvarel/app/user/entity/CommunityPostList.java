/*
 * Represents one community post or comment as parsed by Gson, and acts as a MultiItemEntity so a
 * multi-type list adapter can choose its layout from getItemType. Comments link upward through
 * parent and to their post through mainPostId, while latestPost nests another entry of the same
 * type. Most string getters route through deafaultValue, so callers get "" instead of null, while
 * the public fields hold the raw values. The static clone method makes an independent copy by a
 * Gson round trip inside a sub-thread callback and hands the result to a listener.
 */
package com.galvarel.app.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.widget.textview.StatusType;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostList implements MultiItemEntity {

    /**
     * Defaults to 1002 when the JSON has no itemType key. Gson builds the object through the
     * implicit no-arg constructor, which runs this initializer, and a key that is present
     * overwrites it.
     */
    @SerializedName("itemType")
    private int itemType = 1002;

    @SerializedName("content")
    public String content;

    @SerializedName("createdDate")
    public String createdDate;

    /**
     * This one field is shared by isReviewed and by the review-status accessors.
     */
    @SerializedName("status")
    public String status;


    @SerializedName("postDate")
    public String postDate;

    /**
     * 贴子ID
     **/
    @SerializedName("id")
    public String id;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("preview")
    public String preview;

    @SerializedName("userId")
    public String userId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headImgUrl")
    public String headImgUrl;

    /**
     * Numeric and boolean fields fall back to 0 and false when their keys are absent.
     */
    @SerializedName("sex")
    public int sex;

    @SerializedName("likeCount")
    public int likeCount;

    @SerializedName("pageViews")
    public int pageViews;

    @SerializedName("postType")
    public int postType;

    @SerializedName("title")
    public String title;

    @SerializedName("sonNum")
    public int sonNum;

    @SerializedName("videoUrl")
    public String videoUrl;

    @SerializedName("postImgLists")
    private List<String> postImgLists;

    @SerializedName("isLike")
    public boolean isLike;

    //是否关注过
    @SerializedName("isAttention")
    public boolean isAttention;

    //指明是哪个post下的评论
    @SerializedName("mainPostId")
    public String mainPostId;

    //当前评论的父节点
    @SerializedName("parent")
    public CommunityPostList parent;

    @SerializedName("circleId")
    public long circleId;

    /**
     * A nested entry of the same type that Gson parses recursively. It stays null when the key is
     * missing, and getLatestPost returns it with no fallback.
     */
    @SerializedName("latestPost")
    public CommunityPostList latestPost;

    @SerializedName("isFavorites")
    private boolean isFavorites;

    /**
     * Has no SerializedName, so Gson maps it under its field name, vote, and clone copies it like
     * the other fields.
     */
    public Vote vote;

    /**
     * True only when status is exactly the string "1". A null status gives false, because the
     * literal is the receiver of equals.
     */
    public boolean isReviewed() {
        return "1".equals(status);
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Getters like this one let a view bind text without null checks, while the public field
     * itself can still be null.
     */
    public String getContent() {
        return deafaultValue(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return deafaultValue(createdDate);
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPostDate() {
        return deafaultValue(postDate);
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getId() {
        return deafaultValue(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return deafaultValue(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Gson matches fields by key, not by their position in the class, so this field works the same
     * despite sitting among its accessors.
     */
    @SerializedName("webShareUrl")
    public String webShareUrl;

    public String getWebShareUrl() {
        return deafaultValue(webShareUrl);
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getPreview() {
        return deafaultValue(preview);
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    @SerializedName("replyId")
    public int replyId;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public String getTitle() {
        return deafaultValue(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return deafaultValue(videoUrl);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns a new empty list without storing it when the field is null, so items added to that
     * list are lost; use setPostImgLists to keep them.
     */
    public List<String> getPostImgLists() {
        return postImgLists == null ? new ArrayList<>() : postImgLists;
    }

    public void setPostImgLists(List<String> postImgLists) {
        this.postImgLists = postImgLists;
    }

    public String getUserId() {
        return deafaultValue(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return deafaultValue(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return deafaultValue(headImgUrl);
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public CommunityPostList getLatestPost() {
        return latestPost;
    }

    public void setLatestPost(CommunityPostList latestPost) {
        this.latestPost = latestPost;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getMainPostId() {
        return deafaultValue(mainPostId);
    }

    public void setMainPostId(String mainPostId) {
        this.mainPostId = mainPostId;
    }

    /**
     * No fallback is applied here, so this returns null whenever no parent was parsed or set.
     */
    public CommunityPostList getParent() {
        return parent;
    }

    public void setParent(CommunityPostList parent) {
        this.parent = parent;
    }

    @SerializedName("circleIcon")
    public String circleIcon;
    @SerializedName("circleName")
    public String circleName;

    public String getCircleIcon() {
        return deafaultValue(circleIcon);
    }

    public void setCircleIcon(String circleIcon) {
        this.circleIcon = circleIcon;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return deafaultValue(circleName);
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    /**
     * Writes the same status field that isReviewed checks, so setting "1" makes the entry count as
     * reviewed.
     */
    public void setReviewStatus(String status) {
        this.status = status;
    }

    public String getReviewStatus() {
        return deafaultValue(status);
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    @SerializedName("commentStatus")
    private int commentStatus;

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    @SerializedName("postId")
    private String postId;

    public String getPostId() {
        return deafaultValue(postId);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @SerializedName("postUserId")
    private String postUserId;

    public String getPostUserId() {
        return deafaultValue(postUserId);
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    @SerializedName("tempDate")
    private String tempDate;

    public String getTempDate() {
        return deafaultValue(tempDate);
    }

    public void setTempDate(String tempDate) {
        this.tempDate = tempDate;
    }

    /**
     * Has no accessor, but Gson still fills it from the statu key and clone copies it.
     */
    @SerializedName("statu")
    private StatusType statu;

    /**
     * Maps null to the empty string and returns any other value, including "", unchanged.
     */
    private String deafaultValue(String v) {
        if (v == null) {
            return "";
        }
        return v;
    }

    /**
     * Does nothing when either argument is null, and the listener is not called in that case.
     * Otherwise the copy is built inside the onSubThread callback passed to RxScheduler.execute,
     * and its result is passed to listener.
     */
    public static void clone(CommunityPostList postBean, OnRxMainListener<CommunityPostList> listener) {

        if (postBean == null || listener == null) {
            return;
        }

        RxScheduler.execute(new OnRxSubListener<CommunityPostList>() {
            @Override
            public CommunityPostList onSubThread() {
                CommunityPostList post = null;
                try {
                    // Serialising to JSON and parsing it back also produces new nested objects,
                    // such as parent, latestPost, vote and the image list, so edits to the copy do
                    // not reach postBean.
                    Gson gson = new Gson();
                    String json = gson.toJson(postBean);
                    post = gson.fromJson(json, CommunityPostList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return post;
            }
        }, listener);
    }
}
