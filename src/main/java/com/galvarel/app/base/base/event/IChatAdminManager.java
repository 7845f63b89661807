/*
 * Declares chat moderation operations on ChatMsgBody messages, muting and deleting from a given
 * list, plus teardown and login-state hooks for implementers.
 */
package com.galvarel.app.base.base.event;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

import java.util.List;

public interface IChatAdminManager {

    void performMuted(ChatMsgBody chatMsgBody);

    void performDelete(ChatMsgBody chatMsgBody, List<ChatMsgBody> chatLists);

    void onDestroy();

    void onLoginStateJoinChatRoom();

    void onLoginStatChange(boolean loginStat);
}
