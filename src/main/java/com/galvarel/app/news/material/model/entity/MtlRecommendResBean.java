/*
 * Serializable response wrapper holding a boolean isIPost flag and one MtlRecommendPageBean page;
 * the page stays null and the flag false until their setters are called.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

public class MtlRecommendResBean implements Serializable {

    private boolean isIPost;
    private MtlRecommendPageBean page;

    public boolean isIPost() {
        return isIPost;
    }

    public void setIPost(boolean IPost) {
        isIPost = IPost;
    }

    public MtlRecommendPageBean getPage() {
        return page;
    }

    public void setPage(MtlRecommendPageBean page) {
        this.page = page;
    }
}
