/*
 * Keeps the app logged into a third-party IM client, as the signed-in user or else as a guest
 * keyed by device id, and relays verified chat messages to the rest of the app over LiveEventBus.
 * initService registers the bus observers, then calls loginIM, which fetches a token through
 * ImHttpApi and hands it to the client with mILoginCallback. A successful login registers the
 * static message callback, which verifies each message on a worker thread and posts the passing
 * ones on the UI thread. Login failures, logout, new login and relogin events all lead back to
 * reLolinRyIM through mHandler, either directly or after a delay. onDestroy removes the observers
 * and every pending handler message and callback.
 */
package com.galvarel.app.xmsport.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.api.SignKeyData;
import com.galvarel.app.base.common.api.SignKeyHelper;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.im.GrayImHelper;
import com.galvarel.app.base.common.im.ImHttpApi;
import com.galvarel.app.base.common.im.RSAUtils;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.ILoginCallback;
import com.galvarel.app.base.common.im.iminterface.IMMessageReceive;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.IReceiveChatMessageCallBack;
import com.galvarel.app.base.common.im.ry.RyImClient;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.service.BaseService;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

/**
 * 集中处理IM消息
 */

public class IMMessageService extends BaseService {

    protected ImHttpApi imHttpApi = new ImHttpApi();
    /**
     * Static, so other code can ask through isRunning whether an instance is live; it is set in
     * initService and cleared in onDestroy.
     */
    private static boolean running = false;
    private ThirdImClient mThirdImClient;
    private UserInfo mUserInfo;
    /**
     * Static and shared by every instance of the service; it is registered again on each
     * successful login. Verification runs off the UI thread, and only messages that pass reach
     * KEY_IMReceiveChatMessageObserver.
     */
    private static IReceiveChatMessageCallBack mIReceiveChatMessageCallBack = chatMsgBody -> {
        Logan.d("IMMessageService", "chatMsgBody:" + chatMsgBody);
        RxJavaUtils.executeAsyncSingleTask(
                new RxAsyncTask<ChatMsgBody, Boolean>(chatMsgBody) {
                    @Override
                    public Boolean doInThread(ChatMsgBody data) {
                        // A type 14 message whose userId equals the logged-in uid as a string
                        // skips signature checking and is always relayed.
                        if (chatMsgBody.getMsgType() == 14
                                && LoginManager.getUserInfo() != null
                                && chatMsgBody.getUserId().equals(LoginManager.getUserInfo().getUid() + "")
                        ) {
                            return true;
                        }
                        boolean result = verifyChatMsg(data);
                        if (chatMsgBody != null) {
                            Logan.d("IMMessageService", "验签结果result=" + result + "//content=" + chatMsgBody.toString());
                        }
                        return result;
                    }

                    @Override
                    public void doInUIThread(Boolean result) {
                        if (result) {
                            LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(chatMsgBody);
                        }
                    }
                }
        );
    };

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void initService() {
        // The flag is set and the observers are added before the first login, so bus events raised
        // while the token request is in flight are already handled.
        running = true;
        addLiveEventBusObserve();
        mThirdImClient = IMUtils.getInstance().getThirdImClient();
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        deleteLiveEventBusObserve();
        // Passing null drops every queued message and runnable, including pending 30-second
        // retries and the 3-second re-login runnable, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void addLiveEventBusObserve() {

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).observeForever(reloginBusObserver);
        // The observer is kept in a field because removal needs the same instance. With active
        // type "1" and the client disconnected, the change flag is left set, so
        // mILoginCallback.onSuccess rejoins the room once the re-login succeeds.
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).observeForever(grayMessageObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // 融云已连接则直接重进聊天室，否则先重登融云
                if ("1".equals(GrayImHelper.getInstance().getActiveType())) {
                    if (RyImClient.getInstance().isConnected()) {
                        rejoinChatRoom(aBoolean);
                        GrayImHelper.getInstance().setChangeActive(false);
                    } else {
                        reLolinRyIM();
                    }
                } else {
                    rejoinChatRoom(aBoolean);
                    GrayImHelper.getInstance().setChangeActive(false);
                }
            }
        });
    }

    /**
     * Posts the rejoin request only when the flag is true, after 1000 ms. The active type is
     * checked again when the runnable fires, so a switch away from "1" during that second drops
     * the request.
     */
    private void rejoinChatRoom(boolean aBoolean) {
        if (aBoolean) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(GrayImHelper.getInstance().getActiveType())) {
                        LiveEventBus.get("KEY_IMRejoinChatRoomObserver").post(true);
                    }
                }
            }, 1000);
        }
    }

    private void deleteLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).removeObserver(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).removeObserver(reloginBusObserver);
        // The null check covers the case where addLiveEventBusObserve never ran, leaving the field
        // unset.
        if (grayMessageObserver != null) {
            LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).removeObserver(grayMessageObserver);
        }
    }

    private Observer<Boolean> grayMessageObserver;

    /**
     * what codes for mHandler; the fail codes carry the client error code in arg1.
     */
    private final static int MSG_RY_RE_LOGIN = 41;
    private final static int MSG_IM_LOGIN_SUCCESS = 1;
    private final static int MSG_IM_LOGIN_FAIL = 21;  //融云登陆失败
    private final static int MSG_MQTT_LOGIN_FAIL = 22;//mqtt登陆失败

    private class MessageRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Clears any queued 30-second retry first, so this call does not stack a second
                // login attempt on top of it.
                mHandler.removeMessages(MSG_RY_RE_LOGIN);
                reLolinRyIM();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the message at once; it is still handled later, on the handler's looper, not inside
     * the caller.
     */
    private void sendHnadlerMessage(int what, int arg1) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessage(message);
        }
    }

    private void sendMessageDelayed(int what, int arg1, long delayMillis) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * Re-arms the status observer on every login attempt. A uid greater than zero logs in as the
     * user with idType 1; a null user, a null uid or a uid of zero or less falls back to the
     * device id with idType 0.
     */
    private void loginIM(UserInfo mUserInfo) {
        try {
            observeUserOnlineStatus();
            String deviceId = AppUtils.getDeviceId32();
            if (mUserInfo != null && mUserInfo.getUid() != null && mUserInfo.getUid() > 0) {
                getIMToken(String.valueOf(mUserInfo.getUid()), 1);
            } else {
                getIMToken(deviceId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 观察用户连接状态
     */
    private void observeUserOnlineStatus() {
        if (mThirdImClient == null) {
            Logan.w("IMMessageService", "mThirdImClient == null");
            return;
        }
        // Only a RongYun-type client passes its status codes on for bus forwarding; every code is
        // logged either way.
        mThirdImClient.observeUserOnlineStatus(code -> {
            if (mThirdImClient.getType() == ThirdImClient.RongYunIM) {
                handleRongYunStatus(code);
            }
            String msgText = "user online status code:" + code;
            Logan.d("IMMessageService", msgText);
        });
    }

    private void handleRongYunStatus(int code) {
        Logan.d("IMMessageService", "handleRongYunStatus 融云网络变化：status：" + code);
        // Codes -1, 0, 1, 2, 3 and 6 are posted to KEY_IMStatusChangeObserver. Codes 4 and 5 and
        // any unknown code are only logged.
        switch (code) {
            case -1:
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(code);
                Logan.d("IMMessageService", "Network is unavailable.");
                break;
            case 0:
                Logan.d("IMMessageService", "连接成功");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(code);
                break;
            case 1:
                Logan.d("IMMessageService", "连接中");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(code);
                break;
            case 2:
                Logan.d("IMMessageService", "当前用户主动断开链接");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(code);
                break;
            case 3:
                Logan.d("IMMessageService", "Login on the other device, and be kicked offline.");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(code);
                break;
            case 4:
                Logan.d("IMMessageService", "Token incorrect.");
                break;
            case 5:
                Logan.d("IMMessageService", "Server invalid.");
                break;
            case 6:
                Logan.d("IMMessageService", "User blocked by admin");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(code);
                break;
            default:
                break;
        }
    }

    /**
     * Created with a callback and no explicit Looper, so messages run on the looper of the thread
     * that builds the service. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IM_LOGIN_SUCCESS://1
                    LiveEventBus.get("KEY_IMLoginCompleteObserver").post(ThirdImClient.LOGIN_SUCCESS);
                    break;
                case MSG_RY_RE_LOGIN://41
                    reLolinRyIM();
                    break;
                case MSG_IM_LOGIN_FAIL://21
                    int ryCode = msg.arg1;
                    handleRyLoginFail(ryCode);
                    break;
                case MSG_MQTT_LOGIN_FAIL://22
                    int mqttCode = msg.arg1;
                    handleMqttLoginFail(mqttCode);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Called by the client after login. Success and failure both route their follow-up work
     * through mHandler.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(String userId, String token) {
            Logan.d("IMMessageService", "IM login success");

            // The listener is registered only after login succeeds; the logout observer removes it
            // again.
            IMMessageReceive.getInstance().registerReceiveMessageListener(mIReceiveChatMessageCallBack);

            mThirdImClient.saveIMLoginInfo(userId, token);

            if ("1".equals(GrayImHelper.getInstance().getActiveType())) {
                sendHnadlerMessage(MSG_IM_LOGIN_SUCCESS, 0);

                // A successful login cancels any queued delayed re-login runnable, so a stale one
                // does not log out this fresh session.
                if (mHandler != null && runnable != null) {
                    try {
                        mHandler.removeCallbacks(runnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Consumes the flag left set by the gray-message observer when it had to re-login
                // first, then clears it so the rejoin happens once.
                if (GrayImHelper.getInstance().isChangeActive()) {
                    rejoinChatRoom(GrayImHelper.getInstance().isChangeActive());
                    GrayImHelper.getInstance().setChangeActive(false);
                }
            }
        }

        @Override
        public void onFail(final int errCoded) {
            Logan.d("IMMessageService", "IM login fail code:" + errCoded);
            // The error code travels in arg1 to handleRyLoginFail.
            sendHnadlerMessage(MSG_IM_LOGIN_FAIL, errCoded);
        }
    };

    /**
     * A single shared instance, so removeCallbacks in onSuccess can cancel whichever re-login is
     * pending.
     */
    private Runnable runnable = new MessageRunnable();

    private Observer<LogoutEvent> userExitBeanBusObserver = new Observer<LogoutEvent>() {
        @Override
        public void onChanged(@Nullable LogoutEvent userExitBean) {
            Logan.d("IMMessageService", "LogoutEvent 退出");
            // Clears the cached user, so the re-login 3 seconds later reads LoginManager again and
            // falls back to a guest login if no user remains.
            mUserInfo = null;
            if (mThirdImClient != null) {
                mThirdImClient.logout();
            }
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            if (mHandler != null && runnable != null) {
                //下次重登录
                mHandler.postDelayed(runnable, 3000);
            }

        }
    };

    private Observer<UserInfo> userLoginSuccessBusObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            Logan.d("IMMessageService", "userLoginSuccessBusObserver 登陆");

            // Ignores a login event for the uid already cached, so a repeated event does not cause
            // a logout and re-login.
            if (mUserInfo != null && userInfo != null && mUserInfo.getUid().equals(userInfo.getUid())) {
                Logan.d("IMMessageService", "userLoginSuccessBusObserver 重复用户信息");
                return;
            }

            // The cached value is replaced again by LoginManager's user when the delayed runnable
            // calls reLolinRyIM.
            mUserInfo = userInfo;
            if (mThirdImClient != null) {
                mThirdImClient.logout();
            }

            if (mHandler != null && runnable != null) {
                mHandler.postDelayed(runnable, 3000);
            }
        }
    };

    /**
     * 收到融云重登通知时，登出后重新登录
     */
    private Observer<UserInfo> reloginBusObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            // Acts only when the client is RongYun type; other clients ignore this event.
            if (mThirdImClient != null && ThirdImClient.RongYunIM == mThirdImClient.getType()) {
                try {
                    mThirdImClient.logout();
                    reLolinRyIM();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Logs out first, so the new token is used on a fresh session. On token failure this only
     * logs, and no retry is scheduled from here.
     */
    private void getIMToken(String userId, final int idType) {
        Logan.d("IMMessageService", "getRongYunToken uid:" + userId + " isLogin:" + idType);
        if (mThirdImClient != null) {
            mThirdImClient.logout();
        }
        imHttpApi.getRongYunToken(userId, idType, new OnUICallback<String>() {
            @Override
            public void onUISuccess(String rytoken) {
                if (mThirdImClient != null) {
                    Logan.d("IMMessageService", "getRongYunToken onSuccess Login 融云 游客登陆");
                    // A null user id is passed; the client's callback then supplies the userId and
                    // token that onSuccess saves.
                    mThirdImClient.login(null, rytoken, mILoginCallback);
                }
            }

            @Override
            public void onUIFailed(int errCoded, String message) {
                Logan.d("IMMessageService", "getRongYunToken onFailed errCode:" + errCoded);
                if (mThirdImClient != null) {
                    Logan.d("IMMessageService", "getRongYunToken isConnected:" + mThirdImClient.isConnected());
                }
            }
        });
    }

    /**
     * 校验消息时效和签名，历史消息、type 2 消息及未开启验签时直接通过
     */
    private static boolean verifyChatMsg(ChatMsgBody chatMsgBody) {
        // A null or history message passes at once. So does any message when there is no sign key
        // data or its info flag is off.
        if (chatMsgBody == null || chatMsgBody.isHistoryMsg()) {
            return true;
        }
        if (chatMsgBody.getMsgType() == 2) {
            return true;
        }
        SignKeyData signKeyData = SignKeyHelper.getInstance().getSignKey();
        if (signKeyData == null || !signKeyData.isInfoOpenFlag()) {
            return true;
        }
        String publicKey = signKeyData.getInfoPublicKey();
        long pushTime = StringParser.toLong(chatMsgBody.getPushTime());
        // The message is valid while timeThreshold + pushTime + 10000 is not below server time.
        // With threshold 5000 and pushTime 1000000, the sum is 1015000: a server time of 1014000
        // passes and 1016000 is rejected. An unparsable pushTime goes through StringParser.toLong
        // before the sum.
        boolean validTime = signKeyData.getTimeThreshold() + pushTime + 10000L >= ResourceConfigApi.getCurrentServerTime();
        if (!validTime) {
            Logan.d("IMMessageService", " 消息是否已失效");
            return false;
        }
        Map<String, String> signMap = new HashMap<>();
        // Types 0, 1 and 10 sign content, userId and nickname. Every other type signs content and
        // type. Empty fields are left out of the map, while pushTime is always added.
        if (chatMsgBody.getMsgType() != 0 && chatMsgBody.getMsgType() != 1 && chatMsgBody.getMsgType() != 10) {
            if (!TextUtils.isEmpty(chatMsgBody.getContent())) {
                signMap.put("content", chatMsgBody.getContent());
            }
            if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {
                signMap.put("type", String.valueOf(chatMsgBody.getMsgType()));
            }
        } else {
            if (!TextUtils.isEmpty(chatMsgBody.getContent())) {
                signMap.put("content", chatMsgBody.getContent());
            }
            if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {
                signMap.put("userId", chatMsgBody.getUserId());
            }
            if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {
                signMap.put("nickname", chatMsgBody.getNickName());
            }
        }
        signMap.put("pushTime", chatMsgBody.getPushTime());
        // The map is turned into a parameter string by getSortParams, and that string is checked
        // against the message's sign with the configured public key.
        boolean verify = RSAUtils.verify(RSAUtils.getSortParams(signMap), chatMsgBody.getSign(), publicKey);
        // type 1 消息验签通过后只放行进入直播间提示
        if (verify && chatMsgBody.getMsgType() == 1) {
            // A verified type 1 message still passes only when its content is exactly the
            // enter-live-room text.
            return "进入直播间".equals(chatMsgBody.getContent());
        }
        return verify;
    }

    /**
     * Always re-reads the user from LoginManager instead of trusting the cached field, then runs
     * the full token and login sequence.
     */
    private void reLolinRyIM() {
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    /**
     * 融云登陆失败
     *
     * @param code
     */
    private void handleRyLoginFail(int code) {
        Logan.d("IMMessageService", "handleRyLoginFail code:" + code);
        // Codes 2 and 4 always schedule a retry in 30 s. Any other code retries only if RyImClient
        // is not connected at that moment.
        if (2 != code && 4 != code) {
            //融云连接不成功才会定期重登
            if (!RyImClient.getInstance().isConnected()) {
                sendMessageDelayed(MSG_RY_RE_LOGIN, 0, 30 * 1000);
            }
        } else {
            Logan.d("IMMessageService", "handleRyLoginFail 服务端返回的token错误, code" + code);
            sendMessageDelayed(MSG_RY_RE_LOGIN, 0, 30 * 1000);
        }
    }

    /**
     * mqtt登陆失败
     *
     * @param code
     */
    private void handleMqttLoginFail(int code) {
        Logan.d("IMMessageService", "handleMqttLoginFail code:" + code);
        // Codes other than 2 and 4 queue message 42 after 30 s; codes 2 and 4 are only logged.
        if (2 != code && 4 != code) {
            sendMessageDelayed(42, 0, 30 * 1000);
        } else {
            Logan.d("IMMessageService", "handleMqttLoginFail 服务端返回的token错误, code" + code);
        }
    }

}
