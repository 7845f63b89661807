// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: a group's details.
package cn.jpush.im.android.api.model;

public class GroupInfo {
    protected long groupID;
    protected String groupName;

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
