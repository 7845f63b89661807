/*
 * Holds one check-in day as a Parcelable; its three string fields travel through a Parcel in a
 * fixed order.
 */
package com.galvarel.app.base.common.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the check-in task: its check-in day number and reward (type "2" is shown as is).
 */
public class MissionBean implements Parcelable {
    private String checkIn;
    private String rewardTypeId;
    private String rewardAmount;

    /**
     * The only constructor. It reads checkIn, rewardTypeId and rewardAmount in the order
     * writeToParcel writes them, so reordering either side alone would swap the values.
     */
    protected MissionBean(Parcel in) {
        checkIn = in.readString();
        rewardTypeId = in.readString();
        rewardAmount = in.readString();
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getRewardTypeId() {
        return rewardTypeId;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkIn);
        dest.writeString(rewardTypeId);
        dest.writeString(rewardAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel through the constructor
     * above.
     */
    public static final Creator<MissionBean> CREATOR = new Creator<MissionBean>() {
        @Override
        public MissionBean createFromParcel(Parcel in) {
            return new MissionBean(in);
        }

        @Override
        public MissionBean[] newArray(int size) {
            return new MissionBean[size];
        }
    };
}
