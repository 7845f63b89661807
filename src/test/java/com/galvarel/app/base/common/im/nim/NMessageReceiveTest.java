/*
 * Sends and pushes chat-room messages through the in-process ChatRoomHub and checks that the
 * NIM-side client and its receivers deliver them. In the first test a NimClient joins room-8 and
 * registers a match callback, and then the IMUtils client sends JSON text into the same room. The
 * second test joins the member-level room that PushUtils names and posts a server message there.
 * Singleton state is torn down after each test, including PushUtils' static reference, so each
 * test starts fresh.
 */
package com.galvarel.app.base.common.im.nim;

import static org.junit.Assert.assertEquals;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.galvarel.app.base.common.im.iminterface.PushUtils;

import io.localim.ChatRoomHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A chat text sent through the app's RongCloud client reaches a NIM client joined to the same room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class NMessageReceiveTest {

    @After
    public void tearDown() {
        NMessageReceive.getInstance().unRegisterReceiveMessageListener();
        NimClient.getInstance().logout();
        if (IMUtils.getInstance().getThirdImClient() != null) {
            IMUtils.getInstance().getThirdImClient().logout();
        }
        // PushUtils keeps its IMUtils in a static field, so it is nulled to keep one test's
        // initialisation from leaking into the next.
        ReflectionHelpers.setStaticField(PushUtils.class, "mIMUtils", null);
    }

    @Test
    public void textSentInRoomReachesTheOtherJoinedClient() {
        NimClient nim = NimClient.getInstance();
        nim.init(RuntimeEnvironment.getApplication());
        nim.login("u2", "t2", null);
        // The receiving side logs in and joins before anything is sent; a post to a room nobody
        // has joined is not delivered.
        nim.joinChatRoom("room-8", null);
        List<String> got = new ArrayList<>();
        NMessageReceive.getInstance().registerReceiveMessageListener(
                (IReceiveMatchMessageCallBack) (uid, content) -> got.add(uid + "|" + content));

        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMUtils.getInstance().getThirdImClient().login("u1", "u1", null);
        // Both clients are now in room-8 under different users, u1 sending and u2 receiving.
        IMUtils.getInstance().joinChatRoom("room-8", 0, null);
        String json = "{\"nickname\":\"Ann\",\"type\":1,\"content\":\"goal!\"}";
        List<String> sent = new ArrayList<>();
        IMUtils.getInstance().sendChatRoomTextMessage("room-8", json, new ISendCallback() {
            @Override
            public void onSuccess(long sendTime, String senderUserId, String segmentId, long receiveTime) {
                sent.add(segmentId);
                assertEquals("u1", senderUserId);
            }

            @Override
            public void onFail(int errorCode) {
                sent.add("fail " + errorCode);
            }
        });

        // This assertion follows the send at once, so the send callback must have run before
        // sendChatRoomTextMessage returned.
        assertEquals(1, sent.size());
        assertEquals(1, got.size());
        // The receiver's first argument must equal the segment id the sender got, with the JSON
        // passed on unchanged.
        assertEquals(sent.get(0) + "|" + json, got.get(0));
    }

    @Test
    public void aMemberLevelPushReachesTheMemberCallback() {
        // Initialising PushUtils with NIM and "0" fixes which member-level room it reports below.
        PushUtils.getInstance().init(ThirdImClient.NIM, "0", RuntimeEnvironment.getApplication());
        NimClient.getInstance().login("u2", "t2", null);
        String room = PushUtils.getInstance().getMemberLevelRoomId();
        NimClient.getInstance().joinChatRoom(room, null);
        List<String> got = new ArrayList<>();
        PushUtils.getInstance().registerReceiveMessageListener(
                (IReceiveMemberMessageCallBack) (sessionId, content) -> got.add(sessionId + "|" + content));

        // "server" is only the sender id for this post. The content reaches the member callback
        // unparsed, together with the room id as its session id.
        ChatRoomHub.get().post(room, "server", "{\"level\":3}");

        assertEquals(1, got.size());
        assertEquals(room + "|{\"level\":3}", got.get(0));
    }
}
