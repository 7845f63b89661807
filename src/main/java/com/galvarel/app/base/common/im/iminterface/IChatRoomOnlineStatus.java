/*
 * Receives a chat room's online member count and an integer join result.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IChatRoomOnlineStatus {
    void onlineStatus(int onlineCount);
    void onJoinStatus( int joinSuccess);
}
