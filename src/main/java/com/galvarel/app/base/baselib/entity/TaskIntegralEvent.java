/*
 * Event object carrying one public, mutable type string and nothing else.
 */
package com.galvarel.app.base.baselib.entity;

public class TaskIntegralEvent {

    public String type;

    public TaskIntegralEvent(String type) {
        this.type = type;
    }

}
