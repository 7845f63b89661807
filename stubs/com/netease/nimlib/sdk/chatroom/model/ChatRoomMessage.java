// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; replaces the served basesdk/chatroom 3.2.0): login and chat rooms kept by io.localim.ChatRoomHub.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A text message of a chat room; the session id is the room id.
 */
public class ChatRoomMessage implements IMMessage {

    private final String uuid;
    private final String roomId;
    private final String fromAccount;
    private final String content;
    private final long time;

    public ChatRoomMessage(String uuid, String roomId, String fromAccount, String content, long time) {
        this.uuid = uuid;
        this.roomId = roomId;
        this.fromAccount = fromAccount;
        this.content = content;
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }
}
