/*
 * Drives the live-chat view model against a local ReplyServer, which answers set paths with canned
 * JSON and records each request body. Each test stubs an answer, calls the view model, takes the
 * recorded request to check what was sent, then pumps the main looper so the result lands in the
 * view model's LiveData. A user with uid 8 is logged in before each test and cleared after, and
 * the chat check sends that id as userId.
 */
package com.galvarel.app.score.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.entity.GiftType;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A chat message goes out as the filter returns it (links split out) or is refused with its reason; a gift updates the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLiveChatVMTest {

    /**
     * Path the chat check posts to; both chat tests stub an answer here before calling checkMsg.
     */
    private static final String FILTER = "/qiutx-news/app/chat/commonFilter";
    private ReplyServer server;
    private MatchLiveChatVM vm;

    @Before
    public void setUp() throws Exception {
        // Reset before the server and the view model exist, so each test starts from the same
        // stored state.
        ShadowMMKV.reset();
        server = new ReplyServer();
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.setUserInfo(user);
        vm = new MatchLiveChatVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        // The user is cleared through the static field itself, so a later test class starts with
        // no one logged in.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
    }

    @Test
    public void anAcceptedMessageTakesTheFilteredTextAndItsLinkParts() throws Exception {
        server.answer(FILTER, "{\"success\":\"true\",\"content\":\"see**http://x**now\",\"sign\":\"s1\",\"isLink\":\"1\"}");
        ChatMsgBody body = new ChatMsgBody();
        body.setContent("see http://x now");
        vm.checkMsg(body, "", "Tom");
        // The recorded body lets the test check what went out: the user id is sent as the string
        // "8", not as a number.
        String request = server.take(FILTER);
        assertTrue(request, request.contains("\"length\":4") && request.contains("\"userId\":\"8\""));
        // Only after the looper runs does the view model's posted result reach msgCheckData.
        idle();

        ChatMsgBody sent = vm.msgCheckData.getValue().getData();
        assertEquals("s1", sent.getSign());
        assertEquals("see", sent.getPreLink());
        assertEquals("http://x", sent.getLink());
        assertEquals("now", sent.getSufLink());
    }

    @Test
    public void aRefusedMessageCarriesTheFiltersReason() throws Exception {
        server.answer(FILTER, "{\"success\":\"false\",\"desc\":\"含敏感词\"}");
        ChatMsgBody body = new ChatMsgBody();
        body.setContent("bad");
        vm.checkMsg(body, "", null);
        assertNotNull(server.take(FILTER));
        idle();

        LiveDataResult<ChatMsgBody> result = vm.msgCheckData.getValue();
        assertFalse(result.isSuccessed());
        // A refusal has no code of its own, so the result carries Integer.MIN_VALUE as its error
        // code and the answer's desc as its message.
        assertEquals(Integer.MIN_VALUE, result.getErrorCode());
        assertEquals("含敏感词", result.getErrorMsg());
    }

    @Test
    public void aDiamondGiftLeavesTheUserWithTheBalanceTheServerReports() throws Exception {
        server.answer("/live-product/v1/gift/send/match", "{\"leftAmount\":\"120\"}");
        // The gift id and the count go out as strings, as the request check below shows.
        vm.sendGiftMatch(2, "m1", "c1", "g7", "3", GiftType.type_qiuzuan);
        String request = server.take("/live-product/v1/gift/send/match");
        assertTrue(request, request.contains("\"giftId\":\"g7\"") && request.contains("\"count\":\"3\""));
        idle();

        assertEquals(GiftType.type_qiuzuan, vm.giftPointDataMatch.getValue().getTag());
        // The reported leftAmount is written into the logged-in UserInfo's balance, so any later
        // reader of LoginManager sees the new value.
        assertEquals("120", LoginManager.getUserInfo().getBalance());
    }

    /**
     * Twenty rounds of a 25 ms sleep and a looper idle, about half a second, give the background
     * network call time to post back to the main thread; one idle alone could run before the
     * answer arrives.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
