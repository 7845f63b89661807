/*
 * Gson model for the JSON text carried inside a chat TextMessage. IMChatMsgHandler parses that
 * text into this class and copies its fields into a ChatMsgBody. Keys missing from the JSON leave
 * the string fields null and the two numeric fields 0.
 */
package com.galvarel.app.base.common.im;

import com.google.gson.annotations.SerializedName;

public class ChatContent {
    /**
     * When this is empty or null, IMChatMsgHandler uses the message's sender user id instead.
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    /**
     * Read as an int, so a non-numeric JSON value makes Gson throw, and IMChatMsgHandler then
     * returns null for the whole message.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content;
    /**
     * Follows the same numeric rule as type. It is copied unchanged and is not the sentTime used
     * to mark history messages.
     */
    @SerializedName("creatTime")
    public long creatTime;
    @SerializedName("headUrl")
    public String headUrl;
    @SerializedName("count")
    public String count;
    //红包id
    @SerializedName("roomRecordId")
    public String roomRecordId;
    //内容字体颜色
    @SerializedName("contentColor")
    public String contentColor;
    @SerializedName("nobleLevel")
    public String nobleLevel;
    @SerializedName("wealthLevel")
    public String wealthLevel;
    @SerializedName("leftUrl")
    public String leftUrl;
    @SerializedName("centerUrl")
    public String centerUrl;
    @SerializedName("rightUrl")
    public String rightUrl;
    @SerializedName("colorBarrageBotColor")
    public String colorBarrageBotColor;
    @SerializedName("colorBarrageFont")
    public String colorBarrageFont;
    @SerializedName("colorBarrageLogoUrl")
    public String colorBarrageLogoUrl;
    @SerializedName("colorBarrageName")
    public String colorBarrageName;
    @SerializedName("wealthImgUrl")
    public String wealthImgUrl;
    @SerializedName("mountUrl")
    public String mountUrl;
    @SerializedName("mountName")
    public String mountName;
    @SerializedName("continuityStatus")
    public String continuityStatus;
    @SerializedName("animationUrl")
    public String animationUrl;
    @SerializedName("multiple")
    public String multiple;  //	赔率
    @SerializedName("qz")
    public String qz;          //前缀
    @SerializedName("identity")
    public String identity;    //    1普通人2主播
    @SerializedName("roomShowType")
    public String roomShowType;

    @SerializedName("envelopeType")
    public String envelopeType;  //	1 拼手气 ； 2 普通
    @SerializedName("isLucky")
    public String isLucky;    //	1 红包已抢完或过期；0 红包未抢完
    @SerializedName("pushTime")
    public String pushTime;    //	发公告时间
    @SerializedName("isLink")
    public String isLink;//1引用消息
    @SerializedName("sign")
    public String sign;
    public String linkUserId;
    public String linkNickName;
}
