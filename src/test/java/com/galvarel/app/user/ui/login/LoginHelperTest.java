/*
 * Signs user 5 in, stores a followed match, then runs LoginHelper's two logout steps. logout asks
 * the server, and appLoginOutSuccess clears local state. The first step is checked inside the
 * UserLoopback block through the callback. The second runs after that block and is checked through
 * LoginManager, FollowedRepository and the LiveEventBus event.
 */
package com.galvarel.app.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserTestApp;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Logging out calls the server for the signed-in user, then drops the session and tells the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class LoginHelperTest {

    @Test
    public void logoutAsksTheServerThenClearsTheSessionAndFollowsAndPostsTheEvent() throws Exception {
        // DaoManager is set up before FollowedRepository is written to or read from.
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        UserLoopback.signIn(5, "tok");
        FollowedRepository.putMatchId("5", "", "m1", 1);
        LoginHelper helper = new LoginHelper();
        // A one-slot array carries the callback's outcome out of the anonymous class. A failure is
        // written as "failed" plus the code, so it can never equal "bye".
        final String[] result = {null};
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-passport/auth/logout", "\"bye\"");
            // The callback is tied to a resumed lifecycle owner taken from UserLoopback.
            helper.logout(new LifecycleCallback<String>(UserLoopback.resumedOwner()) {
                @Override
                public void onSuccess(String s) {
                    result[0] = s;
                }

                @Override
                public void onFailed(int code, String msg) {
                    result[0] = "failed " + code;
                }
            });
            UserLoopback.Req req = server.next();
            assertEquals("GET", req.method);
            assertTrue(req.query, req.query.contains("userId=5"));
            assertEquals("bye", result[0]);
        }

        final LogoutEvent[] event = {null};
        // The observer is attached before appLoginOutSuccess so that the event it posts is caught,
        // and the checks wait for UserLoopback.settle().
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(e -> event[0] = e);
        helper.appLoginOutSuccess();
        UserLoopback.settle();

        assertFalse(LoginManager.isLogin());
        assertEquals("", LoginManager.getToken());
        // Logging out clears the followed-match record stored for user 5 as well as the session.
        assertFalse(FollowedRepository.checkMatchId("5", "", "m1", 1));
        assertNotNull(event[0]);
    }
}
