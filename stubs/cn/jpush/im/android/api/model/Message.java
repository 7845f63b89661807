// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: one message of a conversation.
package cn.jpush.im.android.api.model;

public class Message {
    protected long serverMessageId;
    protected String fromID;
    protected long createTime;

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
}
