package com.galvarel.app.xmsport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** The 10 s timer sends the active-user and online-time reports, and the time left on finish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class HandlerTimerServiceTest {

    private LoopbackServer server;

    /** A fresh timer: an earlier test's start leaves the shared one with its own counters and tick times. */
    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(HandlerTimerService.class, "mHandlerTimerService", null);
        server = new LoopbackServer();
        UserInfo user = new UserInfo();
        user.setUid(5L);
        LoginManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstTickReportsTheUserAndFinishReportsTheSecondsSinceTheTick() throws Exception {
        HandlerTimerService timer = HandlerTimerService.getInstance(RuntimeEnvironment.getApplication());
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(server.idle(300));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(timer.isLive());
        // finishing right after the tick: 0 s since it plus counter 1 % 3
        timer.onFinish();
        assertEquals(Arrays.asList("GET /qiutx-support/client/active/user/report",
                "POST /qiutx-support/app/time?time=1",
                "POST /qiutx-support/app/time?time=300",
                "POST /qiutx-support/client/active/user/report"), server.take(4));
    }
}
