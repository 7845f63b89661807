// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; replaces the served basesdk/chatroom 3.2.0): login and chat rooms kept by io.localim.ChatRoomHub.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.localim.ChatRoomHub;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point: init, then the services by interface. Results and observers run on the calling
 * thread; received messages on the sender's thread (or the loopback reader's).
 */
public class NIMClient {

    /** Login refused: account or token missing. */
    static final int CODE_BAD_LOGIN = 302;
    /** Parameter error. */
    static final int CODE_BAD_PARAM = 414;
    /** Not logged in. */
    static final int CODE_NOT_LOGGED_IN = 1000;

    private static final Local LOCAL = new Local();

    private NIMClient() {
    }

    /**
     * With loginInfo set, logs in with it at once.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        LOCAL.appKey = options != null ? options.appKey : null;
        if (loginInfo != null) {
            LOCAL.login(loginInfo).setCallback(null);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthServiceObserver.class) {
            return (T) LOCAL.authObserver;
        }
        if (clazz == AuthService.class || clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
            return (T) LOCAL;
        }
        // Only the auth and chat-room services and their observers exist here, so asking for any
        // other service interface the real SDK provides throws.
        throw new IllegalArgumentException("no service " + clazz);
    }

    private static final class Done<T> implements InvocationFuture<T> {
        private final T result;
        private final int code;

        Done(T result, int code) {
            this.result = result;
            this.code = code;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }
    }

    private static final class Local implements AuthService, ChatRoomService,
            ChatRoomServiceObserver, ChatRoomHub.Member {

        volatile String appKey;
        private volatile LoginInfo loginInfo;
        private volatile StatusCode status = StatusCode.UNLOGIN;
        private final Map<String, Integer> enterErrorCodes = new HashMap<>();
        private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
        private final List<Observer<List<ChatRoomMessage>>> messageObservers = new CopyOnWriteArrayList<>();
        private final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<>();

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
                setStatus(StatusCode.PWD_ERROR);
                return new Done<>(null, CODE_BAD_LOGIN);
            }
            // Any non-empty account and token is accepted without a server check, whereas the real
            // SDK refuses unknown accounts or wrong tokens.
            setStatus(StatusCode.LOGINING);
            ChatRoomHub.get().ensureLoopback();
            loginInfo = new LoginInfo(info.getAccount(), info.getToken(),
                    info.getAppKey() != null ? info.getAppKey() : appKey);
            setStatus(StatusCode.LOGINED);
            return new Done<>(loginInfo, 0);
        }

        @Override
        public void logout() {
            ChatRoomHub.get().quitAll(this);
            loginInfo = null;
            setStatus(StatusCode.UNLOGIN);
        }

        final AuthServiceObserver authObserver = new AuthServiceObserver() {
            @Override
            public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
                register(onlineObservers, observer, register);
            }
        };

        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            // retryCount is ignored and entry succeeds or fails at once, whereas the real SDK
            // retries a failed entry that many times.
            String roomId = data != null ? data.getRoomId() : null;
            int code = 0;
            if (isEmpty(roomId)) {
                code = CODE_BAD_PARAM;
            } else if (status != StatusCode.LOGINED) {
                code = CODE_NOT_LOGGED_IN;
            }
            if (roomId != null) {
                synchronized (enterErrorCodes) {
                    enterErrorCodes.put(roomId, code);
                }
            }
            if (code != 0) {
                return new Done<>(null, code);
            }
            ChatRoomHub.get().join(roomId, this);
            notifyRoomStatus(new ChatRoomStatusChangeData(StatusCode.LOGINED, roomId));
            return new Done<>(new EnterChatRoomResultData(roomId), 0);
        }

        @Override
        public void exitChatRoom(String roomId) {
            if (roomId != null && ChatRoomHub.get().quit(roomId, this)) {
                notifyRoomStatus(new ChatRoomStatusChangeData(StatusCode.UNLOGIN, roomId));
            }
        }

        @Override
        public int getEnterErrorCode(String roomId) {
            synchronized (enterErrorCodes) {
                Integer code = enterErrorCodes.get(roomId);
                return code == null ? 0 : code;
            }
        }

        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(messageObservers, observer, register);
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            register(roomStatusObservers, observer, register);
        }

        @Override
        public String getUserId() {
            LoginInfo info = loginInfo;
            return info != null ? info.getAccount() : null;
        }

        @Override
        public void onRoomMessage(ChatRoomHub.RoomMessage message) {
            List<ChatRoomMessage> messages = Collections.singletonList(new ChatRoomMessage(message.uid,
                    message.roomId, message.senderId, message.content, message.sentTime));
            for (Observer<List<ChatRoomMessage>> observer : messageObservers) {
                observer.onEvent(messages);
            }
        }

        private void setStatus(StatusCode newStatus) {
            status = newStatus;
            for (Observer<StatusCode> observer : onlineObservers) {
                observer.onEvent(newStatus);
            }
        }

        private void notifyRoomStatus(ChatRoomStatusChangeData data) {
            for (Observer<ChatRoomStatusChangeData> observer : roomStatusObservers) {
                observer.onEvent(data);
            }
        }

        private static <T> void register(List<T> list, T observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
