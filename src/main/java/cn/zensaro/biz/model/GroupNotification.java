package cn.zensaro.biz.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;

/**
 * The content of a group event notification message: who did what to which users of the group.
 */
public class GroupNotification {

    private final long groupId;
    private final long operatorId;
    private final EventNotificationType type;
    private final List<Long> userIds;
    private final List<String> userNames;
    /** True when the event came from the system (no operator), as for a dissolved group. */
    private final boolean fromSystem;
    private final String text;
    /** The added users whose join request had been waiting for approval. */
    private List<Long> approvedUserIds = Collections.emptyList();
    private String extra;

    public GroupNotification(long groupId, long operatorId, EventNotificationType type, List<Long> userIds,
                             List<String> userNames, boolean fromSystem, String text) {
        this.groupId = groupId;
        this.operatorId = operatorId;
        this.type = type;
        this.userIds = userIds == null ? Collections.<Long>emptyList() : userIds;
        this.userNames = userNames == null ? Collections.<String>emptyList() : userNames;
        this.fromSystem = fromSystem;
        this.text = text;
    }

    public GroupNotification(long groupId, long operatorId, EventNotificationType type, boolean fromSystem, String text) {
        this(groupId, operatorId, type, null, null, fromSystem, text);
    }

    /**
     * A notification about the given users; null when the event has no notification type.
     */
    public static GroupNotification create(long groupId, long operatorId, EventNotificationType type, List<Long> userIds,
                                           List<String> userNames, Set<Long> pendingUserIds) {
        if (type == null) {
            return null;
        }
        GroupNotification notification = new GroupNotification(groupId, operatorId, type, userIds, userNames, false, null);
        if (pendingUserIds != null) {
            List<Long> approved = new ArrayList<>(userIds);
            approved.retainAll(pendingUserIds);
            notification.approvedUserIds = approved;
        }
        return notification;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public EventNotificationType getType() {
        return type;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    public boolean isFromSystem() {
        return fromSystem;
    }

    public String getText() {
        return text;
    }

    public List<Long> getApprovedUserIds() {
        return approvedUserIds;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
