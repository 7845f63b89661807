// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: users were added to or removed from a group's blacklist.
package cn.jpush.im.android.api.event;

import java.util.List;

public class GroupBlackListChangedEvent {
    private final long groupID;
    private final List<ChangeEntity> changeEntities;

    public GroupBlackListChangedEvent(long groupID, List<ChangeEntity> changeEntities) {
        this.groupID = groupID;
        this.changeEntities = changeEntities;
    }

    public long getGroupID() {
        return groupID;
    }

    public List<ChangeEntity> getChangeEntities() {
        return changeEntities;
    }

    public static class ChangeEntity {

        public enum Type {
            add_group_blacklist, del_group_blacklist
        }

        private final long fromUid;
        private final Type type;
        private final List<Long> toUids;
        private final long ctime;

        public ChangeEntity(long fromUid, Type type, List<Long> toUids, long ctime) {
            this.fromUid = fromUid;
            this.type = type;
            this.toUids = toUids;
            this.ctime = ctime;
        }

        public long getFromUid() {
            return fromUid;
        }

        public Type getType() {
            return type;
        }

        public List<Long> getToUids() {
            return toUids;
        }

        public long getCtime() {
            return ctime;
        }
    }
}
