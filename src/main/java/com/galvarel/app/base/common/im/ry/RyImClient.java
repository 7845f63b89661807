/*
 * Adapts the RongCloud IMLib client to the app's ThirdImClient contract as a lazily created
 * singleton. It initialises the SDK, logs in with a token, joins, leaves and posts text to chat
 * rooms, and relays SDK callbacks into the app's callback interfaces. init has to run first, since
 * it performs RongIMClient.init with the app key from SignKeyHelper and registers the custom
 * message types. Login results go both to the callback passed to each call and to one stored
 * through setLoginCallback. SDK error codes are passed on as integers, except that a response
 * timeout on join or leave becomes 1 and an incorrect token becomes 4 for the per-call login
 * callback.
 */
package com.galvarel.app.base.common.im.ry;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.api.SignKeyHelper;
import com.galvarel.app.base.common.im.GetPushRoomId;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IChatRoomOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.IIMUserOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.ILoginCallback;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.zalmebex.sncomponent.loglib.Logan;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

public class RyImClient extends ThirdImClient {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RyImClient mRyImClient = null;

    /**
     * The outer null check skips locking once the instance exists. The inner one stops two threads
     * that both saw null from each building an instance.
     */
    public static RyImClient getInstance() {
        if (mRyImClient == null) {
            synchronized (RyImClient.class) {
                if (mRyImClient == null) {
                    mRyImClient = new RyImClient();
                }
            }
        }
        return mRyImClient;
    }

    /**
     * Private so that getInstance is the only way to obtain the client.
     */
    private RyImClient() {
    }

    /**
     * The SDK app key is the sign-key app id from SignKeyHelper, and it is logged on every call.
     */
    private String getAppkey() {
        String appkey = SignKeyHelper.getInstance().getSignKeyAppId();
        Logan.d("RyImClient", "getAppkey appkey:" + appkey);
        return appkey;
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes. It
     * returns null when no entry matches, which makes init see neither the main nor the push
     * process.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The SDK is initialised only in the main process, whose name equals the package name, or
        // in the io.rong.push process. The process name is looked up a second time when the first
        // comparison fails.
        if (context.getApplicationInfo().packageName.equals(getCurProcessName(context)) ||
                "io.rong.push".equals(getCurProcessName(context))) {
            RongIMClient.init(context, getAppkey());
        }
        // Message types are registered in every process regardless of the check above. A failure
        // here is only printed, so init still returns normally.
        try {
            RongIMClient.registerMessageType(FileMessage.class);
            RongIMClient.registerMessageType(CustomizeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return ThirdImClient.RongYunIM;
    }

    @Override
    public String getIMName() {
        return "融云IM";
    }

    /**
     * A new provider is built on each call. It holds no fields, so separate instances return the
     * same ids.
     */
    @Override
    public GetPushRoomId buildGetPushRoomId() {
        return new RyGetPushRoomId();
    }

    @Override
    public void observeUserOnlineStatus(IIMUserOnlineStatus iimUserOnlineStatus) {
        // Reconnect kick is enabled before the listener is installed. Each connection status
        // change is then forwarded as its integer value, and it is logged even when the observer
        // is null.
        RongIMClient.getInstance().setReconnectKickEnable(true);
        RongIMClient.setConnectionStatusListener(connectionStatus -> {
            if (iimUserOnlineStatus != null) {
                iimUserOnlineStatus.onimlineStatus(connectionStatus.getValue());
            }
            Logan.d("RyImClient", "observeUserOnlineStatus onChanged code" + connectionStatus.getValue());
        });
    }

    @Override
    public void observeChatRoomOnlineStatus(String chatRoomId, IChatRoomOnlineStatus chatRoomOnlineStatus) {
        // One listener serves every room. onJoinStatus receives 0 while joining, 1 once joined and
        // 2 after quitting, while SDK errors go through onlineStatus with the error code's value
        // instead.
        RongIMClient.setChatRoomActionListener(new RongIMClient.ChatRoomActionListener() {
            @Override
            public void onJoining(String roomId) {
                Logan.d("RyImClient", "onEvent chatroom onJoining id:" + roomId);
                if (chatRoomOnlineStatus != null) {
                    chatRoomOnlineStatus.onJoinStatus(0);
                }
            }

            @Override
            public void onJoined(String roomId) {
                Logan.d("RyImClient", "onEvent chatroom onJoined id:" + roomId);
                if (chatRoomOnlineStatus != null) {
                    chatRoomOnlineStatus.onJoinStatus(1);
                }
            }

            @Override
            public void onQuited(String roomId) {
                Logan.d("RyImClient", "onEvent chatroom onQuited id:" + roomId);
                if (chatRoomOnlineStatus != null) {
                    chatRoomOnlineStatus.onJoinStatus(2);
                }
            }

            @Override
            public void onError(String roomId, RongIMClient.ErrorCode errorCode) {
                Logan.d("RyImClient", "onEvent chatroom onError id:" + roomId);
                if (chatRoomOnlineStatus != null) {
                    chatRoomOnlineStatus.onlineStatus(errorCode.getValue());
                }
            }
        });
    }

    /**
     * Long-lived login listener set by setLoginCallback. It receives each login outcome in
     * addition to the callback passed to that login call.
     */
    private ILoginCallback mIloginCallback;

    @Override
    public void setLoginCallback(ILoginCallback iloginCallback) {
        mIloginCallback = iloginCallback;
    }

    @Override
    public void login(String account, String token, ILoginCallback iloginCallback) {
        // A null or empty token ends login here without calling either callback, so a caller
        // waiting on a result gets none.
        if (token == null || token.isEmpty()) {
            Logan.d("RyImClient", "login Token == null");
            return;
        }
        Logan.d("RyImClient", "连接融云");
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Logan.i("聊天室/connect", "成功");
                if (iloginCallback != null) {
                    iloginCallback.onSuccess(userId, token);
                }
                // Both listeners hear of success, the per-call one first.
                if (mIloginCallback != null) {
                    mIloginCallback.onSuccess(userId, token);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Any exception thrown while reporting the failure, including one from a callback,
                // is printed here instead of propagating out of onError.
                try {
                    Logan.i("聊天室/connect", "失败/code=" + (errorCode == null ? "null" : errorCode.getValue()));
                    // An existing connection is not reported as a failure, so neither callback is
                    // called.
                    if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                        return;
                    } else if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                        // For an incorrect token the per-call callback gets the fixed code 4,
                        // while the stored callback gets the SDK's own value.
                        if (iloginCallback != null) {
                            iloginCallback.onFail(4);
                        }
                        if (mIloginCallback != null) {
                            mIloginCallback.onFail(errorCode.getValue());
                        }
                    } else {
                        if (iloginCallback != null) {
                            iloginCallback.onFail(errorCode.getValue());
                        }
                        if (mIloginCallback != null) {
                            mIloginCallback.onFail(errorCode.getValue());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                Logan.d("RyImClient", "本地数据库打开的状态:" + databaseOpenStatus + "\n");
            }
        });
    }

    @Override
    public void logout() {
        RongIMClient.getInstance().logout();
    }

    @Override
    public void joinChatRoom(String chatRoomId, ICallback iCallback) {
        // Delegates with -1 as the message count and leaves its meaning to the SDK's joinChatRoom.
        joinChatRoom(chatRoomId, -1, iCallback);
    }

    @Override
    public void joinChatRoom(final String chatRoomId, int defMessageCount, ICallback iCallback) {
        Logan.d("RyImClient", "加入聊天室 chatRoomId:" + chatRoomId);
        RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logan.d("RyImClient", "加入聊天室（" + chatRoomId + "）成功");
                // Records the server time of entry in the shared ThirdImClient.enterTimeMap, keyed
                // by room id, before the caller is told of success.
                ThirdImClient.enterTimeMap.put(chatRoomId, ResourceConfigApi.getCurrentServerTime());
                if (iCallback != null) iCallback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String errorStr = "";
                int value = 0;
                if (errorCode != null) {
                    value = errorCode.getValue();
                    errorStr = errorCode.getMessage();
                }
                // When the SDK supplies no message, errorStr falls back to the shared
                // Enter_ChatRoom_Fail text.
                if (TextUtils.isEmpty(errorStr)) {
                    errorStr = BaseCommonConstant.Enter_ChatRoom_Fail;
                }
                Logan.d("RyImClient", "加入聊天室（" + chatRoomId + "）失败， errorCode:" + errorCode);
                if (iCallback != null) {
                    // A response timeout is reported as 1. Any other error reaches onFail with its
                    // SDK value unchanged.
                    if (errorCode.getValue() == RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.getValue()) {
                        iCallback.onFail(1);
                    } else {
                        iCallback.onFail(errorCode.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void leaveChatRoom(String chatRoomId, final ICallback iCallback) {
        Logan.d("RyImClient", "退出聊天室 chatRoomId:" + chatRoomId);
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logan.d("RyImClient", "退出聊天室（+" + chatRoomId + "）成功");
                if (iCallback != null) iCallback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logan.d("RyImClient", "退出聊天室（+" + chatRoomId + "）失败");
                if (iCallback != null) {
                    // Same mapping as for joining: a timeout becomes 1 and other codes pass
                    // through.
                    if (errorCode.getValue() == RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.getValue()) {
                        iCallback.onFail(1);
                    } else {
                        iCallback.onFail(errorCode.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void sendChatRoomTextMessage(String chatRoomId, String textcontent, final ISendCallback iSend) {
        Logan.d("RyImClient", "发送消息 roomId:" + chatRoomId + "  messageContent:" + textcontent);
        // The text is wrapped as a TextMessage and sent to the CHATROOM conversation with this
        // room id. The two null arguments leave push content and push data unset.
        TextMessage textMessage = TextMessage.obtain(textcontent);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, chatRoomId,
                textMessage, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (message.getContent() instanceof TextMessage) {
                            Logan.d("RyImClient", "成功发送文本消息: " + ((TextMessage) message.getContent()).getContent());
                        }
                        if (iSend != null) {
                            // The caller receives the SDK's message id, sender user id, unique id
                            // and sent time.
                            iSend.onSuccess(message.getMessageId(), message.getSenderUserId(), message.getUId(),
                                    message.getSentTime());
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Logan.d("RyImClient", "发送消息失败，" + "roomId:" + chatRoomId + " 错误码: " + errorCode.getValue());
                        if (iSend != null) {
                            iSend.onFail(errorCode.getValue());
                        }
                    }
                });

    }

    @Override
    public boolean isConnected() {
        Logan.d("RyImClient", "getCurrentConnectionStatus:" + RongIMClient.getInstance().getCurrentConnectionStatus());
        // True only for CONNECTED. Connecting and every other status return false.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

}
