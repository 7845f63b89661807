/*
 * Tests UserLoginPresenter against a UserLoopback server opened per test in try-with-resources.
 * Each test may register a canned reply for an API path, calls one presenter method, then takes
 * the recorded request with server.next() to check its method, path and JSON body. It then reads
 * the outcome from the presenter's matching LiveData field, either the user's data or the error
 * code, message and tag.
 */
package com.galvarel.app.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Phone + password / SMS-code login posts the credentials and hands the user (or the error) back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class UserLoginPresenterTest {

    @Test
    public void passwordLoginPostsTheCredentialsAndDeliversTheUser() throws Exception {
        // Starts from a signed-in state with token "old", so the token check after the login has
        // something it could be compared against.
        UserLoopback.signIn(1, "old");
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-passport/app/login", "{\"uid\":42,\"nickName\":\"neo\",\"token\":\"t1\"}");
            UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
            // The phone is given with a leading zero, "013800000000", and the body check below
            // expects "13800000000", so the zero is dropped before posting.
            presenter.sendLoginByPass("013800000000", "secret", "86");

            UserLoopback.Req req = server.next();
            assertEquals("POST", req.method);
            assertTrue(req.body, req.body.contains("\"userName\":\"13800000000\"")
                    && req.body.contains("\"passWord\":\"secret\"") && req.body.contains("\"areaNo\":\"86\""));
            // Password login sends no isOldReg field, unlike the SMS-code login, which sends it as
            // 1 when its flag is true.
            assertFalse(req.body, req.body.contains("isOldReg"));
            // Even after a reply carrying token "t1", the token read from LoginManager is expected
            // to be empty; the new token only reaches the caller inside the delivered UserInfo.
            assertEquals("", LoginManager.getToken());
            UserInfo user = presenter.sendLoginByPassResult.getValue().getData();
            assertEquals(42L, user.getUid().longValue());
            assertEquals("t1", user.getToken());
        }
    }

    @Test
    public void aFailedCodeLoginKeepsWhatWasTypedForTheScreen() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-passport/app/login", "{\"code\":4001,\"msg\":\"wrong code\",\"data\":null}");
            UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
            // The arguments null, true and "inv" show up in the body below as isOldReg 1 and
            // inviteCode "inv".
            presenter.sendLoginByAuthCode("13800000000", "1234", "86", null, true, "inv");

            UserLoopback.Req req = server.next();
            assertTrue(req.body, req.body.contains("\"code\":\"1234\"") && req.body.contains("\"isOldReg\":1")
                    && req.body.contains("\"inviteCode\":\"inv\""));
            LiveDataResult<UserInfo> result = presenter.sendLoginByAuthCodeResult.getValue();
            assertEquals(4001, result.getErrorCode());
            assertEquals("wrong code", result.getErrorMsg());
            // On failure the tag is a map of what was typed, keyed by the presenter's key
            // constants; the SMS code "1234" is kept under KEY_PASSWORD.
            Map<?, ?> typed = (Map<?, ?>) result.getTag();
            assertEquals("13800000000", typed.get(presenter.KEY_PHONE_NUM));
            assertEquals("1234", typed.get(presenter.KEY_PASSWORD));
        }
    }

    @Test
    public void theSmsCodeIsAskedForWithTheLoginType() throws Exception {
        // No reply is registered here, yet the result is still expected to be a success.
        try (UserLoopback server = new UserLoopback()) {
            UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
            presenter.sendAuthCode("0138", "86");
            UserLoopback.Req req = server.next();
            assertEquals("/qiutx-sms/sms/send/code", req.path);
            // "0138" becomes the bare number 138, without quotes or the leading zero, and type 1
            // is sent with it.
            assertTrue(req.body, req.body.contains("\"phone\":138") && req.body.contains("\"type\":1"));
            assertTrue(presenter.sendAuthCodeResult.getValue().isSuccessed());
        }
    }
}
