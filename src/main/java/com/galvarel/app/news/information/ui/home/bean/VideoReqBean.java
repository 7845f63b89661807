/*
 * Bundles a video post: text fields, type, tags and category as Gson-mapped values, and the cover
 * and video as File objects. Every field type here is Serializable, so the whole bean can pass
 * through Java serialization.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class VideoReqBean implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * The two File fields have no SerializedName. They hold the File references only, and nothing
     * here reads or checks the files themselves.
     */
    private File videoFaceFile;
    private File videoFile;
    @SerializedName("type")
    private String type;
    @SerializedName("paramTagsList")
    private ArrayList<IndexLableLetterBean> paramTagsList;
    @SerializedName("categoryId")
    private String categoryId;

    public VideoReqBean(String title, String content, File videoFaceFile, File videoFile, String type, ArrayList<IndexLableLetterBean> paramTagsList,String  categoryId) {
        this.title = title;
        this.content = content;
        this.videoFaceFile = videoFaceFile;
        this.videoFile = videoFile;
        this.type = type;
        this.paramTagsList = paramTagsList;
        // categoryId is stored but has no getter in this class.
        this.categoryId=categoryId;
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
