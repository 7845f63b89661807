/*
 * Drives the IM singletons through the in-process ChatRoomHub to check which chat-room posts reach
 * the listener registered on IMMessageReceive. The client logs in and the receiver is initialised
 * with 77. The client joins 77 and room-4 directly and room-5 through IMUtils. Four posts follow,
 * and only the valid JSON post to room-5 may arrive, with its sender and fields mapped into a
 * ChatMsgBody.
 */
package com.galvarel.app.base.common.im.iminterface;

import static org.junit.Assert.assertEquals;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.ThirdImClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.localim.ChatRoomHub;

/** A chat-room message of the open room reaches the chat listener; push-room and other rooms' messages do not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class IMMessageReceiveTest {

    @After
    public void tearDown() {
        // The IM objects are singletons that outlive each test, so the listener and the login are
        // cleared for the tests that follow.
        IMMessageReceive.getInstance().removeOnReceiveMessageListener();
        IMUtils.getInstance().getThirdImClient().logout();
    }

    @Test
    public void onlyTheOpenRoomsChatMessagesReachTheListener() {
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMUtils.getInstance().getThirdImClient().login("u1", "u1", null);
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        List<ChatMsgBody> got = new ArrayList<>();
        IMMessageReceive.getInstance().registerReceiveMessageListener(got::add);
        IMUtils.getInstance().getThirdImClient().joinChatRoom("77", null);
        IMUtils.getInstance().getThirdImClient().joinChatRoom("room-4", null);
        // Only room-5 is joined through IMUtils, the path the test expects to mark the open chat
        // room. The other two rooms are joined on the client alone.
        IMUtils.getInstance().joinChatRoom("room-5", 0, null);

        ChatRoomHub.get().post("room-5", "u9", "{\"nickname\":\"Tom\",\"type\":1,\"content\":\"hi\",\"roomRecordId\":\"r1\"}");
        ChatRoomHub.get().post("room-4", "u9", "{\"nickname\":\"Tom\",\"type\":1,\"content\":\"other room\"}");
        ChatRoomHub.get().post("77", "u9", "{\"nickname\":\"Tom\",\"type\":1,\"content\":\"push room\"}");
        // Malformed content posted to the open room must be dropped, not delivered and not thrown.
        ChatRoomHub.get().post("room-5", "u9", "not json");

        // A single delivery shows that the posts to room-4 and 77 and the malformed post were all
        // filtered out.
        assertEquals(1, got.size());
        ChatMsgBody body = got.get(0);
        assertEquals("room-5", body.getSessionId());
        assertEquals("u9", body.getUserId());
        assertEquals("Tom", body.getNickName());
        assertEquals("hi", body.getContent());
        // Only the first post carries roomRecordId, so this checks that the field is carried
        // through.
        assertEquals("r1", body.getRoomRecordId());
    }
}
