/*
 * Holds per-event notification toggles plus a sound type and two small integer choices, and
 * carries them across Android component boundaries as a Parcelable. writeToParcel writes each
 * field as a byte or an int in a fixed order. The protected Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order, so the two sequences must stay
 * aligned field for field. Most boolean fields have getter and setter pairs; wholeWin and
 * soundType are set only by the Parcel constructor and read only by writeToParcel and toString.
 */
package com.galvarel.app.base.config;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeConfig implements Parcelable {
    private boolean firstBlood;//第一滴血，2-5-10-15-20
    private boolean tenKill;// 10杀
    private boolean firstTower;//第一座塔
    private boolean fiveKills;//五杀
    private boolean smallWin;//小局胜利
    private boolean wholeWin;//全局胜利

    /**
     * Defaults to 0 and sits as an int between the two groups of booleans in the parcel layout.
     */
    private int soundType;//声音

    private boolean firstRoundWin;//第一枪
    private boolean sixteenRoundWin;//两枪
    private boolean firstFiveRound;//首个5枪
    private boolean firstTenRound;//首个10枪
    private boolean firstBigDragon;//首个大龙
    private boolean firstSmallDragon; //首个小龙

    /**
     * An int rather than a boolean; the parcel stores it with writeInt, so values other than 0 and
     * 1 come through a round trip unchanged.
     */
    private int notifyNum;//全部通知(0)，关注(1)

    private int matchInfoNum;//"比赛资讯"(0)，"消息"(1)


    public boolean isFirstBlood() {
        return firstBlood;
    }

    public void setFirstBlood(boolean firstBlood) {
        this.firstBlood = firstBlood;
    }

    public boolean isTenKill() {
        return tenKill;
    }

    public void setTenKill(boolean tenKill) {
        this.tenKill = tenKill;
    }

    public boolean isFirstTower() {
        return firstTower;
    }

    public void setFirstTower(boolean firstTower) {
        this.firstTower = firstTower;
    }

    public boolean isFiveKills() {
        return fiveKills;
    }

    public void setFiveKills(boolean fiveKills) {
        this.fiveKills = fiveKills;
    }

    public boolean isSmallWin() {
        return smallWin;
    }

    public void setSmallWin(boolean smallWin) {
        this.smallWin = smallWin;
    }

    public boolean isFirstRoundWin() {
        return firstRoundWin;
    }

    public void setFirstRoundWin(boolean firstRoundWin) {
        this.firstRoundWin = firstRoundWin;
    }

    public boolean isSixteenRoundWin() {
        return sixteenRoundWin;
    }

    public void setSixteenRoundWin(boolean sixteenRoundWin) {
        this.sixteenRoundWin = sixteenRoundWin;
    }

    public boolean isFirstFiveRound() {
        return firstFiveRound;
    }

    public void setFirstFiveRound(boolean firstFiveRound) {
        this.firstFiveRound = firstFiveRound;
    }

    public boolean isFirstTenRound() {
        return firstTenRound;
    }

    public void setFirstTenRound(boolean firstTenRound) {
        this.firstTenRound = firstTenRound;
    }

    public boolean isFirstBigDragon() {
        return firstBigDragon;
    }

    public void setFirstBigDragon(boolean firstBigDragon) {
        this.firstBigDragon = firstBigDragon;
    }

    public boolean isFirstSmallDragon() {
        return firstSmallDragon;
    }

    public void setFirstSmallDragon(boolean firstSmallDragon) {
        this.firstSmallDragon = firstSmallDragon;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public int getMatchInfoNum() {
        return matchInfoNum;
    }

    public void setMatchInfoNum(int matchInfoNum) {
        this.matchInfoNum = matchInfoNum;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches the fact
        // that only bytes and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 or 0; for example, firstBlood true and tenKill false
        // write 1 and then 0 as the first two bytes. The order of these fifteen writes is the wire
        // format.
        dest.writeByte(this.firstBlood ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tenKill ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstTower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fiveKills ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smallWin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wholeWin ? (byte) 1 : (byte) 0);
        // soundType is written as an int after the sixth boolean, so the reader must also read it
        // seventh.
        dest.writeInt(this.soundType);
        dest.writeByte(this.firstRoundWin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sixteenRoundWin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstFiveRound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstTenRound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstBigDragon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstSmallDragon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.notifyNum);
        dest.writeInt(this.matchInfoNum);
    }

    /**
     * This no-arg constructor has to be declared explicitly because the Parcel constructor exists;
     * it leaves every boolean false and every int 0.
     */
    public NoticeConfig() {
    }

    protected NoticeConfig(Parcel in) {
        // These reads mirror writeToParcel exactly, and any nonzero byte decodes as true.
        // Reordering a read without its matching write shifts every later field; for example,
        // swapping the first two reads would put tenKill's byte into firstBlood.
        this.firstBlood = in.readByte() != 0;
        this.tenKill = in.readByte() != 0;
        this.firstTower = in.readByte() != 0;
        this.fiveKills = in.readByte() != 0;
        this.smallWin = in.readByte() != 0;
        this.wholeWin = in.readByte() != 0;
        this.soundType = in.readInt();
        this.firstRoundWin = in.readByte() != 0;
        this.sixteenRoundWin = in.readByte() != 0;
        this.firstFiveRound = in.readByte() != 0;
        this.firstTenRound = in.readByte() != 0;
        this.firstBigDragon = in.readByte() != 0;
        this.firstSmallDragon = in.readByte() != 0;
        this.notifyNum = in.readInt();
        this.matchInfoNum = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<NoticeConfig> CREATOR = new Parcelable.Creator<NoticeConfig>() {
        @Override
        public NoticeConfig createFromParcel(Parcel source) {
            return new NoticeConfig(source);
        }

        @Override
        public NoticeConfig[] newArray(int size) {
            // Returns an array of the requested length whose elements all start as null.
            return new NoticeConfig[size];
        }
    };

    @Override
    public String toString() {
        // The log text labels firstRoundWin as firstGun and sixteenRoundWin as secondGun, so
        // search the logs by those names.
        return "NoticeConfig{" +
                ", firstBlood=" + firstBlood +
                ", tenKill=" + tenKill +
                ", firstTower=" + firstTower +
                ", fiveKills=" + fiveKills +
                ", smallWin=" + smallWin +
                ", wholeWin=" + wholeWin +
                ", soundType=" + soundType +
                ", firstGun=" + firstRoundWin +
                ", secondGun=" + sixteenRoundWin +
                ", firstFiveRound=" + firstFiveRound +
                ", firstTenRound=" + firstTenRound +
                ", firstBigDragon=" + firstBigDragon +
                ", firstSmallDragon=" + firstSmallDragon +
                '}';
    }
}
