/*
 * Drives the nickname screen against a LoopbackServer that stands in for the user-centre API. Each
 * test calls open, which answers the user-info lookup with a chosen status and waits for that
 * reply, then uses send to type a name and tap the send button. setUp signs in uid 9 with the name
 * "Neo", so the screen has a current name and a uid for its request paths. tearDown logs out and
 * stops the server, so each test starts with no session and no queued requests.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rxhttp.RxHttp;

/** Changing the nickname, subject to the server's once-per-period rule and the name rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AccountSetNameActivityTest {

    private LoopbackServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        user = new UserInfo();
        user.setUid(9L);
        user.setToken("tk9");
        user.setNickName("Neo");
        LoginManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    /**
     * The reply is registered before the activity is built, because setup() makes the info request
     * while the screen is created. The take confirms that request went out, and deliver lets its
     * answer reach the views before the caller looks at them.
     */
    private AccountSetNameActivity open(String status) throws Exception {
        server.answer("/qiutx-usercenter/v1/user/info/9", status);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSetNameActivity.class).putExtra("info", user);
        AccountSetNameActivity activity = Robolectric.buildActivity(AccountSetNameActivity.class, intent).setup().get();
        assertEquals("/qiutx-usercenter/v1/user/info/9", server.take().uri);
        deliver();
        return activity;
    }

    /**
     * Runs ten rounds of a 20 ms sleep and a main-looper drain, about 200 ms in all. The HTTP
     * reply comes back on another thread and only reaches the views once the work posted to the
     * main looper has run.
     */
    private static void deliver() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void send(AccountSetNameActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.cetSetNewName)).setText(name);
        activity.findViewById(R.id.btSend).performClick();
        // A single drain is enough for the click's immediate effects, such as a hint. A network
        // reply needs the longer waits used elsewhere.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewNameIsSavedAndKeptForTheSignedInUser() throws Exception {
        AccountSetNameActivity activity = open("{\"updatedNickname\":true}");
        send(activity, "Trinity");
        // Waits up to about 2 s (100 rounds of 20 ms) and stops as soon as the save's answer has
        // closed the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The queue holds another info request ahead of the save. The save puts the new name in
        // the nickName query on the uid 9 path.
        assertEquals("/qiutx-usercenter/v1/user/info/9", server.take().uri);
        assertEquals("/qiutx-usercenter/v1/user/personal/9?nickName=Trinity", server.take().uri);
        assertTrue(activity.isFinishing());
        // The stored session's name changes as well, so other screens read the new name from
        // LoginManager.
        assertEquals("Trinity", LoginManager.getUserInfo().getNickName());
    }

    @Test
    public void aRenameBeforeTheAllowedDateIsLockedWithTheServersPrompt() throws Exception {
        AccountSetNameActivity activity = open("{\"updatedNickname\":false,\"updateNicknamePrompt\":\"下次可修改：2026/12/31\"}");

        // With updatedNickname false, both the input and the send button are hidden, and the
        // server's prompt text is shown unchanged.
        assertEquals(View.GONE, activity.findViewById(R.id.btSend).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cetSetNewName).getVisibility());
        assertEquals("下次可修改：2026/12/31", ((TextView) activity.findViewById(R.id.tv_no_alter)).getText().toString());
    }

    @Test
    public void namesWithSymbolsOrUnchangedAreRefusedWithoutARequest() throws Exception {
        AccountSetNameActivity activity = open("{\"updatedNickname\":true}");
        TextView hint = activity.findViewById(R.id.tv_no_alter);

        // "Neo!" breaks the name rule, and "Neo" equals the current name. Each case puts its own
        // message in the same hint view.
        send(activity, "Neo!");
        assertEquals(activity.getString(R.string.user_setting_set_new_name_rule), hint.getText().toString());
        send(activity, "Neo");
        assertEquals(activity.getString(R.string.user_please_change_nickname), hint.getText().toString());

        // The server stays without a request and the screen stays open, so both refusals happen on
        // the device.
        assertTrue(server.idle(200));
        assertFalse(activity.isFinishing());
    }
}
