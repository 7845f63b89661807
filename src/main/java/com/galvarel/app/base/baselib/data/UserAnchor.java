/*
 * Carries an anchor's level, its current and next level images, the experience still needed as
 * text, and a progress percentage, and travels between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: three strings, an
 * int, then a float.
 */
package com.galvarel.app.base.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAnchor implements Parcelable {

    private String anchorLevelImg;
    private String nextAnchorLevelImg;
    private String nextAnchorLevelDifferExperience;
    private int anchorLevel;
    private float experiencePercentage;

    /**
     * Android looks up this static field by name to rebuild instances from a parcel, so it must
     * stay public static final and be named CREATOR.
     */
    public static final Creator<UserAnchor> CREATOR = new Creator<UserAnchor>() {
        @Override
        public UserAnchor createFromParcel(Parcel in) {
            return new UserAnchor(in);
        }

        @Override
        public UserAnchor[] newArray(int size) {
            return new UserAnchor[size];
        }
    };

    public UserAnchor() {
    }

    /**
     * The read order must match writeToParcel exactly; a new field has to be added at the same
     * position in both, or every later value is read into the wrong field.
     */
    protected UserAnchor(Parcel in) {
        anchorLevelImg = in.readString();
        nextAnchorLevelImg = in.readString();
        nextAnchorLevelDifferExperience = in.readString();
        anchorLevel = in.readInt();
        experiencePercentage = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchorLevelImg);
        dest.writeString(nextAnchorLevelImg);
        dest.writeString(nextAnchorLevelDifferExperience);
        dest.writeInt(anchorLevel);
        dest.writeFloat(experiencePercentage);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getNextAnchorLevelImg() {
        return nextAnchorLevelImg;
    }

    public String getNextAnchorLevelDifferExperience() {
        return nextAnchorLevelDifferExperience;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public float getExperiencePercentage() {
        return experiencePercentage;
    }
}
