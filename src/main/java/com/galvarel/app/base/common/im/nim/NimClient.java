/*
 * Netease IM implementation of ThirdImClient, kept as a lazily created singleton. init must run
 * first: it calls the base init and then NIMClient.init with the options from getOptions and
 * whatever LoginInfo is stored at that moment, which is null unless login ran earlier. login
 * stores fresh credentials and forwards the SDK's asynchronous result to the caller's
 * ILoginCallback, and joinChatRoom and leaveChatRoom wrap entering and leaving a room the same way
 * with ICallback. The observe methods bridge SDK online-status events to the app's listener
 * interfaces, and each step is logged both to Logan and through writeToPushFile.
 */
package com.galvarel.app.base.common.im.nim;

import android.content.Context;
import android.os.Environment;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.im.GetPushRoomId;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IChatRoomOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.IIMUserOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.ILoginCallback;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.zalmebex.sncomponent.loglib.Logan;

public class NimClient extends ThirdImClient {

    /**
     * Volatile for the same reason as in NMessageReceive: double-checked locking in getInstance
     * needs a fully published instance.
     */
    private static volatile NimClient mNimClient = null;

    /**
     * Written by login and read by init; stays null until the first login.
     */
    protected LoginInfo mLoginInfo = null;


    private NimClient() {

    }

    public static NimClient getInstance() {
        if (mNimClient == null) {
            synchronized (NimClient.class) {
                if (mNimClient == null) {
                    mNimClient = new NimClient();
                }
            }
        }
        return mNimClient;
    }


    /**
     * The app key is read with AppUtils.getChannel using the SDK meta key name, and the storage
     * root is the external storage directory, then the package name, then nim, so package p gives
     * <external storage>/p/nim; XLog is turned off.
     */
    private SDKOptions getOptions() {
        Logan.d("NimClient", "options");
        writeToPushFile("NIMUtils-->options");
        SDKOptions options = new SDKOptions();
        options.appKey = AppUtils.getChannel("com.netease.nim.appKey");

        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + AppUtils.getPackageName() + "/nim";
        options.useXLog = false;
        return options;
    }

    @Override
    public void init(Context applicationContext) {
        super.init(applicationContext);
        Logan.d("NimClient", "init");
        writeToPushFile("NimClient-->init");

        // Any exception from NIMClient.init is caught and logged so startup carries on; the "NIM
        // Client init" log after the block runs in both cases, so it does not by itself mean
        // success.
        try {
            NIMClient.init(applicationContext, this.mLoginInfo, getOptions());
        } catch (Exception e) {
            Logan.e("NimClient", "NIM Client init Failed");
            writeToPushFile("NimClient-->NIM Client init Failed");
        }
        Logan.d("NimClient", "NIM Client init");
        writeToPushFile("NimClient-->NIM Client init");
    }


    @Override
    public int getType() {
        return NIM;
    }

    @Override
    public String getIMName() {
        return "网易IM";
    }

    @Override
    public GetPushRoomId buildGetPushRoomId() {
        return new NimGetPushRoomId();
    }

    @Override
    public void observeUserOnlineStatus(IIMUserOnlineStatus onlineStatus) {
        // Only statuses with wontAutoLogin() true are passed on as their numeric value; statuses
        // from which the SDK reconnects on its own are neither reported nor logged.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(
                status -> {
                    if (status.wontAutoLogin()) {
                        if (onlineStatus != null) {
                            onlineStatus.onimlineStatus(status.getValue());
                        }
                        Logan.d("NimClient", "observeUserOnlineStatus" + status.getValue());
                        writeToPushFile("NimClient-->observeUserOnlineStatus" + status.getValue());
                    }

                }, true);
    }

    @Override
    public void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus chatRoomOnlineStatus) {
        // The event payload is not read: on each chat-room status event the reported code is
        // getEnterErrorCode for the roomId captured when this method was called, whichever room
        // the event concerns.
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeOnlineStatus(chatRoomStatusChangeData -> {
                    int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                    Logan.d("NimClient", "onEvent chatroom Online Statuse code:" + code);
                    writeToPushFile("NimClient-->onEvent chatroom Online Statuse code:" + code);
                    if (chatRoomOnlineStatus != null) {
                        chatRoomOnlineStatus.onlineStatus(code);
                    }
                }, true);
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void sendChatRoomTextMessage(String roomId, String messageContent, ISendCallback isendCallback) {

    }

    @Override
    public void login(String account, String token, final ILoginCallback iloginCallback) {
        Logan.w5("0x网易云信/login", "开始登录account=" + DefaultV.stringV(account));
        Logan.d("NimClient", "login account:" + account);
        writeToPushFile("NimClient-->login account:" + account);
        // The new credentials are stored before the request, so an init run after this point
        // passes them to NIMClient.init.
        mLoginInfo = new LoginInfo(account, token);

        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logan.w5("0x网易云信/login", "登录成功");
                Logan.d("NimClient", "login onSuccess loginInfo account:" + loginInfo.getAccount() + " appkey:" + loginInfo.getAppKey());
                writeToPushFile("NimClient-->login onSuccess loginInfo account:" + loginInfo.getAccount() + " appkey:" + loginInfo.getAppKey());
                if (iloginCallback != null) {
                    // The caller gets the account and token it passed in, not the values from the
                    // returned LoginInfo.
                    iloginCallback.onSuccess(account, token);
                }
            }

            @Override
            public void onFailed(int code) {
                Logan.w5("0x网易云信/login", "登录失败code=" + code);
                Logan.d("NimClient", "login onFailed code:" + code);
                writeToPushFile("NimClient-->login onFailed code:" + code);
                // For code 302 clearToken runs before the caller's onFail receives the same code;
                // every other failure code leaves the stored token alone.
                if (code == 302) {
                    clearToken();
                }

                if (iloginCallback != null) {
                    iloginCallback.onFail(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                Logan.w5("0x网易云信/login", "登录异常msg=" + (exception == null ? "null" : DefaultV.stringV(exception.getMessage())));
                Logan.d("NimClient", "login exception");
                writeToPushFile("NimClient-->login exception");
                if (iloginCallback != null) {
                    // An exception is reported as failure code -1, the same mapping joinChatRoom
                    // uses, so callers handle both paths through onFail.
                    iloginCallback.onFail(-1);
                }
            }
        };

        NIMClient.getService(AuthService.class).login(mLoginInfo)
                .setCallback(callback);
    }


    @Override
    public void logout() {
        Logan.d("NimClient", "logout");
        writeToPushFile("NimClient-->logout");
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void joinChatRoom(String chatRoomId, ICallback icallback) {
        // Delegates to the three-argument overload with a message count of 0.
        joinChatRoom(chatRoomId, 0, icallback);
    }

    @Override
    public void joinChatRoom(String chatRoomId, int defMessageCount, ICallback icallback) {
        Logan.d("NimClient", "joinChatRoom chatRoomId:" + chatRoomId);
        writeToPushFile("NimClient-->joinChatRoom chatRoomId:" + chatRoomId);
        Logan.w5("0x网易云信/join", "开始进入房间RoomId=" + DefaultV.stringV(chatRoomId));
        // Only the room id is set on the entry data; the outcome arrives asynchronously and is
        // mapped onto ICallback as success, the SDK failure code, or -1 for an exception.
        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 2)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        Logan.w5("0x网易云信/join", "进入房间成功");
                        Logan.d("NimClient", "joinChatRoom onSuccess");
                        writeToPushFile("NimClient-->joinChatRoom onSuccess");
                        if (icallback != null) {
                            icallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                        Logan.w5("0x网易云信/join", "进入房间失败code=" + code);
                        Logan.d("NimClient", "joinChatRoom onFailed code：" + code);
                        writeToPushFile("NimClient-->joinChatRoom onFailed code：" + code);
                        if (icallback != null) {
                            icallback.onFail(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logan.w5("0x网易云信/join", "进入房间异常msg=" +
                                (exception == null ? "null" : DefaultV.stringV(exception.getMessage())));
                        Logan.d("NimClient", "joinChatRoom onException");
                        writeToPushFile("NimClient-->joinChatRoom onException" + exception);
                        if (icallback != null) {
                            icallback.onFail(-1);
                        }
                    }
                });
    }

    @Override
    public void leaveChatRoom(String chatRoomId, final ICallback callback) {
        Logan.d("NimClient", "leaveChatRoom chatRoomId:" + chatRoomId);
        writeToPushFile("NimClient-->leaveChatRoom chatRoomId:" + chatRoomId);
        // exitChatRoom is not awaited; onSuccess is called right after the request is made, so it
        // signals that leaving was requested and carries no SDK result.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
