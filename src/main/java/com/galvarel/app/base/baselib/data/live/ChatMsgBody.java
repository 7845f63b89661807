/*
 * Holds one live-room chat message as a Gson-mapped object whose JSON keys match its field names.
 * Instances come either from Gson, which runs the no-arg constructor so field initializers apply,
 * or from one of three constructors that fill shrinking subsets of the core fields. Getters differ
 * in how they treat null: some go through the private defaultV and return "", some go through
 * DefaultV.stringV, and a few return the raw field. getIsLink maps "true"/"false" to "1"/"0",
 * getQzNum derives a value from qz, and toString prints the raw fields rather than getter results.
 */
package com.galvarel.app.base.baselib.data.live;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.utils.StringUtils;

public class ChatMsgBody {
    /**
     * With this constructor every field keeps its Java default: indexPos 0, tag null, id null,
     * primitives 0 or false and all Strings null, so only the null-guarding getters return usable
     * values.
     */
    public ChatMsgBody() {
    }

    /**
     * This is the only constructor that sets count and creatTime. roomRecordId, msgUid, sendTime,
     * tempTime and the level, URL, barrage, mount and link-segment fields stay unset until a
     * setter or Gson fills them.
     */
    public ChatMsgBody(Long id, String sessionId, String userId, String nickName, String avatar, int msgType, String content, String userType, String userLevel, String fontColor, int status, String fromAccount, String count, long creatTime, String linkUserId, String linkNickName) {
        this.id = id;
        this.sessionId = sessionId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.msgType = msgType;
        this.content = content;
        this.userType = userType;
        this.userLevel = userLevel;
        this.fontColor = fontColor;
        this.status = status;
        this.fromAccount = fromAccount;
        this.count = count;
        this.creatTime = creatTime;
        this.linkUserId = linkUserId;
        this.linkNickName = linkNickName;
    }

    /**
     * Same as the constructor above minus count and creatTime, so afterwards getCount() returns ""
     * through defaultV and getCreatTime() returns 0.
     */
    public ChatMsgBody(Long id, String sessionId, String userId, String nickName, String avatar, int msgType, String content, String userType, String userLevel, String fontColor, int status, String fromAccount, String linkUserId, String linkNickName) {
        this.id = id;
        this.sessionId = sessionId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.msgType = msgType;
        this.content = content;
        this.userType = userType;
        this.userLevel = userLevel;
        this.fontColor = fontColor;
        this.status = status;
        this.fromAccount = fromAccount;
        this.linkUserId = linkUserId;
        this.linkNickName = linkNickName;
    }

    /**
     * Also leaves id null, so getId() then returns 0L and a message built here reads as id 0 until
     * setId is called.
     */
    public ChatMsgBody(String sessionId, String userId, String nickName, String avatar, int msgType, String content, String userType, String userLevel, String fontColor, int status, String fromAccount, String linkUserId, String linkNickName) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.msgType = msgType;
        this.content = content;
        this.userType = userType;
        this.userLevel = userLevel;
        this.fontColor = fontColor;
        this.status = status;
        this.fromAccount = fromAccount;
        this.linkUserId = linkUserId;
        this.linkNickName = linkNickName;
    }

    /**
     * Gson builds instances through the no-arg constructor, so this initializer also holds when
     * the JSON has no indexPos key.
     */
    @SerializedName("indexPos")
    private int indexPos = 0;//加上位置 直接 改变

    /**
     * A boxed Long so JSON can omit it or send null; getId replaces null with 0L, while toString
     * prints the raw null.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;

    /**
     * Primitive int, so a missing msgType key leaves 0; status behaves the same way.
     */
    @SerializedName("msgType")
    private int msgType;
    @SerializedName("content")
    private String content;
    @SerializedName("userType")
    private String userType;
    @SerializedName("userLevel")
    private String userLevel;
    @SerializedName("fontColor")
    private String fontColor;
    @SerializedName("status")
    private int status;
    @SerializedName("fromAccount")
    private String fromAccount;
    /**
     * Only the first constructor sets count; everywhere else it stays null until set, and getCount
     * returns "" for null.
     */
    @SerializedName("count")
    private String count;
    /**
     * Primitive long, so a missing key or a constructor that skips it leaves 0, the same as
     * sendTime and tempTime.
     */
    @SerializedName("creatTime")
    private long creatTime;
    /**
     * No constructor sets roomRecordId; it comes only from JSON or setRoomRecordId, and
     * getRoomRecordId turns null into "".
     */
    @SerializedName("roomRecordId")
    private String roomRecordId;
    @SerializedName("linkUserId")
    private String linkUserId;  //@的人的userID
    @SerializedName("linkNickName")
    private String linkNickName;  //@的人的Name

    /**
     * The JSON key keeps the is prefix, while the Java accessors are isHistoryMsg and
     * setHistoryMsg; isMqttMsg follows the same pattern.
     */
    @SerializedName("isHistoryMsg")
    private boolean isHistoryMsg;   //是不是历史信息

    @SerializedName("msgUid")
    private String msgUid;//自己根据 封装的uid

    @SerializedName("isMqttMsg")
    private boolean isMqttMsg;   //是不是mqtt发送过来的信息

    @SerializedName("sendTime")
    private long sendTime;//发送时间

    @SerializedName("contentColor")
    private String contentColor;

    @SerializedName("nobleLevel")
    private String nobleLevel;

    @SerializedName("wealthLevel")
    private String wealthLevel; //富豪登记 = 财富等级

    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;//财富等级 图片icon

    @SerializedName("headUrl")
    private String headUrl;//头像框

    @SerializedName("leftUrl")
    private String leftUrl;//铭牌左侧图标

    @SerializedName("centerUrl")
    private String centerUrl;//铭牌背景图标

    @SerializedName("rightUrl")
    private String rightUrl;//铭牌右侧图标;

    @SerializedName("colorBarrageLogoUrl")
    private String colorBarrageLogoUrl;//彩色弹幕logo图标',
    @SerializedName("colorBarrageBotColor")
    private String colorBarrageBotColor;//彩色弹幕底色',
    @SerializedName("colorBarrageName")
    private String colorBarrageName;//彩色弹幕名称',
    @SerializedName("colorBarrageFont")
    private String colorBarrageFont;//彩色弹幕字体',
    @SerializedName("mountUrl")
    private String mountUrl;//坐骑 图标',
    @SerializedName("mountName")
    private String mountName;//坐骑 名称',
    /**
     * Declared as plain Object, so anything Gson reads here arrives as a generic JSON structure
     * rather than an app type; getTag returns it unchanged, null included.
     */
    @SerializedName("tag")
    private Object tag = null;
    @SerializedName("continuityStatus")
    private String continuityStatus;//连续送礼状态，0：未连续，1：连续
    @SerializedName("tempTime")
    private long tempTime; //用来记录 进UI缓存的时间
    @SerializedName("animationUrl")
    private String animationUrl;//多个坐骑同时出现时，需要按顺序播放的坐骑MP4 地址

    @SerializedName("multiple")
    private String multiple;//倍数礼物的内容
    /**
     * Read back through DefaultV.stringV in getQz and also used as the input of getQzNum.
     */
    @SerializedName("qz")
    private String qz;
    @SerializedName("identity")
    private String identity;//说话人的身份,admin是管理员

    @SerializedName("roomShowType")
    private String roomShowType;//展示类型（1面板展示，2非面板展示）

    @SerializedName("envelopeType")
    private String envelopeType;//红包类型

    @SerializedName("isLucky")
    private String isLucky;// 是否是赢得红包
    @SerializedName("sign")
    private String sign;//控制 分享 群 人展示的

    @SerializedName("pushTime")
    private String pushTime;//系统时间

    /**
     * Stored exactly as received; getIsLink normalises "true" and "false" on the way out, so the
     * field itself may hold either spelling.
     */
    @SerializedName("isLink")
    private String isLink;//是否有@符 //0：否，1：是

    /**
     * preLink, link and sufLink are read through DefaultV.stringV. Together with isLink and
     * isMqttMsg, they are the fields that toString leaves out.
     */
    @SerializedName("preLink")
    private String preLink;//前半段
    @SerializedName("link")
    private String link;//@段
    @SerializedName("sufLink")
    private String sufLink;//后半段


    /**
     * A mutable position that setIndexPos can change after the message is built; no constructor
     * sets it.
     */
    public int getIndexPos() {
        return indexPos;
    }

    public void setIndexPos(int indexPos) {
        this.indexPos = indexPos;
    }

    /**
     * Returns the raw field, so null is possible; getAvatar, getUserType, getUserLevel,
     * getFontColor, getTag, getSign, getLinkUserId and getLinkNickName likewise pass null through.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Null becomes "" here and in getContent, so these two can be compared or concatenated without
     * a null check; an empty userId is returned as is.
     */
    public String getUserId() {
        return (userId == null) ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Uses the shared DefaultV.stringV rather than the private defaultV that getters such as
     * getFromAccount use.
     */
    public String getNickName() {
        return DefaultV.stringV(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return (content == null) ? "" : (content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Returns a Long, substituting 0L for null, so a stored id of 0 and a missing id look the same
     * to callers.
     */
    public Long getId() {
        return (id == null) ? 0L : id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * defaultV maps null to ""; the URL, mount, count, msgUid, roomRecordId, contentColor,
     * animationUrl and multiple getters rely on the same helper.
     */
    public String getFromAccount() {
        return defaultV(fromAccount);
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getCount() {
        return defaultV(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * No constructor fills msgUid, so this returns "" until setMsgUid or JSON supplies a value.
     */
    public String getMsgUid() {
        return defaultV(msgUid);
    }


    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getRoomRecordId() {
        return defaultV(roomRecordId);
    }

    public void setRoomRecordId(String roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    /**
     * A primitive, so Gson leaves it false when the key is absent; no constructor sets it.
     */
    public boolean isHistoryMsg() {
        return isHistoryMsg;
    }

    public void setHistoryMsg(boolean historyMsg) {
        isHistoryMsg = historyMsg;
    }

    /**
     * False unless JSON carries isMqttMsg or setMqttMsg is called; this flag is not printed by
     * toString.
     */
    public boolean isMqttMsg() {
        return isMqttMsg;
    }

    public void setMqttMsg(boolean mqttMsg) {
        isMqttMsg = mqttMsg;
    }

    /**
     * Stays 0 until setSendTime or a sendTime JSON key supplies it, since no constructor sets it.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContentColor() {
        return defaultV(contentColor);
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    /**
     * nobleLevel and wealthLevel use DefaultV.stringV, while wealthImgUrl and the nameplate URLs
     * use defaultV.
     */
    public String getNobleLevel() {
        return DefaultV.stringV(nobleLevel);
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getWealthLevel() {
        return DefaultV.stringV(wealthLevel);
    }

    public void setWealthLevel(String wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getHeadUrl() {
        return defaultV(headUrl);
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getLeftUrl() {
        return defaultV(leftUrl);
    }

    public void setLeftUrl(String leftUrl) {
        this.leftUrl = leftUrl;
    }

    public String getCenterUrl() {
        return defaultV(centerUrl);
    }

    public void setCenterUrl(String centerUrl) {
        this.centerUrl = centerUrl;
    }

    public String getRightUrl() {
        return defaultV(rightUrl);
    }

    public void setRightUrl(String rightUrl) {
        this.rightUrl = rightUrl;
    }

    public String getWealthImgUrl() {
        return defaultV(wealthImgUrl);
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    public String getMountUrl() {
        return defaultV(mountUrl);
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public String getMountName() {
        return defaultV(mountName);
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    public String getContinuityStatus() {
        return DefaultV.stringV(continuityStatus);
    }

    public void setContinuityStatus(String continuityStatus) {
        this.continuityStatus = continuityStatus;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    /**
     * Null becomes "", and any other String, empty included, comes back unchanged; for example,
     * defaultV(null) gives "" and defaultV("abc") gives "abc".
     */
    private String defaultV(String v) {
        return (v == null) ? "" : v;
    }

    public String getAnimationUrl() {
        return defaultV(animationUrl);
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getQz() {
        return DefaultV.stringV(qz);
    }

    /**
     * Feeds StringUtils.getBlance the result of getQz rather than the raw qz field, so the helper
     * sees what DefaultV.stringV makes of a null qz.
     */
    public String getQzNum() {
        return StringUtils.getBlance(getQz());
    }

    public void setQz(String qz) {
        this.qz = qz;
    }

    public String getMultiple() {
        return defaultV(multiple);
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getIdentity() {
        return DefaultV.stringV(identity);
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRoomShowType() {
        return DefaultV.stringV(roomShowType);
    }

    public void setRoomShowType(String roomShowType) {
        this.roomShowType = roomShowType;
    }

    public String getEnvelopeType() {
        return DefaultV.stringV(envelopeType);
    }

    public void setEnvelopeType(String envelopeType) {
        this.envelopeType = envelopeType;
    }

    public String getIsLucky() {
        return DefaultV.stringV(isLucky);
    }

    public void setIsLucky(String isLucky) {
        this.isLucky = isLucky;
    }


    /**
     * The four colorBarrage getters all read through DefaultV.stringV, and none of those fields is
     * set by any constructor.
     */
    public String getColorBarrageBotColor() {
        return DefaultV.stringV(colorBarrageBotColor);
    }

    public void setColorBarrageBotColor(String colorBarrageBotColor) {
        this.colorBarrageBotColor = colorBarrageBotColor;
    }

    public String getColorBarrageLogoUrl() {
        return DefaultV.stringV(colorBarrageLogoUrl);
    }

    public void setColorBarrageLogoUrl(String colorBarrageLogoUrl) {
        this.colorBarrageLogoUrl = colorBarrageLogoUrl;
    }

    public String getColorBarrageName() {
        return DefaultV.stringV(colorBarrageName);
    }

    public void setColorBarrageName(String colorBarrageName) {
        this.colorBarrageName = colorBarrageName;
    }

    public String getColorBarrageFont() {
        return DefaultV.stringV(colorBarrageFont);
    }

    public void setColorBarrageFont(String colorBarrageFont) {
        this.colorBarrageFont = colorBarrageFont;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * pushTime is a String here, unlike the long creatTime, sendTime and tempTime, and comes back
     * through DefaultV.stringV.
     */
    public String getPushTime() {
        return DefaultV.stringV(pushTime);
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getIsLink() {
        // 如果 是 "true" 等于 1 如果是 "false" 等于0
        if ("true".equals(isLink)) {
            return "1";
        } else if ("false".equals(isLink)) {
            return "0";
        } else {
            // Every other value, whether null, "1", "0" or any other text, passes through
            // unchanged, so this getter can return null; for example, "1" stays "1".
            return isLink;
        }
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    /**
     * Prints raw fields, not getter results: an unset String shows as null, an unset id shows as
     * null rather than 0, and isLink is not normalised. For example, a default instance prints
     * id=null, userId='null'.
     */
    @Override
    public String toString() {
        String jsonStr = "";
        // String concatenation calls tag's own toString, which can throw; the catch prints the
        // stack trace and leaves jsonStr as "" before the final DefaultV.stringV pass.
        try {
            jsonStr = "ChatMsgBody{" +
                    "id=" + id +
                    ", sessionId='" + sessionId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", msgType=" + msgType +
                    ", content='" + content + '\'' +
                    ", userType='" + userType + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", fontColor='" + fontColor + '\'' +
                    ", status=" + status +
                    ", fromAccount='" + fromAccount + '\'' +
                    ", count='" + count + '\'' +
                    ", creatTime=" + creatTime +
                    ", msgUid='" + msgUid + '\'' +
                    ", roomRecordId='" + roomRecordId + '\'' +
                    ", isHistoryMsg=" + isHistoryMsg +
                    ", sendTime=" + sendTime +
                    ", indexPos=" + indexPos +
                    ", contentColor='" + contentColor + '\'' +
                    ", nobleLevel='" + nobleLevel + '\'' +
                    ", wealthLevel='" + wealthLevel + '\'' +
                    ", wealthImgUrl='" + wealthImgUrl + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", leftUrl='" + leftUrl + '\'' +
                    ", centerUrl='" + centerUrl + '\'' +
                    ", rightUrl='" + rightUrl + '\'' +
                    ", colorBarrageLogoUrl='" + colorBarrageLogoUrl + '\'' +
                    ", colorBarrageBotColor='" + colorBarrageBotColor + '\'' +
                    ", colorBarrageName='" + colorBarrageName + '\'' +
                    ", colorBarrageFont='" + colorBarrageFont + '\'' +
                    ", mountUrl='" + mountUrl + '\'' +
                    ", mountName='" + mountName + '\'' +
                    ", tag=" + tag +
                    ", continuityStatus='" + continuityStatus + '\'' +
                    ", tempTime=" + tempTime +
                    ", animationUrl='" + animationUrl + '\'' +
                    ", multiple='" + multiple + '\'' +
                    ", qz='" + qz + '\'' +
                    ", identity='" + identity + '\'' +
                    ", roomShowType='" + roomShowType + '\'' +
                    ", envelopeType='" + envelopeType + '\'' +
                    ", isLucky='" + isLucky + '\'' +
                    ", sign='" + sign + '\'' +
                    ", pushTime='" + pushTime + '\'' +
                    ", linkUserId='" + linkUserId + '\'' +
                    ", linkNickName='" + linkNickName + '\'' +
                    '}';
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DefaultV.stringV(jsonStr);
    }

    public String getPreLink() {
        return DefaultV.stringV(preLink);
    }

    public void setPreLink(String preLink) {
        this.preLink = preLink;
    }

    public String getLink() {
        return DefaultV.stringV(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSufLink() {
        return DefaultV.stringV(sufLink);
    }

    public void setSufLink(String sufLink) {
        this.sufLink = sufLink;
    }

    /**
     * Returns null when no mention target was set, unlike the link-segment getters above, which go
     * through DefaultV.stringV.
     */
    public String getLinkUserId() {
        return linkUserId;
    }

    public void setLinkUserId(String linkUserId) {
        this.linkUserId = linkUserId;
    }

    public String getLinkNickName() {
        return linkNickName;
    }

    public void setLinkNickName(String linkNickName) {
        this.linkNickName = linkNickName;
    }
}
