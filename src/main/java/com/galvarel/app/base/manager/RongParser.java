/*
 * Turns an incoming chat-room text message into a message body for display, or acts on it as a
 * control event. getRyMessage reads the TextMessage JSON, switches on its integer "type", and
 * either builds a CommonMsgBody subtype with Gson or posts a kick-out or delete event on
 * LiveEventBus and returns null. The history flag and the control types compare the message's sent
 * time with the chat-room entry time held by the RongManager singleton, so that time must be set
 * before live messages count as new. Any failure, such as non-text content or a missing "type",
 * gives null instead of an exception.
 */
package com.galvarel.app.base.manager;

import com.google.gson.Gson;
import com.galvarel.app.base.common.data.CommonMsgBody;
import com.galvarel.app.base.common.data.CompeteFightMsgBody;
import com.galvarel.app.base.common.data.RedPacketMsgBody;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.apache.commons.codec.binary.StringUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;

/**
 * 消息解析
 */
public class RongParser {


    /**
     * 解析content
     */
    public static CommonMsgBody getRyMessage(Message message) {
        // A null message returns at once, before the entry time is read.
        if (message == null) {
            return null;
        }
        CommonMsgBody body = null;
        try {
            // Content that is not a TextMessage throws ClassCastException here, which the catch at
            // the end turns into null.
            String content = ((TextMessage) message.getContent()).getContent();
            if (content == null) {
                return null;
            }
            JSONObject object = new JSONObject(content);
            // getInt throws if "type" is missing or not numeric, so such payloads become null.
            int type = object.getInt("type");
            Gson gson = new Gson();

            switch (type) {
                case 0:
                case 1:
                case 2:
                    body = gson.fromJson(content, CommonMsgBody.class);
                    // An entry time of 0 marks every message as history. Example: entry 2000, sent
                    // 1500 gives true; sent 2500 gives false.
                    boolean historyMessage = message.getSentTime() < RongManager.getInstance().getEnterChatRoomTime() || RongManager.getInstance().getEnterChatRoomTime() == 0;
                    body.setHistoryMsg(historyMessage);
                    break;
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                    // Red-packet bodies get no history flag and keep the default from their class.
                    body = gson.fromJson(content, RedPacketMsgBody.class);
                    break;
                case 200:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                    body = gson.fromJson(content, CompeteFightMsgBody.class);
                    break;
                // Type 201 is kept out of the 200–208 group because it is a kick-out control, not
                // a displayable body.
                case 201:
                    Logan.i("RongManager", "sentTime", message.getSentTime());
                    Logan.i("RongManager", "enterTime", RongManager.getInstance().getEnterChatRoomTime());
                    // Kick-outs sent before entry, or while no entry time is set, are dropped, so
                    // replayed history cannot trigger one.
                    if (message.getSentTime() < RongManager.getInstance().getEnterChatRoomTime() || RongManager.getInstance().getEnterChatRoomTime() == 0) {
                        return null;
                    } else {
                        // With no userId nothing is posted; in every branch body stays null, so
                        // this type always returns null.
                        if (object.has("userId")) {
                            String userId = object.getString("userId");//用户id
                            // The uid is turned into text before comparing, so a uid of 42 matches
                            // only the string "42".
                            if (LoginManager.isLogin() && StringUtils.equals(LoginManager.getUid() + "", userId)) {
                                LiveEventBus.get("COMPETE_KICK_OUT", Boolean.class).post(true);
                            } else {
                                return null;
                            }
                        }
                    }
                    break;
                case 302:
                    //踢出聊天室
                    if (message.getSentTime() < RongManager.getInstance().getEnterChatRoomTime() || RongManager.getInstance().getEnterChatRoomTime() == 0) {
                        return null;
                    } else {
                        // The posted body is parsed from the full JSON and does not get the
                        // envelope fields set further down.
                        CommonMsgBody data = JsonUtil.jsonToObject(content, CommonMsgBody.class);
                        LiveEventBus.get("COMMON_PUSH_KICK_OUT", CommonMsgBody.class).post(data);
                    }
                    break;
                case 303:
                    //删除消息
                    if (message.getSentTime() < RongManager.getInstance().getEnterChatRoomTime() || RongManager.getInstance().getEnterChatRoomTime() == 0) {
                        return null;
                    } else {
                        // A missing chatRoomId or msgId throws, so no delete event is posted and
                        // null is returned.
                        String chatRoomId = object.getString("chatRoomId");//房间id
                        String msgId = object.getString("msgId");//消息id
                        CommonMsgBody deleteData = new CommonMsgBody();
                        deleteData.setRoomId(chatRoomId);
                        deleteData.setMsgUid(msgId);
                        LiveEventBus.get("COMMON_PUSH_DELETE_MSG", CommonMsgBody.class).post(deleteData);
                    }
                    break;
                // Unknown types leave body null and return null.
                default:
                    break;
            }
            if (body == null) {
                return null;
            }
            // Envelope values from the message overwrite any id, uid, sender, time or room that
            // came in the JSON.
            body.setId(message.getMessageId());
            body.setMsgUid(message.getUId());
            body.setFromAccount(message.getSenderUserId());
            body.setSendTime(message.getSentTime());
            body.setRoomId(message.getTargetId());//房间号
            return body;
        } catch (Exception e) {
            return null;
        }
    }
}
