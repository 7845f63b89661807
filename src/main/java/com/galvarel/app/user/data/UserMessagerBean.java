/*
 * Holds one page of system messages parsed from JSON, with records, total, size, current,
 * searchCount and pages, and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: total behind a presence
 * byte, then size, current, searchCount as a byte, pages, and last the typed record list.
 */
package com.galvarel.app.user.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMessagerBean implements Parcelable {

    public static final Creator<UserMessagerBean> CREATOR = new Creator<UserMessagerBean>() {
        @Override
        public UserMessagerBean createFromParcel(Parcel in) {
            return new UserMessagerBean(in);
        }

        @Override
        public UserMessagerBean[] newArray(int size) {
            return new UserMessagerBean[size];
        }
    };

    @SerializedName("records")
    private List<SystemMessagerBean> records;

    @SerializedName("total")
    private Long total;
    @SerializedName("size")
    private int size;
    @SerializedName("current")
    private int current;
    @SerializedName("searchCount")
    private boolean searchCount;
    @SerializedName("pages")
    private int pages;


    /**
     * Reads in exactly the order writeToParcel wrote. A leading 0 byte means total was null and no
     * long follows, so dropping that check would shift every later read.
     */
    protected UserMessagerBean(Parcel in) {
        if (in.readByte() == 0) {
            total = null;
        } else {
            total = in.readLong();
        }
        size = in.readInt();
        current = in.readInt();
        searchCount = in.readByte() != 0;
        pages = in.readInt();
        // records is rebuilt as a new ArrayList through SystemMessagerBean.CREATOR. A list written
        // as null comes back null.
        records = in.createTypedArrayList(SystemMessagerBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(total);
        }
        dest.writeInt(size);
        dest.writeInt(current);
        dest.writeByte((byte) (searchCount ? 1 : 0));
        dest.writeInt(pages);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-argument constructor that lets Gson build instances from JSON, with fields at their
     * defaults until filled.
     */
    public UserMessagerBean() {

    }

    public List<SystemMessagerBean> getRecords() {
        return records;
    }
}
