/*
 * Represents a system message parsed from JSON by Gson and made Parcelable so it can be passed
 * between Android components. Field order fixes the parcel layout: writeToParcel and the Parcel
 * constructor must visit the same fields in the same sequence. A one-byte presence flag comes
 * before every nullable Long. Only the timestamp, content and title have getters.
 */
package com.galvarel.app.user.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * desc: 系统消息
 */
public class SystemMessagerBean implements Parcelable {

    @SerializedName("id")
    private Long id;
    @SerializedName("uid")
    private Long uid;
    @SerializedName("notifyId")
    private Long notifyId;
    @SerializedName("isRead")
    private int isRead;
    @SerializedName("createTs")
    private String createTs;
    @SerializedName("content")
    private String content;
    @SerializedName("notifyType")
    private String notifyType;
    @SerializedName("dataId")
    private Long dataId;
    @SerializedName("title")
    private String title;
    @SerializedName("dataType")
    private String dataType;
    @SerializedName("action")
    private String action;

    /**
     * Public no-argument constructor, which Gson can use to create an instance before it fills the
     * fields.
     */
    public SystemMessagerBean() {
    }

    public String getCreateTs() {
        return createTs;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For each Long, a flag byte of 0
     * means null and no long follows; any other flag means the long comes next. Adding or
     * reordering a field on only one side shifts every later read.
     */
    protected SystemMessagerBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            uid = null;
        } else {
            uid = in.readLong();
        }
        if (in.readByte() == 0) {
            notifyId = null;
        } else {
            notifyId = in.readLong();
        }
        isRead = in.readInt();
        createTs = in.readString();
        content = in.readString();
        notifyType = in.readString();
        if (in.readByte() == 0) {
            dataId = null;
        } else {
            dataId = in.readLong();
        }
        title = in.readString();
        dataType = in.readString();
        action = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null id writes only the byte 0, so the reader sets id to null and its
        // next readByte is the uid flag.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(uid);
        }
        if (notifyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(notifyId);
        }
        // isRead is a primitive int, so it is written directly with no flag.
        dest.writeInt(isRead);
        dest.writeString(createTs);
        dest.writeString(content);
        dest.writeString(notifyType);
        if (dataId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dataId);
        }
        dest.writeString(title);
        dest.writeString(dataType);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild instances and
     * newArray to size arrays of them.
     */
    public static final Creator<SystemMessagerBean> CREATOR = new Creator<SystemMessagerBean>() {
        @Override
        public SystemMessagerBean createFromParcel(Parcel in) {
            return new SystemMessagerBean(in);
        }

        @Override
        public SystemMessagerBean[] newArray(int size) {
            return new SystemMessagerBean[size];
        }
    };
}
