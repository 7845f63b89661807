/*
 * Holds one match's data as the detail screens use it, with derived checks on top. The status
 * tests compare matchStatus with ConstantStatusCode values, and the video and animation tests only
 * check whether certain URL or id strings are non-empty. Video choice is built from two checks,
 * live-stream URLs and a vid: getVideoSources counts them and whichOneVideoSource ranks them.
 * Parcelable is done by sending the whole object through Gson as one JSON string, so every field
 * Gson serializes travels between screens without per-field parcel code.
 */
package com.galvarel.app.base.score.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.google.gson.Gson;

/**
 * A ball match as the match detail screens show it (score, status, teams, video and animation sources).
 * Parcelled as its JSON form.
 */
public class MatchItemBean implements Parcelable {
    private String animUrl;
    private String asiaRate;
    private String enGuestTeamName;
    private String enHostTeamName;
    /**
     * Eleven fields are public (focus, both team ids, league id and name, matchId, matchStatus,
     * matchStatusCode, matchTime, seasonId, sportId), so they can be written directly as well as
     * through setters. A direct write to matchStatus changes what the status helpers report at
     * once.
     */
    public int focus;
    private boolean footballOvertime;
    private boolean footballPenalties;
    private String groupName;
    private String guestCurrentDisk;
    private String guestGameScore;
    private int guestHalfScore;
    private int guestOvertime;
    private int guestPenalty;
    private String guestRank;
    private String guestRankName;
    private String guestTeamFullName;
    public String guestTeamId;
    private String guestTeamLogo;
    private String guestTeamLogo2;
    private String guestTeamName;
    private String guestTeamName2;
    private int guestTeamNormalScore;
    private int guestTeamScore;
    private int hasAnchor;
    private String hasLineup;
    private String hasPlayerStat;
    private String hostCurrentDisk;
    private String hostGameScore;
    private int hostHalfScore;
    private int hostOvertime;
    private int hostPenalty;
    private String hostRank;
    private String hostRankName;
    private String hostTeamFullName;
    public String hostTeamId;
    private String hostTeamLogo;
    private String hostTeamLogo2;
    private String hostTeamName;
    private String hostTeamName2;
    private int hostTeamNormalScore;
    private int hostTeamScore;
    public String leagueId;
    private String leagueLogo;
    public String leagueName;
    private String leagueNick;
    private String liveFlvUrl;
    private String liveM3u8Url;
    private String m3u8Uri;
    public int matchId;
    public int matchStatus;
    public int matchStatusCode;
    private String matchStatusDesc;
    public long matchTime;
    private String obliqueAnimUrl;
    private int periodType;
    private String roomId;
    private String round;
    private String rtmpUrl;
    public int seasonId;
    private String showImType;
    private int side;
    public int sportId;
    private String stadiumInfo;
    private String tcGuestTeamName;
    private String tcHostTeamName;
    private boolean test;
    private long timePlayed;
    private String trendAnim;
    private long updateTimestamp;
    private String vid;
    private String videoUrl;
    private String weatherDesc;
    /**
     * weatherInfo is written by Gson as a nested JSON object inside the parcelled string, so
     * WeatherInfoBean needs no Parcelable code of its own.
     */
    private WeatherInfoBean weatherInfo;

    /**
     * Each status helper tests matchStatus, not matchStatusCode, against one ConstantStatusCode
     * constant, so updating only matchStatusCode leaves these answers unchanged.
     */
    public boolean isMatchUnStarted() { return matchStatus == ConstantStatusCode.UNCOMING; }
    public boolean isMatchLiving() { return matchStatus == ConstantStatusCode.GOING; }
    public boolean isMatchFinished() { return matchStatus == ConstantStatusCode.FINISH; }
    public boolean isMatchCanceled() { return matchStatus == ConstantStatusCode.UNKNOW; }
    /**
     * TextUtils.isEmpty is true for both null and "", so a missing URL and an empty one both count
     * as not offered.
     */
    public boolean isHasAnimLive() { return !TextUtils.isEmpty(animUrl); }
    /** The 45° (oblique) animation is offered. */
    public boolean is45AnimUrl() { return !TextUtils.isEmpty(obliqueAnimUrl); }
    /**
     * Either the FLV or the M3U8 URL is enough for a live stream. m3u8Uri, rtmpUrl and videoUrl
     * are not consulted by any of the video helpers.
     */
    public boolean isHasVideoLiveUrl() { return !TextUtils.isEmpty(liveFlvUrl) || !TextUtils.isEmpty(liveM3u8Url); }
    public boolean isHasVideoVidUrl() { return !TextUtils.isEmpty(vid); }
    /**
     * True exactly when getVideoSources would return more than 0, that is, when at least one of
     * the two checks passes.
     */
    public boolean isHasVideoLive() { return isHasVideoLiveUrl() || isHasVideoVidUrl(); }
    /**
     * Counts source kinds, not URLs: both live URLs set and no vid gives 1, while liveM3u8Url plus
     * vid gives 2. In whichOneVideoSource below, the live stream wins, so with both present it
     * returns 0, and it returns 1 only when no live URL is set.
     */
    public int getVideoSources() { return (isHasVideoLiveUrl() ? 1 : 0) + (isHasVideoVidUrl() ? 1 : 0); }
    /** 0: the live stream, 1: the vid source, -1: no source yet. */
    public int whichOneVideoSource() { return isHasVideoLiveUrl() ? 0 : isHasVideoVidUrl() ? 1 : -1; }
    /**
     * Only this setter and its getter touch timePlayed, and nothing here advances it, so it holds
     * whatever the caller last set or the JSON carried.
     */
    public void setTimePlayed(long timePlayed) { this.timePlayed = timePlayed; }

    public String getAnimUrl() { return animUrl; }
    public String getAsiaRate() { return asiaRate; }
    public String getEnGuestTeamName() { return enGuestTeamName; }
    public String getEnHostTeamName() { return enHostTeamName; }
    public int getFocus() { return focus; }
    public void setFocus(int focus) { this.focus = focus; }
    public boolean getFootballOvertime() { return footballOvertime; }
    public boolean getFootballPenalties() { return footballPenalties; }
    public String getGroupName() { return groupName; }
    public String getGuestCurrentDisk() { return guestCurrentDisk; }
    public void setGuestCurrentDisk(String guestCurrentDisk) { this.guestCurrentDisk = guestCurrentDisk; }
    public String getGuestGameScore() { return guestGameScore; }
    public void setGuestGameScore(String guestGameScore) { this.guestGameScore = guestGameScore; }
    public int getGuestHalfScore() { return guestHalfScore; }
    public void setGuestHalfScore(int guestHalfScore) { this.guestHalfScore = guestHalfScore; }
    public int getGuestOvertime() { return guestOvertime; }
    public int getGuestPenalty() { return guestPenalty; }
    public String getGuestRank() { return guestRank; }
    public String getGuestRankName() { return guestRankName; }
    public String getGuestTeamFullName() { return guestTeamFullName; }
    public String getGuestTeamId() { return guestTeamId; }
    public String getGuestTeamLogo() { return guestTeamLogo; }
    public String getGuestTeamLogo2() { return guestTeamLogo2; }
    public String getGuestTeamName() { return guestTeamName; }
    public String getGuestTeamName2() { return guestTeamName2; }
    public int getGuestTeamNormalScore() { return guestTeamNormalScore; }
    public int getGuestTeamScore() { return guestTeamScore; }
    public void setGuestTeamScore(int guestTeamScore) { this.guestTeamScore = guestTeamScore; }
    public int getHasAnchor() { return hasAnchor; }
    public String getHasLineup() { return hasLineup; }
    public String getHasPlayerStat() { return hasPlayerStat; }
    public String getHostCurrentDisk() { return hostCurrentDisk; }
    public void setHostCurrentDisk(String hostCurrentDisk) { this.hostCurrentDisk = hostCurrentDisk; }
    public String getHostGameScore() { return hostGameScore; }
    public void setHostGameScore(String hostGameScore) { this.hostGameScore = hostGameScore; }
    public int getHostHalfScore() { return hostHalfScore; }
    public void setHostHalfScore(int hostHalfScore) { this.hostHalfScore = hostHalfScore; }
    public int getHostOvertime() { return hostOvertime; }
    public int getHostPenalty() { return hostPenalty; }
    public String getHostRank() { return hostRank; }
    public String getHostRankName() { return hostRankName; }
    public String getHostTeamFullName() { return hostTeamFullName; }
    public String getHostTeamId() { return hostTeamId; }
    public String getHostTeamLogo() { return hostTeamLogo; }
    public String getHostTeamLogo2() { return hostTeamLogo2; }
    public String getHostTeamName() { return hostTeamName; }
    public String getHostTeamName2() { return hostTeamName2; }
    public int getHostTeamNormalScore() { return hostTeamNormalScore; }
    public int getHostTeamScore() { return hostTeamScore; }
    public void setHostTeamScore(int hostTeamScore) { this.hostTeamScore = hostTeamScore; }
    public String getLeagueId() { return leagueId; }
    public String getLeagueLogo() { return leagueLogo; }
    public String getLeagueName() { return leagueName; }
    public String getLeagueNick() { return leagueNick; }
    public String getLiveFlvUrl() { return liveFlvUrl; }
    public String getLiveM3u8Url() { return liveM3u8Url; }
    public String getM3u8Uri() { return m3u8Uri; }
    public int getMatchId() { return matchId; }
    public int getMatchStatus() { return matchStatus; }
    public void setMatchStatus(int matchStatus) { this.matchStatus = matchStatus; }
    public int getMatchStatusCode() { return matchStatusCode; }
    public void setMatchStatusCode(int matchStatusCode) { this.matchStatusCode = matchStatusCode; }
    public String getMatchStatusDesc() { return matchStatusDesc; }
    public void setMatchStatusDesc(String matchStatusDesc) { this.matchStatusDesc = matchStatusDesc; }
    public long getMatchTime() { return matchTime; }
    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }
    public String getObliqueAnimUrl() { return obliqueAnimUrl; }
    public int getPeriodType() { return periodType; }
    public String getRoomId() { return roomId; }
    public String getRound() { return round; }
    public String getRtmpUrl() { return rtmpUrl; }
    public String getShowImType() { return showImType; }
    public int getSide() { return side; }
    public void setSide(int side) { this.side = side; }
    public int getSportId() { return sportId; }
    public String getStadiumInfo() { return stadiumInfo; }
    public String getTcGuestTeamName() { return tcGuestTeamName; }
    public String getTcHostTeamName() { return tcHostTeamName; }
    public boolean isTest() { return test; }
    public long getTimePlayed() { return timePlayed; }
    public String getTrendAnim() { return trendAnim; }
    public long getUpdateTimestamp() { return updateTimestamp; }
    public String getVid() { return vid; }
    public String getVideoUrl() { return videoUrl; }
    public String getWeatherDesc() { return weatherDesc; }
    public WeatherInfoBean getWeatherInfo() { return weatherInfo; }

    /**
     * Returns 0 because the parcel carries only a string and no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Writes exactly one string, the JSON of the whole object, and ignores flags. createFromParcel
     * reads back that single string, so any extra value written here needs a matching read there,
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling, so renaming it
     * stops MatchItemBean from being read back out of a Bundle or Intent.
     */
    public static final Creator<MatchItemBean> CREATOR = new Creator<MatchItemBean>() {
        // Builds a new object from the JSON string with a fresh Gson instance, and fields missing
        // from the JSON keep their Java defaults (0, false or null).
        @Override
        public MatchItemBean createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), MatchItemBean.class); }

        // Returns an array of the requested size filled with nulls, as the Parcelable contract
        // expects for typed arrays.
        @Override
        public MatchItemBean[] newArray(int size) { return new MatchItemBean[size]; }
    };
}
