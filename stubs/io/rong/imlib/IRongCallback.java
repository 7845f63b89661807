// Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message): chat rooms kept by io.localim.ChatRoomHub.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {

        /**
         * The message is stored and about to be sent.
         */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
