// Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message): chat rooms kept by io.localim.ChatRoomHub.
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

/**
 * Receives each incoming message.
 */
public abstract class OnReceiveMessageWrapperListener {

    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
