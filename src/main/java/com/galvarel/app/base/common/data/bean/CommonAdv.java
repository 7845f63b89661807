/*
 * Advertisement record combining server fields (id, jump target and type, media type and URL,
 * title, code) with local state: a cached file path, a file type and an optional decoded Bitmap.
 * It travels through Android Parcels: writeToParcel, readFromParcel and the Parcel constructor all
 * handle the ten fields in one order, and CREATOR uses the constructor.
 */
package com.galvarel.app.base.common.data.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 启动页及首页广告<br>
 */
public class CommonAdv implements Parcelable {

    private int id; // 广告id
    private String jumpTarget; // 跳转链接
    private String jumpType; // 广告跳转方式，1-站内，2站外
    private String mediaType; // 1 静态图片，2 GIF图片，3 视频
    private String mediaUrl; // 多媒体文件地址
    private String title;
    /**
     * Carried as text, with no format checks in this class.
     */
    private String advCode;

    // 文件本地路径
    private String localPath;
    // 文件类型 1、video 2 image
    private int fileType;
    // 图片的bitmap信息，如果有
    private Bitmap bitmap;

    /**
     * Null until setLocalPath is called or a parcel supplies a path.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 0 until set, since the int field has no other default; the existing comment gives 1 and 2 as
     * the known values.
     */
    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * May be null; when set, the Bitmap goes into the parcel along with the other fields.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    public void setJumpTarget(String jumpTarget) {
        this.jumpTarget = jumpTarget;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdvCode() {
        return advCode;
    }

    public void setAdvCode(String advCode) {
        this.advCode = advCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match both readers below: fileType is the ninth value and the bitmap the
     * tenth, so inserting a field before them shifts both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.jumpTarget);
        dest.writeString(this.jumpType);
        dest.writeString(this.mediaType);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.title);
        dest.writeString(this.advCode);
        dest.writeString(this.localPath);
        dest.writeInt(this.fileType);
        // writeParcelable writes the class name before the data, or a null marker when bitmap is
        // null, so a missing Bitmap reads back as null.
        dest.writeParcelable(this.bitmap, flags);
    }

    /**
     * Refills this existing object, reading in writeToParcel's order.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.jumpTarget = source.readString();
        this.jumpType = source.readString();
        this.mediaType = source.readString();
        this.mediaUrl = source.readString();
        this.title = source.readString();
        this.advCode = source.readString();
        this.localPath = source.readString();
        this.fileType = source.readInt();
        // Passing Bitmap's class loader lets readParcelable resolve the class named in the parcel.
        this.bitmap = source.readParcelable(Bitmap.class.getClassLoader());
    }

    public CommonAdv() {
    }

    /**
     * Reads the same sequence as readFromParcel; keep the two in step whenever fields change.
     */
    protected CommonAdv(Parcel in) {
        this.id = in.readInt();
        this.jumpTarget = in.readString();
        this.jumpType = in.readString();
        this.mediaType = in.readString();
        this.mediaUrl = in.readString();
        this.title = in.readString();
        this.advCode = in.readString();
        this.localPath = in.readString();
        this.fileType = in.readInt();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Lets Android rebuild CommonAdv instances and arrays from a Parcel.
     */
    public static final Creator<CommonAdv> CREATOR = new Creator<CommonAdv>() {
        @Override
        public CommonAdv createFromParcel(Parcel source) {
            return new CommonAdv(source);
        }

        @Override
        public CommonAdv[] newArray(int size) {
            return new CommonAdv[size];
        }
    };

    /**
     * Lists all ten fields; the bitmap appears through its own toString rather than as pixel data.
     */
    @Override
    public String toString() {
        return "CommonAdv{" +
                "id=" + id +
                ", jumpTarget='" + jumpTarget + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", title='" + title + '\'' +
                ", advCode='" + advCode + '\'' +
                ", localPath='" + localPath + '\'' +
                ", fileType=" + fileType +
                ", bitmap=" + bitmap +
                '}';
    }
}
