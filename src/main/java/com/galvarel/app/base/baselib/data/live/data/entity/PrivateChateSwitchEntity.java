/*
 * Public on/off flag plus a link string; isOpen defaults to false and privateLink to null.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class PrivateChateSwitchEntity {

    public boolean isOpen;
    public String privateLink;
}
