package com.galvarel.app.base.common.im.ry;

import io.rong.imlib.model.MessageContent;

/**
 * App-defined RongCloud message type: a text body stamped with the time it was sent. Registered in
 * RyImClient.init; RyMessageReceive only logs it.
 */
public class CustomizeMessage extends MessageContent {

    private String content;
    private long sendTime;

    public CustomizeMessage(String content) {
        this.content = content;
        this.sendTime = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
