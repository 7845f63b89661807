// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: the content of a group event notification message.
package cn.jpush.im.android.api.content;

public class EventNotificationContent {

    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated, group_dissolved,
        group_owner_changed, group_type_changed, group_max_member_count_changed, group_member_keep_silence,
        group_member_keep_silence_cancel, group_keeper_added, group_keeper_removed
    }
}
