// Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message): chat rooms kept by io.localim.ChatRoomHub.
package io.rong.imlib.model;

/**
 * Body of a message; one subclass per message type.
 */
public abstract class MessageContent {
}
