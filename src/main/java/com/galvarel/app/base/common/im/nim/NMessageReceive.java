/*
 * Fans chat-room messages from the NIM SDK out to up to six registered callbacks. Every register
 * overload subscribes the one shared observer with the SDK and stores its callback in a field. The
 * observer hands each non-null message to the match callback whatever its room, and to each of the
 * other five callbacks only when the message's session id equals the room id PushUtils reports for
 * that kind. One instance is shared through getInstance, so callbacks registered from different
 * places coexist, but registering the same kind again replaces the earlier callback.
 * unRegisterReceiveMessageListener detaches the observer and leaves the stored callbacks in place.
 */
package com.galvarel.app.base.common.im.nim;

import com.galvarel.app.base.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class NMessageReceive {

    /**
     * Lazily created singleton, volatile so that the double-checked locking in getInstance hands
     * other threads a fully constructed instance.
     */
    private static volatile NMessageReceive mNMessageReceive = null;

    /**
     * Each slot holds at most one listener and a null slot means that kind is not delivered; only
     * this match slot gets every message unfiltered, while the five below are filtered by room id.
     */
    private IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack;
    private IReceiveAnchorInfoMessageCallBack mIReceiveAnchorInfoMessageCallBack;
    private IReceiveImGraySwitchMessageCallBack mIReceiveImGraySwitchMessageCallBack;
    private IReceiveDomainUpdateMessageCallBack mIReceiveDomainUpdateMessageCallBack;
    private IReceiveMemberMessageCallBack mIReceiveMemberMessageCallBack;
    private IReceiveActiveMessageCallBack mActiveMessageCallBack;

    /**
     * One observer object serves every register overload and the unregister call, which passes
     * this same reference with false, so the field must not be reassigned or unregistering would
     * miss the live subscription.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches are skipped without touching any callback.
            if (messages != null && messages.size() > 0) {
                for (IMMessage imMessage : messages
                ) {
                    if (imMessage != null) {

                        // The match callback receives the message uuid and content rather than the
                        // session id, and fires for messages from any room.
                        if (mIReceiveMatchMessageCallBack != null) {
                            mIReceiveMatchMessageCallBack.MessageCallBack(imMessage.getUuid(), imMessage.getContent());
                        }

                        // These are independent ifs, not else-if, so a message whose session id
                        // matches several configured room ids reaches each matching callback; the
                        // room id is read from PushUtils again for every message, so changes there
                        // apply to the next message.
                        if (String.valueOf(PushUtils.getInstance().getLiveGlobalRoomId()).equals(imMessage.getSessionId())) {
                            if (mIReceiveAnchorInfoMessageCallBack != null) {
                                mIReceiveAnchorInfoMessageCallBack.MessageCallBack(imMessage.getSessionId(), imMessage.getContent());
                            }
                        }

                        if (String.valueOf(PushUtils.getInstance().getImGraySwitchRoomId()).equals(imMessage.getSessionId())) {
                            if (mIReceiveImGraySwitchMessageCallBack != null) {
                                mIReceiveImGraySwitchMessageCallBack.MessageCallBack(imMessage.getSessionId(), imMessage.getContent());
                            }
                        }

                        if (String.valueOf(PushUtils.getInstance().getDomainUpdateRoomId()).equals(imMessage.getSessionId())) {
                            if (mIReceiveDomainUpdateMessageCallBack != null) {
                                mIReceiveDomainUpdateMessageCallBack.MessageCallBack(imMessage.getSessionId(), imMessage.getContent());
                            }
                        }

                        if (String.valueOf(PushUtils.getInstance().getMemberLevelRoomId()).equals(imMessage.getSessionId())) {
                            if (mIReceiveMemberMessageCallBack != null) {
                                mIReceiveMemberMessageCallBack.MessageCallBack(imMessage.getSessionId(), imMessage.getContent());
                            }
                        }

                        if (String.valueOf(PushUtils.getInstance().getActiveSwitchRoomId()).equals(imMessage.getSessionId())) {
                            if (mActiveMessageCallBack != null) {
                                mActiveMessageCallBack.MessageCallBack(imMessage.getSessionId(), imMessage.getContent());
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Private so the only instance comes from getInstance.
     */
    private NMessageReceive() {

    }

    /**
     * The unlocked first check skips synchronization once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static NMessageReceive getInstance() {
        if (mNMessageReceive == null) {
            synchronized (NMessageReceive.class) {
                if (mNMessageReceive == null) {
                    mNMessageReceive = new NMessageReceive();
                }
            }
        }
        return mNMessageReceive;
    }


    public void init(String roomId) {
    }

    /**
     * 注册赛事消息回调
     */
    public void registerReceiveMessageListener(IReceiveMatchMessageCallBack receiveMatchMessageCallBack) {
        // Every overload re-subscribes the shared observer before storing its callback, so
        // registering any one kind is enough to start delivery to all callbacks already stored.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        this.mIReceiveMatchMessageCallBack = receiveMatchMessageCallBack;
    }

    /**
     * 注册赛事主播信息消息回调
     */
    public void registerReceiveMessageListener(IReceiveAnchorInfoMessageCallBack receiveAnchorInfoMessageCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        this.mIReceiveAnchorInfoMessageCallBack = receiveAnchorInfoMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveImGraySwitchMessageCallBack imGraySwitchMessageCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        this.mIReceiveImGraySwitchMessageCallBack = imGraySwitchMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveDomainUpdateMessageCallBack domainUpdateMessageCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        this.mIReceiveDomainUpdateMessageCallBack = domainUpdateMessageCallBack;
    }

    /**
     * 注册会员消息回调
     */
    public void registerReceiveMessageListener(IReceiveMemberMessageCallBack memberMessageCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        this.mIReceiveMemberMessageCallBack = memberMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveActiveMessageCallBack iReceiveActiveMessageCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        this.mActiveMessageCallBack = iReceiveActiveMessageCallBack;
    }

    /**
     * 解除回调监听
     */
    public void unRegisterReceiveMessageListener() {
        // Only the SDK subscription is removed; the callback fields keep their listeners, so a
        // later call to any register overload resumes delivery to all of them.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
    }
}
