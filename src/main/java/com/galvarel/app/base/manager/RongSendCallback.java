/*
 * Passes the result of one RongIMClient send on to an ApiCallback. On success it fills the
 * outgoing CommonMsgBody with the message id, UID, sent time and target id assigned by the SDK,
 * then hands that same body to onSuccess. On error it forwards the SDK error code and message to
 * onFailed. Each instance holds the body and text content given at construction for a single send.
 */
package com.galvarel.app.base.manager;

import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.CommonMsgBody;
import com.zalmebex.sncomponent.loglib.Logan;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

class RongSendCallback implements IRongCallback.ISendMessageCallback {

    final RongManager rongManager;
    final CommonMsgBody commonMsgBody;
    final TextMessage messageContent;
    final ApiCallback apiCallback;

    RongSendCallback(final RongManager rongManager, final CommonMsgBody commonMsgBody, final TextMessage messageContent, final ApiCallback apiCallback) {
        this.rongManager = rongManager;
        this.commonMsgBody = commonMsgBody;
        this.messageContent = messageContent;
        this.apiCallback = apiCallback;
    }

    @Override
    public void onAttached(Message message) {
        //消息开始发送回调，message(融云Message)
    }

    @Override
    public void onSuccess(Message message) {
        // The SDK's values overwrite whatever the caller put in the body, so the callback sees the
        // assigned id and send time, and the target id becomes the room id.
        commonMsgBody.setId(message.getMessageId());
        commonMsgBody.setMsgUid(message.getUId());
        commonMsgBody.setSendTime(message.getSentTime());
        commonMsgBody.setRoomId(message.getTargetId());

        Logan.i0("消息发送成功", messageContent);
        apiCallback.onSuccess(commonMsgBody);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Logan.i0("消息发送失败", messageContent);
        Logan.i0("消息发送失败", errorCode);

        // apiCallback must be non-null, because both the success and the error path call it
        // without a check.
        apiCallback.onFailed(errorCode.getValue(), errorCode.getMessage());
    }

}
