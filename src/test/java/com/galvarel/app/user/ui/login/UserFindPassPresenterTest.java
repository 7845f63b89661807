/*
 * Runs the password-recovery flow of UserFindPassPresenter against UserLoopback. checkCode sends
 * the phone and SMS code and returns a ticket, and resetFindNewPass posts the new password with
 * the phone and ticket held in LoginManager. The test sets those stored values itself between the
 * two calls, so the reset does not depend on checkCode having stored them. The second test shows a
 * rejected code arriving as an error result.
 */
package com.galvarel.app.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SMS code is checked, then the new password is set with the stored phone and ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class UserFindPassPresenterTest {

    @Test
    public void checkThenResetSendsTheStoredPhoneAndTicketAndKeepsTheNewTicket() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-usercenter/app/findpwd/check", "{\"ticket\":\"tk1\"}");
            server.reply("/qiutx-passport/app/findpwd/reset", "{\"ticket\":\"tk2\"}");
            UserFindPassPresenter presenter = new UserFindPassPresenter(RuntimeEnvironment.getApplication());

            // The phone "0139" is sent as userName=139, so the leading zero is removed.
            presenter.checkCode("0139", "5678", "86");
            UserLoopback.Req check = server.next();
            assertEquals("GET", check.method);
            assertTrue(check.query, check.query.contains("userName=139") && check.query.contains("code=5678"));
            assertEquals("tk1", presenter.checkCodeResult.getValue().getData().getTicket());

            LoginManager.setPhoneNum("139");
            LoginManager.setTicket("tk1");
            // A sign-in with a stale token is made so the check below can show that the reset
            // clears it.
            UserLoopback.signIn(1, "stale");
            presenter.resetFindNewPass("newPass1", "86");
            UserLoopback.Req reset = server.next();
            assertEquals("POST", reset.method);
            // The reset is a form POST: its fields appear in the body as key=value pairs, not as
            // JSON.
            assertTrue(reset.body, reset.body.contains("userName=139") && reset.body.contains("passWord=newPass1")
                    && reset.body.contains("ticket=tk1"));
            assertEquals("", LoginManager.getToken());
            // The ticket from the reset reply, tk2, replaces the stored tk1.
            assertEquals("tk2", LoginManager.getTicket());
            assertTrue(presenter.resetFindNewPassResult.getValue().isSuccessed());
        }
    }

    @Test
    public void aRejectedCodeReachesTheScreenAsAnError() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/findpwd/check", "{\"code\":3002,\"msg\":\"expired\",\"data\":null}");
            UserFindPassPresenter presenter = new UserFindPassPresenter(RuntimeEnvironment.getApplication());
            presenter.checkCode("139", "0000", "86");
            server.next();
            // Code 3002 and its msg reach checkCodeResult unchanged.
            assertEquals(3002, presenter.checkCodeResult.getValue().getErrorCode());
            assertEquals("expired", presenter.checkCodeResult.getValue().getErrorMsg());
        }
    }
}
