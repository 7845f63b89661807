/*
 * Holds the detail record of one live room, and merges three separately fetched parts into it:
 * basic anchor data, room and stream data, and a list of recommended rooms. The static build
 * method copies the two single-object sources and then the list into a new instance. It then
 * adjusts the result using the shared UserResourceRepository singleton: league blocking, a
 * fallback IP, and follow status. The nested AnchorDetailBean, RecommendAnchorBean and
 * PlayAddrBean types carry the anchor profile, the recommendation entries and the set of stream
 * URLs. Every type is Serializable and carries Gson SerializedName keys, so the same shape can
 * also be filled by JSON parsing or passed whole between screens.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The field initialisers below act as defaults when a JSON payload omits a key, because Gson
 * builds the object through the implicit no-argument constructor before it assigns the keys that
 * are present.
 */
public class LiveDetailEntityV4 implements Serializable {

    /**
     * The two known values for streamServerType; the field itself starts out equal to
     * STREAM_SERVERTYPE_ALI.
     */
    public static String STREAM_SERVERTYPE_RTC = "rtc";

    public static String STREAM_SERVERTYPE_ALI = "ali";

    /**
     * build never assigns this field, so an instance made by build always reports "ali", and every
     * recommendation entry it creates copies that value.
     */
    @SerializedName("streamServerType")
    private String streamServerType = "ali";
    @SerializedName("hotCount")
    private String hotCount;
    @SerializedName("level")
    private int level;
    @SerializedName("anchorId")
    private String anchorId;//主播id
    @SerializedName("roomId")
    private String roomId;//房间号ID
    @SerializedName("liveTitle")
    private String liveTitle;//直播间标题
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("liveImage")
    private String liveImage;//直播间封面
    @SerializedName("playAddr")
    private String playAddr;//播放地址
    @SerializedName("scanCount")
    private String scanCount;//观看人数
    @SerializedName("chatId")
    private String chatId;//聊天室ID
    @SerializedName("status")
    private int status;//-1结束,1进行中
    @SerializedName("shareUrl")
    private String shareUrl;//分享url
    @SerializedName("anchorDetail")
    private AnchorDetailBean anchorDetail;//主播详情
    @SerializedName("roomDesc")
    private String roomDesc;
    @SerializedName("systemDesc")
    private String systemDesc;
    /**
     * Declared as Object, so whatever shape the JSON carries (list or map) is kept as Gson's
     * generic structure; callers must inspect or cast it themselves.
     */
    @SerializedName("rankList")
    private Object rankList;//主播排行榜/普通观众排行榜
    @SerializedName("matchId")
    private String matchId;//赛事id
    @SerializedName("onLineCount")
    private int onLineCount;//在线观众总数
    @SerializedName("isShow")
    private int isShow;//是否精选
    @SerializedName("anchorHot")
    private String anchorHot;//主播热度
    /**
     * Stays null when build receives a null or empty recommendation list, so readers must handle
     * null as well as an empty list.
     */
    @SerializedName("noPlayRecommendList")
    private List<RecommendAnchorBean> noPlayRecommendList;
    @SerializedName("vid")
    private String vid;//视频vid

    @SerializedName("animUrl")
    private String animUrl;
    @SerializedName("isHide")
    private String isHide;

    /**
     * Defaults to "1", so a payload without this key is read as having the high-definition stream.
     */
    @SerializedName("hasHighVideo")
    private String hasHighVideo="1";//1有超清，2无超清

    @SerializedName("rtcToken")
    private String rtcToken = "";
    @SerializedName("isOpenRtc")
    private String isOpenRtc = "0";//是否开通rtc 0否，1是
    /**
     * Not part of the server data in build; callers mark placeholder instances through the chained
     * setEmpty further down.
     */
    @SerializedName("empty")
    private boolean empty = false;
    @SerializedName("isTest")
    private boolean isTest = false;
    @SerializedName("showImType")
    private String showImType="1";//是否显示im房间，1显示 2不显示

    /**
     * build overwrites an empty value here with the IP held by UserResourceRepository, if that
     * repository instance exists.
     */
    @SerializedName("stb")
    private String stb= "";//当前用户的IP

    @SerializedName("h5addr")
    private String h5addr;//跳转h5详情地址

    @SerializedName("roomRecordId")
    private long roomRecordId;

    @SerializedName("leagueId")
    private Integer leagueId;//联赛id
    /**
     * Merges the parts in a fixed order: basic data, then room data, then recommendations, then
     * the repository-based adjustments. Any of the three arguments may be null, and the matching
     * block is skipped. Later blocks can overwrite earlier ones, so reordering them changes which
     * source wins for isShow, status and roomRecordId.
     */
    public static LiveDetailEntityV4 build(LiveDetailBasicEntity incoming,LiveDetailRoomEntity incomingTwo,List<LiveDetailRecommendEntity> three){
        LiveDetailEntityV4 out = new LiveDetailEntityV4();
        // Without the basic part, anchorDetail stays null, and the follow-status step at the end
        // is skipped as well.
        if (incoming != null) {
            out.setAnchorHot(incoming.getAnchorHot());
            out.setAnchorId(incoming.getAnchorId());
            out.setH5addr(incoming.getH5addr());
            out.setIsShow(incoming.getIsShow());
            // The top-level level is an int taken from getLevelInt, while the nested anchor bean
            // below keeps the String form from getLevel.
            out.setLevel(incoming.getLevelInt());
            out.setMatchId(incoming.getMatchId());
            out.setRoomId(incoming.getRoomId());
            out.setRoomRecordId(incoming.getRoomRecordId());
            out.setShareUrl(incoming.getShareUrl());
            out.setStatus(incoming.getStatus());
            out.setStb(incoming.getStb());
            out.setSystemDesc(incoming.getSystemDesc());
            // hotCount is filled from the same anchorHot value as the anchorHot field, so both
            // report the same number after build.
            out.setHotCount(incoming.getAnchorHot());
            out.setLeagueId(incoming.getLeagueId());

            // The anchor profile is built only from the basic part; the room part never touches
            // it.
            AnchorDetailBean anchorDetailBean = new AnchorDetailBean();
            anchorDetailBean.setAnchorId(incoming.getAnchorId());
            anchorDetailBean.setUserId(incoming.getUserId());
            anchorDetailBean.setLevel(incoming.getLevel());
            anchorDetailBean.setLevelImg(incoming.getLevelImg());//主播等级
            anchorDetailBean.setNickname(incoming.getNickname());
            // Converts the numeric status to text, e.g. 1 becomes "1". This copy is not updated
            // when the room part later overwrites the top-level status.
            anchorDetailBean.setStatus(String.valueOf(incoming.getStatus()));
            anchorDetailBean.setFans(incoming.getFans());
            anchorDetailBean.setFansType(incoming.getFansType());
            anchorDetailBean.setProfile(incoming.getProfile());
            anchorDetailBean.setRoomId(incoming.getRoomId());
            anchorDetailBean.setHeadImageUrl(incoming.getHeadImageUrl());
            // The basic part has no registration IP, so an empty string is stored rather than
            // leaving the field null.
            anchorDetailBean.setRegisterIp("");//注册IP没有 ，置空
            anchorDetailBean.setIsRobot(incoming.getIsRobot());
            out.setAnchorDetail(anchorDetailBean);
        }
        // Runs after the basic part, so its isShow, status and roomRecordId win whenever both
        // parts are present. For example, basic status 1 followed by room status -1 leaves status
        // -1.
        if (incomingTwo != null) {
            out.setAnimUrl(incomingTwo.getAnimUrl());
            out.setChatId(incomingTwo.getChatId());
            out.setIsShow(incomingTwo.getIsShow());
            // The room part supplies a structured address, which is stored as its JSON text, so
            // playAddr holds serialized JSON rather than a single URL.
            out.setPlayAddr(JsonUtil.toJsonStr(incomingTwo.getPlayAddr()));
            out.setLiveTitle(incomingTwo.getLiveTitle());
            // The room part exposes a boxed value that is narrowed with intValue and then widened
            // again to long by the setter, replacing the id copied from the basic part.
            out.setRoomRecordId(incomingTwo.getRoomRecordId().intValue());
            out.setStatus(incomingTwo.getStatus());
        }
        // Each recommendation entry starts with room-level values from out and is then filled from
        // its own source entry.
        if (three != null&&three.size()>0) {
            List<LiveDetailEntityV4.RecommendAnchorBean> recommendAnchorBeans = new ArrayList<>();
            for (LiveDetailRecommendEntity liveDetailRecommendEntity : three) {
                LiveDetailEntityV4.RecommendAnchorBean recommendAnchorBean = new LiveDetailEntityV4.RecommendAnchorBean();
                // These copies come from the room already assembled above. chatId therefore
                // belongs to the current room, and streamServerType is the default "ali".
                recommendAnchorBean.setAnchorHot(out.getAnchorHot());
                recommendAnchorBean.setStreamServerType(out.getStreamServerType());
                recommendAnchorBean.setChatId(out.getChatId());
                recommendAnchorBean.setStreamServerType(out.getStreamServerType());

                recommendAnchorBean.setAnchorId(liveDetailRecommendEntity.getAnchorId());
                recommendAnchorBean.setIsShow(liveDetailRecommendEntity.getIsShow());
                recommendAnchorBean.setLiveImage(liveDetailRecommendEntity.getLiveImage());
                recommendAnchorBean.setLiveTitle(liveDetailRecommendEntity.getLiveTitle());
                // Replaces the anchorHot copied from out a few lines up, so each entry ends with
                // its own recommendation's heat value.
                recommendAnchorBean.setAnchorHot(liveDetailRecommendEntity.getAnchorHot());
                recommendAnchorBean.setNickname(liveDetailRecommendEntity.getNickname());
                recommendAnchorBean.setLiveHeadImage(liveDetailRecommendEntity.getLiveHeadImage());
                recommendAnchorBean.setVideoType(liveDetailRecommendEntity.getVideoType());
                recommendAnchorBean.setScreenShotUrl(liveDetailRecommendEntity.getScreenShotUrl());
                recommendAnchorBean.setLeagueId(liveDetailRecommendEntity.getLeagueId());
                recommendAnchorBeans.add(recommendAnchorBean);

            }
            // Replaces any list wholesale; the order of the new list follows the order of the
            // source list.
            out.setNoPlayRecommendList(recommendAnchorBeans);
        }

        // String concatenation turns the boxed league id into text, e.g. 42 becomes "42" and a
        // null id becomes "null", before the block check. A match marks the room hidden with "1";
        // otherwise isHide keeps its value, which is null on a fresh instance and read as ""
        // through getIsHide.
        if (UserResourceRepository.isBlock(""+out.getLeagueId())){
            out.setIsHide("1");
        }
        // Only an empty IP is replaced, so a value delivered by the basic part always takes
        // priority over the repository's IP.
        if(TextUtils.isEmpty(out.getStb())){
            if(UserResourceRepository.instance!=null){
                out.setStb(UserResourceRepository.instance.getIp());
            }
        }
        // Needs the repository instance, a non-empty followed-anchor array and a built anchor
        // profile; if any is missing, fansType keeps the value copied from the basic part.
        if(UserResourceRepository.instance!=null&&UserResourceRepository.instance.getFollowingAnchors()!=null&&
                UserResourceRepository.instance.getFollowingAnchors().length>0){
            if(out.getAnchorDetail()!=null){
                boolean hasId = false;

                // Compares the anchor id as text with the decimal form of each followed id. For
                // example, anchorId "1024" matches the int 1024, but "01024" would not. The loop
                // stops at the first match.
                for(int id:UserResourceRepository.instance.getFollowingAnchors()){
                    if(out.getAnchorId().equals(""+id)){
                        hasId=true;
                        break;
                    }
                }

                // Only upgrades to "1"; a missing match never clears a follow state that came from
                // the basic part.
                if(hasId){
                    out.getAnchorDetail().setFansType("1");
                }
            }
        }
        return out;
    }
    public String getHotCount() {
        return hotCount;
    }
    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }
    public String getStb() {
        return stb;
    }

    public void setStb(String stb) {
        this.stb = stb;
    }
    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }
    public String getShowImType() {
        return showImType;
    }

    public void setShowImType(String showImType) {
        this.showImType = showImType;
    }

    /**
     * Routed through DefaultV.stringV rather than returning the raw field, unlike most plain
     * getters here.
     */
    public String getH5addr() {
        return DefaultV.stringV(h5addr);
    }

    public void setH5addr(String h5addr) {
        this.h5addr = h5addr;
    }

    public long getRoomRecordId() {
        return roomRecordId;
    }

    public void setRoomRecordId(long roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    public  String getRtcToken() {
        return rtcToken;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getStreamServerType() {
        return streamServerType;
    }

    public void setStreamServerType(String streamServerType) {
        this.streamServerType = streamServerType;
    }

    public String getIsOpenRtc() {
        return isOpenRtc;
    }

    public void setIsOpenRtc(String isOpenRtc) {
        this.isOpenRtc = isOpenRtc;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns "" instead of null, so callers can compare the result with "1" or "2" without a null
     * check.
     */
    public String getHasHighVideo() {
        if(hasHighVideo==null){
            return "";
        }
        return hasHighVideo;
    }

    public void setHasHighVideo(String hasHighVideo) {
        this.hasHighVideo = hasHighVideo;
    }

    public String getVid() {
        if(vid==null){
            return "";
        }
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public String getMatchId() {
        return matchId;
    }
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
    public String getAnchorId() {
        return anchorId;
    }
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
    public String getRoomId() {
        return roomId;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }public String getLiveTitle() {
        return liveTitle;
    }
    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }
    public int getLiveType() {
        return liveType;
    }
    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
    public String getLiveImage() {
        return liveImage;
    }
    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }
    /**
     * Returns "" instead of null. When the object comes from build, the content is the JSON text
     * of the room's address object, not a bare URL.
     */
    public String getPlayAddr() {
        if (playAddr==null){
            return "";
        }
        return playAddr;
    }
    public void setPlayAddr(String playAddr) {
        this.playAddr = playAddr;
    }public String getScanCount() {
        return scanCount;
    }
    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }
    public String getChatId() {
        return chatId;
    }
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
    public int getIsShow() {
        return isShow;
    }
    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
    public AnchorDetailBean getAnchorDetail() {
        return anchorDetail;
    }
    public void setAnchorDetail(AnchorDetailBean anchorDetail) {
        this.anchorDetail = anchorDetail;
    }
    public String getRoomDesc() {
        return roomDesc;
    }
    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }
    public String getSystemDesc() {
        return systemDesc;
    }
    public void setSystemDesc(String systemDesc) {
        this.systemDesc = systemDesc;
    }
    public Object getRankList() {
        return rankList;
    }
    public void setRankList(Object rankList) {
        this.rankList = rankList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when both flags equal 1. For example, isShow 1 with status -1 gives false, and
     * isShow 0 with status 1 also gives false.
     */
    public boolean canPlay(){
        return getIsShow() == 1 && getStatus() == 1;
    }

    /**
     * Profile of the room's anchor. Numeric-looking values such as status, level and fansType are
     * kept as Strings here, unlike their int counterparts on the outer class.
     */
    public static class AnchorDetailBean implements Serializable{
        @SerializedName("anchorId")
        private String anchorId;//主播Id
        @SerializedName("userId")
        private String userId;//主播会员Id
        @SerializedName("nickname")
        private String nickname;//主播名称
        @SerializedName("status")
        private String status;//状态
        @SerializedName("fans")
        private String fans;//粉丝数量
        @SerializedName("profile")
        private String profile;//个人描述
        @SerializedName("roomId")
        private String roomId;//房间号
        @SerializedName("headImageUrl")
        private String headImageUrl;//主播代表图
        @SerializedName("registerIp")
        private String registerIp;//创建人IP
        @SerializedName("isHot")
        private String isHot;//是否热门
        @SerializedName("liveType")
        private String liveType;//直播状态
        @SerializedName("fansType")
        private String fansType;//关注状态
        @SerializedName("level")
        private String level;
        @SerializedName("levelImg")
        private String levelImg;
        @SerializedName("isRobot")
        private String isRobot;

        public String getAnchorId() {
            return anchorId;
        }
        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }
        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Level is read through DefaultV.stringV, whereas getLevelImg next to it returns its field
         * unchanged.
         */
        public String getLevel() {
            return DefaultV.stringV(level);
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelImg() {
            return levelImg;
        }

        public void setLevelImg(String levelImg) {
            this.levelImg = levelImg;
        }

        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getStatus() {
            return status;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        public String getLiveType() {
            return liveType;
        }
        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }
        public String getFans() {
            return DefaultV.stringV(fans);
        }
        public void setFans(String fans) {
            this.fans = fans;
        }
        public String getProfile() {
            return profile;
        }
        public void setProfile(String profile) {
            this.profile = profile;
        }
        public String getRoomId() {
            return roomId;
        }
        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
        public String getHeadImageUrl() {
            return headImageUrl;
        }
        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }
        public String getRegisterIp() {
            return registerIp;
        }
        public void setRegisterIp(String registerIp) {
            this.registerIp = registerIp;
        }
        /**
         * build sets this field to "1" for anchors found in the repository's followed list; other
         * values come straight from the source data.
         */
        public String getFansType() {
            return DefaultV.stringV(fansType);
        }
        public void setFansType(String fansType) {
            this.fansType = fansType;
        }

        public String getIsRobot() {
            return isRobot;
        }

        public void setIsRobot(String isRobot) {
            this.isRobot = isRobot;
        }
    }


    public List<RecommendAnchorBean> getNoPlayRecommendList() {
        return noPlayRecommendList;
    }

    public void setNoPlayRecommendList(List<RecommendAnchorBean> noPlayRecommendList) {
        this.noPlayRecommendList = noPlayRecommendList;
    }

    /**
     * One entry of the room-recommendation list built by build or parsed from JSON. Several flags
     * (isShow, isHot, videoType, leagueId) are Strings here, whereas the outer class uses int or
     * Integer for the same ideas.
     */
    public static class RecommendAnchorBean implements Serializable{
        @SerializedName("anchorId")
        private String anchorId;//主播Id
        @SerializedName("webImage")
        private String webImage;//封面
        @SerializedName("liveImage")
        private String liveImage;//直播封面
        @SerializedName("nickname")
        private String nickname;//主播名称
        @SerializedName("openDate")
        private String openDate;//开播时间
        @SerializedName("fans")
        private String fans;//粉丝数量
        @SerializedName("scanCount")
        private String scanCount;//最高人气
        @SerializedName("roomId")
        private String roomId;//房间号
        @SerializedName("anchorHot")
        private String anchorHot;//主播热度
        @SerializedName("matchId")
        private String matchId;
        @SerializedName("appImage")
        private String appImage;//APP封面
        @SerializedName("playAddr")
        private PlayAddrBean playAddr;//播放地址

        @SerializedName("barrageCount")
        private String barrageCount;//弹幕总数
        @SerializedName("liveHeadImage")
        private String liveHeadImage;//直播头像
        /**
         * Holds a String, so comparisons must use text such as "1", unlike the int isShow on the
         * outer class.
         */
        @SerializedName("isShow")
        private String isShow ;//获取是否精选
        @SerializedName("isHot")
        private String isHot;//是否热门
        @SerializedName("liveTitle")
        private String liveTitle;//直播间标题
        @SerializedName("liveType")
        private String liveType;
        @SerializedName("chatId")
        private String chatId;//聊天室ID
        @SerializedName("streamServerType")
        private String streamServerType;//rtc ali

        @SerializedName("videoType")
        private String videoType;//1普通直播，2电竞

        @SerializedName("screenShotUrl")
        private String screenShotUrl;//电竞视频1/3缩略图

        @SerializedName("isHide")
        private String isHide;

        @SerializedName("leagueId")
        private String leagueId;//联赛id

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getAnchorId() {
            return anchorId;
        }
        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }
        /**
         * Return type is Object although the field is a String, so callers need a cast to use it
         * as text; getStreamServerType and getIsHot below follow the same pattern.
         */
        public Object getRoomId() {
            return roomId;
        }
        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
        public String getLiveTitle() {
            return liveTitle;
        }
        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }
        public String getLiveType() {
            return liveType;
        }
        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }
        public String getLiveImage() {
            return DefaultV.stringV(liveImage);
        }
        public void setLiveImage(String liveImage) {
            this.liveImage = liveImage;
        }
        public PlayAddrBean getPlayAddr() {
            return playAddr;
        }
        public void setPlayAddr(PlayAddrBean playAddr) {
            this.playAddr = playAddr;
        }
        public String getLiveHeadImage() {
            return liveHeadImage;
        }
        public void setLiveHeadImage(String liveHeadImage) {
            this.liveHeadImage = liveHeadImage;
        }
        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getScanCount() {
            return scanCount;
        }
        public void setScanCount(String scanCount) {
            this.scanCount = scanCount;
        }
        public Object getStreamServerType() {
            return streamServerType;
        }
        public void setStreamServerType(String streamServerType) {
            this.streamServerType = streamServerType;
        }
        public String getChatId() {
            return chatId;
        }
        public void setChatId(String chatId) {
            this.chatId = chatId;
        }
        public String getAppImage() {
            return appImage;
        }
        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }
        public String getWebImage() {
            return webImage;
        }
        public void setWebImage(String webImage) {
            this.webImage = webImage;
        }
        public Object getIsHot() {
            return isHot;
        }
        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }
        public String getIsShow() {
            return DefaultV.stringV(isShow);
        }
        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }
        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getVideoType() {
            return DefaultV.stringV(videoType);
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }


        public String getBarrageCount() {
            return barrageCount;
        }

        public void setBarrageCount(String barrageCount) {
            this.barrageCount = barrageCount;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        /**
         * Returns "" for a missing flag. build never sets this field, so entries it creates always
         * report "".
         */
        public String getIsHide() {
           if(isHide==null){
            return "";
           }
           return isHide;
        }

        public void setIsHide(String isHide) {
            this.isHide = isHide;
        }

        /**
         * Read through DefaultV.stringV. After build, this holds the recommendation's own heat
         * value, not the one briefly copied from the current room.
         */
        public String getAnchorHot() {
            return DefaultV.stringV(anchorHot);
        }

        public void setAnchorHot(String anchorHot) {
            this.anchorHot = anchorHot;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getScreenShotUrl() {
            return screenShotUrl;
        }

        public void setScreenShotUrl(String screenShotUrl) {
            this.screenShotUrl = screenShotUrl;
        }
    }

    public String getAnchorHot() {
        return DefaultV.stringV(anchorHot);
    }

    public void setAnchorHot(String anchorHot) {
        this.anchorHot = anchorHot;
    }

    public int getOnLineCount() {
        return onLineCount;
    }

    public void setOnLineCount(int onLineCount) {
        this.onLineCount = onLineCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Both getAnimUrl and getIsHide below map null to "", so callers can test them with equals
     * without a null check.
     */
    public String getAnimUrl() {
        return animUrl==null?"":animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public String getIsHide() {
        return isHide==null?"":isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }


    /**
     * Alternative stream URLs for one room, one per protocol; any of the three may be null.
     */
    public static class PlayAddrBean implements Serializable{
        @SerializedName("rtmp")
        private String rtmp;
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;

        public String getRtmp() {return rtmp;}        public void setRtmp(String rtmp) {this.rtmp = rtmp;}
        public String getFlv() {return flv;}        public void setFlv(String flv) {this.flv = flv;}
        public String getM3u8() {return m3u8;}        public void setM3u8(String m3u8) {this.m3u8 = m3u8;}



        /**
         * True exactly when getCanPlayUrl would return non-null. An empty string counts as present
         * here, because only null is tested.
         */
        public boolean hasLive(){
            return rtmp!=null||flv!=null||m3u8!=null;
        }

        /**
         * Picks the first non-null URL in the order rtmp, then flv, then m3u8, and returns null
         * when all three are null. For example, rtmp null with flv set returns flv even if m3u8 is
         * also set.
         */
        public String getCanPlayUrl(){
            String out = null;
            if(rtmp!=null){out=rtmp;}
            else if(flv!=null){out= flv;}
            else if(m3u8!=null){out=m3u8;}
            return out;
        }

        /**
         * Gives direct access to one protocol and skips the fallback in getCanPlayUrl, so the
         * result may be null even when another URL exists.
         */
        public String getFlvPlayUrl(){
            return flv;
        }
        public String getRtmpPlayUrl(){
            return rtmp;
        }
    }

    /**
     * Reports the placeholder marker set through setEmpty or parsed from the "empty" key; a fresh
     * instance reports false.
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * Returns this so a placeholder can be made in one expression, e.g. new
     * LiveDetailEntityV4().setEmpty(true).
     */
    public LiveDetailEntityV4 setEmpty(boolean empty) {
        this.empty = empty;
        return this;
    }


}
