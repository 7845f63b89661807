/*
 * Gson-mapped pair of an integer type and a topic id, set through the constructor or the setters.
 * getTopicId turns a null id into an empty string, while the type keeps whatever int was last set.
 */
package com.galvarel.app.news.information.ui.community.bean;

import com.google.gson.annotations.SerializedName;

public class DeleteTopicDetial {

    @SerializedName(value = "type", alternate = {})
    private int type;

    @SerializedName(value = "topicId", alternate = {})
    private String topicId;


    public DeleteTopicDetial(int type, String topicId) {
        this.type = type;
        this.topicId = topicId;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    public String getTopicId() {
        return topicId == null ? "" : topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
