// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; replaces the served basesdk/chatroom 3.2.0): login and chat rooms kept by io.localim.ChatRoomHub.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
