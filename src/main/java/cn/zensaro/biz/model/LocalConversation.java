/*
 * Device-side conversation that records notification messages in memory. toMessage wraps a
 * GroupNotification in a NotificationMessage, appends it under the object's lock and moves
 * lastMsgDate forward. getMessages returns a read-only snapshot taken under the same lock. Type,
 * target and title are fixed at construction.
 */
package cn.zensaro.biz.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * A conversation kept on this device, with the messages added to it in order.
 */
public class LocalConversation extends Conversation {

    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private final String title;
    private long lastMsgDate;
    /**
     * Guarded by this object's lock; only toMessage adds to it and only getMessages reads it.
     */
    private final List<Message> messages = new ArrayList<>();

    public LocalConversation(ConversationType type, String targetId, String targetAppKey, String title, long lastMsgDate) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.title = title;
        this.lastMsgDate = lastMsgDate;
    }

    /**
     * A message in this conversation carrying a group notification.
     */
    public static class NotificationMessage extends Message {
        private final GroupNotification content;
        private final String fromType;
        private final String fromAppKey;
        private final String extras;

        NotificationMessage(GroupNotification content, String fromID, String fromType, String fromAppKey,
                            long createTime, long serverMessageId, String extras) {
            // The server message id, sender id and creation time go to the base Message
            // constructor; the remaining values stay in this subclass.
            super(serverMessageId, fromID, createTime);
            this.content = content;
            this.fromType = fromType;
            this.fromAppKey = fromAppKey;
            this.extras = extras;
        }

        public GroupNotification getContent() {
            return content;
        }

        public String getFromType() {
            return fromType;
        }

        public String getFromAppKey() {
            return fromAppKey;
        }

        public String getExtras() {
            return extras;
        }
    }

    /**
     * Adds a message carrying the notification to this conversation and returns it.
     */
    public synchronized Message toMessage(GroupNotification content, String fromID, String fromType, String fromAppKey,
                                          long createTime, long serverMessageId, String extras) {
        Message message = new NotificationMessage(content, fromID, fromType, fromAppKey, createTime, serverMessageId, extras);
        messages.add(message);
        // Max keeps the date from moving backwards: with 500 held and a message created at 300, it
        // stays 500.
        lastMsgDate = Math.max(lastMsgDate, createTime);
        return message;
    }

    public synchronized List<Message> getMessages() {
        // The copy is wrapped read-only, so callers can neither change the conversation nor see
        // later additions through it.
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getTitle() {
        return title;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }
}
