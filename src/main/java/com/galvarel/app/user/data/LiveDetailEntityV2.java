/*
 * Describes a live room as received from JSON: match and room ids, title, cover, stream addresses,
 * anchor profile, viewer counts and several loosely typed lists. The two nested classes parse the
 * stream URL object and the anchor object. Both are also Serializable, so the whole object graph
 * can be passed through Java serialization. Apart from toString, getSystemDesc is the only
 * accessor, so the other values are reachable only through reflection or the string dump.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveDetailEntityV2 implements Serializable {

    @SerializedName("matchId")
    private String matchId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("liveImage")
    private String liveImage;
    @SerializedName("playAddr")
    private PlayAddrBean playAddr;
    @SerializedName("scanCount")
    private String scanCount;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("anchorDetail")
    private AnchorDetailBean anchorDetail;
    @SerializedName("roomDesc")
    private String roomDesc;
    @SerializedName("systemDesc")
    private String systemDesc;
    /**
     * Fields declared as Object or List<Object> receive whatever Gson's default handling produces
     * for untyped JSON. Objects become maps, arrays become lists, strings stay strings, and
     * numbers become Double. For example, a JSON 3 shows as 3.0 in toString.
     */
    @SerializedName("rankList")
    private Object rankList;
    @SerializedName("status")
    private int status;
    @SerializedName("onLineCount")
    private int onLineCount;
    @SerializedName("list")
    private List<Object> list;
    @SerializedName("liveRecord")
    private List<Object> liveRecord;
    @SerializedName("noPlayRecommendList")
    private List<Object> noPlayRecommendList;
    @SerializedName("level")
    private int level;

    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * Gson uses this no-arg constructor and then sets only the fields present in the JSON, so
     * absent keys keep their defaults: null for references and 0 for numbers.
     */
    public LiveDetailEntityV2() {
    }

    public String getSystemDesc() {
        return systemDesc;
    }


    /**
     * The dump stops at noPlayRecommendList and leaves out level, onLineCount and shareUrl. Nested
     * values print through their own toString methods, and a null nested bean prints as "null".
     */
    @Override
    public String toString() {
        return "LiveDetailEntityV2{" +
                "matchId='" + matchId + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", liveTitle='" + liveTitle + '\'' +
                ", liveType=" + liveType +
                ", liveImage='" + liveImage + '\'' +
                ", playAddr=" + playAddr +
                ", scanCount='" + scanCount + '\'' +
                ", chatId='" + chatId + '\'' +
                ", isShow=" + isShow +
                ", anchorDetail=" + anchorDetail +
                ", roomDesc='" + roomDesc + '\'' +
                ", systemDesc='" + systemDesc + '\'' +
                ", rankList=" + rankList +
                ", status=" + status +
                ", list=" + list +
                ", liveRecord=" + liveRecord +
                ", noPlayRecommendList=" + noPlayRecommendList +
                '}';
    }


    /**
     * The three stream URLs for one playback source, keyed by protocol; any key missing from the
     * JSON stays null.
     */
    public static class PlayAddrBean implements Serializable {

        @SerializedName("rtmp")
        private String rtmp;
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;

        @Override
        public String toString() {
            return "PlayAddrBean{" +
                    "rtmp='" + rtmp + '\'' +
                    ", flv='" + flv + '\'' +
                    ", m3u8='" + m3u8 + '\'' +
                    '}';
        }
    }

    /**
     * Anchor profile data. Only anchorId, userId, nickname, profile, headImageUrl, fans,
     * roomStatus and fansType have concrete types. The rest are Object and hold whatever untyped
     * shape the JSON gives them, for example a Double for a number.
     */
    public static class AnchorDetailBean implements Serializable {

        @SerializedName("anchorId")
        private String anchorId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("status")
        private Object status;
        @SerializedName("liveType")
        private Object liveType;
        /**
         * Declared as long, so a fractional or non-numeric JSON value here would make Gson fail
         * the whole parse rather than skip the field.
         */
        @SerializedName("fans")
        private long fans;
        @SerializedName("profile")
        private String profile;
        @SerializedName("roomStatus")
        private int roomStatus;
        @SerializedName("msgGroupNum")
        private Object msgGroupNum;
        @SerializedName("msgGroupStatus")
        private Object msgGroupStatus;
        @SerializedName("roomId")
        private Object roomId;
        @SerializedName("headImageUrl")
        private String headImageUrl;
        @SerializedName("userName")
        private Object userName;
        @SerializedName("title")
        private Object title;
        @SerializedName("matchType")
        private Object matchType;
        @SerializedName("openDate")
        private Object openDate;
        @SerializedName("modifyDate")
        private Object modifyDate;
        @SerializedName("registerIp")
        private Object registerIp;
        @SerializedName("email")
        private Object email;
        @SerializedName("mobile")
        private Object mobile;
        @SerializedName("liveCount")
        private Object liveCount;
        @SerializedName("totalTime")
        private Object totalTime;
        @SerializedName("fansType")
        private int fansType;
        @SerializedName("totalCount")
        private Object totalCount;
        @SerializedName("isHot")
        private Object isHot;
        @SerializedName("creatDate")
        private Object creatDate;

        @Override
        public String toString() {
            return "AnchorDetailBean{" +
                    "anchorId='" + anchorId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", status=" + status +
                    ", liveType=" + liveType +
                    ", fans=" + fans +
                    ", profile='" + profile + '\'' +
                    ", roomStatus=" + roomStatus +
                    ", msgGroupNum=" + msgGroupNum +
                    ", msgGroupStatus=" + msgGroupStatus +
                    ", roomId=" + roomId +
                    ", headImageUrl='" + headImageUrl + '\'' +
                    ", userName=" + userName +
                    ", title=" + title +
                    ", matchType=" + matchType +
                    ", openDate=" + openDate +
                    ", modifyDate=" + modifyDate +
                    ", registerIp=" + registerIp +
                    ", email=" + email +
                    ", mobile=" + mobile +
                    ", liveCount=" + liveCount +
                    ", totalTime=" + totalTime +
                    ", fansType=" + fansType +
                    ", totalCount=" + totalCount +
                    ", isHot=" + isHot +
                    ", creatDate=" + creatDate +
                    '}';
        }
    }
}
