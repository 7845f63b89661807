/*
 * Converts a RongCloud message into the app's ChatMsgBody. The message content is cast to
 * TextMessage and its text parsed as ChatContent JSON, and any failure along the way gives null.
 * Most fields are copied straight across, while a few get fallbacks or fixed values. isHistoryMsg
 * marks the message as history by comparing its sent time with the room entry time kept in
 * ThirdImClient.enterTimeMap.
 */
package com.galvarel.app.base.common.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMChatMsgHandler {
    public static ChatMsgBody getChatMsgBodyByRyMessage(Message message) {
        if (message == null) {
            return null;
        }
        ChatContent chatContent;
        // Non-text content throws ClassCastException and bad JSON throws from Gson. Both are
        // caught here and give null.
        try {
            TextMessage jMessageContent = (TextMessage) message.getContent();
            String json = jMessageContent.getContent();
            if (json == null) {
                return null;
            }
            // Gson returns null for empty text, which the check below catches.
            chatContent = new Gson().fromJson(json, ChatContent.class);
        } catch (Exception ex) {
            return null;
        }
        if (chatContent == null ) {
            return null;
        }
        boolean isHistoryMsg = isHistoryMsg(message);
        ChatMsgBody chatMsgBody = new ChatMsgBody();
        // getMessageId returns an int, which is widened to long here.
        chatMsgBody.setId((long) message.getMessageId());
        chatMsgBody.setMsgUid(message.getUId());
        chatMsgBody.setSessionId(message.getTargetId());
        // Prefers the id carried in the JSON and falls back to the RongCloud sender id when it is
        // empty.
        chatMsgBody.setUserId(TextUtils.isEmpty (chatContent.userId) ? message.getSenderUserId() : chatContent.userId);
        chatMsgBody.setNickName(chatContent.nickname);
        chatMsgBody.setMsgType(chatContent.type);
        chatMsgBody.setContent(chatContent.content);
        chatMsgBody.setCount(chatContent.count);
        // These three are reset on every conversion, and status is fixed at 1, whatever the JSON
        // holds.
        chatMsgBody.setUserType("");
        chatMsgBody.setUserLevel("");
        chatMsgBody.setFontColor(null);
        chatMsgBody.setFromAccount(message.getSenderUserId());
        chatMsgBody.setStatus(1);
        chatMsgBody.setCreatTime(chatContent.creatTime);
        // Null becomes "" here and for contentColor, while the other string fields stay null when
        // absent.
        chatMsgBody.setRoomRecordId(chatContent.roomRecordId == null ? "" : chatContent.roomRecordId);
        chatMsgBody.setSendTime(message.getSentTime());
        chatMsgBody.setContentColor(chatContent.contentColor == null ? "" : chatContent.contentColor);
        chatMsgBody.setNobleLevel(chatContent.nobleLevel);
        chatMsgBody.setWealthLevel(chatContent.wealthLevel);
        chatMsgBody.setLeftUrl(chatContent.leftUrl);
        chatMsgBody.setCenterUrl(chatContent.centerUrl);
        chatMsgBody.setRightUrl(chatContent.rightUrl);
        chatMsgBody.setColorBarrageBotColor(chatContent.colorBarrageBotColor);
        chatMsgBody.setColorBarrageLogoUrl(chatContent.colorBarrageLogoUrl);
        chatMsgBody.setColorBarrageName(chatContent.colorBarrageName);
        chatMsgBody.setColorBarrageFont(chatContent.colorBarrageFont);
        chatMsgBody.setHeadUrl(chatContent.headUrl);
        chatMsgBody.setWealthImgUrl(chatContent.wealthImgUrl);
        chatMsgBody.setMountUrl(chatContent.mountUrl);
        chatMsgBody.setMountName(chatContent.mountName);
        chatMsgBody.setContinuityStatus(chatContent.continuityStatus);
        chatMsgBody.setAnimationUrl(chatContent.animationUrl);
        chatMsgBody.setMultiple(chatContent.multiple);
        chatMsgBody.setQz(chatContent.qz);
        chatMsgBody.setIdentity(chatContent.identity);
        chatMsgBody.setRoomShowType(chatContent.roomShowType);
        chatMsgBody.setEnvelopeType(chatContent.roomShowType);
        chatMsgBody.setIsLucky(chatContent.roomShowType);
        chatMsgBody.setEnvelopeType(chatContent.envelopeType);
        chatMsgBody.setIsLucky(chatContent.isLucky);
        chatMsgBody.setPushTime(chatContent.pushTime);
        chatMsgBody.setIsLink(chatContent.isLink);
        chatMsgBody.setSign(chatContent.sign);
        chatMsgBody.setLinkUserId(chatContent.linkUserId);
        chatMsgBody.setLinkNickName(chatContent.linkNickName);
        chatMsgBody.setHistoryMsg(isHistoryMsg);
        return chatMsgBody;
    }

    // 消息发送时间早于进入房间时间则视为历史消息
    private static boolean isHistoryMsg(Message message) {
        // Example: with a room entry time of 1000, a message sent at 900 gives true and one sent
        // at 1000 gives false. A missing entry time, an entry time of 0 or less, an empty room id
        // or a sent time of 0 all give false.
        if (message != null) {
            String chatId = message.getTargetId(); // 房间
            long sentTime = message.getSentTime(); // 消息时间
            if (!TextUtils.isEmpty(chatId) && sentTime > 0) {
                Long enterTime = ThirdImClient.enterTimeMap.get(chatId);
                if (enterTime != null && enterTime > 0) {
                    return sentTime < enterTime;
                }
            }
        }
        return false;
    }
}
