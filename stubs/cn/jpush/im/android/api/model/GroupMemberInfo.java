// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: a group member's role.
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {

    public enum Type {
        group_member(0), group_owner(1), group_keeper(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
