/*
 * Carries an int type, for which TYPE_KOG_ROOM and TYPE_PEACE_ROOM are defined though setType
 * accepts any int, plus a room id, across Android Parcels. writeToParcel, readFromParcel and the
 * Parcel constructor all use int-then-string order, which must stay in step.
 */
package com.galvarel.app.base.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushEvent implements Parcelable {

    public static final int TYPE_KOG_ROOM = 1;

    public static final int TYPE_PEACE_ROOM = 2;

    private int type;

    private String peRoomId;

    public String getPeRoomId() {
        return peRoomId;
    }

    public void setPeRoomId(String peRoomId) {
        this.peRoomId = peRoomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.peRoomId);
    }

    /**
     * Refills an existing instance, overwriting both fields. The Parcel must be positioned at data
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.peRoomId = source.readString();
    }

    public JPushEvent() {
    }

    protected JPushEvent(Parcel in) {
        this.type = in.readInt();
        this.peRoomId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays, delegating to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<JPushEvent> CREATOR = new Parcelable.Creator<JPushEvent>() {
        @Override
        public JPushEvent createFromParcel(Parcel source) {
            return new JPushEvent(source);
        }

        @Override
        public JPushEvent[] newArray(int size) {
            return new JPushEvent[size];
        }
    };
}
