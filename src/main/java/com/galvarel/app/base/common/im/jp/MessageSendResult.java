/*
 * Turns the IM SDK's send result for one Message into ISendCallback calls: every result is logged,
 * code 0 reports success with the message's server ID, sender and creation time, and any other
 * code is passed to onFail.
 */
package com.galvarel.app.base.common.im.jp;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.zalmebex.sncomponent.loglib.Logan;

class MessageSendResult extends BasicCallback {
    final ISendCallback sendCallback;

    final Message message;

    MessageSendResult(ISendCallback sendCallback, Message message) {
        super();
        this.sendCallback = sendCallback;
        this.message = message;
    }

    @Override
    public void gotResult(int code, String msg) {
        Logan.d("IMClient", "sendMessage code:" + code + " msg:" + msg);
        ISendCallback callback;
        if(code == 0) {
            callback = this.sendCallback;
            if(callback != null) {
                // The server message ID goes out twice, once as a number and once as its decimal
                // string.
                callback.onSuccess(this.message.getServerMessageId(), this.message.getFromID(), String.valueOf(this.message.getServerMessageId()), this.message.getCreateTime());
            }
        }
        else {
            callback = this.sendCallback;
            if(callback == null) {
                return;
            }

            callback.onFail(code);
        }
    }
}
