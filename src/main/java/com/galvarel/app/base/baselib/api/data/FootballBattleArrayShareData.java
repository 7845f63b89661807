/*
 * Gathers what a shared football lineup view shows: the team names, logos and scores, league and
 * round, start time, referee, app download link, coaches, formations, and each side's players.
 * Text getters for names, logos, league, round, referee and link route through DefaultV.stringV.
 * The score, coach and formation getters return the raw field, so those three kinds of value can
 * come back null. It is only a filled-and-read holder with no ordering rules.
 */
package com.galvarel.app.base.baselib.api.data;

import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.List;

/**
 * 对战阵容
 */
public class FootballBattleArrayShareData {

    /**
     * 主队队名
     */
    private String hostName;

    /**
     * 主队比分
     */
    private String hostTeamScore;

    /**
     * 主队logo路径
     */
    private String hostLogo;

    /**
     * 客队队名
     */
    private String guestName;

    /**
     * 客队比分
     */
    private String guestTeamScore;

    /**
     * 客队logo路径
     */
    private String guestLogo;

    /**
     * 赛事名称
     */
    private String league;

    /**
     * 赛事轮数
     */
    private String round;

    /**
     * 比赛开始时间
     */
    private long time;

    /**
     * 主裁判
     */
    private String refereeName;

    /**
     * app下载地址
     */
    private String appDownloadUrl;

    /**
     * These fields have no documentation of their own. The player entries are unshown
     * MatchLineupItemBean objects, kept as one separate entry per side plus a list per side.
     */
    private String hostCoachName;
    private String guestCoachName;
    private String hostFormation;
    private String guestFormation;
    /**
     * The single Pos0 entry per side is stored apart from hostList/guestList. Nothing here stops
     * the same player from also being in the list.
     */
    private MatchLineupItemBean hostPos0;
    private MatchLineupItemBean guestPos0;
    private List<MatchLineupItemBean> hostList;
    private List<MatchLineupItemBean> guestList;

    /**
     * Goes through DefaultV.stringV instead of returning hostLogo directly, unlike the score,
     * coach and formation getters further down.
     */
    public String getHostLogo() {
        return DefaultV.stringV(hostLogo);
    }

    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }

    public String getHostName() {
        return DefaultV.stringV(hostName);
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestLogo() {
        return DefaultV.stringV(guestLogo);
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public String getGuestName() {
        return DefaultV.stringV(guestName);
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getLeague() {
        return DefaultV.stringV(league);
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getRound() {
        return DefaultV.stringV(round);
    }

    public void setRound(String round) {
        this.round = round;
    }

    /**
     * Returned raw, without the DefaultV.stringV step that the name and logo getters use.
     */
    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(String hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    /**
     * A primitive long, so an unset start time reads as 0.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRefereeName() {
        return DefaultV.stringV(refereeName);
    }

    public void setRefereeName(String refereeName) {
        this.refereeName = refereeName;
    }

    public String getAppDownloadUrl() {
        return DefaultV.stringV(appDownloadUrl);
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public void setHostCoachName(String hostCoachName) {
        this.hostCoachName = hostCoachName;
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public void setGuestCoachName(String guestCoachName) {
        this.guestCoachName = guestCoachName;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public void setHostFormation(String hostFormation) {
        this.hostFormation = hostFormation;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    public void setGuestFormation(String guestFormation) {
        this.guestFormation = guestFormation;
    }

    public MatchLineupItemBean getHostPos0() {
        return hostPos0;
    }

    public void setHostPos0(MatchLineupItemBean hostPos0) {
        this.hostPos0 = hostPos0;
    }

    public MatchLineupItemBean getGuestPos0() {
        return guestPos0;
    }

    public void setGuestPos0(MatchLineupItemBean guestPos0) {
        this.guestPos0 = guestPos0;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public List<MatchLineupItemBean> getHostList() {
        return hostList;
    }

    public void setHostList(List<MatchLineupItemBean> hostList) {
        this.hostList = hostList;
    }

    public List<MatchLineupItemBean> getGuestList() {
        return guestList;
    }

    public void setGuestList(List<MatchLineupItemBean> guestList) {
        this.guestList = guestList;
    }
}
