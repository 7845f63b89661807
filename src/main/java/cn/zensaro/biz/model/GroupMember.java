package cn.zensaro.biz.model;

import cn.jpush.im.android.api.model.GroupMemberInfo;

/**
 * A member of a group as kept on this device: role (a GroupMemberInfo.Type value), join time in
 * seconds, group nickname and whether the member is silenced.
 */
public class GroupMember {

    private final long userId;
    private final long joinTime;
    private int type = GroupMemberInfo.Type.group_member.getValue();
    private String nickname;
    private boolean silenced;

    public GroupMember(long userId, long joinTime) {
        this.userId = userId;
        this.joinTime = joinTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSilenced() {
        return silenced;
    }

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }
}
