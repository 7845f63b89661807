/*
 * Holds one purchase record whose fields are all strings, including both prices. Setters store
 * values as given, so a field can still hold null. Each getter passes its field through
 * DefaultV.stringV instead of returning it directly. Unlike the list beans, it implements neither
 * Serializable nor MultiItemEntity.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.base.baselib.utils.DefaultV;

public class MaterialBuy {

    /**
     * actualPrice : string
     * createdBy : string
     * createdDate : string
     * id : string
     * lastModifiedBy : string
     * lastModifiedDate : string
     * nickName : string
     * price : string
     * prophecyId : string
     * type : string
     * userId : string
     */

    private String actualPrice;
    /**
     * The audit fields (created/modified by and date) are strings, so any date comparison needs
     * parsing by the caller.
     */
    private String createdBy;
    private String createdDate;
    private String id;
    private String lastModifiedBy;
    private String lastModifiedDate;
    private String nickName;
    /**
     * price and actualPrice are text, so arithmetic such as a discount needs parsing by the
     * caller, and a value that cannot be parsed must be handled there.
     */
    private String price;
    /**
     * prophecyId is a String here, while MaterialData.getId returns an int, so matching a purchase
     * to a material requires a conversion.
     */
    private String prophecyId;
    private String type;
    private String userId;
    /**
     * payType is not in the field list in the block comment above, but it is read and written the
     * same way as the other fields.
     */
    private String payType;

    public String getActualPrice() {
        // Normalisation happens only on read, through DefaultV.stringV; the stored field keeps
        // whatever the setter received.
        return DefaultV.stringV(actualPrice);
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getCreatedBy() {
        return DefaultV.stringV(createdBy);
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return DefaultV.stringV(createdDate);
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getId() {
        return DefaultV.stringV(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastModifiedBy() {
        return DefaultV.stringV(lastModifiedBy);
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedDate() {
        return DefaultV.stringV(lastModifiedDate);
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getNickName() {
        return DefaultV.stringV(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPrice() {
        return DefaultV.stringV(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProphecyId() {
        return DefaultV.stringV(prophecyId);
    }

    public void setProphecyId(String prophecyId) {
        this.prophecyId = prophecyId;
    }

    /**
     * type is free text here; this class does not check it against any code table.
     */
    public String getType() {
        return DefaultV.stringV(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return DefaultV.stringV(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayType() {
        return DefaultV.stringV(payType);
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
