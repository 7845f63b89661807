/*
 * Each callback receives the message it concerns; onFailed also gets a numeric error code and
 * message text.
 */
package com.galvarel.app.base.baselib.data.live.callback;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

/**
 * Progress of one outgoing chat message.
 */
public interface SendMsgCallback {

    void onSending(ChatMsgBody msg);

    void onDelete(ChatMsgBody msg);

    void onSuccess(ChatMsgBody msg);

    void onFailed(ChatMsgBody msg, int errorCode, String errorMsg);
}
