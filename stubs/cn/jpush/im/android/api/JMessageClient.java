// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: the client entry point. There is no JMessage server or local store here.
package cn.jpush.im.android.api;

public class JMessageClient {

    /**
     * Deletes the local conversation of the group; returns false, as no conversation is kept.
     */
    public static boolean deleteGroupConversation(long groupId) {
        return false;
    }
}
