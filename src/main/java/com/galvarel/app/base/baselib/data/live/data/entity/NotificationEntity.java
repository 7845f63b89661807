/*
 * Wraps a list of Notification items; getList returns the stored list itself, or null when none
 * was set.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.List;

public class NotificationEntity {

    private List<Notification> list;

    public List<Notification> getList() {
        return list;
    }
}
