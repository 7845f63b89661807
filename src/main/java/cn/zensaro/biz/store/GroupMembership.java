package cn.zensaro.biz.store;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.zensaro.biz.manager.GroupStateManager;
import cn.zensaro.biz.model.GroupMember;

/**
 * Membership questions about a group, answered from the stored group state, and the users whose
 * request to join a group waits for approval.
 */
public class GroupMembership {

    private static final Map<Long, Set<Long>> pendingUserIds = new ConcurrentHashMap<>();

    public static Map<Long, GroupMember> getMembers(long groupId) {
        return GroupStateManager.getInstance().getMembers(groupId);
    }

    /**
     * The owner's user id, or 0 when no owner is known.
     */
    public static long getOwnerId(long groupId) {
        Map<Long, GroupMember> members = getMembers(groupId);
        if (members != null) {
            for (GroupMember member : members.values()) {
                if (member.getType() == GroupMemberInfo.Type.group_owner.getValue()) {
                    return member.getUserId();
                }
            }
        }
        return 0L;
    }

    public static Set<Long> getPendingUserIds(long groupId) {
        Set<Long> ids = pendingUserIds.get(groupId);
        return ids == null ? Collections.<Long>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(ids));
    }

    public static void setPendingUserIds(long groupId, Set<Long> userIds) {
        pendingUserIds.put(groupId, new LinkedHashSet<>(userIds));
    }
}
