// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: a group announcement (the SDK's own record class extends it).
package cn.jpush.im.android.api.model;

public class GroupAnnouncement {
    protected int announceID;
    protected String text;
    protected boolean isTop;
    protected long topTime;
    protected long publishTime;

    public int getAnnounceID() {
        return announceID;
    }

    public String getText() {
        return text;
    }

    public boolean isTop() {
        return isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
