/*
 * Keeps one RongIMClient chat-room session alive. A token is fetched over HTTP, a connection is
 * made with it, and then the remembered room is joined. Failures are retried through RetryHandler
 * after 5000 ms, and any successful connect rejoins currentRoomId with the stored joinCallback.
 * connectType is written only by the connection status listener, and joinRoom only contacts the
 * SDK when that value marks success; until then the room is only remembered. Network changes
 * reported through NetworkManager start a token fetch when no token has been obtained yet.
 */
package com.galvarel.app.base.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.CommonMsgBody;
import com.galvarel.app.base.common.data.bean.UserAuth;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.vm.CommonHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;

/**
 * 融云功能管理类
 */
public class RongManager implements NetworkManager.OnNetworkChangeListener {

    public static RongManager instance = null;

    /**
     * connectType is compared with this constant; the CODE_ values are the Handler message codes
     * that RetryHandler also matches as literals.
     */
    private final int TYPE_CONNECT_SUCCESS = 0;       //IMClient连接成功
    private final int CODE_TOKEN_RETRY = 100;   //TOKEN重试
    private final int CODE_RECONNECT = 101;         //连接重试
    /**
     * Both retry delays are 5000 ms, so a failed token fetch or connection is retried five seconds
     * later.
     */
    private final int TIME_TOKEN_RETRY = 5000; //TOKEN重试时间
    private final int TIME_RECONNECT = 5000;          //重连时间
    private String currentRoomId = "";  //当前聊天的聊天室ID
    /**
     * Starts at -50 rather than TYPE_CONNECT_SUCCESS, so joins are only remembered until the
     * status listener reports a connected state.
     */
    private int connectType = -50;      //连接类型

    private final RetryHandler retryHandler;
    /**
     * Gates onNetworkChange: once a token has been fetched, network recovery no longer triggers
     * another fetch.
     */
    private boolean isGetRyTokenSuccess = false;   //是否获取TOKEN成功
    private boolean isFirstNetworkStatusLoad = true;   //是否是首次加载网络状态
    private String currentToken = "";  //当前token
    /**
     * Replayed together with currentRoomId after every reconnect, so the most recent caller also
     * hears about rejoins.
     */
    private ApiCallback<String> joinCallback;   //入群回调接口（需要给重连机制使用）
    private long enterChatRoomTime = 0L;    //加入聊天室的时间

    private RongManager() {
        // The handler uses the creating thread's Looper, so the first getInstance call must run on
        // a thread that has one, such as the main thread.
        retryHandler = new RetryHandler(new WeakReference<>(this));
        // Registering the status listener in the constructor means connectType is tracked from the
        // moment the singleton exists.
        RongIMClient.setConnectionStatusListener(new OnConnectStatusImpl());
    }

    public static RongManager getInstance() {
        if (instance == null) {
            synchronized (RongManager.class) {
                if (null == instance) {
                    instance = new RongManager();
                }
            }
        }
        return instance;
    }

    private void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public long getEnterChatRoomTime() {
        return this.enterChatRoomTime;
    }

    public void joinChatRoom(String roomId, ApiCallback<String> callback) {

        if (TextUtils.isEmpty(roomId)) return;

        // Leaves the room first and then joins whether or not leaving worked; leaveChatRoom
        // reports failure as onSuccess("failed"), so the onSuccess branch is the one that runs.
        leaveChatRoom(roomId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                joinRoom(roomId, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                joinRoom(roomId, callback);
            }
        });
    }

    public void leaveChatRoom(String roomId, ApiCallback<String> callback) {

        //如果ID为空，直接返回。
        if (TextUtils.isEmpty(roomId)) return;

        // callback may be null, in which case the SDK result is only logged.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logan.i0("leaveChatRoom success");
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logan.i0("leaveChatRoom onFail code", errorCode);
                if (callback != null) {
                    callback.onSuccess("failed");   //退出失败也回调成功，继续加入房间
                }
            }
        });
    }

    private void getToken() {
        CommonHttpApi.getRyToken(LoginManager.getUserDeviceId(), new ApiCallback<UserAuth>() {

            @Override
            public void onSuccess(UserAuth data) {
                Logan.i0("getToken success");
                // Marks success and cancels any pending token retry before connecting; the new
                // token is also the one the reconnect path reuses.
                isGetRyTokenSuccess = true;
                retryHandler.removeMessages(CODE_TOKEN_RETRY);
                currentToken = data.getRongToken();
                connect(currentToken);  //TOKEN成功的同时进行一次建立连接
            }

            @Override
            public void onFailed(int code, String msg) {
                Logan.i0("getToken onFailed code", code);
                Logan.i0("getToken onFailed errorMsg", msg);
                isGetRyTokenSuccess = false;

                // A failure schedules another fetch after 5000 ms, so fetching repeats until one
                // succeeds.
                retryGetToken();    //请求失败时重新获取TOKEN
            }
        });
    }

    private void connect(String token) {

        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String msg) {
                Logan.i0("connect onSuccess", msg);
                // Once connected, any queued reconnect is cancelled, and the remembered room is
                // rejoined through joinChatRoom, which leaves it first.
                retryHandler.removeMessages(CODE_RECONNECT);
                if (!TextUtils.isEmpty(currentRoomId)) {
                    //建立连接后重新加入之前的房间
                    RongManager.getInstance().joinChatRoom(currentRoomId, joinCallback);   //重连成功后的入群回调
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                Logan.i0("connect onError", errorCode);

                //连接已存在时不需要重新建立连接
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    if (!TextUtils.isEmpty(currentRoomId)) {
                        joinRoom(currentRoomId, joinCallback);
                    }
                    return;
                }
                // Any other error schedules another connect with currentToken after 5000 ms.
                reconnect();
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    private void joinRoom(String roomId, ApiCallback<String> callback) {
        // Room and callback are stored before the connection check, so a join made while
        // disconnected is replayed by connect() once it succeeds.
        currentRoomId = roomId;
        joinCallback = callback;

        // Proceeds only when the last reported status value equals TYPE_CONNECT_SUCCESS (0);
        // otherwise it returns without calling the callback.
        if (connectType != TYPE_CONNECT_SUCCESS) {
            return;
        }

        RongIMClient.getInstance().joinChatRoom(roomId, 50, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                //记录当前的聊天室进入时间，主要做防抖处理
                enterChatRoomTime = System.currentTimeMillis() + 2000;
                Logan.i0("joinChatRoom success enterChatRoomTime", enterChatRoomTime);
                if (callback != null) {
                    callback.onSuccess(roomId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed join is reported to the callback and then schedules a reconnect, and a
                // successful reconnect tries currentRoomId again.
                Logan.i0("joinChatRoom onFail code", errorCode);
                if (callback != null) {
                    callback.onFailed(errorCode.getValue(), errorCode.getMessage());
                }

                //加入聊天室失败时重新建立连接
                reconnect();
            }
        });
    }

    private void retryGetToken() {
        // Removing the pending message first keeps at most one token retry queued, so repeated
        // failures restart the 5000 ms wait instead of stacking fetches.
        retryHandler.removeMessages(CODE_TOKEN_RETRY);
        retryHandler.sendEmptyMessageDelayed(CODE_TOKEN_RETRY, TIME_TOKEN_RETRY);
    }

    private void reconnect() {
        // The same single-pending rule applies to reconnects: a new failure resets the 5000 ms
        // wait.
        retryHandler.removeMessages(CODE_RECONNECT);
        retryHandler.sendEmptyMessageDelayed(CODE_RECONNECT, TIME_RECONNECT);
    }

    @Override
    public void onNetworkChange(boolean networkStatus) {
        // The first notification is ignored whatever its value. After that, a switch to connected
        // while no token has been obtained starts a fetch. For example, true at start does
        // nothing, while a later false followed by true with no token calls getToken.
        if (networkStatus && !isGetRyTokenSuccess && !isFirstNetworkStatusLoad) {
            getToken();
        }
        isFirstNetworkStatusLoad = false;
    }

    private static class RetryHandler extends Handler {

        /**
         * Held weakly so that queued retry messages do not keep the manager reachable.
         */
        WeakReference<RongManager> reference;

        public RetryHandler(WeakReference<RongManager> reference) {
            super();
            this.reference = reference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            // The literals 100 and 101 equal CODE_TOKEN_RETRY and CODE_RECONNECT.
            if (msg.what == 100) {
                reference.get().getToken();
            } else if (msg.what == 101) {
                String token = reference.get().currentToken;
                // A reconnect with no token yet falls back to fetching one, and that fetch's
                // success then connects.
                if (TextUtils.isEmpty(token)) {
                    reference.get().retryGetToken();
                } else {
                    reference.get().connect(token);
                }
            }
        }
    }

    private static class OnConnectStatusImpl implements RongIMClient.ConnectionStatusListener {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            Logan.i0("RongConnectStatusImpl", connectionStatus);
            // Every status change overwrites connectType with the status value, which joinRoom
            // checks before joining.
            RongManager.getInstance().setConnectType(connectionStatus.getValue());

            switch (connectionStatus) {
                case TOKEN_INCORRECT://TOKEN 错误
                    Logan.i0("TOKEN_INCORRECT");
                    // An incorrect token schedules a fresh fetch after 5000 ms; other statuses
                    // only update connectType.
                    RongManager.getInstance().retryGetToken();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives incoming RongIMClient messages and only considers those whose content is a
     * TextMessage.
     */
    private static class OnReceiveMessageImpl extends RongIMClient.OnReceiveMessageWrapperListener {

        @Override
        public boolean onReceived(final io.rong.imlib.model.Message message, int left, boolean hasPackage, boolean offline) {

            final CommonMsgBody commonMsgBody;

            //仅处理文本消息
            if (!(message.getContent() instanceof TextMessage)) {
                return false;
            }

            String msgContent = ((TextMessage) message.getContent()).getContent();
            Logan.i0("onReceived receiveMsg", msgContent);

            // Messages the parser cannot turn into a CommonMsgBody are dropped; parsed ones are
            // posted to LiveEventBus under KEY_IMReceiveChatMessageObserver for its observers.
            commonMsgBody = RongParser.getRyMessage(message);

            if (commonMsgBody == null) return false;

            LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(commonMsgBody);

            return false;
        }
    }

}
