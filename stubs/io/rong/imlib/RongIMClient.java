// Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message): chat rooms kept by io.localim.ChatRoomHub.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.localim.ChatRoomHub;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client of this process. connect takes the token as the user id; chat-room messages are
 * text messages; callbacks run on the calling thread (a join's answer on the main looper), received messages on the sender's thread
 * (or the loopback reader's).
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static final List<io.rong.imlib.listener.OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static volatile ChatRoomActionListener chatRoomActionListener;
    private static volatile String appKey;

    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String userId;
    private volatile boolean reconnectKickEnable;

    private final ChatRoomHub.Member member = new ChatRoomHub.Member() {
        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public void onRoomMessage(ChatRoomHub.RoomMessage roomMessage) {
            Message message = Message.obtain(roomMessage.roomId, Conversation.ConversationType.CHATROOM,
                    TextMessage.obtain(roomMessage.content));
            message.setMessageId(roomMessage.messageId);
            message.setUId(roomMessage.uid);
            message.setSenderUserId(roomMessage.senderId);
            message.setSentTime(roomMessage.sentTime);
            // Each message arrives singly and live, so left is always 0 and offline false, while
            // the SDK reports how many messages of a batch remain.
            ReceivedProfile profile = new ReceivedProfile(0, false);
            for (io.rong.imlib.listener.OnReceiveMessageWrapperListener listener : receiveListeners) {
                listener.onReceivedMessage(message, profile);
            }
        }
    };

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only the app key is kept, and nothing reads it; the context is unused, whereas RongCloud's
     * init sets the SDK up with it.
     */
    public static void init(Context context, String appKey) {
        RongIMClient.appKey = appKey;
    }

    /**
     * Message types other than text are accepted but are not carried through chat rooms.
     */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        if (messageContentClass == null) {
            throw new IllegalArgumentException("messageContentClass is null");
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        chatRoomActionListener = listener;
    }

    public static void addOnReceiveMessageListener(io.rong.imlib.listener.OnReceiveMessageWrapperListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(io.rong.imlib.listener.OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    /**
     * An empty token fails with RC_CONN_TOKEN_INCORRECT; connecting while connected fails with
     * RC_CONNECTION_EXIST.
     */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST);
            }
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        ChatRoomHub.get().ensureLoopback();
        if (callback != null) {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        userId = token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /**
     * The flag is stored but nothing here reads it, so it changes no reconnect behavior, unlike in
     * the SDK.
     */
    public void setReconnectKickEnable(boolean enable) {
        reconnectKickEnable = enable;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * Leaves every room and disconnects.
     */
    public void logout() {
        ChatRoomHub.get().quitAll(member);
        userId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    /**
     * defMessageCount is ignored: joining delivers no earlier messages, whereas RongCloud pulls up
     * to that many recent ones.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        ChatRoomActionListener actions = chatRoomActionListener;
        // The service answers after the call returns, on the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            main.post(() -> {
                if (actions != null) {
                    actions.onError(chatRoomId, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
                if (callback != null) {
                    callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            });
            return;
        }
        if (chatRoomId == null || chatRoomId.isEmpty()) {
            if (callback != null) {
                main.post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        if (actions != null) {
            actions.onJoining(chatRoomId);
        }
        ChatRoomHub.get().join(chatRoomId, member);
        main.post(() -> {
            if (actions != null) {
                actions.onJoined(chatRoomId);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return;
        }
        if (!ChatRoomHub.get().quit(chatRoomId, member)) {
            if (callback != null) {
                callback.onError(ErrorCode.NOT_IN_CHATROOM);
            }
            return;
        }
        ChatRoomActionListener actions = chatRoomActionListener;
        if (actions != null) {
            actions.onQuited(chatRoomId);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Sends a text message to a chat room this client has joined.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored; RongCloud uses them for the notification that
        // offline receivers see.
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onAttached(message);
        }
        ErrorCode error = null;
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            error = ErrorCode.RC_NET_CHANNEL_INVALID;
        } else if (type != Conversation.ConversationType.CHATROOM || !(content instanceof TextMessage)) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (!ChatRoomHub.get().isJoined(targetId, member)) {
            error = ErrorCode.NOT_IN_CHATROOM;
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            return;
        }
        ChatRoomHub.RoomMessage sent = ChatRoomHub.get().send(targetId, member, ((TextMessage) content).getContent());
        message.setMessageId(sent.messageId);
        message.setUId(sent.uid);
        message.setSentTime(sent.sentTime);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            listener.onChanged(newStatus);
        }
    }

    // ---- callbacks and codes ----

    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ChatRoomActionListener {

        void onJoining(String chatRoomId);

        void onJoined(String chatRoomId);

        void onQuited(String chatRoomId);

        void onError(String chatRoomId, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        /**
         * Only eight of the SDK's connection statuses are defined, and only DISCONNECTED,
         * TOKEN_INCORRECT, CONNECTING, CONNECTED and SIGN_OUT ever occur in this stub.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Unconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SIGN_OUT(12, "user sign out"),
            DISCONNECTED(13, "Disconnected");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    /**
     * The older receive listener form; it receives through the newer one.
     */
    public abstract static class OnReceiveMessageWrapperListener
            extends io.rong.imlib.listener.OnReceiveMessageWrapperListener {

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {
            // hasPackage is always false here, since messages never come in batches.
            onReceived(message, profile.getLeft(), false, profile.isOffline());
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0), DATABASE_OPEN_ERROR(33002);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"),
        RC_CONNECTION_EXIST(34001, "connection already exists");

        private final int value;
        private final String message;

        ConnectionErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Far fewer codes than the SDK's ErrorCode; of these, UNKNOWN and RC_MSG_RESP_TIMEOUT are
     * never produced here.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        NOT_IN_CHATROOM(23406, "not in chatroom"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_MSG_RESP_TIMEOUT(30003, "message response timeout"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
