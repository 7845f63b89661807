/*
 * App version info read from JSON and passable through Android Parcels. Gson maps the keys isOpen
 * and isUpgrade onto openFlag and forceFlag, and writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy the four fields in one shared order.
 */
package com.galvarel.app.base.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 说球版本信息 <br>
 */
public class VersionSQ implements Parcelable {
    private String downloadUrl;
    private String imgPath;
    /**
     * Without these names Gson would look for openFlag and forceFlag keys in the JSON and leave
     * both ints at 0.
     */
    @SerializedName("isOpen")
    private int openFlag;
    @SerializedName("isUpgrade")
    private int forceFlag;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    @Override
    public String toString() {
        return "VersionShuoQiu{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", openFlag=" + openFlag +
                ", upgradeFlag=" + forceFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order downloadUrl, imgPath, openFlag, forceFlag must match the read order in the
     * Parcel constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.imgPath);
        dest.writeInt(this.openFlag);
        dest.writeInt(this.forceFlag);
    }

    /**
     * Leaves both strings null and both flags 0 until a parser or parcel fills them.
     */
    public VersionSQ() {
    }

    protected VersionSQ(Parcel in) {
        this.downloadUrl = in.readString();
        this.imgPath = in.readString();
        this.openFlag = in.readInt();
        this.forceFlag = in.readInt();
    }

    public static final Creator<VersionSQ> CREATOR = new Creator<VersionSQ>() {
        @Override
        public VersionSQ createFromParcel(Parcel source) {
            return new VersionSQ(source);
        }

        @Override
        public VersionSQ[] newArray(int size) {
            return new VersionSQ[size];
        }
    };
}
