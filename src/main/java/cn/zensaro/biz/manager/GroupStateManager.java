package cn.zensaro.biz.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.model.AnnouncementRecord;
import cn.zensaro.biz.model.GroupMember;

/**
 * The known state of each group on this device: its members by user id and its announcements.
 */
public class GroupStateManager {

    private static final GroupStateManager INSTANCE = new GroupStateManager();
    private static final Map<Long, List<AnnouncementRecord>> announcements = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, GroupMember>> members = new ConcurrentHashMap<>();

    public static GroupStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the group's members; null forgets them (the signed-in user is no longer a member).
     */
    public void saveMembers(long groupId, Map<Long, GroupMember> groupMembers) {
        if (groupMembers == null) {
            members.remove(groupId);
        } else {
            members.put(groupId, new LinkedHashMap<>(groupMembers));
        }
    }

    /**
     * A copy of the group's members, or null when none are known.
     */
    public Map<Long, GroupMember> getMembers(long groupId) {
        Map<Long, GroupMember> groupMembers = members.get(groupId);
        return groupMembers == null ? null : new LinkedHashMap<>(groupMembers);
    }

    public static void saveAnnouncements(long groupId, Collection<AnnouncementRecord> records) {
        announcements.put(groupId, new ArrayList<>(records));
    }

    public static List<AnnouncementRecord> loadAnnouncements(long groupId) {
        List<AnnouncementRecord> records = announcements.get(groupId);
        return records == null ? new ArrayList<AnnouncementRecord>() : new ArrayList<>(records);
    }
}
