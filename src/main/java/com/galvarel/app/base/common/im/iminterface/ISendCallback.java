/*
 * Send result callback: send and receive times, sender id and segment id, or an error code.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface ISendCallback {
    void onSuccess(long sendTime, String senderUserId, String segmentId, long receiveTime);

    void onFail(int errorCode);
}
