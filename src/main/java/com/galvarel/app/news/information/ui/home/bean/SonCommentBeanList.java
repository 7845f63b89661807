/*
 * Wraps one page of child comments. Gson fills sonComments, whose nested CommitBeanList holds the
 * paging counts and a list of CommentBean.ListBean.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SonCommentBeanList {

    /**
     * There is no SerializedName here, so Gson binds this field to the key sonComments by its
     * name; it is null if that key is absent.
     */
    private CommitBeanList sonComments;

    public CommitBeanList getSonComments() {
        return sonComments;
    }



    public static class CommitBeanList {

        @SerializedName("pageNum")
        private int pageNum;
        @SerializedName("pageSize")
        private int pageSize;
        @SerializedName("totalPage")
        private int totalPage;
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("list")
        private List<CommentBean.ListBean> list;
        /**
         * newsId is a long, and like pageNum and pageSize it has no getter.
         */
        @SerializedName("newsId")
        private long newsId;





        public List<CommentBean.ListBean> getList() {
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
