// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; replaces the served basesdk/chatroom 3.2.0): login and chat rooms kept by io.localim.ChatRoomHub.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
