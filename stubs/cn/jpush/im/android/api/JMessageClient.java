// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: the client entry point. Chat rooms are kept by io.localim.ChatRoomHub; there is no JMessage server or conversation store.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import io.localim.ChatRoomHub;

public class JMessageClient {

    /** Result codes of this stand-in: not signed in, bad argument, not a member of the room. */
    static final int ERR_NOT_LOGIN = 871300;
    static final int ERR_INVALID_PARAM = 871301;
    static final int ERR_NOT_IN_CHATROOM = 871302;

    private static volatile UserInfo myInfo;

    /** This client's presence in chat rooms; the app registers no chat-room event receiver, so nothing is delivered to it. */
    static final ChatRoomHub.Member MEMBER = new ChatRoomHub.Member() {
        @Override
        public String getUserId() {
            UserInfo info = myInfo;
            return info == null ? null : info.getUserName();
        }

        @Override
        public void onRoomMessage(ChatRoomHub.RoomMessage message) {
        }
    };

    public static void init(Context context) {
        ChatRoomHub.get().ensureLoopback();
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.gotResult(ERR_INVALID_PARAM, "invalid username or password");
            return;
        }
        myInfo = new UserInfo(userName);
        callback.gotResult(0, "Success");
    }

    /** Leaves every chat room and signs out. */
    public static void logout() {
        ChatRoomHub.get().quitAll(MEMBER);
        myInfo = null;
    }

    /** The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /** Sends a text message of a joined chat room; the result goes to the message's send-complete callback. */
    public static void sendMessage(Message message) {
        int code = 0;
        if (myInfo == null) {
            code = ERR_NOT_LOGIN;
        } else if (message.getTargetType() != ConversationType.chatroom || message.getText() == null) {
            code = ERR_INVALID_PARAM;
        } else if (!ChatRoomHub.get().isJoined(message.getTargetID(), MEMBER)) {
            code = ERR_NOT_IN_CHATROOM;
        } else {
            ChatRoomHub.RoomMessage sent = ChatRoomHub.get().send(message.getTargetID(), MEMBER, message.getText());
            message.setSent(sent.messageId, sent.senderId, sent.sentTime);
        }
        BasicCallback callback = message.getOnSendCompleteCallback();
        if (callback != null) {
            callback.gotResult(code, code == 0 ? "Success" : "send failed");
        }
    }

    /**
     * Deletes the local conversation of the group; returns false, as no conversation is kept.
     */
    public static boolean deleteGroupConversation(long groupId) {
        return false;
    }
}
