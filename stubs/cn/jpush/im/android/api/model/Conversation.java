// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: a conversation (the SDK's own conversation classes extend it).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

public abstract class Conversation {

    public abstract ConversationType getType();

    public abstract String getTargetId();

    /**
     * The conversation of a chat room; its messages go through io.localim.ChatRoomHub.
     */
    public static Conversation createChatRoomConversation(long roomId) {
        String targetId = String.valueOf(roomId);
        return new Conversation() {
            @Override
            public ConversationType getType() {
                return ConversationType.chatroom;
            }

            @Override
            public String getTargetId() {
                return targetId;
            }
        };
    }

    /**
     * A text message to this conversation, to hand to JMessageClient.sendMessage.
     */
    public Message createSendTextMessage(String text) {
        Message message = new Message();
        message.targetType = getType();
        message.targetId = getTargetId();
        message.text = text;
        return message;
    }
}
