// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; replaces the served basesdk/chatroom 3.2.0): login and chat rooms kept by io.localim.ChatRoomHub.
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID(-1),
    UNLOGIN(0),
    NET_BROKEN(1),
    CONNECTING(2),
    LOGINING(3),
    LOGINED(4),
    KICKOUT(5),
    KICK_BY_OTHER_CLIENT(6),
    FORBIDDEN(7),
    PWD_ERROR(8);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * States after which the client does not log in again by itself.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
