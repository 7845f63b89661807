package com.galvarel.app.base.common.im.jp;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.zalmebex.sncomponent.loglib.Logan;

/**
 * Relays the result of sending one IM message to an optional ISendCallback.
 */
class JPushImClient$1 extends BasicCallback {
    final ISendCallback val$sendCallback;

    final Message val$message;

    JPushImClient$1(ISendCallback sendCallback, Message message) {
        super();
        this.val$sendCallback = sendCallback;
        this.val$message = message;
    }

    @Override
    public void gotResult(int code, String msg) {
        Logan.d("IMClient", "sendMessage code:" + code + " msg:" + msg);
        ISendCallback callback;
        // Code 0 means the send succeeded. Any other code is handed to onFail unchanged. A null
        // callback skips both paths.
        if(code == 0) {
            callback = this.val$sendCallback;
            if(callback != null) {
                // The server message id is passed twice, once as a number and once as its string
                // form.
                callback.onSuccess(this.val$message.getServerMessageId(), this.val$message.getFromID(), String.valueOf(this.val$message.getServerMessageId()), this.val$message.getCreateTime());
            }
        }
        else {
            callback = this.val$sendCallback;
            if(callback == null) {
                return;
            }

            callback.onFail(code);
        }
    }
}
