/*
 * Sets a withdrawal password for uid 7, whose wallet detail reply has an empty password. idle
 * drains the main looper for about 600 ms, layOut fixes the window at 720×1520, and seen requires
 * a view to be shown with a nonzero size. The test reaches each field by tapping its row and types
 * both passwords and the code. It checks that asking for a code with no bound phone only shows a
 * toast. Submit must then send the encrypted password together with the code.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.Finger;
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
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/** Settings → payment password, withdrawal. The withdrawal password is typed and set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class SpendPwActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ToastUtils.init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        LoginManager.setPhoneNum(null); // a phone left by an earlier test would send Get auth code to the captcha
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * A view that is shown but laid out at zero size still fails, so a collapsed field cannot
     * pass.
     */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Test
    public void bothPasswordsAndTheCodeAreTypedAndSubmitSetsThePassword() throws Exception {
        // The balance is given as a string. The empty password is the state in which the screen
        // offers to set one.
        server.answer("/qiutx-integral/cash/wallet/v1/detail", "{\"balance\":\"12050\",\"password\":\"\"}");
        SpendPwActivity activity = Robolectric.buildActivity(SpendPwActivity.class).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        layOut(root);
        View first = activity.findViewById(R.id.edit_spend_password);
        View again = activity.findViewById(R.id.edit_return_spend_password);
        EditText code = activity.findViewById(R.id.common_edit_spend_code);
        TextView getCode = activity.findViewById(R.id.get_auth_code_spend_password);
        TextView submit = activity.findViewById(R.id.tv_center_amend_password);
        assertTrue(seen(first) && seen(again) && seen(code) && seen(getCode) && seen(submit));
        // Each password row stays under 200 px tall, and submit spans most of the 720 px width.
        assertTrue(first.getHeight() < 200 && submit.getWidth() > 600 && submit.getText().length() > 0 && getCode.getText().length() > 0);
        // The code field ends where the get-code button starts or earlier, so the two sit side by
        // side.
        assertTrue(code.getRight() <= getCode.getLeft() && code.getHint().length() > 0);

        // A tap in the middle of each password row lands on its field, which fills the row.
        for (View row : new View[] {first, again}) {
            // Each password row is a compound view holding its own inner field, with id edittext.
            EditText field = row.findViewById(R.id.edittext);
            assertEquals(row.getWidth(), field.getWidth());
            assertTrue(field.getHint().length() > 0);
            Finger.tap(root, row);
            assertTrue(field.hasFocus());
            field.append("123456");
        }
        Finger.tap(root, code);
        assertTrue(code.hasFocus());
        code.append("654321");
        layOut(root);
        // With both passwords and the code filled in, submit becomes enabled.
        assertTrue(submit.isEnabled());

        Finger.tap(root, getCode);
        // setUp cleared the phone, so the tap shows the not-bound message.
        assertEquals(activity.getString(R.string.user_not_bind_phone_num), ShadowToast.getTextOfLatestToast());

        Finger.tap(root, submit);
        // The expected password is encryptPassword applied to the typed "123456", and the code
        // goes as typed. The body is the failure message, so a mismatch prints what was sent.
        LoopbackServer.Req req = server.take("/qiutx-integral/cash/wallet/v1/set/password");
        assertTrue(req.body, req.body.contains("\"password\":\"" + StringParser.encryptPassword("123456") + "\"")
                && req.body.contains("\"code\":\"654321\""));
    }
}
