package com.galvarel.app.news.material.model.entity;

public class FocusListBean {

    public static class FocusBean {
    

        public int userId;

        public boolean isAttention;

        public String nickname;

        public int continuousRed;

        public int newCount;

        public String weekNum;

        public int weekWin;

        public String headImgUrl;

        public String platformLabel;

        public String levelLabel;
    }
}
