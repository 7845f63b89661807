/*
 * Holds one material list entry: the prophecy's price, result, play type and counts, plus nested
 * match and author data. Getters substitute empties: Strings become "" through a local
 * defaultValue or DefaultV.stringV, and a null matchVO, matchList or authorVo is replaced by a
 * fresh instance, so callers can chain calls without null checks. getProphecyResult is the one
 * String getter here that returns its raw value, which can be null. The stored codes are meant for
 * the MaterialConfigUtil lookups, and getItemType is fixed at 0.
 */
package com.galvarel.app.news.material.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材列表
 */
public class MaterialData implements MultiItemEntity {

    /**
     * Being a static nested class, it can be created without an outer instance, which is how
     * getMatchVO builds an empty one.
     */
    public static class MaterialMatchData {
        private String animUrl;
        private String groupName;
        private String guestTeamLogo;
        private String guestTeamName;
        private String guestTeamScore;
        private String hostTeamLogo;
        private String hostTeamName;
        private String hostTeamScore;
        private String leagueName;
        /**
         * matchTime is a String here, while MatchItemWholeBean stores it as a long, so converting
         * between the two beans needs parsing.
         */
        private String matchTime;//比赛时间
        private String round;//轮次
        /**
         * matchId is a String here, while MatchItemWholeBean uses an int, so lookups across the
         * two need conversion.
         */
        private String matchId;//赛事主键
        /**
         * These constants are values for matchStatus; the int field defaults to 0 when unset,
         * which matches none of them.
         */
        public static final int STATUS_MATCH_UN_STARTED = 1;//未开赛
        public static final int STATUS_MATCH_GOING = 2;//比赛中
        public static final int STATUS_MATCH_END = 3;//已结束

        public String getGuestTeamName() {
            return defaultValue(guestTeamName);
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public String getHostTeamName() {
            return defaultValue(hostTeamName);
        }

        public void setHostTeamName(String hostTeamName) {
            this.hostTeamName = hostTeamName;
        }

        public String getGroupName() {
            return defaultValue(groupName);
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getRound() {
            return defaultValue(round);
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getHostTeamLogo() {
            return defaultValue(hostTeamLogo);
        }

        public void setHostTeamLogo(String hostTeamLogo) {
            this.hostTeamLogo = hostTeamLogo;
        }

        public String getGuestTeamLogo() {
            return defaultValue(guestTeamLogo);
        }

        public void setGuestTeamLogo(String guestTeamLogo) {
            this.guestTeamLogo = guestTeamLogo;
        }

        public String getGuestTeamScore() {
            return defaultValue(guestTeamScore);
        }

        public void setGuestTeamScore(String guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public String getHostTeamScore() {
            return defaultValue(hostTeamScore);
        }

        public void setHostTeamScore(String hostTeamScore) {
            this.hostTeamScore = hostTeamScore;
        }

        public String getMatchTime() {
            return defaultValue(matchTime);
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getLeagueName() {
            return defaultValue(leagueName);
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getAnimUrl() {
            return defaultValue(animUrl);
        }

        public void setAnimUrl(String animUrl) {
            this.animUrl = animUrl;
        }

        public String getMatchStatusDesc() {
            return defaultValue(matchStatusDesc);
        }

        public void setMatchStatusDesc(String matchStatusDesc) {
            this.matchStatusDesc = matchStatusDesc;
        }

        public int getMatchStatus() {
            return matchStatus;
        }

        public void setMatchStatus(int matchStatus) {
            this.matchStatus = matchStatus;
        }

        /**
         * timePlayed is an int and is 0 until set, so "not started" and "zero minutes played" read
         * the same.
         */
        public int getTimePlayed() {
            return timePlayed;
        }

        public void setTimePlayed(int timePlayed) {
            this.timePlayed = timePlayed;
        }

        /**
         * matchStatusDesc is the text form and matchStatus the numeric code; they are set
         * separately and nothing keeps them consistent.
         */
        private String matchStatusDesc;//赛事状态
        private int matchStatus;//赛事状态
        private int timePlayed;//比赛时间

        /**
         * This private helper belongs to the nested class and maps only null to "".
         */
        private String defaultValue(String str) {
            return str == null ? "" : str;
        }

        public String getJcRound() {
            return defaultValue(jcRound);
        }

        /**
         * The setter's parameter is spelled jcRround, but it is stored in jcRound, which
         * getJcRound reads.
         */
        public void setJcRound(String jcRround) {
            this.jcRound = jcRround;
        }

        private String jcRound;
        private String sportType;//运动类型

        /**
         * sportType and matchId go through DefaultV.stringV rather than the local defaultValue
         * used by the other getters in this class.
         */
        public String getSportType() {
            return DefaultV.stringV(sportType);
        }

        public void setSportType(String sportType) {
            this.sportType = sportType;
        }

        public String getMatchId() {
            return DefaultV.stringV(matchId);
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }


    /**
     * Author profile fields, all held as strings. levelLabel and platformLabel feed
     * MaterialConfigUtil's level and platform lookups.
     */
    public static class AuthorVo {

        /**
         * continuousRed : string
         * headUrl : string
         * informationCount : string
         * levelLabel : 0:初级专家,1:中级专家,2:高级专家,3:资深专家
         * platformLabel : 媒体大咖,职业球员,专业玩家
         * nickname : string
         * weekResponseRate : string
         * weekWin : string
         * weekNum : string
         * weekWinCount : string
         */

        private String continuousRed;
        private String headUrl;
        private String informationCount;
        /**
         * The codes "0" to "3" match MaterialConfigUtil.AUTHOR_LEVEL_LABEL_0 to _3.
         */
        private String levelLabel;//(0:初级专家,1:中级专家,2:高级专家,3:资深专家)
        /**
         * Code "0" has no branch in MaterialConfigUtil's platform lookups, so it produces "" and
         * 0, which is the "no display" case.
         */
        private String platformLabel;//(0:无展示,1:媒体大咖，2:职业球员,3:专业玩家)
        private String nickname;
        /**
         * The weekly figures are text, so the caller must parse them before any rate or count
         * calculation.
         */
        private String weekResponseRate;
        private String weekWin;
        private String weekNum;
        private String weekWinCount;

        public String getContinuousRed() {
            return DefaultV.stringV(continuousRed);
        }

        public void setContinuousRed(String continuousRed) {
            this.continuousRed = continuousRed;
        }

        public String getHeadUrl() {
            return DefaultV.stringV(headUrl);
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getInformationCount() {
            return DefaultV.stringV(informationCount);
        }

        public void setInformationCount(String informationCount) {
            this.informationCount = informationCount;
        }

        public String getLevelLabel() {
            return DefaultV.stringV(levelLabel);
        }

        public void setLevelLabel(String levelLabel) {
            this.levelLabel = levelLabel;
        }

        public String getPlatformLabel() {
            return DefaultV.stringV(platformLabel);
        }

        public void setPlatformLabel(String platformLabel) {
            this.platformLabel = platformLabel;
        }

        public String getNickname() {
            return DefaultV.stringV(nickname);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getWeekResponseRate() {
            return DefaultV.stringV(weekResponseRate);
        }

        public void setWeekResponseRate(String weekResponseRate) {
            this.weekResponseRate = weekResponseRate;
        }

        public String getWeekWin() {
            return DefaultV.stringV(weekWin);
        }

        public void setWeekWin(String weekWin) {
            this.weekWin = weekWin;
        }

        public String getWeekNum() {
            return DefaultV.stringV(weekNum);
        }

        public void setWeekNum(String weekNum) {
            this.weekNum = weekNum;
        }

        public String getWeekWinCount() {
            return DefaultV.stringV(weekWinCount);
        }

        public void setWeekWinCount(String weekWinCount) {
            this.weekWinCount = weekWinCount;
        }
    }


    /**
     * createdDate : string
     * id : 0
     * isPurchase : true
     * labels : string
     * matchVO : {}
     * price : string
     * prophecyResult : string
     * reason : string
     * soldCount : string
     * sportId : string
     * title : string
     * userId : 0
     */

    private String createdDate;
    /**
     * id and userId are ints and default to 0 when absent from the data.
     */
    private int id;
    /**
     * The field isPurchase is exposed through isPurchase() and setPurchase(), so accessor names
     * and field name differ.
     */
    private boolean isPurchase;
    private String labels;
    private MaterialMatchData matchVO;
    private String price;
    /**
     * Codes are interpreted by MaterialConfigUtil.getProphecyResultStr and getProphecyResultIcon;
     * for example "2" gives "红半" and the win icon.
     */
    private String prophecyResult;//(0:无结果,1:红,2:红半,3:黑,4:黑半,5:走盘,6:取消)
    private String reason;
    private String soldCount;
    private String sportId;
    private String title;
    private int userId;
    private String playType; // 预言玩法
    private int views; // 浏览量
    private boolean isPlay; // 是否播放
    /**
     * isAttention is read and written only through isFollow and setFollow.
     */
    private boolean isAttention;
    /**
     * matchList holds several matches, while matchVO holds a single one; both are filled
     * independently.
     */
    private List<MaterialMatchData> matchList;
    private AuthorVo authorVo;
    private String payType;

    public String getCreatedDate() {
        return defaultValue(createdDate);
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public String getLabels() {
        return defaultValue(labels);
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public MaterialMatchData getMatchVO() {
        // When matchVO is null, a new empty MaterialMatchData is returned: its String getters give
        // "" and its ints 0. Changes made to that temporary object are not kept, so use setMatchVO
        // to attach match data.
        return matchVO == null ? new MaterialMatchData() : matchVO;
    }

    public void setMatchVO(MaterialMatchData matchVO) {
        this.matchVO = matchVO;
    }

    public String getPrice() {
        return DefaultV.stringV(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Unlike the other String getters, this one returns the raw field, so it can be null. Passing
     * null to MaterialConfigUtil's lookups is still fine, because those lookups call equals on
     * their constants.
     */
    public String getProphecyResult() {
        return prophecyResult;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    public String getReason() {
        return defaultValue(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSoldCount() {
        return DefaultV.stringV(soldCount);
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getSportId() {
        return defaultValue(sportId);
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getTitle() {
        return defaultValue(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPlayType() {
        return DefaultV.stringV(playType);
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    private String defaultValue(String str) {
        return str == null ? "" : str;
    }

    @Override
    public int getItemType() {
        // Always 0, the same view type that MatchItemWholeBean uses, so an adapter can tell this
        // apart from MatchTimeBean (1) but not from MatchItemWholeBean by item type alone.
        return 0;
    }

    public boolean isFollow() {
        return isAttention;
    }

    public void setFollow(boolean follow) {
        this.isAttention = follow;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public List<MaterialMatchData> getMatchList() {
        // When matchList is null, each call returns a new empty list, so items added to it are
        // lost; when it is set, the stored list itself is returned.
        return matchList == null ? new ArrayList<>() : matchList;
    }

    public void setMatchList(List<MaterialMatchData> matchList) {
        this.matchList = matchList;
    }

    public AuthorVo getAuthorVo() {
        // A null authorVo is replaced by a fresh AuthorVo whose getters all go through
        // DefaultV.stringV. That replacement is not stored, so use setAuthorVo to keep changes.
        return authorVo == null ? new AuthorVo() : authorVo;
    }

    public void setAuthorVo(AuthorVo authorVo) {
        this.authorVo = authorVo;
    }

    public String getPayType() {
        return DefaultV.stringV(payType);
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
