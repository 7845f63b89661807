/*
 * Model for one followed match or tournament entry. Gson fills it from JSON through the
 * SerializedName keys, and it can be passed between Android components as a Parcelable. Several
 * string getters return their value through DefaultV.stringV. getIsEdit turns the numeric isEdit
 * flag into a boolean. The parcel carries only part of the fields. getMatchLib builds a followed,
 * editable entry from a MatchDataItem.
 */
package com.galvarel.app.base.baselib.widget.drag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.data.MatchDataItem;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;

public class MatchLib implements Parcelable {
    @SerializedName("id")
    private long id;

    @SerializedName("sportId")
    private int sportId;

    /**
     * This field is protected so that same-package code such as MatchLibExpandAdapter can read it
     * directly as well as through isFollow().
     */
    @SerializedName("isFollow")
    protected boolean isFollow;

    @SerializedName("seasonId")
    private long seasonId;

    @SerializedName("tournamentId")
    private long tournamentId;

    @SerializedName("logo")
    private String logo;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("cnName")
    private String cnName;

    @SerializedName("cnAlias")
    private String cnAlias;

    @SerializedName("matchNum")
    private String matchNum;

    @SerializedName("currentSeasonId")
    public long currentSeasonId;

    @SerializedName("userId")
    private String userId;

    /**
     * The adapters treat only the value 1 as editable. See getIsEdit.
     */
    @SerializedName("isEdit")
    private int isEdit;

    @SerializedName("sportType")
    private int sportType;

    @SerializedName("type")
    private int type;

    @SerializedName("sortNum")
    private int sortNum;

    public String getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public long getCurrentSeasonId() {
        return currentSeasonId;
    }

    public void setCurrentSeasonId(long currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getLogo() {
        return DefaultV.stringV(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCnAlias() {
        return DefaultV.stringV(cnAlias);
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }


    public MatchLib() {
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public String getUserId() {
        return DefaultV.stringV(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * For example, 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean getIsEdit() {
        return isEdit == 1;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getLogoUrl() {
        return DefaultV.stringV(logoUrl);
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    /**
     * Not written by writeToParcel or toString, so a parceled copy comes back with false.
     */
    public boolean isEmpty = false;

    @Override
    public String toString() {
        // id, sportId, cnName, matchNum, currentSeasonId and isEmpty are left out of this text.
        return "MatchLib{" +
                "isFollow=" + isFollow +
                ", seasonId=" + seasonId +
                ", tournamentId=" + tournamentId +
                ", logo='" + logo + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", cnAlias='" + cnAlias + '\'' +
                ", userId='" + userId + '\'' +
                ", isEdit=" + isEdit +
                ", sportType=" + sportType +
                ", type=" + type +
                ", sortNum=" + sortNum +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
     * together. id, sportId, cnName, matchNum and currentSeasonId are not in the parcel and come
     * back as 0 or null.
     */
    protected MatchLib(Parcel in) {
        this.isFollow = in.readByte() != 0;
        this.seasonId = in.readLong();
        this.tournamentId = in.readLong();
        this.logo = in.readString();
        this.logoUrl = in.readString();
        this.cnAlias = in.readString();
        this.userId = in.readString();
        this.isEdit = in.readInt();
        this.sportType = in.readInt();
        this.type = in.readInt();
        this.sortNum = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer, so the flag is stored as a byte: 1 for true, 0 for false.
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeLong(this.seasonId);
        dest.writeLong(this.tournamentId);
        dest.writeString(this.logo);
        dest.writeString(this.logoUrl);
        dest.writeString(this.cnAlias);
        dest.writeString(this.userId);
        dest.writeInt(this.isEdit);
        dest.writeInt(this.sportType);
        dest.writeInt(this.type);
        dest.writeInt(this.sortNum);
    }

    /**
     * The Parcelable contract looks up this static field to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<MatchLib> CREATOR = new Parcelable.Creator<MatchLib>() {
        @Override
        public MatchLib createFromParcel(Parcel source) {
            return new MatchLib(source);
        }

        @Override
        public MatchLib[] newArray(int size) {
            return new MatchLib[size];
        }
    };

    /**
     * Parses item.id into tournamentId and copies item.sportId into sportType, not into sportId.
     * item.logoUrl goes into logo. The entry is marked as followed, with isEdit 1, so the adapters
     * show it as removable.
     */
    public static MatchLib getMatchLib(MatchDataItem item){
        MatchLib lib = new MatchLib();
        lib.setTournamentId(StringParser.toLong(item.id));
        lib.setCnAlias(item.cnAlias);
        lib.setCnAlias(item.cnAlias);
        lib.setCnName(item.cnName);
        lib.setLogo(item.logoUrl);
        lib.setSportType(item.sportId);
        lib.setType(item.type);
        lib.setFollow(true);
        lib.setIsEdit(1);
        return lib;
    }
}
