/*
 * A plain data holder for one followed match record. It is tied to a user and a device, keeps the
 * match's details as a JSON string, and also holds a count and the time of following. No accessor
 * contains logic, and toString prints every field, including the full JSON.
 */
package com.galvarel.app.base.baselib.entity;

public class FollowedEntity {

    /**
     * Boxed so it can stay null until a value is assigned.
     */
    private Long id;
    private String userId;
    private String deviceId;
    private String matchId; //比赛id
    private String sportType; //比赛类型
    private String leagueId;
    private String matchJson; //比赛信息
    /**
     * Primitive fields default to 0 when the no-argument constructor is used.
     */
    private int count;
    private long followedTime; //关注时间

    public FollowedEntity() {
    }

    /**
     * Parameters follow field declaration order. Six String parameters run in a row, so passing
     * two of them in swapped order still compiles.
     */
    public FollowedEntity(Long id, String userId, String deviceId, String matchId, String sportType, String leagueId, String matchJson, int count, long followedTime) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.matchId = matchId;
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.matchJson = matchJson;
        this.count = count;
        this.followedTime = followedTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchJson() {
        return matchJson;
    }

    public void setMatchJson(String matchJson) {
        this.matchJson = matchJson;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getFollowedTime() {
        return followedTime;
    }

    public void setFollowedTime(long followedTime) {
        this.followedTime = followedTime;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Includes matchJson in full, so logging this can produce long output.
        return "FollowedEntity{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", matchId='" + matchId + '\'' +
                ", sportType='" + sportType + '\'' +
                ", leagueId='" + leagueId + '\'' +
                ", matchJson='" + matchJson + '\'' +
                ", count=" + count +
                ", followedTime=" + followedTime +
                '}';
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }
}
