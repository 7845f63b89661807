// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: a join request of a group was approved. No approval flow exists here.
package cn.jpush.im.android.api.event;

public class GroupApprovedNotificationEvent {

    /**
     * Posts the approval notification an event describes; the stand-in has no approval
     * subscribers, so there is nothing to post.
     */
    public static void processAndSendGroupApprovedEvent(Object deviceEvent) {
    }
}
