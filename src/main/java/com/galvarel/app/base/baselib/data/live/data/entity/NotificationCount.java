/*
 * Carries only the unread notification count, which is 0 when never set.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class NotificationCount {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
