/*
 * Request body for publishing: title, reason, author name and level label, the match list, pay
 * type and price. Only reason and title can be read back, and the other fields have setters alone,
 * so code outside this class cannot read them through a method.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class MaterialPublishReqBody {
    private String reason;
    private String title;
    private String authorName;
    private String levelLabel;
    private List<MaterialPublishReqMatch> matchList;
    private String payType;
    private String price;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up in this body.
     */
    public void setMatchList(List<MaterialPublishReqMatch> matchList) {
        this.matchList = matchList;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
