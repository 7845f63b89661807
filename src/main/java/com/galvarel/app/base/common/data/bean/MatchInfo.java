/*
 * Holds one match's detail fields as read from JSON, with helpers that tell which video sources
 * are present and which push line comes first. Whether a video exists is worked out from the three
 * push urls, the Twitch list and bliveUrl. To pass between components, it parcels itself as its
 * Gson JSON followed by the timeRefresh flag, which the JSON leaves out. The reading side restores
 * both values in that same order.
 */
package com.galvarel.app.base.common.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * An e-sports match's detail, as the match info request returns it. Parcelled as its JSON.
 */
public class MatchInfo implements Parcelable {
    private String matchId;
    private int matchType;
    private int status;
    private String statusCode;
    private int timePlayed;
    private long matchTime;
    private String leagueId;
    private String leagueName;
    private String tournamentLogo;
    private String bo;
    private String hostId;
    private String hostName;
    private String hostLogo;
    private String hostScore;
    private String hostBattleScore;
    private String hostGoldLead;
    private int hostSide;
    /**
     * Integer codes with no initializer, so this list is null when nothing sets it.
     */
    private List<Integer> hostAchieveList;
    private String awayId;
    private String awayName;
    private String awayLogo;
    private String awayScore;
    private String awayBattleScore;
    private String awayGoldLead;
    private int awaySide;
    private List<Integer> awayAchieveList;
    private String currBattleId;
    private int hasLive;
    private String animationUrl;
    private String bliveUrl;
    private String pushUrl1;
    private String pushUrl2;
    private String pushUrl3;
    private List<TwitchBean> twitchLiveUrl;
    private List<String> battleIds;
    private int hasFollow;
    /**
     * Transient, so Gson neither writes nor reads it. It survives parcelling only because
     * writeToParcel appends it as a separate int.
     */
    private transient boolean timeRefresh;

    public MatchInfo() {
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public int getTimePlayed() {
        return timePlayed;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public String getBo() {
        return bo;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getHostBattleScore() {
        return hostBattleScore;
    }

    public String getHostGoldLead() {
        return hostGoldLead;
    }

    public int getHostSide() {
        return hostSide;
    }

    public List<Integer> getHostAchieveList() {
        return hostAchieveList;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayBattleScore() {
        return awayBattleScore;
    }

    public String getAwayGoldLead() {
        return awayGoldLead;
    }

    public int getAwaySide() {
        return awaySide;
    }

    public List<Integer> getAwayAchieveList() {
        return awayAchieveList;
    }

    public String getCurrBattleId() {
        return currBattleId;
    }

    public int getHasLive() {
        return hasLive;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getBliveUrl() {
        return bliveUrl;
    }

    public String getPushUrl1() {
        return pushUrl1;
    }

    public String getPushUrl2() {
        return pushUrl2;
    }

    public String getPushUrl3() {
        return pushUrl3;
    }

    public List<TwitchBean> getTwitchLiveUrl() {
        return twitchLiveUrl;
    }

    public List<String> getBattleIds() {
        return battleIds;
    }

    public void setBattleIds(List<String> battleIds) {
        this.battleIds = battleIds;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    /** Whether this result came from the timed refresh rather than the first load. */
    public boolean isTimeRefresh() {
        return timeRefresh;
    }

    public void setTimeRefresh(boolean timeRefresh) {
        this.timeRefresh = timeRefresh;
    }

    /** A NaMi video source is one of the three push urls. */
    public boolean isHasNaMiVideoLiveUrl() {
        return getVideoSources() > 0;
    }

    public boolean isHasTwitchLiveUrl() {
        return twitchLiveUrl != null && !twitchLiveUrl.isEmpty();
    }

    public boolean isHasVideoLiveUrl() {
        // True when any push url is non-empty, when the Twitch list has at least one entry, or
        // when bliveUrl is non-empty; animationUrl is not counted.
        return isHasNaMiVideoLiveUrl() || isHasTwitchLiveUrl() || !TextUtils.isEmpty(bliveUrl);
    }

    /** How many of the three push urls are set. */
    public int getVideoSources() {
        int count = 0;
        // TextUtils.isEmpty treats both null and "" as unset. Example: pushUrl1 "", pushUrl2 set
        // and pushUrl3 null give a count of 1.
        for (String url : new String[]{pushUrl1, pushUrl2, pushUrl3}) {
            if (!TextUtils.isEmpty(url)) {
                count++;
            }
        }
        return count;
    }

    /** The line (0, 1 or 2) of the first push url that is set, -1 when none is. */
    public int whichOneVideoSource() {
        String[] urls = {pushUrl1, pushUrl2, pushUrl3};
        for (int i = 0; i < urls.length; i++) {
            if (!TextUtils.isEmpty(urls[i])) {
                // With the same example this returns 1, meaning pushUrl2. The index follows the
                // array order, so 0 stands for pushUrl1.
                return i;
            }
        }
        return -1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a string and an int, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes through Gson, including the nested lists, so every field type must
        // stay one that Gson can both write and read. This string must come before the int,
        // because createFromParcel reads them in that order.
        dest.writeString(new Gson().toJson(this));
        dest.writeInt(timeRefresh ? 1 : 0);
    }

    public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
        @Override
        public MatchInfo createFromParcel(Parcel source) {
            // A fresh Gson reads the JSON back. timeRefresh is then set from the int that follows,
            // where 1 means true and any other value means false.
            MatchInfo info = new Gson().fromJson(source.readString(), MatchInfo.class);
            info.timeRefresh = source.readInt() == 1;
            return info;
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };
}
