/*
 * Item that Gson reads from nine JSON keys, also made Parcelable. The parcel carries only id and
 * title, and CREATOR rebuilds the object through the Parcel constructor, which reads them back in
 * the order they were written.
 */
package com.galvarel.app.news.information.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeIndexHotRunBean implements Parcelable {


    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("sportId")
    private int sportId;
    @SerializedName("jumpId")
    private String jumpId;
    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("sportType")
    private int sportType;
    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * Gson and callers can use this no-argument form; every field stays null or 0 until set.
     */
    public HomeIndexHotRunBean() {
    }


    /**
     * Reads must mirror writeToParcel exactly, id first and then title. The other seven fields are
     * left at null or 0 in the rebuilt object.
     */
    protected HomeIndexHotRunBean(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public static final Creator<HomeIndexHotRunBean> CREATOR = new Creator<HomeIndexHotRunBean>() {
        @Override
        public HomeIndexHotRunBean createFromParcel(Parcel in) {
            return new HomeIndexHotRunBean(in);
        }

        @Override
        public HomeIndexHotRunBean[] newArray(int size) {
            return new HomeIndexHotRunBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
    }
}
