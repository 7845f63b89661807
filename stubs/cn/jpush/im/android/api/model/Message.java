// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: one message of a conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    protected long serverMessageId;
    protected String fromID;
    protected long createTime;
    ConversationType targetType;
    String targetId;
    String text;
    private BasicCallback onSendCompleteCallback;

    public Message() {
    }

    public Message(long serverMessageId, String fromID, long createTime) {
        this.serverMessageId = serverMessageId;
        this.fromID = fromID;
        this.createTime = createTime;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public String getFromID() {
        return fromID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetId;
    }

    public String getText() {
        return text;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendCompleteCallback = callback;
    }

    /**
     * Records what the server gave the message when it was sent (used by JMessageClient).
     */
    public void setSent(long serverMessageId, String fromID, long createTime) {
        this.serverMessageId = serverMessageId;
        this.fromID = fromID;
        this.createTime = createTime;
    }
}
