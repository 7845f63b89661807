package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

/**
 * A page of ranking entries built on ResponseListBean with RankingBean as the element type. Each
 * RankingBean mixes public fields, which callers can read or write directly, with private ones
 * reachable only through getters. Rates and counts come as strings, except continuousRed, newCount
 * and the two labels, which are ints.
 */
public class ProphecyListBean extends ResponseListBean<ProphecyListBean.RankingBean> {

    public static class RankingBean {

        public String responseRate;

        public String getResponseRate() {
            return responseRate;
        }

        public void setResponseRate(String responseRate) {
            this.responseRate = responseRate;
        }

        /**
         * An int that defaults to 0, while continuousRedStr holds a separate string form that this
         * class never derives from it.
         */
        public int continuousRed;

        public int getContinuousRed() {
            return continuousRed;
        }

        public String sumCount;

        public String getSumCount() {
            return sumCount;
        }

        public String winCount;

        public String getWinCount() {
            return winCount;
        }


        public String userId;

        public String getUserId() {
            return userId;
        }

        public String headImgUrl;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int newCount;

        public int getNewCount() {
            return newCount;
        }

        public String nickname;

        public String getNickname() {
            return nickname;
        }

        private String personalDesc;

        public String getPersonalDesc() {
            return personalDesc;
        }

        /**
         * setAttention writes this public field and there is no getter, so callers read
         * isAttention directly.
         */
        public boolean isAttention;

        public void setAttention(boolean attention) {
            isAttention = attention;
        }

        private int platformLabel;

        public int getPlatformLabel() {
            return platformLabel;
        }

        private int levelLabel;

        public int getLevelLabel() {
            return levelLabel;
        }

        public String winRate;

        public String getWinRate() {
            return winRate;
        }

        private String continuousRedStr;

        public String getContinuousRedStr() {
            return continuousRedStr;
        }

        /**
         * type and maxStreakCount have no accessors and are used only as public fields.
         */
        public String type;

        public String maxStreakCount;
    }
}
