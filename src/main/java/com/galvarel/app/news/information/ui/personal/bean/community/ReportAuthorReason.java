/*
 * Gson-mapped record of a report reason, carrying its text, the reported post and a free-form
 * entity. The getters for reason and topic substitute defaults for missing JSON values, so callers
 * need no null checks there. Content and entity are returned as stored.
 */
package com.galvarel.app.news.information.ui.personal.bean.community;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.information.data.CommunityPost;

public class ReportAuthorReason {
    @SerializedName("content")
    private String content;
    @SerializedName("id")
    private int id;
    @SerializedName("reason")
    private String reason;
    @SerializedName("topic")
    private CommunityPost topic;
    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans
     * rather than a typed bean, and callers must cast.
     */
    @SerializedName("entity")
    private Object entity;
    @SerializedName("reportType")
    private int reportType;
    @SerializedName("sort")
    private int sort;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getId() {
        return id;
    }
    public String getReason() {
        // Null becomes "", so a report without a reason still binds cleanly to text views.
        return reason == null? "":reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public CommunityPost getTopic() {
        // A fresh empty CommunityPost is built on each call and never stored, so changes made to
        // it are lost and two calls return different objects.
        return topic == null? new CommunityPost():topic;
    }

    public void setTopic(CommunityPost topic) {
        this.topic = topic;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }
}
