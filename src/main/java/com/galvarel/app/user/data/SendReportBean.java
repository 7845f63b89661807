/*
 * Carries a report's user id, type ids, text and images. It has no getters, so its data leaves
 * only through Gson, which reads the private fields into the matching JSON keys.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendReportBean {


    public SendReportBean(long uid, List<Long> types, String content, List<String> images) {
        this.uid = uid;
        this.types = types;
        this.content = content;
        this.images = images;
    }

    @SerializedName("uid")
    private long uid;
    @SerializedName("types")
    private List<Long> types;
    @SerializedName("content")
    private String content;
    @SerializedName("images")
    private List<String> images;
}
