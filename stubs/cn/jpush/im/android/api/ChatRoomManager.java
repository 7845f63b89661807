// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: entering and leaving chat rooms, kept by io.localim.ChatRoomHub.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;
import io.localim.ChatRoomHub;

public class ChatRoomManager {

    public static void enter(long roomId, RequestCallback<Conversation> callback) {
        // The service answers after the call returns, on the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        if (JMessageClient.getMyInfo() == null) {
            main.post(() -> callback.gotResult(JMessageClient.ERR_NOT_LOGIN, "not logged in", null));
            return;
        }
        ChatRoomHub.get().join(String.valueOf(roomId), JMessageClient.MEMBER);
        main.post(() -> callback.gotResult(0, "Success", Conversation.createChatRoomConversation(roomId)));
    }

    public static void leave(long roomId, BasicCallback callback) {
        boolean left = ChatRoomHub.get().quit(String.valueOf(roomId), JMessageClient.MEMBER);
        callback.gotResult(left ? 0 : JMessageClient.ERR_NOT_IN_CHATROOM, left ? "Success" : "not in chatroom");
    }
}
