/*
 * Carries a user's wealth level, its current and next level images, the experience still needed as
 * a float, and a progress percentage, and travels between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: an int, two
 * strings, then two floats.
 */
package com.galvarel.app.base.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserWealth implements Parcelable {

    private int wealthLevel;
    private String wealthLevelImg;
    private String nextWealthLevelImg;
    private float nextWealthLevelDifferExperience;
    private float experiencePercentage;

    /**
     * Android looks up this static field by name to rebuild instances from a parcel, so it must
     * stay public static final and be named CREATOR.
     */
    public static final Creator<UserWealth> CREATOR = new Creator<UserWealth>() {
        @Override
        public UserWealth createFromParcel(Parcel in) {
            return new UserWealth(in);
        }

        @Override
        public UserWealth[] newArray(int size) {
            return new UserWealth[size];
        }
    };

    public UserWealth() {
    }

    /**
     * The read order must match writeToParcel exactly; a field added in only one place, or in a
     * different position, shifts every later value into the wrong field.
     */
    protected UserWealth(Parcel in) {
        wealthLevel = in.readInt();
        wealthLevelImg = in.readString();
        nextWealthLevelImg = in.readString();
        nextWealthLevelDifferExperience = in.readFloat();
        experiencePercentage = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wealthLevel);
        dest.writeString(wealthLevelImg);
        dest.writeString(nextWealthLevelImg);
        dest.writeFloat(nextWealthLevelDifferExperience);
        dest.writeFloat(experiencePercentage);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public String getWealthLevelImg() {
        return wealthLevelImg;
    }

    public String getNextWealthLevelImg() {
        return nextWealthLevelImg;
    }

    public float getNextWealthLevelDifferExperience() {
        return nextWealthLevelDifferExperience;
    }

    public float getExperiencePercentage() {
        return experiencePercentage;
    }
}
