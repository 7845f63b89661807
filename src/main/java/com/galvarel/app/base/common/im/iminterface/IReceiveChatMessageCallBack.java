/*
 * Receives one decoded chat message as a ChatMsgBody; registered through IMMessageReceive.
 */
package com.galvarel.app.base.common.im.iminterface;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

public interface IReceiveChatMessageCallBack {
    void MessageCallBack(ChatMsgBody bodyEntity);
}
