package cn.zensaro.biz.model;

import cn.jpush.im.android.api.model.GroupAnnouncement;

/**
 * A group announcement as parsed from an event's JSON (announceID, text, isTop, topTime,
 * publishTime), with the group and the operator that changed it.
 */
public class AnnouncementRecord extends GroupAnnouncement {

    private long groupId;
    private long operatorId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setTop(boolean top) {
        this.isTop = top;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }
}
