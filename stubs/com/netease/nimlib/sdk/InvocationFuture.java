// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; replaces the served basesdk/chatroom 3.2.0): login and chat rooms kept by io.localim.ChatRoomHub.
package com.netease.nimlib.sdk;

/**
 * Result of a request; the callback set on it receives the outcome.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
