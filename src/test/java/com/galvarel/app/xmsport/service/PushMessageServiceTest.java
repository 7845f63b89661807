/*
 * Drives a live-room message end to end: the IM layer is set up, the push service created, the
 * user logged in and the live room entered, then a server post to the global live room must come
 * out as exactly one marquee event. The main looper is drained after setup and again after the
 * post, so work queued on the main thread runs before the observer is added and before the
 * assertion. tearDown removes the receive listener and logs out, so the next test starts without
 * this test's listener or session.
 */
package com.galvarel.app.xmsport.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.anchor.VipBigGiftGlobalMarquee;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.live.manager.LivePushManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.localim.ChatRoomHub;

/** The push service hands the live room's gift-marquee message to the marquee event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class PushMessageServiceTest {

    @After
    public void tearDown() {
        PushUtils.getInstance().unRegisterReceiveMessageListener();
        PushUtils.getInstance().getThirdImClient().logout();
    }

    @Test
    public void aGiftMarqueeMessageOfTheLiveRoomReachesTheMarqueeEvent() {
        PushUtils.getInstance().init(ThirdImClient.RongYunIM, "0", RuntimeEnvironment.getApplication());
        Robolectric.buildService(PushMessageService.class).create();
        PushUtils.getInstance().getThirdImClient().login("u1", "u1", null);
        LivePushManager.getInstance().enterRoom();
        // Draining here lets the login and room entry queued on the main thread finish before the
        // message is posted.
        shadowOf(Looper.getMainLooper()).idle();
        List<VipBigGiftGlobalMarquee> marquees = new ArrayList<>();
        LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class)
                .observeForever(marquees::add);

        // The message body is type 3 with an empty data object. The assertion below ties that type
        // to the marquee key, one event per post.
        ChatRoomHub.get().post(PushUtils.getInstance().getLiveGlobalRoomId(), "server", "{\"type\":3,\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event is expected, so both a dropped message and a message delivered twice
        // fail here.
        assertEquals(1, marquees.size());
    }
}
