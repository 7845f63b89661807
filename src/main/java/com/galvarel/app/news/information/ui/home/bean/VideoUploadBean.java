/*
 * Like VideoReqBean without categoryId: text, type, tags and two File handles, set in the
 * constructor and read through getters. The fields are package-private, so code in this package
 * can change them directly.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class VideoUploadBean implements Serializable {

    @SerializedName("title")
    String title;
    @SerializedName("content")
    String content;
    /**
     * Neither File field carries a SerializedName, so Gson would use their field names.
     */
    File videoFaceFile;
    File videoFile;
    @SerializedName("type")
    String type;
    @SerializedName("paramTagsList")
    ArrayList<IndexLableLetterBean> paramTagsList;

    /**
     * Keeps each argument as given, including null, and stores the tag list by reference rather
     * than copying it.
     */
    public VideoUploadBean(String title, String content, File videoFaceFile, File videoFile, String type, ArrayList<IndexLableLetterBean> paramTagsList) {
        this.title = title;
        this.content = content;
        this.videoFaceFile = videoFaceFile;
        this.videoFile = videoFile;
        this.type = type;
        this.paramTagsList = paramTagsList;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public File getVideoFaceFile() {
        return videoFaceFile;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public String getType() {
        return type;
    }

    public ArrayList<IndexLableLetterBean> getParamTagsList() {
        return paramTagsList;
    }
}
