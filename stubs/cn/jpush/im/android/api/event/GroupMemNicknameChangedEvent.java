// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: members of a group changed their nicknames.
package cn.jpush.im.android.api.event;

import java.util.List;

public class GroupMemNicknameChangedEvent {
    private final long groupID;
    private final List<ChangeEntity> changeEntities;

    public GroupMemNicknameChangedEvent(long groupID, List<ChangeEntity> changeEntities) {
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
        private final long fromUid;
        private final List<Long> toUids;
        private final String nickname;
        private final long ctime;

        public ChangeEntity(long fromUid, List<Long> toUids, String nickname, long ctime) {
            this.fromUid = fromUid;
            this.toUids = toUids;
            this.nickname = nickname;
            this.ctime = ctime;
        }

        public long getFromUid() {
            return fromUid;
        }

        public List<Long> getToUids() {
            return toUids;
        }

        public String getNickname() {
            return nickname;
        }

        public long getCtime() {
            return ctime;
        }
    }
}
