// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: users' requests to join a group were approved.
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.zensaro.biz.protocol.message.EventProtos;
import cn.zensaro.common.event.EventBus;

public class GroupApprovedNotificationEvent {
    private final long groupID;
    private final long fromUid;
    private final List<Long> approvedUserIds;
    private final long ctime;

    public GroupApprovedNotificationEvent(long groupID, long fromUid, List<Long> approvedUserIds, long ctime) {
        this.groupID = groupID;
        this.fromUid = fromUid;
        this.approvedUserIds = approvedUserIds;
        this.ctime = ctime;
    }

    /**
     * Posts the approval that a group event (members added by an operator) describes to the event receivers.
     */
    public static void processAndSendGroupApprovedEvent(EventProtos.DeviceEvent event) {
        EventBus.getInstance().post(new GroupApprovedNotificationEvent(event.getGroupId(), event.getOperatorId(),
                event.getUserIds(), event.getTimestamp()));
    }

    public long getGroupID() {
        return groupID;
    }

    public long getFromUid() {
        return fromUid;
    }

    public List<Long> getApprovedUserIds() {
        return approvedUserIds;
    }

    public long getCtime() {
        return ctime;
    }
}
