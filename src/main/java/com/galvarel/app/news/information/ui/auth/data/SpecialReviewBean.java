package com.galvarel.app.news.information.ui.auth.data;

public class SpecialReviewBean {
    private String idUrl;
    private String imgUrl;
    private String submitType;

    public String getIdUrl() {
        return idUrl;
    }

    public void setIdUrl(String idUrl) {
        this.idUrl = idUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubmitType() {
        return submitType;
    }
}
