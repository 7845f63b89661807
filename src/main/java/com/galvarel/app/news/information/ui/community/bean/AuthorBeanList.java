/*
 * Holds one author's display data: nickname, popularity, follower and post counts as strings, an
 * avatar URL and a follow flag. No setter or constructor fills the fields, so they stay null or
 * false unless written directly; the outer class itself holds nothing.
 */
package com.galvarel.app.news.information.ui.community.bean;

public class AuthorBeanList {

    public static class ListBean {
    

        private String nickname;

        public String getNickname() {
            return nickname;
        }

        private String popularity;

        public String getPopularity() {
            return popularity;
        }

        private String followerCount;

        public String getFollowerCount() {
            return followerCount;
        }

        private String postCount;

        public String getPostCount() {
            return postCount;
        }

        private String headImgUrl;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        private boolean isAttention;

        public boolean isIsAttention() {
            return isAttention;
        }
    }
}
