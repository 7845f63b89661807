/*
 * Holds one page of micro-video comments as a list of ListBean plus total count and total page.
 * Each ListBean is a MultiItemEntity, so a multi-type adapter can place it by getItemType. That
 * type is derived from id and mainCommentId alone, and the other fields only carry display data
 * and local like and reply state.
 */
package com.galvarel.app.news.information.ui.home.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentBean {
    private List<ListBean> list;
    /**
     * Boxed, so it can be null when absent, while totalPage defaults to 0.
     */
    private Integer totalCount;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * A comment in the micro-video comment sheet: type 1 a comment on the video, type 2 a reply
     * inside a comment's thread (it names a main comment other than itself).
     */
    public static class ListBean implements MultiItemEntity {

        @Override
        public int getItemType() {
            // Traced examples: with id 12, a mainCommentId of "12", "0", null or empty gives type
            // 1, while "7" gives type 2. The comparison uses the decimal text of id.
            boolean isReply = !TextUtils.isEmpty(mainCommentId) && !"0".equals(mainCommentId)
                    && !String.valueOf(id).equals(mainCommentId);
            return isReply ? 2 : 1;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        /**
         * Tells the view whether all replies of this comment are expanded; its name is used as it
         * stands.
         */
        public boolean isDiaplayAllReply() {
            return diaplayAllReply;
        }
    

        private int likeCount;

        public int getLikeCount() {
            return likeCount;
        }

        private boolean isLike;

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        private int sonNum;

        public int getSonNum() {
            return sonNum;
        }

        private String nickName;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        private String commentType;

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        private String headImgUrl;

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        private int id;

        public void setId(int id) {
            this.id = id;
        }

        private String replyId;

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        private String newsId;

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        private String mainCommentId;

        public void setMainCommentId(String mainCommentId) {
            this.mainCommentId = mainCommentId;
        }

        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        private String createdDate;

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        private String parent;

        public void setParent(String parent) {
            this.parent = parent;
        }

        /**
         * Pairs with setIsLike, which together hold the like state, while likeCount holds the
         * count.
         */
        public boolean isIsLike() {
            return isLike;
        }

        public int getId() {
            return id;
        }

        private boolean diaplayAllReply;

        public void setDiaplayAllReply(boolean diaplayAllReply) {
            this.diaplayAllReply = diaplayAllReply;
        }

        public String getNickName() {
            return nickName;
        }
    

        public void setSonNum(int sonNum) {
            this.sonNum = sonNum;
        }
    }
}
