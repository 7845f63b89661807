package com.galvarel.app.base.common.im.jp;

import android.content.Context;

import com.galvarel.app.base.common.im.GetPushRoomId;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IChatRoomOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.IIMUserOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.ILoginCallback;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.zalmebex.sncomponent.loglib.Logan;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * Singleton adapter that maps the ThirdImClient operations onto JMessage (JPush IM). Chat room
 * ids are JMessage's numeric room ids.
 */
public class JPushImClient extends ThirdImClient {

    private static volatile JPushImClient mJPushImClient = null;

    private JPushImClient() {

    }

    public static JPushImClient getInstance() {
        if (mJPushImClient == null) {
            synchronized (JPushImClient.class) {
                if (mJPushImClient == null) {
                    mJPushImClient = new JPushImClient();
                }
            }
        }
        return mJPushImClient;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Logan.d("IMClient", "init");
        writeToPushFile("JPushImClient-->init");
        JMessageClient.init(context);
    }

    @Override
    public int getType() {
        return JPushIM;
    }

    @Override
    public String getIMName() {
        return "极光IM";
    }

    /**
     * JMessage has no configured push rooms.
     */
    @Override
    public GetPushRoomId buildGetPushRoomId() {
        return null;
    }

    @Override
    public void login(String account, String token, final ILoginCallback callback) {
        Logan.d("IMClient", "login account:" + account);
        writeToPushFile("JPushImClient-->login account:" + account);
        JMessageClient.login(account, token, new LoginResult(account, token, callback));
    }

    @Override
    public void logout() {
        Logan.d("IMClient", "logout");
        writeToPushFile("JPushImClient-->logout");
        JMessageClient.logout();
    }

    @Override
    public void joinChatRoom(String roomId, ICallback callback) {
        joinChatRoom(roomId, 0, callback);
    }

    @Override
    public void joinChatRoom(String roomId, int level, final ICallback callback) {
        Logan.d("IMClient", "joinChatRoom chatRoomId:" + roomId);
        writeToPushFile("JPushImClient-->joinChatRoom chatRoomId:" + roomId);
        ChatRoomManager.enter(Long.parseLong(roomId), new RoomResult(callback));
    }

    @Override
    public void leaveChatRoom(String roomId, final ICallback callback) {
        Logan.d("IMClient", "leaveChatRoom chatRoomId:" + roomId);
        writeToPushFile("JPushImClient-->leaveChatRoom chatRoomId:" + roomId);
        ChatRoomManager.leave(Long.parseLong(roomId), new RoomResult(callback));
    }

    @Override
    public void sendChatRoomTextMessage(String roomId, String content, ISendCallback sendCallback) {
        Message message = Conversation.createChatRoomConversation(Long.parseLong(roomId)).createSendTextMessage(content);
        message.setOnSendCompleteCallback(new MessageSendResult(sendCallback, message));
        JMessageClient.sendMessage(message);
    }

    /**
     * JMessage reports no chat room status to observe.
     */
    @Override
    public void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus listener) {

    }

    @Override
    public void observeUserOnlineStatus(IIMUserOnlineStatus listener) {

    }

    @Override
    public boolean isConnected() {
        return JMessageClient.getMyInfo() != null;
    }

    private static class LoginResult extends BasicCallback {
        private final String account;
        private final String token;
        private final ILoginCallback callback;

        LoginResult(String account, String token, ILoginCallback callback) {
            this.account = account;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public void gotResult(int code, String msg) {
            Logan.d("IMClient", "login code:" + code + " msg:" + msg);
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(account, token);
            } else {
                callback.onFail(code);
            }
        }
    }

    /**
     * Result of entering or leaving a chat room.
     */
    private static class RoomResult extends RequestCallback<Conversation> {
        private final ICallback callback;

        RoomResult(ICallback callback) {
            this.callback = callback;
        }

        @Override
        public void gotResult(int code, String msg, Conversation conversation) {
            Logan.d("IMClient", "chatroom code:" + code + " msg:" + msg);
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onFail(code);
            }
        }
    }
}
