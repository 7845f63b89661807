/*
 * A page of followed-user entries that reuses ResponseListBean's list handling with FocusBean as
 * the element type; each FocusBean is a plain record of public fields, with ints at 0 and booleans
 * false when never assigned.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

public class FocusListBean extends ResponseListBean<FocusListBean.FocusBean> {

    public static class FocusBean {
    

        public int userId;

        public boolean isAttention;

        public String nickname;

        public int continuousRed;

        public int newCount;

        public int weekNum;

        public int weekWin;

        public String headImgUrl;

        public String platformLabel;

        public String levelLabel;
    }
}
