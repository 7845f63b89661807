package com.galvarel.app.news.information.ui.auth.data;

/**
 * An expert/author application: applicant, contact, verification code, introduction, ID photo
 * (idUrl) and further pictures (imgUrl, comma-separated); reviewStatus as the server reports it.
 * submitType "save" sends a first application, anything else updates one.
 */
public class SpecialReviewBean {
    private String idUrl;
    private String imgUrl;
    private String submitType;
    private String realName;
    private String mobile;
    private String code;
    private String introduce;
    private int reviewStatus = -1;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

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
