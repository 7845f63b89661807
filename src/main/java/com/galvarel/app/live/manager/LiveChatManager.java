/*
 * Joins one IM chat room for a live room, filters incoming chat messages down to that room, and
 * sends outgoing messages into it. The constructor subscribes to three LiveEventBus channels tied
 * to the given LifecycleOwner. A login-success event or any rejoin event triggers enterRoom, and
 * received messages pass a session and type filter before reaching the ReceiveCallback. Join
 * results are re-posted to the main thread, where they update the join counter and reach the
 * enter-room callback only while the fragment's activity is alive. Sending turns the message body
 * into JSON through transfer and reports progress through SendMsgCallback.
 */
package com.galvarel.app.live.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.callback.SendMsgCallback;
import com.galvarel.app.base.baselib.entity.MsgType;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.im.ChatContent;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.liveroom.fragment.LiveChatFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.Date;

/**
 * 直播聊天室管理器
 */
public class LiveChatManager {


    /**
     * Used only to check that its activity still exists and is not finishing before join results
     * are forwarded.
     */
    private LiveChatFragment liveChatFragment;

    /**
     * Receives join outcomes from enterRoom; while it is null, results are only logged.
     */
    private ICallback callback;

    /**
     * Gets every message that passes the session and type filter; while it is null, accepted
     * messages are dropped.
     */
    private ReceiveCallback receiveCallback;

    /**
     * Room id handed to every IM call; an empty value turns off the session check on incoming
     * messages.
     */
    private String chatId;

    /**
     * Set on each successful join, ending with the value from
     * ResourceConfigApi.getCurrentServerTime().
     */
    private long enterChatRoomTime;

    private LifecycleOwner owner;

    public void setEnterRoomCallback(ICallback callback) {
        this.callback = callback;
    }

    public void setReceiveCallback(ReceiveCallback receiveCallback) {
        this.receiveCallback = receiveCallback;
    }

    public LiveChatManager(LiveChatFragment liveChatFragment, LifecycleOwner lifecycleOwner, String chatId) {
        this.owner = lifecycleOwner;
        this.liveChatFragment = liveChatFragment;
        // Observers are registered here against the lifecycle owner, so they stop delivering once
        // that owner is destroyed.
        this.chatId = DefaultV.stringV(chatId);
        bindEvent();
    }

    private void bindEvent() {

        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // status is unboxed for the comparison; any value other than LOGIN_SUCCESS is
                // ignored.
                if (status == IMUtils.LOGIN_SUCCESS) {
                    // IM 登录成功的情况下 才能加入聊天室
                    enterRoom();
                }
            }
        });

        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(owner, new Observer<ChatMsgBody>() {
            @Override
            public void onChanged(ChatMsgBody chatMsgBody) {
                if (chatMsgBody == null) {
                    return;
                }
                // With an empty chatId, messages from every session are accepted; otherwise the
                // session id must match, ignoring case.
                if (!TextUtils.isEmpty(chatId)) {
                    if (!chatId.equalsIgnoreCase(chatMsgBody.getSessionId())) {
                        return;
                    }
                }
                // When MsgType.toArray() returns a collection, only message types it contains are
                // passed on; a null result skips the type check.
                if (MsgType.toArray() != null) {
                    if (!MsgType.toArray().contains(chatMsgBody.getMsgType())) {
                        return;
                    }
                }
                if (receiveCallback != null) {
                    receiveCallback.onReceive(chatMsgBody);
                }
            }
        });


        // The Boolean payload is ignored, so any post on this channel causes a rejoin.
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                enterRoom();
            }
        });

    }

    private int count = 0;

    /**
     * count is reset before each join, so count, isFirstEnter and hasEnter describe only the
     * latest attempt; 50 is passed to joinChatRoom as defCount.
     */
    public void enterRoom() {
        count = 0;
        int defCount = 50;
        Logan.w1("聊天室/enter", "开始进入聊天室/chatId=" + DefaultV.stringV(chatId) + "defCount=" + defCount);
        IMUtils.getInstance().joinChatRoom(DefaultV.stringV(chatId), defCount, new ICallback() {

            @Override
            public void onSuccess() {

                // Both results switch to the UI thread through the main looper, so state
                // and callbacks change on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 加入聊天室成功
                        Logan.w1("聊天室/enter", "进入聊天室成功");
                        enterChatRoomTime = new Date().getTime();
                        enterChatRoomTime = ResourceConfigApi.getCurrentServerTime();
                        // Incremented before the activity check, so a join that completes after
                        // the screen closes still counts.
                        count++;
                        // The result is dropped if the fragment is gone or its activity is
                        // destroyed or finishing, so the callback never reaches a closed screen.
                        if (liveChatFragment == null || liveChatFragment.getActivity() == null
                                || liveChatFragment.getActivity().isDestroyed() || liveChatFragment.getActivity().isFinishing()) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFail(int code) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 加入聊天室失败
                        Logan.w1("聊天室/enter", "进入聊天室失败code=" + code);
                        // For codes -4 and 30001, a relogin request with a null UserInfo is posted
                        // before the activity check, so it goes out even after the screen has
                        // closed.
                        if (code == -4 || code == 30001) {
                            LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).post(null);
                        }

                        if (liveChatFragment == null || liveChatFragment.getActivity() == null
                                || liveChatFragment.getActivity().isDestroyed() || liveChatFragment.getActivity().isFinishing()) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFail(code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both outcomes are only logged, and no state in this class changes.
     */
    public void leaveRoom() {
        Logan.w1("聊天室/leave", "开始离开聊天室chatId=" + DefaultV.stringV(chatId));
        IMUtils.getInstance().leaveChatRoom(DefaultV.stringV(chatId), new ICallback() {

            @Override
            public void onSuccess() {
                //离开聊天室成功
                Logan.w1("聊天室/leave", "离开聊天室成功");
            }

            @Override
            public void onFail(int code) {
                //离开聊天室失败
                Logan.w1("聊天室/leave", "开始离开聊天室失败code=" + code);
            }
        });
    }

    /**
     * Implemented by the owner to get the messages that passed the session and type filter.
     */
    public interface ReceiveCallback {
        void onReceive(ChatMsgBody msgBody);
    }


    /**
     * A null body returns before any callback; otherwise onSending fires synchronously before the
     * IM call starts.
     */
    public void sendMsg(ChatMsgBody chatMsgBody, SendMsgCallback sendMsgCallback) {

        if (chatMsgBody == null) {
            return;
        }
        String finalMsg = transfer(chatMsgBody);
        sendMsgCallback.onSending(chatMsgBody);
        Logan.w1("聊天室/send", "开始发送消息chatId=" + DefaultV.stringV(chatId));
        // These callbacks are not re-posted to the main looper, unlike the join results, so they
        // run on whatever thread the IM layer calls them from.
        IMUtils.getInstance().sendChatRoomTextMessage(DefaultV.stringV(chatId), finalMsg, new ISendCallback() {

            @Override
            public void onSuccess(long id, String sendUserId, String msgUid, long sendTime) {
                Logan.w1("聊天室/send", "发送消息成功");
                // The caller's own ChatMsgBody is filled with the server-assigned id, sender,
                // message uid and send time, then handed back.
                chatMsgBody.setId(id);
                chatMsgBody.setUserId(sendUserId);
                chatMsgBody.setFromAccount(sendUserId);
                chatMsgBody.setMsgUid(msgUid);
                chatMsgBody.setSendTime(sendTime);
                sendMsgCallback.onSuccess(chatMsgBody);
            }

            @Override
            public void onFail(int errorCode) {
                Logan.w1("聊天室/send", "发送消息失败code=" + errorCode);
                sendMsgCallback.onFailed(chatMsgBody, errorCode, "发送消息失败");
            }
        });
    }

    /**
     * Copies the display fields of the message into a ChatContent and serializes it with Gson into
     * the JSON text sent as the chat-room message.
     */
    private String transfer(ChatMsgBody chatMsgBody) {
        ChatContent content2 = new ChatContent();
        content2.content = chatMsgBody.getContent();
        content2.type = chatMsgBody.getMsgType();
        if (chatMsgBody.getMsgType() == 1 && !TextUtils.isEmpty(chatMsgBody.getNickName())) {
            content2.nickname = chatMsgBody.getNickName();
        } else {
            UserInfo userInfo = LoginManager.getUserInfo();
            content2.nickname = userInfo != null ? DefaultV.stringV(userInfo.getNickName()) : "";
        }
        content2.contentColor = chatMsgBody.getContentColor();
        content2.nobleLevel = chatMsgBody.getNobleLevel();
        content2.wealthLevel = chatMsgBody.getWealthLevel();
        content2.leftUrl = chatMsgBody.getLeftUrl();
        content2.centerUrl = chatMsgBody.getCenterUrl();
        content2.rightUrl = chatMsgBody.getRightUrl();

        content2.colorBarrageBotColor = chatMsgBody.getColorBarrageBotColor();
        content2.colorBarrageLogoUrl = chatMsgBody.getColorBarrageLogoUrl();
        content2.headUrl = chatMsgBody.getHeadUrl();
        content2.wealthImgUrl = chatMsgBody.getWealthImgUrl();

        content2.mountUrl = chatMsgBody.getMountUrl();
        content2.mountName = chatMsgBody.getMountName();
        content2.identity = chatMsgBody.getIdentity();
        content2.userId = chatMsgBody.getUserId();
        content2.nickname = chatMsgBody.getNickName();
        content2.sign = chatMsgBody.getSign();

        content2.pushTime = chatMsgBody.getPushTime();

        content2.isLink = chatMsgBody.getIsLink();
        content2.linkUserId = chatMsgBody.getLinkUserId();
        content2.linkNickName = chatMsgBody.getLinkNickName();

        String content = new Gson().toJson(content2);

        return DefaultV.stringV(content);
    }

    /**
     * 是否首次进入聊天室
     *
     * @return
     */
    public boolean isFirstEnter() {
        // enterRoom sets count to 0 and a success adds 1, so this is true after one success
        // following the latest enterRoom call.
        return count == 1;
    }

    /**
     * 返回是否至少进入一次
     *
     * @return
     */
    public boolean hasEnter() {
        // True once a join started since the latest enterRoom call has succeeded.
        return count > 0;
    }
}
