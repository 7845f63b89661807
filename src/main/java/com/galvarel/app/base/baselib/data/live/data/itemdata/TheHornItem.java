/*
 * Carries one horn message record that Gson fills from JSON keys: its id, content, user id and
 * nickname, props id, device, type, status, and audit, create and modify metadata. Every field is
 * a String, dates included. Every getter passes the stored value through DefaultV.stringV, while
 * the setters store what they get untouched, so a raw field and its getter result may differ.
 */
package com.galvarel.app.base.baselib.data.live.data.itemdata;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class TheHornItem {

    /**
     * Dates are kept as raw strings and nothing parses them here, so any comparison or formatting
     * is left to callers.
     */
    @SerializedName("auditDate")
    private String auditDate;
    @SerializedName("content")
    private String content;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("device")
    private String device;
    /**
     * Mapped from the JSON key id. Reads go through DefaultV.stringV like every other getter in
     * this class.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("propsId")
    private String propsId;

    /**
     * Status and type are strings here, unlike the int status in LoginGift, so compare them with
     * equals.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("type")
    private String type;
    @SerializedName("userId")
    private String userId;

    /**
     * Returns the DefaultV.stringV form of the field rather than the field itself. Every getter
     * below does the same.
     */
    public String getAuditDate() {
        return DefaultV.stringV(auditDate);
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getContent() {
        return DefaultV.stringV(content);
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getDevice() {
        return DefaultV.stringV(device);
    }

    public void setDevice(String device) {
        this.device = device;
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

    public String getNickname() {
        return DefaultV.stringV(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPropsId() {
        return DefaultV.stringV(propsId);
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getStatus() {
        return DefaultV.stringV(status);
    }

    /**
     * Stores the given value as is, null included; any defaulting happens only when the value is
     * read.
     */
    public void setStatus(String status) {
        this.status = status;
    }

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
}
