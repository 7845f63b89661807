/*
 * Detail record of one published item: author, matches, price and pay type, wallet data, counters,
 * and attention, like and purchase flags. Values such as likeCount, price, soldCount and views are
 * held as strings, so callers parse them and must handle null. Only attention and like have
 * setters, so these two flags can change on an existing instance while every other field stays as
 * filled.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class MaterialDetail {
    private MaterialDetailAuthor authorVo;
    private String createdDate;
    private String id;
    private String likeCount;
    private List<MaterialDetailMatch> matchList;
    private String payType;
    private String playType;
    private String price;
    private String prophecyResult;
    private String reason;
    private MaterialDetailWallet resultProphecyWalletVO;
    private String soldCount;
    private String title;
    private String views;
    private boolean attention;
    private boolean like;
    private boolean purchase;

    public MaterialDetailAuthor getAuthorVo() {
        return authorVo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * Returns the stored list itself, so changes made to it show through this object; null when
     * unset.
     */
    public List<MaterialDetailMatch> getMatchList() {
        return matchList;
    }

    public String getPayType() {
        return payType;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPrice() {
        return price;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public String getReason() {
        return reason;
    }

    public MaterialDetailWallet getResultProphecyWalletVO() {
        return resultProphecyWalletVO;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Unlike attention and like, purchase has no setter; it is false unless filled.
     */
    public boolean isPurchase() {
        return purchase;
    }
}
